/*
 * Builds a circuit's overall current and voltage meters from the meters on its poles. Pole meters
 * are gathered into two fixed-size arrays, placed by pole order, and handed to
 * PoleToMeterConverter, which produces the combined meters. Each result is installed on the
 * circuit only when it holds readings.
 */
package com.cydavik.polaris.data.pdudescriptor.convert;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CircuitMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitPole;
import com.cydavik.polaris.data.pdudescriptor.CircuitPoles;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.utils.ReadingValueUtils;

import java.util.Date;

/**
 * Creates overall circuit meter readings from the circuit pole readings
 * when the circuit's current or voltage meter is updateable.
 */
public class PoleToCircuitMeterConverter {
    /**
     * circuitMeters must not be null: unlike circuitPoles, it is read without a check.
     */
    public static final void addVoltageAndCurrentFromCircuitPoles (CircuitMeters circuitMeters,
                                                                   CircuitPoles circuitPoles,
                                                                   Date overallReadingTime) {
        // If either meter is updateable, the overall meters are built, and each replaces only an
        // updateable meter.
        if (null != circuitPoles &&
                (ReadingValueUtils.updateableMeter(circuitMeters.getCurrentMeter()) ||
                        ReadingValueUtils.updateableMeter(circuitMeters.getVoltageMeter()))) {
            // Slot i-1 holds the meter of the i-th pole; a pole with no meters, or without one
            // kind of meter, leaves its slot null.
            CurrentMeter[] poleCurrentMetersPicked = new CurrentMeter[PoleToMeterConverter.MAX_POLE_COUNT];
            VoltageMeter[] poleVoltageMetersPicked = new VoltageMeter[PoleToMeterConverter.MAX_POLE_COUNT];

            for (int i = 1; i <= circuitPoles.getPoleCount(); i++) {
                CircuitPole circuitPole = circuitPoles.getPole(i - 1);
                if (null != circuitPole.getMeters()) {
                    // Poles past MAX_POLE_COUNT would overflow the arrays, so they are logged and
                    // left out of the totals while the earlier poles still count.
                    if (i <= PoleToMeterConverter.MAX_POLE_COUNT) {
                        poleCurrentMetersPicked[i - 1] = circuitPole.getMeters().getCurrentMeter();
                        poleVoltageMetersPicked[i - 1] = circuitPole.getMeters().getVoltageMeter();
                    } else {
                        //If the client sends more than max #, log a warning, but continue to process.
                        ThreadLogger.getLogger(PoleToCircuitMeterConverter.class).warn("Skipping circuit pole ordinal " + i + " because it exceeds supported max pole count value of " + PoleToMeterConverter.MAX_POLE_COUNT);
                    }
                }
            }

            CurrentMeter currentMeter = PoleToMeterConverter.createOverallCurrentMeterFromPoleCurrentMeters(overallReadingTime, poleCurrentMetersPicked);
            // An overall meter with no reading values is discarded, so the circuit keeps its
            // existing meter rather than receiving an empty one.
            if (null != currentMeter && currentMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(circuitMeters.getCurrentMeter())) {
                circuitMeters.setCurrentMeter(currentMeter);
            }

            VoltageMeter voltageMeter = PoleToMeterConverter.createOverallVoltageMeterFromPoleVoltageMeters(overallReadingTime, poleVoltageMetersPicked);
            if (null != voltageMeter && voltageMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(circuitMeters.getVoltageMeter())) {
                circuitMeters.setVoltageMeter(voltageMeter);
            }
        }
    }
}
