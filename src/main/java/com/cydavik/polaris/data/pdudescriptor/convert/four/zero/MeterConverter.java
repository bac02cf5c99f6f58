/*
 * Turns one 4.0 meter and its readings into the matching meter of the current descriptor model. It
 * is the shared meter step for the outlet, outlet-pole and unit converters.
 * createNewMeterFromOldMeter picks the new class from the old object's runtime class and adjusts
 * the decimal digit count. It then copies availability, readings, description and possible states,
 * using convertToNewReadingValue and convertPossibleStates as per-item helpers. All three methods
 * are public and keep no state, so callers may also use the helpers on their own.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.AirFlowMeter;
import com.cydavik.polaris.data.pdudescriptor.AirPressureMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltAmpHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.PossibleStates;

/**
 * Converts 4.0 meters to the new meter types.
 */

public final class MeterConverter {

    /**
     * Builds the new meter whose class matches oldMeter's class; a null oldMeter gives null. It
     * must be one of the types tested below, or newMeter stays null and the first setter call
     * throws NullPointerException.
     */
    public static final Meter createNewMeterFromOldMeter(com.cydavik.polaris.data.four.zero.pdudescriptor.Meter oldMeter) {
        if (oldMeter == null)
            return null;

        Meter newMeter;
        
        // Defaults to zero when the old meter does not report decimal digits, so the setter
        // further down always receives a value.
        int decimalDigits = 0;
        
        if (oldMeter.hasDecimalDigits())
            decimalDigits = oldMeter.getDecimalDigits();

        newMeter = null;

        // Only this first pair is joined by else; each later test is a separate if, so when more
        // than one test matches, the last matching assignment is the one kept.
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.ActivePowerMeter) {
            newMeter = new ActivePowerMeter();
        }
        else if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.AirFlowMeter ) {
            newMeter = new AirFlowMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.AirPressureMeter) {
            newMeter = new AirPressureMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.ApparentPowerMeter) {
            newMeter = new ApparentPowerMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.CurrentMeter) {
            newMeter = new CurrentMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.HumidityMeter) {
            newMeter = new HumidityMeter();
        }
        // energy meters carry three decimal digits less in the new format
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.VoltAmpHoursMeter) {
            newMeter = new VoltAmpHoursMeter();
            decimalDigits -= 3;
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.WattHoursMeter) {
            newMeter = new WattHoursMeter();
            decimalDigits -= 3;
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.PowerFactorMeter) {
            newMeter = new PowerFactorMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.TemperatureMeter) {
            newMeter = new TemperatureMeter();
        }
        if (oldMeter instanceof com.cydavik.polaris.data.four.zero.pdudescriptor.VoltageMeter) {
            newMeter = new VoltageMeter();
        }
        // A missing availability flag is written as false rather than left unset, so every
        // converted meter carries an explicit availability.
        if (oldMeter.hasAvailable()) {
            newMeter.setAvailable(oldMeter.getAvailable());
        }
        else {
            newMeter.setAvailable(false);
        }
        
        // Readings are converted one by one in their original order. A null result, which
        // convertToNewReadingValue gives only for a null entry, is skipped so no null is added.
        for (com.cydavik.polaris.data.four.zero.pdudescriptor.ReadingValue oldReadingValue : oldMeter.getReadingValues()) {
             
            ReadingValue newReadingValue = convertToNewReadingValue(oldReadingValue);
            if (newReadingValue != null) {
            newMeter.addReadingValues(newReadingValue);
            }
        }
        
        // Set after the type checks because the energy branches have already lowered decimalDigits
        // by three.
        newMeter.setDecimalDigits(decimalDigits);
        newMeter.setOtherTypeDescription(oldMeter.getOtherTypeDescription());
        // convertPossibleStates does not check for null itself, so this guard is what lets a meter
        // without states pass through.
        if (oldMeter.getPossibleStates() != null)
            newMeter.setPossibleStates(convertPossibleStates(oldMeter.getPossibleStates()));
        
        return newMeter;
    }
    
    /**
     * Copies each state string into a fresh PossibleStates in the same order. An empty old list
     * yields an empty container, and the argument must not be null.
     */
    public static PossibleStates convertPossibleStates (com.cydavik.polaris.data.four.zero.pdudescriptor.PossibleStates oldPossibleStates) {
        
        PossibleStates newPossibleStates = new PossibleStates();
        for (String state : oldPossibleStates.getPossibleState()) {
            newPossibleStates.addPossibleState(state);
        }
        
        return newPossibleStates;
    }

        /**
         * Returns null for a null reading. Otherwise it builds a new reading holding only the
         * fields the old one has: value, max and min are checked through their has-flags, and
         * state and reading time through null checks. Any field not copied stays at the new type's
         * default.
         */
        public static final ReadingValue convertToNewReadingValue(com.cydavik.polaris.data.four.zero.pdudescriptor.ReadingValue oldReadingValue) {
            ReadingValue retVal = null;
            if (oldReadingValue != null) {
                retVal = new ReadingValue();
                if (oldReadingValue.getState() != null)
                    retVal.setState(oldReadingValue.getState());
                if (oldReadingValue.hasValue())
                    retVal.setValue(oldReadingValue.getValue());
                if (oldReadingValue.hasMaxValue())
                    retVal.setMaxValue(oldReadingValue.getMaxValue());
                if (oldReadingValue.hasMinValue())
                    retVal.setMinValue(oldReadingValue.getMinValue());
                if (oldReadingValue.getReadingTime() != null)
                    retVal.setReadingTime(oldReadingValue.getReadingTime());
                
            }
            
            return retVal;
        }
}
