package com.cydavik.polaris.data.pdudescriptor.convert;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.utils.ReadingValueUtils;

import java.util.Date;

/**
 * Creates overall inlet meter readings from the inlet pole readings
 * when the inlet's current or voltage meter is updateable.
 */
public class PoleToInletMeterConverter {
    /**
     * Does nothing when either argument is null or neither inlet meter is updateable. Otherwise
     * each of current and voltage that is updateable is rebuilt.
     */
    public static final void addVoltageAndCurrentFromInletPoles (InletMeters inletMeter, InletPoles inletPoles, Date overallReadingTime) {
        if (null != inletMeter && null != inletPoles &&
                (ReadingValueUtils.updateableMeter(inletMeter.getCurrentMeter()) ||
                (ReadingValueUtils.updateableMeter(inletMeter.getVoltageMeter())))) {
            // Slots follow position in the pole list (i - 1), not ordinal. Poles without meters
            // leave null slots.
            CurrentMeter [] poleCurrentMetersPicked = new CurrentMeter[PoleToMeterConverter.MAX_POLE_COUNT];
            VoltageMeter [] poleVoltageMetersPicked = new VoltageMeter[PoleToMeterConverter.MAX_POLE_COUNT];

            for (int i = 1; i <= inletPoles.getPoleCount(); i++) {
                InletPole inletPole = inletPoles.getPole(i-1);
                if (null != inletPole.getMeters()) {
                    //If the client sends more than max #, log a warning, but continue to process.
                    if (i <= PoleToMeterConverter.MAX_POLE_COUNT) {
                        poleCurrentMetersPicked[i - 1] = inletPole.getMeters().getCurrentMeter();
                        poleVoltageMetersPicked[i - 1] = inletPole.getMeters().getVoltageMeter();
                    } else {
                        ThreadLogger.getLogger(PoleToInletMeterConverter.class).warn("Skipping inlet pole ordinal " + i + " because it exceeds supported max pole count value of " + PoleToMeterConverter.MAX_POLE_COUNT);
                    }
                }
            }
            CurrentMeter currentMeter = PoleToMeterConverter.createOverallCurrentMeterFromPoleCurrentMeters(overallReadingTime, poleCurrentMetersPicked);
            // The existing meter is kept unless the poles produce at least one reading.
            if (null != currentMeter && currentMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(inletMeter.getCurrentMeter())) {
                inletMeter.setCurrentMeter(currentMeter);
            }

            VoltageMeter voltageMeter = PoleToMeterConverter.createOverallVoltageMeterFromPoleVoltageMeters(overallReadingTime, poleVoltageMetersPicked);
            if (null != voltageMeter && voltageMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(inletMeter.getVoltageMeter())) {
                inletMeter.setVoltageMeter(voltageMeter);
            }
        }
    }

}
