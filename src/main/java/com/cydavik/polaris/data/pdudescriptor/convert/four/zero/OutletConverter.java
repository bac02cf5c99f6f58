/*
 * Rebuilds the 4.0 outlet list in the current model, walking down from the outlet collection to
 * each outlet and then to its meters, poles and sensors. Meters go through MeterConverter, poles
 * through OutletPoleConverter and the switch-state sensor through SensorConverter, so one call
 * converts an outlet whole. Nothing is stored between calls.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletSensors;
import com.cydavik.polaris.data.pdudescriptor.Outlets;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltAmpHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.types.OutletType;

public class OutletConverter {

    /**
     * Always returns an Outlets object, which is empty when the old collection is null. Otherwise
     * it holds one converted entry per old outlet, in the same order.
     */
    public static final Outlets convertToNewOutlets(com.cydavik.polaris.data.four.zero.pdudescriptor.Outlets oldOutlets) {

	Outlets retVal = new Outlets();
	if (oldOutlets != null) {
	    for (com.cydavik.polaris.data.four.zero.pdudescriptor.Outlet oldOutlet : oldOutlets.getOutlet()) {
		retVal.addOutlet(convertToNewOutlet(oldOutlet));
	    }
	}
	return retVal;
    }

    /**
     * A null outlet gives null. Label and name are copied as they are, while max amps and ordinal
     * are copied only when their has-flags show they were set.
     */
    public static final Outlet convertToNewOutlet(com.cydavik.polaris.data.four.zero.pdudescriptor.Outlet oldOutlet) {

	Outlet retVal = null;
	if (oldOutlet != null) {
	    retVal = new Outlet();
	    retVal.setLabel(oldOutlet.getLabel());
	    retVal.setName(oldOutlet.getName());
	    if (oldOutlet.hasMaxAmps())
		retVal.setMaxAmps(oldOutlet.getMaxAmps());
	    if (oldOutlet.hasOrdinal())
		retVal.setOrdinal(oldOutlet.getOrdinal());
	    // The type is matched by constant name, so Enum.valueOf throws IllegalArgumentException if
	    // OutletType has no constant with the same name.
	    if (oldOutlet.getType() != null)
		retVal.setType(OutletType.valueOf(oldOutlet.getType().toString()));

	    // Meters and sensors come back null when absent, while poles always come back as an
	    // OutletPoles object, possibly empty.
	    retVal.setMeters(convertToNewOutletMeters(oldOutlet.getMeters()));
	    retVal.setPoles(OutletPoleConverter.convertToNewOutletPoles(oldOutlet.getPoles()));
	    retVal.setSensors(convertToNewOutletSensors(oldOutlet.getSensors()));
	}
	return retVal;
    }

    /**
     * Each old meter keeps its kind, so each cast matches the class MeterConverter builds. A
     * missing meter stays null, which the cast lets through.
     */
    public static final OutletMeters convertToNewOutletMeters(com.cydavik.polaris.data.four.zero.pdudescriptor.OutletMeters oldOutletMeters) {

	OutletMeters retVal = null;
	if (oldOutletMeters != null) {
	    retVal = new OutletMeters();

	    retVal.setActivePowerMeter((ActivePowerMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getActivePowerMeter()));
	    retVal.setApparentPowerMeter((ApparentPowerMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getApparentPowerMeter()));

	    retVal.setCurrentMeter((CurrentMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getCurrentMeter()));
	    retVal.setPowerFactorMeter((PowerFactorMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getPowerFactorMeter()));
	    retVal.setVoltageMeter((VoltageMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getVoltageMeter()));
	    retVal.setVoltAmpHoursMeter((VoltAmpHoursMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getVoltAmpHoursMeter()));
	    retVal.setWattHoursMeter((WattHoursMeter) MeterConverter.createNewMeterFromOldMeter(oldOutletMeters.getWattHoursMeter()));
	}
	return retVal;
    }

    /**
     * Only the switch-state sensor is carried over, and a null old sensor group gives null.
     */
    public static final OutletSensors convertToNewOutletSensors(com.cydavik.polaris.data.four.zero.pdudescriptor.OutletSensors oldOutletSensors) {

	OutletSensors retVal = null;
	if (oldOutletSensors != null) {
	    retVal = new OutletSensors();
	    retVal.setSwitchStateSensor(SensorConverter.convertToNewSwitchStateSensor(oldOutletSensors.getSwitchStateSensor()));
	}

	return retVal;
    }
}
