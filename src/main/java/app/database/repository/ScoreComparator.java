/*
 * Orders answers ascending by score, scaled by 100000 so that fractional differences survive the
 * int cast.
 */
package app.database.repository;

import com.vallevel.standard.service.database.contract.Answer;

import java.util.Comparator;

class ScoreComparator implements Comparator<Answer> {

    final SessionDao database;

    ScoreComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(Answer lhs, Answer rhs) {
        // Scores 0.3 and 0.1 give about 30000 minus 10000, a positive 20000.
        return (int) ((lhs.getScore() * 100000.0) - (rhs.getScore() * 100000.0));
    }
}
