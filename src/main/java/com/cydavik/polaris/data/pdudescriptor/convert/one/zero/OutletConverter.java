/*
 * Converts the old descriptor's outlets into the new model. convertToNewOutlets maps each old
 * outlet through convertToNewOutlet, which copies the outlet's own fields. It builds the outlet's
 * meters here, its poles through OutletPoleConverter and its sensors through SensorConverter. Each
 * meter kind is produced by MeterConverter from the old array of entries. All methods are static
 * and keep no state.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.oldpdudescriptor.Outlet;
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
	public static final Outlets convertToNewOutlets(com.cydavik.polaris.data.oldpdudescriptor.Outlets oldOutlets) {
		// Created before the null check, so a null input gives an empty Outlets, not null.
		Outlets retVal = new Outlets();
		if (oldOutlets != null) {
			for (com.cydavik.polaris.data.oldpdudescriptor.Outlet oldOutlet : oldOutlets.getOutlet()) {
				retVal.addOutlet(convertToNewOutlet(oldOutlet));
			}
		}

		return retVal;
	}
	
	public static final com.cydavik.polaris.data.pdudescriptor.Outlet convertToNewOutlet(Outlet oldOutlet) {
		com.cydavik.polaris.data.pdudescriptor.Outlet retVal = null;
		
		// A null old outlet yields null.
		if (oldOutlet != null) {
			retVal = new com.cydavik.polaris.data.pdudescriptor.Outlet();
			// Label and name are copied unchecked, while max amps, ordinal and type are set only
			// when present.
			retVal.setLabel(oldOutlet.getLabel());
			retVal.setName(oldOutlet.getName());
			if (oldOutlet.hasMaxAmps())
				retVal.setMaxAmps(oldOutlet.getMaxAmps());
			
			if (oldOutlet.hasOrdinal())
				retVal.setOrdinal(oldOutlet.getOrdinal());
			
			// The type maps by enum constant name, so a name missing from OutletType makes valueOf
			// throw IllegalArgumentException.
			if (oldOutlet.getType() != null)
				retVal.setType(OutletType.valueOf(oldOutlet.getType().toString()));
			
			// Meters and sensors become null when absent, but poles always become an OutletPoles
			// container, empty when the old outlet has none.
			retVal.setMeters(convertToNewOutletMeters(oldOutlet.getMeters()));
			retVal.setPoles(OutletPoleConverter.convertToNewOutletPoles(oldOutlet.getPoles()));
			retVal.setSensors(convertToNewOutletSensors(oldOutlet.getSensors()));
		}
		
		return retVal;
	
	}
	public static final OutletMeters convertToNewOutletMeters(com.cydavik.polaris.data.oldpdudescriptor.OutletMeters oldOutletMeters) {
		OutletMeters retVal = null;
		
		if (oldOutletMeters != null) {
			retVal = new OutletMeters();
			retVal.setActivePowerMeter((ActivePowerMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getActivePowerMeter()));
			retVal.setApparentPowerMeter((ApparentPowerMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getApparentPowerMeter()));
			retVal.setCurrentMeter((CurrentMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getCurrentMeter()));
			retVal.setPowerFactorMeter((PowerFactorMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getPowerFactorMeter()));
			retVal.setVoltageMeter((VoltageMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getVoltageMeter()));
			
			// The old kilo volt-amp-hour and kilo watt-hour arrays fill the base-unit meters, and
			// MeterConverter lowers their decimal digits by three to match.
			retVal.setVoltAmpHoursMeter((VoltAmpHoursMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getKiloVoltAmpHoursMeter()));
			retVal.setWattHoursMeter((WattHoursMeter) MeterConverter.createNewMeterFromOldMeters(oldOutletMeters.getKiloWattHoursMeter()));
		}
		
		return retVal;
	}
	
	public static final OutletSensors convertToNewOutletSensors(com.cydavik.polaris.data.oldpdudescriptor.OutletSensors oldOutletSensors) {
		OutletSensors retVal = null;
		
		if (oldOutletSensors != null) {
			retVal = new OutletSensors();
			// Only the switch state sensor is carried over.
			retVal.setSwitchStateSensor(SensorConverter.convertToNewSwitchStateSensor(oldOutletSensors.getSwitchStateSensor()));
		}
		
		return retVal;
	}
}
