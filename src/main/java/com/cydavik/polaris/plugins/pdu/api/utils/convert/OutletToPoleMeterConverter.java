package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

/**
 * 
 * This is a class with methods for converting between the old-style OutletMeters and the new
 * schema in PduDescriptor with that information provided in the OutletPoles. We are not going to write
 * this as a spring bean and intead will use static methods.
 * 
 */
public class OutletToPoleMeterConverter {

	/**
	 * Placed data from the old-style <code>OutletMeters</code> into the
	 * <code>OutletPoles</code>
	 * 
	 * @param outletMeters		"Old-style" structure with meters
	 * @param outletPoles		"New-style" full of poles
	 */
	public static final void addVoltageAndCurrentFromOutlet(OutletMeters outletMeters, OutletPoles outletPoles) {
		if (outletPoles == null || outletMeters == null)
			return;
		
		// We will do nothing if there are three or more poles
		if (outletPoles.getPoleCount() >= 3)
			return;
			
		for (OutletPole p : outletPoles.getPole()) {
			// Only the P1 pole receives the outlet meters
			if (p.getLabel().equals(PoleLabel.P1)) {
				if (outletMeters.getCurrentMeter() != null && 
					!doesOutletPoleHaveACurrentMeter(outletPoles, p.getOrdinal()))
				{
					if (p.getMeters() == null) {
						OutletPoleMeters outletPoleMeters = new OutletPoleMeters();
						p.setMeters(outletPoleMeters);
					}
					p.getMeters().setCurrentMeter(outletMeters.getCurrentMeter());
				}
				if (outletMeters.getVoltageMeter() != null && !doesOutletPoleHaveAVoltageMeter(outletPoles, p.getOrdinal())) {
					if (p.getMeters() == null) {
						OutletPoleMeters outletPoleMeters = new OutletPoleMeters();
						p.setMeters(outletPoleMeters);
					}
					p.getMeters().setVoltageMeter(outletMeters.getVoltageMeter());
				}
			}
		}
	}

	private static boolean doesOutletPoleHaveACurrentMeter(OutletPoles outletPoles, int poleOrdinal) {
		for (OutletPole p : outletPoles.getPole()) {
			if (p.getOrdinal() == poleOrdinal) {
				if (p.getMeters() != null && p.getMeters().getCurrentMeter() != null)
					return true;
				else
					return false;
			}
		}
		return false;
	}

	private static boolean doesOutletPoleHaveAVoltageMeter(OutletPoles outletPoles, int poleOrdinal) {
		for (OutletPole p : outletPoles.getPole()) {
			if (p.getOrdinal() == poleOrdinal) {
				if (p.getMeters() != null && p.getMeters().getVoltageMeter() != null)
					return true;
				else
					return false;
			}
		}
		return false;
	}

}
