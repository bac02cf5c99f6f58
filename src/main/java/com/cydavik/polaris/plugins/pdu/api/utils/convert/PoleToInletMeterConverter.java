/*
 * Fills the old-style overall inlet meters from per-pole inlet meters. With more than two poles,
 * the current and voltage meters of the poles on lines L1, L2 and L3 are merged reading by
 * reading: readings from the three phases are matched by date, and each merged reading takes the
 * highest current or the lowest voltage, plus the widest max/min range. With two or fewer poles,
 * the meters of the L1 or unlabeled pole are copied over unchanged. A target meter is replaced
 * only when ReadingValueUtils.updateableMeter accepts it. The merge methods are public and are
 * also called for outlet poles.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.plugins.pdu.api.utils.ReadingValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 
 * This is a class with methods for converting between the old-style InletMeters and the new
 * schema in PduDescriptor with that information provided in the InletPoles. We are not going to write
 * this as a spring bean and intead will use static methods.
 * 
 */
public class PoleToInletMeterConverter {
	/**
	 * Places data from the <code>InletPoles</code> into the old-style
	 * <code>InletMeters</code>.  If there are more than two poles, the
	 * overall InletMeters is derived from the L1, L2 and L3 poles;
	 * otherwise the meters of the L1 (or unlabeled) pole are copied.
	 * 
	 * @param inletMeters			"Old-style" structure with meters
	 * @param inletpoles			"New-style" full of poles
	 * @param overallReadingTime	Reading time used for the combined meters
	 */
	public static final void addVoltageAndCurrentFromInletPoles(InletMeters inletMeters, InletPoles inletpoles, Date overallReadingTime) {
		// Null poles leave inletMeters untouched; inletMeters itself is dereferenced with no null
		// check.
		if (inletpoles == null)
			return;
	    if (inletpoles.getPoleCount() > 2) {  // Three-phase: combine the L1/L2/L3 pole meters
            // The merge is skipped entirely when neither target meter may be updated.
            if (ReadingValueUtils.updateableMeter(inletMeters.getCurrentMeter()) 
            		|| ReadingValueUtils.updateableMeter(inletMeters.getVoltageMeter())) {
	            CurrentMeter cPhase1 = null;
	            CurrentMeter cPhase2 = null;
	            CurrentMeter cPhase3 = null;
	            VoltageMeter vPhase1 = null;
	            VoltageMeter vPhase2 = null;
	            VoltageMeter vPhase3 = null;
	            // Poles without meters, or on any other line, are ignored; if two poles report the
	            // same line, the later one in the list overwrites the earlier one.
	            for (InletPole ip : inletpoles.getPole()) {
	            	if (ip.getMeters() != null) {
	            		
		                if (ip.getLine().equals(LineIdentifiers.L1)) {
			                cPhase1 = ip.getMeters().getCurrentMeter(); 
			                vPhase1 = ip.getMeters().getVoltageMeter(); 
		                }
		                if (ip.getLine().equals(LineIdentifiers.L2)) {
			                cPhase2 = ip.getMeters().getCurrentMeter(); 
			                vPhase2 = ip.getMeters().getVoltageMeter(); 
		                }
		                if (ip.getLine().equals(LineIdentifiers.L3)) {
			                cPhase3 = ip.getMeters().getCurrentMeter(); 
			                vPhase3 = ip.getMeters().getVoltageMeter(); 
		                }
	            	}
	            }
	            // Each combined meter replaces only an updateable meter, and only when all three poles gave one
	            CurrentMeter overallCurrentMeter = createOverallCurrentMeterFrom3PhasePoleCurrentMeters(overallReadingTime, cPhase1, cPhase2, cPhase3);
	            if (overallCurrentMeter != null && ReadingValueUtils.updateableMeter(inletMeters.getCurrentMeter())) {
	            	inletMeters.setCurrentMeter(overallCurrentMeter);
	            }
	            VoltageMeter overallVoltageMeter = createOverallVoltageMeterFrom3PhasePoleVoltageMeters(overallReadingTime, vPhase1, vPhase2, vPhase3);
	            if (overallVoltageMeter != null && ReadingValueUtils.updateableMeter(inletMeters.getVoltageMeter())) {
	            	inletMeters.setVoltageMeter(overallVoltageMeter);
	            }
            }
        } else {  // Single-phase: copy the meters of the L1 or unlabeled pole
            // Every L1 or unlabeled pole is visited in order, and a later one replaces a meter
            // only if updateableMeter still accepts the meter an earlier pole set.
            for (InletPole p : inletpoles.getPole()) {
            	if ((p.getLine() == null || 
            		 p.getLine().equals(LineIdentifiers.L1)) &&	 
            		p.getMeters() != null) {
	                if (ReadingValueUtils.updateableMeter(inletMeters.getCurrentMeter())  && 
	                		p.getMeters().getCurrentMeter() != null) {
	            		inletMeters.setCurrentMeter(p.getMeters().getCurrentMeter());
	                }
	                if (ReadingValueUtils.updateableMeter(inletMeters.getVoltageMeter()) && 
	                	    p.getMeters().getVoltageMeter() != null) {
	                	inletMeters.setVoltageMeter(p.getMeters().getVoltageMeter());
	                }
            	}
            }
        }
		
	}

	/**
	 * Returns the largest of three values; on a tie the later argument is chosen. Example (230,
	 * 228, 231): 230 > 228, then 230 > 231 fails, so 231 is returned.
	 */
	public static final double getMaxValue(double d1, double d2, double d3) {
		double returnValue;
		
		if (d1 > d2) {
			if (d1 > d3)
				returnValue = d1;
			else
				returnValue = d3;
		} else {
			if (d2 > d3)
				returnValue = d2;
			else
				returnValue = d3;
		}			
		
		return returnValue;
	}    
	
	/**
	 * Returns the smallest of three values, with ties going to the later argument. Example (230,
	 * 228, 231): 230 < 228 fails, then 228 < 231 holds, so 228 is returned.
	 */
	public static final double getMinValue(double d1, double d2, double d3) {
		double returnValue;
		
		if (d1 < d2) {
			if (d1 < d3)
				returnValue = d1;
			else
				returnValue = d3;
		} else {
			if (d2 < d3)
				returnValue = d2;
			else
				returnValue = d3;
		}			
		
		return returnValue;
	}    
	
	/**
	 * Returns null unless all three phase meters exist, which leaves the caller's meter unchanged.
	 * Otherwise the new meter is marked available, takes the L1 meter's decimal digits and gets
	 * its readings from populateMeterFrom3PhasePoleMeters.
	 */
	public static final CurrentMeter createOverallCurrentMeterFrom3PhasePoleCurrentMeters(
			Date overallReadingTime,
			CurrentMeter p1CurrentMeter,
			CurrentMeter p2CurrentMeter,
			CurrentMeter p3CurrentMeter) {
		ThreadLogger log = ThreadLogger.getLogger(PoleToInletMeterConverter.class);
		if (log.isTraceEnabled())
			log.trace("Entering createOverallCurrentMeterFrom3PhasePoleCurrentMeters()...");
		CurrentMeter retVal = null;
		// don't modify this at all unless we have three values!
		if (p1CurrentMeter != null && 
			p2CurrentMeter != null &&
			p3CurrentMeter != null)
		{
			retVal = new CurrentMeter();
			retVal.setAvailable(true);
			retVal.setDecimalDigits(p1CurrentMeter.getDecimalDigits());
			populateMeterFrom3PhasePoleMeters(overallReadingTime, p1CurrentMeter, p2CurrentMeter, p3CurrentMeter, retVal);
		}
		if (log.isTraceEnabled())
			log.trace("Leaving createOverallCurrentMeterFrom3PhasePoleCurrentMeters()");
		return retVal;
	}
	
	/**
	 * Voltage counterpart of the current builder: null unless all three meters exist, otherwise
	 * available, with L1's decimal digits and merged readings.
	 */
	public static final VoltageMeter createOverallVoltageMeterFrom3PhasePoleVoltageMeters(
			Date overallReadingTime,
			VoltageMeter p1VoltageMeter,
			VoltageMeter p2VoltageMeter,
			VoltageMeter p3VoltageMeter)
	{
		ThreadLogger log = ThreadLogger.getLogger(PoleToInletMeterConverter.class);
		if (log.isTraceEnabled())
			log.trace("Entering createOverallVoltageMeterFrom3PhasePoleVoltageMeters()");
		VoltageMeter retVal = null;
		if (p1VoltageMeter != null &&
			p2VoltageMeter != null &&
			p3VoltageMeter != null)
		{
			retVal = new VoltageMeter();
			retVal.setAvailable(true);
			retVal.setDecimalDigits(p1VoltageMeter.getDecimalDigits());
			populateMeterFrom3PhasePoleMeters(overallReadingTime, p1VoltageMeter, p2VoltageMeter, p3VoltageMeter, retVal);
		}
		if (log.isTraceEnabled())
			log.trace("Leaving createOverallVoltageMeterFrom3PhasePoleVoltageMeters()");
		return retVal;
	}
	
	public static final void populateMeterFrom3PhasePoleMeters(
			Date overallReadingTime,
			Meter p1Meter,
			Meter p2Meter,
			Meter p3Meter,
			Meter overallMeterTobePopulated)
	{
		ThreadLogger log = ThreadLogger.getLogger(PoleToInletMeterConverter.class);
		if (log.isTraceEnabled())
			log.trace("Entering populateMeterFrom3PhasePoleMeters()");
		MeterType type = null;
		
		// The type of the first phase meter is assumed for all three phases
		if (p1Meter != null)
			type = p1Meter.getType();
		
		// Each phase's readings are keyed by reading date using overallReadingTime; the dates of
		// the three maps are gathered into a TreeSet, so merged readings are added in ascending
		// date order.
		List<Map<Date, ReadingValue>> allMaps = new ArrayList<Map<Date, ReadingValue>>();
		Map<Date, ReadingValue> p1RV = ReadingValueUtils.getReadingValuesForMeter(overallReadingTime, p1Meter);
		allMaps.add(p1RV);
		Map<Date, ReadingValue> p2RV = ReadingValueUtils.getReadingValuesForMeter(overallReadingTime, p2Meter);
		allMaps.add(p2RV);
		Map<Date, ReadingValue> p3RV = ReadingValueUtils.getReadingValuesForMeter(overallReadingTime, p3Meter);
		allMaps.add(p3RV);
		TreeSet<Date> allDatesForAllMeterPhases = ReadingValueUtils.getDatesForReadingMaps(allMaps);
		
		// A date absent from any one phase makes get() return null there, and the per-reading
		// merge then returns null, so only dates present in all three phases produce a reading.
		// Example: L1 and L2 at t1 and t2, L3 only at t1, gives a single reading at t1.
		for(Date d : allDatesForAllMeterPhases) {
			ReadingValue addMe = null;

			// A null type, or any type other than VOLTAGE or CURRENT, adds no readings, so the
			// overall meter stays empty.
			if (type != null) {
				if (type.equals(MeterType.VOLTAGE)) {
					addMe = createOverallVoltageReadingValueFrom3PhasePoleMeterReadingValues(p1RV.get(d),p2RV.get(d),p3RV.get(d));
				} else if (type.equals(MeterType.CURRENT)) {
					addMe = createOverallCurrentReadingValueFrom3PhasePoleMeterReadingValues(p1RV.get(d),p2RV.get(d),p3RV.get(d));
				}
			}
			
			if (addMe != null)
				overallMeterTobePopulated.addReadingValues(addMe);
		}
		
		if (log.isTraceEnabled())
			log.trace("Leaving populateMeterFrom3PhasePoleMeters()");
	}
	
	/**
	 * Returns null if any phase reading is missing. Otherwise the reading time is taken from L1,
	 * and each field is set only when all three phases carry it: value is the highest phase
	 * current, maxValue the highest max, minValue the lowest min. Example: values 12.0, 15.5 and
	 * 9.8 give 15.5.
	 */
	public static final ReadingValue createOverallCurrentReadingValueFrom3PhasePoleMeterReadingValues(
			ReadingValue p1ReadingValue,
			ReadingValue p2ReadingValue,
			ReadingValue p3ReadingValue) 
	{
		ThreadLogger log = ThreadLogger.getLogger(PoleToInletMeterConverter.class);
		if (log.isTraceEnabled())
			log.trace("Entering createOverallReadingValueFrom3PhasePoleMeterReadingValues()");
		ReadingValue retVal = null;
		
		if (p1ReadingValue != null &&
			p2ReadingValue != null &&
			p3ReadingValue != null) {
				retVal = new ReadingValue();
				retVal.setReadingTime(p1ReadingValue.getReadingTime());
				if (p1ReadingValue.hasValue() && p2ReadingValue.hasValue() && p3ReadingValue.hasValue())
					retVal.setValue(getMaxValue(p1ReadingValue.getValue(),p2ReadingValue.getValue(),p3ReadingValue.getValue()));
				if (p1ReadingValue.hasMaxValue() && p2ReadingValue.hasMaxValue() && p3ReadingValue.hasMaxValue())
					retVal.setMaxValue(getMaxValue(p1ReadingValue.getMaxValue(),p2ReadingValue.getMaxValue(),p3ReadingValue.getMaxValue()));
				if (p1ReadingValue.hasMinValue() && p2ReadingValue.hasMinValue() && p3ReadingValue.hasMinValue())
					retVal.setMinValue(getMinValue(p1ReadingValue.getMinValue(),p2ReadingValue.getMinValue(),p3ReadingValue.getMinValue()));
		}
		if (log.isTraceEnabled())
			log.trace("Leaving createOverallReadingValueFrom3PhasePoleMeterReadingValues()");
		return retVal;
	}
	
	/**
	 * Same as the current merge except that value is the lowest phase voltage. Example: 231, 228
	 * and 230 give 228, while maxValue and minValue still take the widest range across the phases.
	 */
	public static final ReadingValue createOverallVoltageReadingValueFrom3PhasePoleMeterReadingValues(
			ReadingValue p1ReadingValue,
			ReadingValue p2ReadingValue,
			ReadingValue p3ReadingValue) 
	{
		ThreadLogger log = ThreadLogger.getLogger(PoleToInletMeterConverter.class);
		if (log.isTraceEnabled())
			log.trace("Entering createOverallReadingValueFrom3PhasePoleMeterReadingValues()");
		ReadingValue retVal = null;
		
		if (p1ReadingValue != null &&
			p2ReadingValue != null &&
			p3ReadingValue != null) {
				retVal = new ReadingValue();
				retVal.setReadingTime(p1ReadingValue.getReadingTime());
				if (p1ReadingValue.hasValue() && p2ReadingValue.hasValue() && p3ReadingValue.hasValue())
					retVal.setValue(getMinValue(p1ReadingValue.getValue(),p2ReadingValue.getValue(),p3ReadingValue.getValue()));
				if (p1ReadingValue.hasMaxValue() && p2ReadingValue.hasMaxValue() && p3ReadingValue.hasMaxValue())
					retVal.setMaxValue(getMaxValue(p1ReadingValue.getMaxValue(),p2ReadingValue.getMaxValue(),p3ReadingValue.getMaxValue()));
				if (p1ReadingValue.hasMinValue() && p2ReadingValue.hasMinValue() && p3ReadingValue.hasMinValue())
					retVal.setMinValue(getMinValue(p1ReadingValue.getMinValue(),p2ReadingValue.getMinValue(),p3ReadingValue.getMinValue()));
		}
		if (log.isTraceEnabled())
			log.trace("Leaving createOverallReadingValueFrom3PhasePoleMeterReadingValues()");
		return retVal;
	}
}
