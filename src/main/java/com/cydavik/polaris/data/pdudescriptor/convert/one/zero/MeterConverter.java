/*
 * Turns arrays of old meter entries into new meter objects. createNewMeterFromOldMeters takes the
 * meter's type and settings from the first entry through createNewMeterFromOldMeter. It then
 * appends one ReadingValue for each entry that has a value, built by convertToReadingValue.
 * Possible states are copied by convertPossibleStates. The inlet, outlet and pole converters call
 * it once per meter kind, and the class keeps no state.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.AirFlowMeter;
import com.cydavik.polaris.data.pdudescriptor.AirPressureMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.PossibleStates;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltAmpHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;

public final class MeterConverter {

	@SuppressWarnings("deprecation")
	public static final Meter createNewMeterFromOldMeters(com.cydavik.polaris.data.oldpdudescriptor.Meter[] meters) {
		Meter retVal = null;
		
		// An empty array returns null, so the owning meters object gets a null meter of that kind;
		// the array itself must be non-null because its length is read.
		if (meters.length > 0) {
			// Only the first entry decides type, availability, decimal digits, description and
			// possible states; later entries add only readings. For example, three old entries of
			// which two have values give one meter with two reading values.
			retVal = createNewMeterFromOldMeter(meters[0]);
			for(com.cydavik.polaris.data.oldpdudescriptor.Meter meter : meters) {
				ReadingValue readingValue = convertToReadingValue(meter);
				if (readingValue != null) {
					retVal.addReadingValues(readingValue);
				}
			}
		}
		
		return retVal;
	}
	
	@SuppressWarnings("deprecation")
	public static final Meter createNewMeterFromOldMeter(com.cydavik.polaris.data.oldpdudescriptor.Meter meter) {
		Meter newMeter = null;
		// Stays 0 when the old meter does not report decimal digits.
		int decimalDigits = 0;
		
		if (meter.hasDecimalDigits())
			decimalDigits = meter.getDecimalDigits();
		
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.ActivePowerMeter) {
			newMeter = new ActivePowerMeter();
		} else if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.AirFlowMeter) {
			newMeter = new AirFlowMeter();
		}
		// From here the checks are separate if statements, not else-if, so a meter matching
		// several types ends up with the last match.
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.AirPressureMeter) {
			newMeter = new AirPressureMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.ApparentPowerMeter) {
			newMeter = new ApparentPowerMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.CurrentMeter) {
			newMeter = new CurrentMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.HumidityMeter) {
			newMeter = new HumidityMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.KiloVoltAmpHoursMeter) {
			newMeter = new VoltAmpHoursMeter();
			// Kilo-unit meters become base-unit meters, and three fewer decimal digits keeps the
			// same resolution: an old kWh meter with 2 digits (0.01 kWh) becomes a Wh meter with
			// -1 digits, that is 10 Wh steps.
			decimalDigits -=3;
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.KiloWattHoursMeter) {
			newMeter = new WattHoursMeter();
			decimalDigits -=3;
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.PowerFactorMeter) {
			newMeter = new PowerFactorMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.TemperatureMeter) {
			newMeter = new TemperatureMeter();
		}
		if (meter instanceof com.cydavik.polaris.data.oldpdudescriptor.VoltageMeter) {
			newMeter = new VoltageMeter();
		}
		
		// A missing available flag is treated as unavailable.
		if (meter.hasAvailable())
			newMeter.setAvailable(meter.getAvailable());
		else
			newMeter.setAvailable(false);
		
		newMeter.setDecimalDigits(decimalDigits);
		// Copied without a presence check, so a null description passes through.
		newMeter.setOtherTypeDescription(meter.getOtherTypeDescription());
		if (meter.getPossibleStates() != null)
			newMeter.setPossibleStates(convertPossibleStates(meter.getPossibleStates()));
		
		return newMeter;	
	}
	
	public static PossibleStates convertPossibleStates(com.cydavik.polaris.data.oldpdudescriptor.PossibleStates possibleStates) {
		PossibleStates retVal = new  PossibleStates();
		// States are added in their old order; the old PossibleStates must be non-null, which the
		// caller checks.
		for (String state: possibleStates.getPossibleState()) {
			retVal.addPossibleState(state);
		}
		return retVal;
	}
	
	public static final ReadingValue convertToReadingValue(com.cydavik.polaris.data.oldpdudescriptor.Meter meter) {
		ReadingValue retVal = null;
		
		// An entry with no value gives no reading at all, even if it carries state, limits or
		// time, and the caller then skips it.
		if (meter != null && meter.hasValue()) {
			retVal = new ReadingValue();
			
			// Each field is copied only when the old meter reports it, so absent ones stay unset
			// on the reading.
			if (meter.getState() != null)
				retVal.setState(meter.getState());
			if (meter.hasValue())
				retVal.setValue(meter.getValue());
			if (meter.hasMaxValue())
				retVal.setMaxValue(meter.getMaxValue());
			if (meter.hasMinValue())
				retVal.setMinValue(meter.getMinValue());
			if (meter.getTime() != null)
				retVal.setReadingTime(meter.getTime());
		}
	
		return retVal;
	}
}
