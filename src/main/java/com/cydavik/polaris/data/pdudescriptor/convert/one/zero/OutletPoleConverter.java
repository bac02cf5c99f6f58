/*
 * Converts old outlet poles and their meters into the new model. convertToNewOutletPoles maps each
 * old pole through convertToNewOutletPole, which copies the ordinal and label. It builds the
 * pole's current and voltage meters through convertToNewOutletPoleMeters and MeterConverter. All
 * methods are static, with no shared state.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class OutletPoleConverter {
	public static final OutletPoles convertToNewOutletPoles(com.cydavik.polaris.data.oldpdudescriptor.OutletPoles oldOutletPoles) {
		// A null input gives an empty container, so every converted outlet gets a non-null poles
		// object.
		OutletPoles retVal = new OutletPoles();
		
		if (oldOutletPoles != null) {
			for (com.cydavik.polaris.data.oldpdudescriptor.OutletPole oldOutletPole : oldOutletPoles.getPole()) {
				retVal.addPole(convertToNewOutletPole(oldOutletPole));
			}
		}
		
		return retVal;
	}
	
	public static final com.cydavik.polaris.data.pdudescriptor.OutletPole convertToNewOutletPole(com.cydavik.polaris.data.oldpdudescriptor.OutletPole oldOutletPole) {
		com.cydavik.polaris.data.pdudescriptor.OutletPole retVal = null;
		
		// Unlike inlet poles, outlet poles carry no line; a null old pole gives null.
		if (oldOutletPole != null) {
			retVal = new com.cydavik.polaris.data.pdudescriptor.OutletPole();
			if (oldOutletPole.hasOrdinal())
				retVal.setOrdinal(oldOutletPole.getOrdinal());
			// The label maps by enum constant name, so an unknown name throws
			// IllegalArgumentException.
			if (oldOutletPole.getLabel() != null)
				retVal.setLabel(PoleLabel.valueOf(oldOutletPole.getLabel().toString()));
			
			retVal.setMeters(convertToNewOutletPoleMeters(oldOutletPole.getMeters()));
		}	
		
		return retVal;
	}
	
	public static final OutletPoleMeters convertToNewOutletPoleMeters(com.cydavik.polaris.data.oldpdudescriptor.OutletPoleMeters oldOutletMeters) {
		OutletPoleMeters retVal = null;
		
		if (oldOutletMeters != null) {
			retVal = new OutletPoleMeters();
			
			// An empty old meter array leaves that meter null.
			retVal.setCurrentMeter((CurrentMeter)MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getCurrentMeter()));
			retVal.setVoltageMeter((VoltageMeter)MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getVoltageMeter()));
		}
		
		return retVal;
	}
}
