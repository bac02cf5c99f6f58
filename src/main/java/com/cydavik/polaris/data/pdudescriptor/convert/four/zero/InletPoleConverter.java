/*
 * Converts four.zero inlet poles into the current classes, copying each pole's ordinal, label,
 * line, and current and voltage meters; InletConverter calls it once per inlet. Labels and lines
 * are mapped to PoleLabel and LineIdentifiers by the old value's string form. A null pole list
 * yields an empty InletPoles, while a null pole or null pole meters yield null.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

public class InletPoleConverter {
    public static final InletPoles convertToNewInletPoles(com.cydavik.polaris.data.four.zero.pdudescriptor.InletPoles oldInletPoles) {
        // Always non-null, even for a null input. Null entries in the list are not filtered and
        // are added as null poles.
        InletPoles retVal = new InletPoles();
        if (oldInletPoles != null) {
            for (InletPole inletPole : oldInletPoles.getPole()) {
                retVal.addPole(convertToNewInletPole(inletPole));
            }
        }
        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.InletPole convertToNewInletPole(InletPole oldInletPole) {
        com.cydavik.polaris.data.pdudescriptor.InletPole retVal = null;
        if (oldInletPole != null) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.InletPole();
            // The ordinal is copied only when set. A null label or line is skipped, and any other
            // value is matched to the new type by its string form.
            if (oldInletPole.hasOrdinal())
                retVal.setOrdinal(oldInletPole.getOrdinal());
            if (oldInletPole.getLabel() != null) {
                retVal.setLabel(PoleLabel.valueOf(oldInletPole.getLabel().toString()));
            }
            if (oldInletPole.getLine() != null) {
                retVal.setLine(LineIdentifiers.valueOf(oldInletPole.getLine().toString()));
            }

            retVal.setMeters(convertToNewInletPoleMeters(oldInletPole.getMeters()));
        }
        return retVal;
    }

    public static final InletPoleMeters convertToNewInletPoleMeters(com.cydavik.polaris.data.four.zero.pdudescriptor.InletPoleMeters oldInletMeters) {
        InletPoleMeters retVal = null;
        if (oldInletMeters != null) {
            retVal = new InletPoleMeters();
            // Current and voltage each come from MeterConverter, and a null old meter is passed
            // along unchecked, leaving its handling to MeterConverter.
            retVal.setCurrentMeter((CurrentMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getCurrentMeter()));
            retVal.setVoltageMeter((VoltageMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getVoltageMeter()));
        }

        return retVal;
    }
}
