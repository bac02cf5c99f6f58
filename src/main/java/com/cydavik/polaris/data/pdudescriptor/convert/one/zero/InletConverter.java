/*
 * Converts old inlet descriptors into the new Inlets. It rebuilds each inlet's meters and poles,
 * then derives voltage and current meter data from the poles with PoleToInletMeterConverter,
 * passing along the caller's overall reading time. An overload also folds unit-level meters into
 * the first inlet when the old descriptor has at most two inlets, and creates a placeholder inlet
 * if none exist. Unit meters fill only the meter slots the inlet left empty, so an inlet's own
 * readings take precedence.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.oldpdudescriptor.UnitMeters;
import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltAmpHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.convert.PoleToInletMeterConverter;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;

import java.util.Date;

public class InletConverter {

    /**
     * Converts the inlets first, then merges the unit meters. For example, zero old inlets plus
     * unit meters yield one inlet with ordinal 1 whose meters come entirely from the unit meters.
     * Three or more inlets, or null oldInlets, leave the unit meters unused.
     */
    public static final Inlets convertToNewInlets(
            com.cydavik.polaris.data.oldpdudescriptor.Inlets oldInlets,
            UnitMeters unitMeters, Date overallReadingTime) {
        Inlets retVal = convertToNewInlets(oldInlets, overallReadingTime);

        // If Unit Meters Exist and there are at most two Inlets,
        // Add Unit Meters To the first Inlet's meters
        if (unitMeters != null && oldInlets != null
                && oldInlets.getInletCount() <= 2) {
            // With oldInlets non-null, the conversion always returns a container, so this branch
            // covers the case where no inlet was added. The placeholder gets an empty InletMeters
            // so the merge below has somewhere to write.
            if (retVal == null || retVal.getInletCount() == 0) {
                retVal = new Inlets();
                Inlet inlet = new Inlet();
                inlet.setOrdinal(1);
                inlet.setMeters(new InletMeters());
                retVal.addInlet(inlet);
            }
            // Only the first inlet receives unit meters. If that inlet has null meters, for
            // example because the old inlet had none, the merge is skipped.
            Inlet inlet = retVal.getInlet(0);
            InletMeters meters = inlet.getMeters();
            if (meters != null) {
                addUnitMetersToInletMeters(unitMeters, meters);
            }
        }

        return retVal;
    }

    public static final Inlets convertToNewInlets(
            com.cydavik.polaris.data.oldpdudescriptor.Inlets oldInlets,
            Date overallReadingTime) {
        Inlets retVal = null;

        // Null in gives null out. Null inlet elements are not filtered and become null entries.
        if (oldInlets != null) {
            retVal = new Inlets();
            for (com.cydavik.polaris.data.oldpdudescriptor.Inlet inlet : oldInlets
                    .getInlet()) {
                retVal.addInlet(convertToNewInlet(inlet, overallReadingTime));
            }
        }

        return retVal;
    }

    public static final Inlet convertToNewInlet(
            com.cydavik.polaris.data.oldpdudescriptor.Inlet oldInlet,
            Date overallReadingTime) {
        Inlet retVal = null;

        if (oldInlet != null) {
            retVal = new Inlet();

            retVal.setLabel(oldInlet.getLabel());

            if (oldInlet.hasMaxAmps()) {
                retVal.setMaxAmps(oldInlet.getMaxAmps());
            }

            if (oldInlet.hasOrdinal()) {
                retVal.setOrdinal(oldInlet.getOrdinal());
            }

            // The inlet type is mapped by its toString text. A name unknown to InletType throws
            // IllegalArgumentException.
            if (oldInlet.getType() != null) {
                retVal.setType(InletType.valueOf(oldInlet.getType().toString()));
            }

            // Meters and poles must be set on retVal before the step below, which reads them back
            // from retVal.
            retVal.setMeters(convertToNewInletMeters(oldInlet.getMeters()));
            retVal.setPoles(InletPoleConverter
                    .convertToNewInletPoles(oldInlet.getPoles()));

            // The pole-derived voltage and current are added only when both meters and poles
            // exist. An old inlet with no meters therefore gets no pole-derived data.
            if (retVal.getMeters() != null && retVal.getPoles() != null) {
                PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(
                        retVal.getMeters(), retVal.getPoles(), overallReadingTime);
            }
        }

        return retVal;
    }

    public static final InletMeters convertToNewInletMeters(
            com.cydavik.polaris.data.oldpdudescriptor.InletMeters oldInletMeters) {
        InletMeters retVal = null;

        if (oldInletMeters != null) {
            retVal = new InletMeters();
            retVal.setActivePowerMeter((ActivePowerMeter) MeterConverter
                    .createNewMeterFromOldMeters(oldInletMeters
                            .getActivePowerMeter()));
            retVal.setApparentPowerMeter((ApparentPowerMeter) MeterConverter
                    .createNewMeterFromOldMeters(oldInletMeters
                            .getApparentPowerMeter()));
            retVal.setPowerFactorMeter((PowerFactorMeter) MeterConverter
                    .createNewMeterFromOldMeters(oldInletMeters
                            .getPowerFactorMeter()));
            // The old KiloWattHours meter fills the new WattHours slot. No volt-amp-hours meter is
            // read from old inlet meters, so that slot stays empty unless unit meters fill it.
            retVal.setWattHoursMeter((WattHoursMeter) MeterConverter
                    .createNewMeterFromOldMeters(oldInletMeters
                            .getKiloWattHoursMeter()));
        }

        return retVal;
    }

    /**
     * destInletMeters must be non-null. Each of the four meters is taken from the unit meters only
     * when that slot is still null. For example, an inlet that already has active power but no
     * apparent power keeps its own active power and gains the unit's apparent power.
     */
    public static final void addUnitMetersToInletMeters(
            UnitMeters oldUnitMeters, InletMeters destInletMeters) {
        if (oldUnitMeters != null) {
            if (destInletMeters.getActivePowerMeter() == null) {
                destInletMeters.setActivePowerMeter((ActivePowerMeter) MeterConverter
                        .createNewMeterFromOldMeters(oldUnitMeters
                                .getActivePowerMeter()));
            }

            if (destInletMeters.getApparentPowerMeter() == null) {
                destInletMeters
                        .setApparentPowerMeter((ApparentPowerMeter) MeterConverter
                                .createNewMeterFromOldMeters(oldUnitMeters
                                        .getApparentPowerMeter()));
            }

            // The old KiloVoltAmpHours meter goes into the VoltAmpHours slot through the same
            // generic meter conversion.
            if (destInletMeters.getVoltAmpHoursMeter() == null) {
                destInletMeters
                        .setVoltAmpHoursMeter((VoltAmpHoursMeter) MeterConverter
                                .createNewMeterFromOldMeters(oldUnitMeters
                                        .getKiloVoltAmpHoursMeter()));
            }

            if (destInletMeters.getWattHoursMeter() == null) {
                destInletMeters
                        .setWattHoursMeter((WattHoursMeter) MeterConverter
                                .createNewMeterFromOldMeters(oldUnitMeters
                                        .getKiloWattHoursMeter()));
            }
        }
    }

}
