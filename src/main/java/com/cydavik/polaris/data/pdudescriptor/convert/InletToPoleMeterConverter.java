/*
 * Copies an inlet's overall current and voltage meters down onto its L1 pole when the inlet has
 * fewer than three poles. The entry point walks every pole. For each L1 pole it asks the two
 * private lookups whether the pole already carries that kind of meter. Only a missing meter is
 * filled, so a meter the pole already has is left in place.
 */
package com.cydavik.polaris.data.pdudescriptor.convert;

import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;

/**
 * For inlets with fewer than three poles, sets the L1 inlet pole with the inlet's
 * current and voltage readings when that pole has no such meter of its own.
 */
public class InletToPoleMeterConverter {
    public static final void addVoltageAndCurrentFromInlet (InletMeters inletMeters, InletPoles inletPoles) {
        // With one or two poles, for example L1 and L2, only L1 receives the inlet readings. Three
        // or more poles, or a null argument, leave everything unchanged.
        if (null != inletPoles && null != inletMeters && inletPoles.getPoleCount() < 3) {
            for (InletPole inletPole : inletPoles.getPole()) {
                if (inletPole.getLine().equals(LineIdentifiers.L1)) {
                    if ((inletMeters.getCurrentMeter() != null) && (!doesInletPoleHaveACurrentMeter(inletPoles, inletPole.getOrdinal()))) {
                        // The meters holder is created only when first needed. The voltage block
                        // below repeats the check because the current block may have been skipped.
                        if (inletPole.getMeters() == null) {
                            InletPoleMeters meters = new InletPoleMeters();
                            inletPole.setMeters(meters);
                        }
                        inletPole.getMeters().setCurrentMeter(inletMeters.getCurrentMeter());
                    }

                    if ((inletMeters.getVoltageMeter() != null) && (!doesInletPoleHaveAVoltageMeter(inletPoles, inletPole.getOrdinal()))) {
                        if (inletPole.getMeters() == null) {
                            InletPoleMeters meters = new InletPoleMeters();
                            inletPole.setMeters(meters);
                        }
                        inletPole.getMeters().setVoltageMeter(inletMeters.getVoltageMeter());
                    }
                }
            }
        }
    }

    /**
     * Looks up the pole by ordinal and decides on the first match only; an ordinal with no
     * matching pole counts as having no meter.
     */
    private static boolean doesInletPoleHaveACurrentMeter (InletPoles inletPoles, int ordinal) {
        for (InletPole pole : inletPoles.getPole()) {
            if (pole.getOrdinal() == ordinal) {
                if ((pole.getMeters() != null) && (pole.getMeters().getCurrentMeter() != null)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private static boolean doesInletPoleHaveAVoltageMeter (InletPoles inletPoles, int ordinal) {
        for (InletPole pole : inletPoles.getPole()) {
            if (pole.getOrdinal() == ordinal) {
                if ((pole.getMeters() != null) && (pole.getMeters().getVoltageMeter() != null)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
