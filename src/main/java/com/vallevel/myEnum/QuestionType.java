package com.vallevel.myEnum;

/**
 * Kinds of session content, by the names the server uses for a question's type.
 */
public enum QuestionType {
    /**
     * Constant names are the server's type names; renaming one changes the name it matches.
     */
    SingleChoice,
    MultipleChoice,
    Game,
    FillBlank,
    OpenEnded,
    PaintIn,
    PaintOut,
    CustomedCar,
    CustomedCoin,
    CustomedShape,
    CustomedFruit,
    EBook,
    WebPage,
    Documentation,
    Video
}
