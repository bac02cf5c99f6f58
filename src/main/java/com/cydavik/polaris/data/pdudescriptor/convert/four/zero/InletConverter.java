/*
 * Converts four.zero inlets into the current classes, then adds data from each inlet's poles to
 * its meters. For each inlet, label, maxAmps, ordinal and type are copied, its four power meters
 * are converted through MeterConverter, and its poles through InletPoleConverter. The resulting
 * meters and poles, together with the overall reading time, are then passed to
 * PoleToInletMeterConverter. The reading time given to convertToNewInlets is used only for that
 * final step.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.convert.PoleToInletMeterConverter;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;

import java.util.Date;

public class InletConverter {
    public static final Inlets convertToNewInlets(com.cydavik.polaris.data.four.zero.pdudescriptor.Inlets oldInlets,
            Date overallReadingTime) {
        Inlets retVal = null;
        if (oldInlets != null) {
            retVal = new Inlets();
            // Null inlet entries are not skipped; each converts to null and is still added. The
            // same reading time is passed to every inlet.
            for (Inlet inlet : oldInlets.getInlet()) {
                retVal.addInlet(convertToNewInlet(inlet, overallReadingTime));
            }
        }
        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.Inlet convertToNewInlet(Inlet oldInlet, Date overallReadingTime) {
        com.cydavik.polaris.data.pdudescriptor.Inlet retVal = null;
        if (oldInlet != null) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.Inlet();
            retVal.setLabel(oldInlet.getLabel());
            // maxAmps and ordinal follow the has-flag rule, and the type is matched to InletType
            // by the old value's string form when non-null.
            if (oldInlet.hasMaxAmps())
                retVal.setMaxAmps(oldInlet.getMaxAmps());
            if (oldInlet.hasOrdinal())
                retVal.setOrdinal(oldInlet.getOrdinal());
            if (oldInlet.getType() != null) {
                retVal.setType(InletType.valueOf(oldInlet.getType().toString()));
            }

            // Meters and poles must be set on retVal before the next step, which reads them back
            // through the getters.
            retVal.setMeters(convertToNewInletMeters(oldInlet.getMeters()));
            retVal.setPoles(InletPoleConverter.convertToNewInletPoles(oldInlet.getPoles()));
            
            // Skipped when either group is missing, for example when the old inlet had no meters
            // and convertToNewInletMeters returned null, so PoleToInletMeterConverter is never
            // handed a null group.
            if (retVal.getMeters()!=null && retVal.getPoles()!=null){
            	PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(retVal.getMeters(), retVal.getPoles(), overallReadingTime);
            }
            
        }
        return retVal;
    }

    /**
     * Null gives null. Each meter is converted independently.
     */
    public static final InletMeters convertToNewInletMeters(com.cydavik.polaris.data.four.zero.pdudescriptor.InletMeters oldInletMeters) {
        InletMeters retVal = null;
        if (oldInletMeters != null) {
            retVal = new InletMeters();

            // Each cast requires MeterConverter to return the matching meter class or null for
            // that slot.
            retVal.setActivePowerMeter((ActivePowerMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getActivePowerMeter()));
            retVal.setApparentPowerMeter((ApparentPowerMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getApparentPowerMeter()));
            retVal.setPowerFactorMeter((PowerFactorMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getPowerFactorMeter()));
            retVal.setWattHoursMeter((WattHoursMeter)MeterConverter.createNewMeterFromOldMeter(oldInletMeters.getWattHoursMeter()));
        }

        return retVal;
    }
}
