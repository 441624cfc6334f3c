/*
 * Orders ratios ascending by scaling each one by 100000 and casting the difference to int.
 */
package app.database.repository;

import com.vallevel.standard.service.database.contract.Ratio;

import java.util.Comparator;

class RatioComparator implements Comparator<Ratio> {

    final SessionDao database;

    RatioComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(Ratio lhs, Ratio rhs) {
        // Ratios 0.5 and 0.25 give 50000 minus 25000, a positive 25000.
        return (int) ((lhs.getRatio() * 100000.0) - (rhs.getRatio() * 100000.0));
    }
}
