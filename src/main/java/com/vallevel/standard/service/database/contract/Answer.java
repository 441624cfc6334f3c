package com.vallevel.standard.service.database.contract;

/**
 * One answer of a student, with its score (StudentAnswers, ScoreComparator).
 */
public class Answer {
    /**
     * The value ScoreComparator orders by.
     */
    private double score;

    public double getScore() {
        return score;
    }
}
