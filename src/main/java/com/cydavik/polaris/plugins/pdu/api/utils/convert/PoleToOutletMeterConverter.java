package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;
import com.cydavik.polaris.plugins.pdu.api.utils.ReadingValueUtils;

import java.util.Date;

/**
 * 
 * This is a class with methods for converting between the old-style OutletMeters and the new
 * schema in PduDescriptor with that information provided in the OutletPoles. We are not going to write
 * this as a spring bean and intead will use static methods.
 * 
 */
public class PoleToOutletMeterConverter {
	/**
	 * Places data from the <code>OutletPoles</code> into the old-style
	 * <code>OutletMeters</code>
	 * 
	 * @param outletMeters			"Old-style" structure with meters
	 * @param outletpoles			"New-style" full of poles
	 * @param overallReadingTime	Reading time used for the combined meters
	 */
	public static final void addVoltageAndCurrentFromOutletPoles(OutletMeters outletMeters, OutletPoles outletpoles, Date overallReadingTime) {
		if (outletpoles == null)
			return;
	    if (outletpoles.getPoleCount() > 2) {  // Three-phase: combine the P1/P2/P3 pole meters
            if (ReadingValueUtils.updateableMeter(outletMeters.getCurrentMeter())
            		|| ReadingValueUtils.updateableMeter(outletMeters.getVoltageMeter())) {
	            CurrentMeter cPhase1 = null;
	            CurrentMeter cPhase2 = null;
	            CurrentMeter cPhase3 = null;
	            VoltageMeter vPhase1 = null;
	            VoltageMeter vPhase2 = null;
	            VoltageMeter vPhase3 = null;
	            for (OutletPole op : outletpoles.getPole()) {
	            	if (op.getMeters() != null) {
						if (op.getLabel().equals(PoleLabel.P1)) {
	                		cPhase1 = op.getMeters().getCurrentMeter(); 
	                		vPhase1 = op.getMeters().getVoltageMeter(); 
	                	}
	                	if (op.getLabel().equals(PoleLabel.P2)) {
	                		cPhase2 = op.getMeters().getCurrentMeter(); 
	                		vPhase2 = op.getMeters().getVoltageMeter(); 
	                	}
	                	if (op.getLabel().equals(PoleLabel.P3)) {
	                		cPhase3 = op.getMeters().getCurrentMeter(); 
	                		vPhase3 = op.getMeters().getVoltageMeter(); 
	                	}
	            	}
	            }           
	            
	            // Each combined meter replaces only an updateable meter, and only when all three poles gave one
	            CurrentMeter overallCurrentMeter = PoleToInletMeterConverter.createOverallCurrentMeterFrom3PhasePoleCurrentMeters(overallReadingTime, cPhase1, cPhase2, cPhase3);
	            if (overallCurrentMeter != null && ReadingValueUtils.updateableMeter(outletMeters.getCurrentMeter())) {
	            	outletMeters.setCurrentMeter(overallCurrentMeter);
	            }
	            VoltageMeter overallVoltageMeter = PoleToInletMeterConverter.createOverallVoltageMeterFrom3PhasePoleVoltageMeters(overallReadingTime, vPhase1, vPhase2, vPhase3);
	            if (overallVoltageMeter != null && ReadingValueUtils.updateableMeter(outletMeters.getVoltageMeter())) {
	            	outletMeters.setVoltageMeter(overallVoltageMeter);
	            }
            }
        } else {  // Single-phase: copy the meters of the P1 or unlabeled pole
        	for (OutletPole op : outletpoles.getPole()) {
        		if ((op.getLabel() == null || 
                	 op.getLabel().equals(PoleLabel.P1)) && 
                	 op.getMeters() != null) {
	                if (ReadingValueUtils.updateableMeter(outletMeters.getCurrentMeter()) && op.getMeters().getCurrentMeter() != null) {
	                	outletMeters.setCurrentMeter(op.getMeters().getCurrentMeter());
	                }
	                if (ReadingValueUtils.updateableMeter(outletMeters.getVoltageMeter()) && op.getMeters().getVoltageMeter() != null) {
	                	outletMeters.setVoltageMeter(op.getMeters().getVoltageMeter());
	                }
        		}
            }
        }		
	}


}
