package com.vallevel.standard.service.database.contract;

/**
 * A ratio of a result, sorted by RatioComparator.
 */
public class Ratio {
    private double ratio;

    /**
     * There is no setter, so this reads 0.0 unless the field is set by reflection.
     */
    public double getRatio() {
        return ratio;
    }
}
