/*
 * Builds an outlet's overall current and voltage meters from its per-pole meters and stores them
 * on the OutletMeters. Pole meters are copied into four-slot arrays by pole position and handed to
 * PoleToMeterConverter to merge. Each merged meter replaces the existing one only if it holds
 * readings and the existing meter is updateable.
 */
package com.cydavik.polaris.data.pdudescriptor.convert;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.utils.ReadingValueUtils;

import java.util.Date;

public class PoleToOutletMeterConverter {
	
	/**
	 * Does nothing when either argument is null, or when neither existing meter is updateable.
	 * Otherwise each overall meter that is updateable is rebuilt.
	 */
	public static final void addVoltageAndCurrentFromOutletPoles(OutletMeters outletMeters, OutletPoles outletPoles, Date overallReadingTime) {		
		if (outletMeters == null || outletPoles == null) {
			return;
		}
		
		if (!(ReadingValueUtils.updateableMeter(outletMeters.getCurrentMeter()) || ReadingValueUtils.updateableMeter(outletMeters.getVoltageMeter()))) {
			return;
		}
		
		CurrentMeter currentMeters[] = new CurrentMeter[PoleToMeterConverter.MAX_POLE_COUNT];
		VoltageMeter voltageMeters[] = new VoltageMeter[PoleToMeterConverter.MAX_POLE_COUNT];
		
		//build the array of meters and pass this in to create the overall pole meter
		for (int i = 1; i <= outletPoles.getPoleCount(); ++i) {
			OutletPole pole = outletPoles.getPole(i - 1);
			if (pole.getMeters() != null) {
				// Poles beyond MAX_POLE_COUNT would overflow the arrays, so they are logged and
				// left out of the overall values.
				if (i <= PoleToMeterConverter.MAX_POLE_COUNT){
					currentMeters[i-1] = pole.getMeters().getCurrentMeter();
					voltageMeters[i-1] = pole.getMeters().getVoltageMeter();
				} else {
					ThreadLogger.getLogger(PoleToOutletMeterConverter.class).warn("Skipping outlet pole ordinal " + i + " because it exceeds supported max pole count value of " + PoleToMeterConverter.MAX_POLE_COUNT);
				}
			}
		}
		

		CurrentMeter overallCurrentMeter = PoleToMeterConverter.createOverallCurrentMeterFromPoleCurrentMeters(overallReadingTime,currentMeters);
		// The updateable check is repeated for each meter because the early return only required
		// one of the two to be updateable; a merged meter with no readings never replaces the
		// existing one.
		if (overallCurrentMeter != null && overallCurrentMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(outletMeters.getCurrentMeter())) {
			outletMeters.setCurrentMeter(overallCurrentMeter);
		}
		
		VoltageMeter overallVoltageMeter = PoleToMeterConverter.createOverallVoltageMeterFromPoleVoltageMeters(overallReadingTime,voltageMeters);
		if (overallVoltageMeter != null && overallVoltageMeter.getReadingValuesCount() > 0 && ReadingValueUtils.updateableMeter(outletMeters.getVoltageMeter())) { 
			outletMeters.setVoltageMeter(overallVoltageMeter);
		}
	}
	
}
