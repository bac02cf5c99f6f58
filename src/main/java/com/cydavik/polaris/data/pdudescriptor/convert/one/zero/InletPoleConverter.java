/*
 * Converts the old descriptor's inlet poles into the new model. convertToNewInletPoles maps each
 * old pole through convertToNewInletPole, which copies the ordinal, label and line. It then hands
 * the pole's meter arrays to convertToNewInletPoleMeters, which builds each meter through
 * MeterConverter. All methods are static and keep no state.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class InletPoleConverter {
	public static final InletPoles convertToNewInletPoles(com.cydavik.polaris.data.oldpdudescriptor.InletPoles oldInletPoles) {
		// The container is created before the null check, so a null input gives an empty
		// InletPoles rather than null.
		InletPoles retVal = new InletPoles();
		
		if (oldInletPoles != null) {
			for(com.cydavik.polaris.data.oldpdudescriptor.InletPole oldInletPole : oldInletPoles.getPole()) {
				retVal.addPole(convertToNewInletPole(oldInletPole));
			}
		}
		
		return retVal;
	}
	
	public static final com.cydavik.polaris.data.pdudescriptor.InletPole convertToNewInletPole(com.cydavik.polaris.data.oldpdudescriptor.InletPole oldInletPole) {
		com.cydavik.polaris.data.pdudescriptor.InletPole retVal = null;
		
		// A null old pole gives null, which the caller adds as is.
		if (oldInletPole != null) {
			retVal = new com.cydavik.polaris.data.pdudescriptor.InletPole();
			if (oldInletPole.hasOrdinal())
				retVal.setOrdinal(oldInletPole.getOrdinal());
			// Label and line map by enum constant name through valueOf, so an old name with no
			// match in PoleLabel or LineIdentifiers throws IllegalArgumentException; an absent
			// label or line leaves the field unset.
			if (oldInletPole.getLabel() != null)
				retVal.setLabel(PoleLabel.valueOf(oldInletPole.getLabel().toString()));
			if (oldInletPole.getLine() != null)
				retVal.setLine(LineIdentifiers.valueOf(oldInletPole.getLine().toString()));
			// Meters are always set, to null when the old pole has none.
			retVal.setMeters(convertToNewInletPoleMeters(oldInletPole.getMeters()));
		}	
		
		return retVal;
	}
	
	public static final InletPoleMeters convertToNewInletPoleMeters(com.cydavik.polaris.data.oldpdudescriptor.InletPoleMeters oldInletMeters) {
		InletPoleMeters retVal = null;
		
		if (oldInletMeters != null) {
			retVal = new InletPoleMeters();
			// Each old array becomes one new meter typed after its first entry, or null when the
			// array is empty.
			retVal.setCurrentMeter((CurrentMeter)MeterConverter.createNewMeterFromOldMeters(oldInletMeters.getCurrentMeter()));
			retVal.setVoltageMeter((VoltageMeter)MeterConverter.createNewMeterFromOldMeters(oldInletMeters.getVoltageMeter()));
		}
		
		return retVal;
	}
}
