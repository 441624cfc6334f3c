/*
 * Builds two static lookup tables at class load, one indexed by NotificationCode ordinal and one
 * by QuestionType ordinal, each slot holding a small positive index or 0. Callers index a table
 * with an enum value's ordinal() and branch on the stored number, so the tables follow the enums'
 * actual order at run time rather than a fixed position.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.EnumType;
import com.vallevel.myEnum.QuestionType;

// Maps enum ordinals to the case indices used by the session content switches.
class EnumOrdinalMaps {
    /**
     * Sized to the number of NotificationCode constants; every slot starts at 0, which marks a
     * code with no mapped index.
     */
    static final int[] notificationCodeMap = new int[EnumType.NotificationCode.values().length];
    /**
     * Assigned in the static block after the notification entries are filled; slots left unset
     * stay 0.
     */
    static final int[] questionTypeMap;

    static {
        // Each entry sits in its own try so that a constant missing from the loaded enum raises
        // NoSuchFieldError for that entry only; the error is swallowed, that slot stays 0, and the
        // remaining entries are still filled.
        try {
            // Notification codes get 1 through 9 in the order written here, e.g.
            // StudentLoginSuccessfully reads 1 and CourseEnd reads 9.
            notificationCodeMap[EnumType.NotificationCode.StudentLoginSuccessfully.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.StudentLogout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.SendQuestionToStudent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.RedoQuestion.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.SetDisplayMode.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.StudentLoginFromOtherTerminal.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.StudentLimitOnline.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.StudentCompletedSession.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            notificationCodeMap[EnumType.NotificationCode.CourseEnd.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Question types get 1 through 15, from SingleChoice at 1 to Video at 15; any QuestionType
        // constant not listed reads 0.
        questionTypeMap = new int[QuestionType.values().length];
        try {
            questionTypeMap[QuestionType.SingleChoice.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.MultipleChoice.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.Game.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.FillBlank.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.OpenEnded.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.PaintIn.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.PaintOut.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.CustomedCar.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.CustomedCoin.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.CustomedShape.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.CustomedFruit.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.EBook.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.WebPage.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.Documentation.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            questionTypeMap[QuestionType.Video.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
    }
}
