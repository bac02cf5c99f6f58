package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class OutletToPoleMeterConverter {
	
	//This method convert the Current and Voltage meter at the outlet level to the pole level
	public static final void addVoltageAndCurrentFromOutlet(OutletMeters outletMeters, OutletPoles outletPoles) {
		
		// Only outlets with fewer than three poles qualify; with three or more, the outlet-level
		// meters are not moved to any pole.
		if (outletPoles != null && outletMeters != null && outletPoles.getPoleCount() < 3) {
			//at the outlet level is valid to use Voltage and current
			for (OutletPole pole : outletPoles.getPole()) {
				// Only the P1 pole receives the outlet meters; other poles are untouched. Every
				// pole must have a label here.
				if ( pole.getLabel().equals(PoleLabel.P1)) {
					//Convert the Outlet Current to P1 Current
					if (outletMeters.getCurrentMeter() != null) {
						//we have a current meter at the outlet level
						//check if we have a pole meter as well
						if (!doesOutletPoleHaveACurrentMeter(outletPoles, pole.getOrdinal())) {
							//we do not have a current meter at the pole level,
							//use the current meter at the outlet level
							
							//Create a new outlet pole meter
							if (pole.getMeters() == null) {
								OutletPoleMeters poleMeters = new OutletPoleMeters();
								pole.setMeters(poleMeters);
							}
							// A pole's own current meter is never replaced; the outlet meter only
							// fills a gap.
							pole.getMeters().setCurrentMeter(outletMeters.getCurrentMeter());
						}
					}
					
					//Convert the Outlet Voltage to P1 Voltage
					if (outletMeters.getVoltageMeter() != null) {
						//we have a voltage meter at the outlet level
						//check if we have a pole meter as well
						if (!doesOutletPoleHaveAVoltageMeter(outletPoles, pole.getOrdinal())) {
							//we do not have a voltage meter at the pole level,
							//use the voltage meter at the outlet level
							//Create a new outlet pole meter
							if (pole.getMeters() == null) {
								OutletPoleMeters poleMeters = new OutletPoleMeters();
								pole.setMeters(poleMeters);
							}
							pole.getMeters().setVoltageMeter(outletMeters.getVoltageMeter());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up the first pole with the given ordinal. If ordinals repeat, later poles are ignored,
	 * and a missing ordinal reads as false.
	 */
	private static boolean doesOutletPoleHaveACurrentMeter(OutletPoles outletPoles, int poleOrdinal) {
		boolean retVal = false;
		for(OutletPole pole: outletPoles.getPole()) {
			if (pole.getOrdinal() == poleOrdinal) {
				if (pole.getMeters() != null && pole.getMeters().getCurrentMeter() != null)
					retVal = true;
				break;
			}
		}
		return retVal;	
	}	
	
	private static boolean doesOutletPoleHaveAVoltageMeter(OutletPoles outletPoles, int poleOrdinal) {
		boolean retVal = false;
		for(OutletPole pole: outletPoles.getPole()) {
			if (pole.getOrdinal() == poleOrdinal) {
				if (pole.getMeters() != null && pole.getMeters().getVoltageMeter() != null)
					retVal = true;
				break;
			}
		}
		return retVal;	
	}
}
