/*
 * Converts the poles of a 4.0 outlet into the current model, including each pole's ordinal, label,
 * and current and voltage meters. It is reached through OutletConverter and hands meter conversion
 * to MeterConverter.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class OutletPoleConverter {

    /**
     * Never returns null: a null old list gives an empty OutletPoles, and otherwise the poles are
     * added in their old order.
     */
    public static final OutletPoles convertToNewOutletPoles(com.cydavik.polaris.data.four.zero.pdudescriptor.OutletPoles oldOutletPoles) {

	OutletPoles retVal = new OutletPoles();
	if (oldOutletPoles != null) {
	    for (com.cydavik.polaris.data.four.zero.pdudescriptor.OutletPole oldOutletPole : oldOutletPoles.getPole()) {
		retVal.addPole(convertToNewOutletPole(oldOutletPole));
	    }
	}
	return retVal;
    }

    public static final OutletPole convertToNewOutletPole(com.cydavik.polaris.data.four.zero.pdudescriptor.OutletPole oldOutletPole) {

	OutletPole retVal = null;
	if (oldOutletPole != null) {
	    retVal = new OutletPole();
	    // The ordinal is copied only when the old pole flags it as set.
	    if (oldOutletPole.hasOrdinal())
		retVal.setOrdinal(oldOutletPole.getOrdinal());

	    // The label is matched by enum constant name; a name missing from PoleLabel makes valueOf
	    // throw IllegalArgumentException.
	    if (oldOutletPole.getLabel() != null)
		retVal.setLabel(PoleLabel.valueOf(oldOutletPole.getLabel().toString()));

	    retVal.setMeters(convertToNewOutletPoleMeters(oldOutletPole.getMeters()));
	}
	return retVal;
    }

    /**
     * A null input gives null, and a missing current or voltage meter stays null in the new
     * object.
     */
    public static final OutletPoleMeters convertToNewOutletPoleMeters(com.cydavik.polaris.data.four.zero.pdudescriptor.OutletPoleMeters oldOutletMeters) {

	OutletPoleMeters retVal = null;
	if (oldOutletMeters != null) {
	    retVal = new OutletPoleMeters();
	    retVal.setCurrentMeter((CurrentMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getCurrentMeter()));
	    retVal.setVoltageMeter((VoltageMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getVoltageMeter()));
	}
	return retVal;
    }



}
