package com.vallevel.standard.service.database.enums;

/**
 * Enumerations shared by the service's stored rows and its JSON contracts.
 */
public class EnumType {

    /** Question types, by the names the client's QuestionType uses. */
    public enum EnumQuestionType {
        /**
         * These are matched by name as text, so renaming a constant changes the value that is read
         * or written.
         */
        SingleChoice, MultipleChoice, FillBlank, OpenEnded, PaintIn, PaintOut, Documentation,
        EBook, Video, WebPage, Game, CustomedCar, CustomedCoin, CustomedFruit, CustomedShape
    }

    /** Kind of media a student records for a content item; value is the stored number. */
    public enum EnumSessionRecordType {
        Nothing(0), Audio(1), Image(2), Documentation(3);

        public final int value;

        EnumSessionRecordType(int value) {
            this.value = value;
        }

        public static EnumSessionRecordType valueOf(int value) {
            for (EnumSessionRecordType type : values()) {
                if (type.value == value) return type;
            }
            // An unknown number falls back to Nothing, whereas SessionStatus.valueOf returns null.
            return Nothing;
        }
    }

    public enum EnumOrientation {
        Landscape, Portrait
    }
}
