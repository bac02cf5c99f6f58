package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.KiloWattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.UnitMeters;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;

/**
 * Outlet, Inlet, CircuitBreaker and PDU helper functions to filter
 * meters.
 * @brief Has meter helper functions to filter meters.
 *
 */
public class PduDescriptorHelper {

    /**
     * Get a meter of the indicated type from an outlet's descriptor.    
     * Since there can be more than one of the same type of meter for an
     * outlet, this is implemented to return only the first of that type 
     * of meter that is identifies.  WARNING: The assumption is that the first
     * meter of a given type is the "root" meter for the outlet.  If the first
     * meter is not "root", this function may not give you what you want.
     * The reasoning behind this is to try to maintain consistency in server logic.
     * @param outlet
     * @param meterType Type of meter to return. Expressed as Polaris MeterType.
     * @return meter or null if no matching meter.
     */
    public static Meter getOutletMeterForType(final Outlet outlet, final MeterType meterType) {
        // Stays null when the outlet has no meters or when meterType is not CURRENT, ACTIVEPOWER,
        // APPARENTPOWER or KWH.
        Meter meter =null;
        final OutletMeters outletMeters = outlet.getMeters();
        if (null != outletMeters) {
            if (meterType == MeterType.CURRENT) {
                // Only index 0 is read. The returned array must hold at least one meter; an empty
                // array throws ArrayIndexOutOfBoundsException.
                meter = outletMeters.getCurrentMeter()[0];
            }
            else if (meterType == MeterType.ACTIVEPOWER) {
                meter = outletMeters.getActivePowerMeter()[0];
            }
            else if (meterType == MeterType.APPARENTPOWER) {
                meter = outletMeters.getApparentPowerMeter()[0];
            }
            else if (meterType == MeterType.KWH) {
                meter = outletMeters.getKiloWattHoursMeter()[0];
            }
        }
        return meter;
    }
    /**
     * Gets all outlet meters for a specific meter type from the outlet descriptor
     * 
     * @param outlet
     * @param meterType
     * @return All matching meters.
     */
    public static Meter[] getOutletMetersForType(final Outlet outlet, final MeterType meterType) {
        // Returns null, not an empty array, when the outlet has no meters or the type is not
        // handled. Callers must null-check before iterating.
        Meter meters[] =null;
        final OutletMeters outletMeters = outlet.getMeters();
        if (null != outletMeters) {
            if (meterType == MeterType.CURRENT) {
                meters = outletMeters.getCurrentMeter();
            }
            else if (meterType == MeterType.ACTIVEPOWER) {
                meters = outletMeters.getActivePowerMeter();
            }
            else if (meterType == MeterType.APPARENTPOWER) {
                meters = outletMeters.getApparentPowerMeter();
            }
            else if (meterType == MeterType.KWH) {
                meters = outletMeters.getKiloWattHoursMeter();
            }
        }
        return meters;
    }

    /**
     * Get a meter of the indicated type from an inlet's descriptor.  This assumes
     * that there is only one of each of the type of meter supported.
     * For example. If there are two meters of type active power, this may erroneously
     * return one of the two.
     * @param meterType Type of meter to return. Expressed as Polaris MeterType.
     * @return meter or null if no matching meter.
     */
    public static Meter getInletMeterForType(final Inlet inlet, final MeterType meterType) {
        // Inlets handle only ACTIVEPOWER and APPARENTPOWER here; CURRENT or KWH yields null.
        Meter meter =null;
        final InletMeters inletMeters = inlet.getMeters();
        if (null != inletMeters) {
            if (meterType == MeterType.ACTIVEPOWER) {
                // Only the first meter is read; an empty array throws at index 0.
                meter = inletMeters.getActivePowerMeter()[0];
            }
            else if (meterType == MeterType.APPARENTPOWER) {
                meter = inletMeters.getApparentPowerMeter()[0];
            }
        }
        return meter;
    }
    
    
    /**
     * Get all inlet meters of the indicated type from an inlet's descriptor.  
     * 
     * @param meterType Type of meter to return. Expressed as Polaris MeterType.
     * @return meter or null if no matching meter.
     */
    public static Meter[] getInletMetersForType(final Inlet inlet, final MeterType meterType) {
    	// Returns null, not an empty array, when the inlet has no meters or the type is not
    	// ACTIVEPOWER or APPARENTPOWER.
    	Meter[] meters =null;
    	final InletMeters inletMeters = inlet.getMeters();
    	if (null != inletMeters) {
    		if (meterType == MeterType.ACTIVEPOWER) {
    			meters = inletMeters.getActivePowerMeter();
    		}
    		else if (meterType == MeterType.APPARENTPOWER) {
    			meters = inletMeters.getApparentPowerMeter();
    		}
    	}
    	return meters;
    }

    /**
     * Get a meter of the indicated type from a unit's descriptor.  This assumes
     * that there is only one of each of the type of meter supported.
     * For example. If there are two meters of type active power, this may erroneously
     * return one of the two.
     * @param meterType Type of meter to return. Expressed as Polaris MeterType.
     * @return meter or null if no matching meter.
     */
    public static Meter getPduMeterForType(final Unit unit, final MeterType meterType) {
        // Only KWH is handled. Any other type returns null without touching the unit's meters.
        KiloWattHoursMeter kwhMeter =null;
        // As with the outlet and inlet lookups, a unit without meters yields null.
        final UnitMeters pduMeters = unit.getMeters();
        if (meterType == MeterType.KWH && null != pduMeters) {
            kwhMeter = pduMeters.getKiloWattHoursMeter()[0];
        }
        // TODO add other types of meters as they become available
        return kwhMeter;
    }
    
    /**
     * Get the value from an outlet meter, or Double.MIN_VALUE if no meter
     * compatible with the parameters was in the descriptor.
     * @param outlet
     * @param meterType
     */
    public static double getOutletMeterValue(final Outlet outlet, final MeterType meterType) {
        //
        // Default to minimum value; clients will know this means
        // they didn't get their value.
        //
        double returnValue = Double.MIN_VALUE;
        // Goes through the first-meter lookup, so only the outlet's first meter of the given type
        // is considered.
        final Meter mtr = getOutletMeterForType(outlet, meterType);
        // A meter that exists but reports itself unavailable is treated like a missing one and
        // yields the sentinel.
        if (null != mtr && mtr.isAvailable()) {
            returnValue = mtr.getValue();
        }
        
        // Double.MIN_VALUE is the smallest positive double, not a negative number. Compare against
        // it with == rather than testing for values below zero.
        return returnValue;
    }
}
