package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;

/**
 * Utility class for mapping related calculations
 */
public class MappingUtils {
    /**
     * Calculate the power factor from the given active and apparent power.
     *
     * @param activePowerWatts the given active power value in Watts.
     * @param apparentPowerVA the given apparent power value in VA.
     * @return the calculated power factor.
     */
    public static double calculatePowerFactor(double activePowerWatts, double apparentPowerVA) {
        if (activePowerWatts < 0 || apparentPowerVA < 0) {
            // Illegal active power or apparent power
            throw new IllegalArgumentException("invalid active or apparent power reading value.");
        }

        double powerFactor = 0.0;
        if (activePowerWatts == 0) {
            ThreadLogger.getLogger(MappingUtils.class).info("calculatePowerFactor: Unit active power reading is 0.0, setting inlet power factor to 0.0");
            powerFactor = 0.0;
        } else if (apparentPowerVA == 0) {
            ThreadLogger.getLogger(MappingUtils.class).info("calculatePowerFactor: Unit apparent power reading is 0.0 (divide by zero), setting inlet power factor to 1.0");
            powerFactor = 1.0;
        } else {
            powerFactor = activePowerWatts / apparentPowerVA;
        }
        return powerFactor;
    }

}
