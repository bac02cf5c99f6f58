/*
 * Combines per-pole current or voltage meters, up to four poles, into one overall meter. The
 * public create methods count the non-null inputs and return null when there are none. Otherwise
 * they build an available meter whose decimal digits come from the first non-null pole.
 * populateMeterFromPoleMeters then turns each pole into readings keyed by time and, for every
 * distinct time, merges the poles' readings into one. Current readings merge by taking the highest
 * present value and voltage readings by the lowest; in both, the max field is the highest pole max
 * and the min field the lowest pole min, with null poles ignored.
 */
package com.cydavik.polaris.data.pdudescriptor.convert;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.ReadingValuesMap;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.utils.ReadingValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class PoleToMeterConverter {
	
	/**
	 * Number of pole slots the merge reads. populateMeterFromPoleMeters pads its map list to this
	 * size and reads indexes 0 to 3, and PoleToOutletMeterConverter sizes its arrays with it, so
	 * changing it also means changing the four-argument combine methods.
	 */
	static int MAX_POLE_COUNT = 4;
	
	public static final CurrentMeter createOverallCurrentMeterFromPoleCurrentMeters(Date overallReadingTime, CurrentMeter[] meters) {
		final ThreadLogger log = ThreadLogger.getLogger(PoleToMeterConverter.class);
		if (log.isTraceEnabled()) log.trace("Entering createOverallCurrentMeterFromPoleCurrentMeters()");
		
		CurrentMeter result = null;

		// to have some leeway, check if at least one of the input meters is not null
		int availablePhases = 0;
		// One non-null entry is enough; an all-null or empty array returns null below rather than
		// a meter with no readings.
		for (Meter meter: meters) {
			if (meter != null) {
				++availablePhases;
			}
		}
		
		if (availablePhases == 0) {
			if (log.isDebugEnabled()) log.debug("createOverallCurrentMeterFromPoleCurrentMeters: Current meters on all three phases are null. No pole current info available. Returning.."); 
			return null;
		}
			
		result = new CurrentMeter();
		result.setAvailable(true);  
			
		// Decimal digits are taken from the first non-null pole only; other poles' settings are
		// not compared.
		result.setDecimalDigits(findOverallDecimalDigitsFromPoleMeters(meters));
	
		// populateMeterFromPoleMeters chooses the merge rule from destination.getType(), so the
		// new meter's type decides whether current or voltage merging applies.
		populateMeterFromPoleMeters(overallReadingTime, meters, result);
			   
		if (log.isTraceEnabled()) log.trace("Leaving createOverallCurrentMeterFromPoleCurrentMeters()");
		return result;
	}

	public static final VoltageMeter createOverallVoltageMeterFromPoleVoltageMeters(Date overallReadingTime, VoltageMeter[] meters) {
		final ThreadLogger log = ThreadLogger.getLogger(PoleToMeterConverter.class);
		if (log.isTraceEnabled()) log.trace("Entering createOverallVoltageMeterFromPoleVoltageMeters()");
		
		VoltageMeter result = null;
		
		// to have some leeway, check if at least one of the input meters is not null
		int availablePhases = 0;
		for (Meter meter: meters) {
			if (meter != null) {
				++availablePhases;
			}
		}
		
		if (availablePhases == 0) {
			if (log.isDebugEnabled()) log.debug("createOverallVoltageMeterFromPoleVoltageMeters: Voltage meters on all three phases are null. No pole voltage info available. Returning.."); 
			return null;
		}
		
		result = new VoltageMeter();
		result.setAvailable(true);
		
		result.setDecimalDigits(findOverallDecimalDigitsFromPoleMeters(meters));
		
		populateMeterFromPoleMeters(overallReadingTime, meters, result);
				
		if (log.isTraceEnabled()) log.trace("Leaving createOverallVoltageMeterFromPoleVoltageMeters()");
		return result;
	}
	
	/**
	 * Returns the decimal digits of the first non-null meter in array order, or 0 when every entry
	 * is null; both callers have already ensured that one entry is non-null.
	 */
	private static int findOverallDecimalDigitsFromPoleMeters(Meter[] meters) {
		int decimalDigits = 0;
		
		//find any meter that is not null for the decimal digits
		for (Meter meter: meters) {
			if (meter != null) {
				decimalDigits = meter.getDecimalDigits();
				break;
			}
		}
		
		return decimalDigits;
	}
	
	/**
	 * Takes the first non-null reading time, checking poles 1 to 4 in order. A reading with no
	 * time is passed over, and null is returned when no reading has a time.
	 */
	private static Date findOverallReadingTimeFromPoleReadingValues(ReadingValue rValue1, ReadingValue rValue2, ReadingValue rValue3, ReadingValue rValue4) {
		Date overallReadingTime = null;
		
		//find any reading time.
		if (rValue1 != null) {
			overallReadingTime = rValue1.getReadingTime();
		}
		if (overallReadingTime == null && rValue2 != null) {
				overallReadingTime = rValue2.getReadingTime();
		}
		if (overallReadingTime == null && rValue3 != null) {
			overallReadingTime = rValue3.getReadingTime();
		}
		if (overallReadingTime == null && rValue4 != null) {
			overallReadingTime = rValue4.getReadingTime();
		}
	
		return overallReadingTime;
	}
	
	/**
	 * Null meters are still passed to ReadingValueUtils, so each pole keeps its position in
	 * listOfMaps; that position is what ties index 0 to pole 1, index 1 to pole 2, and so on.
	 */
	public static final void populateMeterFromPoleMeters(Date overallReadingTime, Meter[] meters, Meter destination) {
		ThreadLogger log = ThreadLogger.getLogger(PoleToMeterConverter.class);
		if (log.isTraceEnabled()) log.trace("Entering populateMeterFromPoleMeters()");

		MeterType type = destination.getType();
		
		List<ReadingValuesMap> listOfMaps = new ArrayList<ReadingValuesMap>();
		for (Meter meter: meters) {
			ReadingValuesMap rValuesMap = ReadingValueUtils.getReadingValuesForMeter(overallReadingTime,meter);
			listOfMaps.add(rValuesMap);
		}
		//make sure we have the MAX_POLE_COUNT poles.
		while (listOfMaps.size() < MAX_POLE_COUNT) {
			listOfMaps.add(new ReadingValuesMap());
		}
		
		
		TreeSet<Date> dates = ReadingValueUtils.getDatesForReadingMaps(listOfMaps);
		// TreeSet iterates dates in ascending order, so merged readings are added to destination
		// chronologically.
		for (Date date: dates) {
			ReadingValue rv = null;
			// A null type, or any type other than VOLTAGE or CURRENT, yields no reading for any
			// date, so destination gains no readings.
			if (type != null) {
				if (type.equals(MeterType.VOLTAGE)) {
					rv = createOverallVoltageReadingValueFromPoleVoltageReadingValues(listOfMaps.get(0).get(date), listOfMaps.get(1).get(date), listOfMaps.get(2).get(date), listOfMaps.get(3).get(date));
				} else if (type.equals(MeterType.CURRENT)) {
					rv = createOverallCurrentReadingValueFromPoleCurrentReadingValues(listOfMaps.get(0).get(date), listOfMaps.get(1).get(date), listOfMaps.get(2).get(date), listOfMaps.get(3).get(date));
				}
			}

			if (rv != null) {
				destination.addReadingValues(rv);
			}
		}
		if (log.isTraceEnabled()) log.trace("Leaving populateMeterFromPoleMeters()");
	}

	/**
	 * Merges one timestamp's pole current readings, using the largest present pole value; for
	 * example, 5.0, 7.5, null and 6.0 give 7.5. A new object is always returned, even when all
	 * four inputs are null, and in that case it carries no time or values.
	 */
	public static final ReadingValue createOverallCurrentReadingValueFromPoleCurrentReadingValues(ReadingValue phase1, ReadingValue phase2, ReadingValue phase3, ReadingValue phase4) {
		final ThreadLogger log = ThreadLogger.getLogger(PoleToMeterConverter.class);
		if (log.isTraceEnabled()) log.trace("Entering createOverallCurrentReadingValueFromPoleCurrentReadingValues()");
	
		ReadingValue result = null;
	
		// to have some leeway, we don't check if all four reading values are not null
		result = new ReadingValue();			
		Date readingTime = findOverallReadingTimeFromPoleReadingValues(phase1, phase2, phase3, phase4);
		if (readingTime != null) {
			result.setReadingTime(readingTime);
		}
		
		// A null marks a missing pole or a missing max or min, so the merge helpers skip it. A
		// pole's max or min is only copied when hasMaxValue or hasMinValue reports it.
		Double phase1Value = null, phase2Value = null, phase3Value = null, phase4Value = null;
		Double phase1MaxValue = null, phase2MaxValue = null, phase3MaxValue = null, phase4MaxValue = null;
		Double phase1MinValue = null, phase2MinValue = null, phase3MinValue = null, phase4MinValue = null;
		
		if (phase1 != null) {
			phase1Value = phase1.getValue();
			if (phase1.hasMaxValue()) {
				phase1MaxValue = phase1.getMaxValue();
			}
			if (phase1.hasMinValue()) {
				phase1MinValue = phase1.getMinValue();
			}
		}
		if (phase2 != null) {
			phase2Value = phase2.getValue();
			if (phase2.hasMaxValue()) {
				phase2MaxValue = phase2.getMaxValue();
			}
			if (phase2.hasMinValue()) {
				phase2MinValue = phase2.getMinValue();
			}
		}
		if (phase3 != null) {
			phase3Value = phase3.getValue();
			if (phase3.hasMaxValue()) {
				phase3MaxValue = phase3.getMaxValue();
			}
			if (phase3.hasMinValue()) {
				phase3MinValue = phase3.getMinValue();
			}
		}
		if (phase4 != null) {
			phase4Value = phase4.getValue();
			if (phase4.hasMaxValue()) {
				phase4MaxValue = phase4.getMaxValue();
			}
			if (phase4.hasMinValue()) {
				phase4MinValue = phase4.getMinValue();
			}
		}
		
		Double value = getMaxValue(phase1Value, phase2Value, phase3Value, phase4Value);
		if (value != null) { 
			result.setValue(value);
		}
		Double maxValue = getMaxValue(phase1MaxValue, phase2MaxValue, phase3MaxValue, phase4MaxValue);
		if (maxValue != null) {
			result.setMaxValue(maxValue);
		}
		Double minValue = getMinValue(phase1MinValue, phase2MinValue, phase3MinValue, phase4MinValue);
		if (minValue != null) {
			result.setMinValue(minValue);
		}

		if (log.isTraceEnabled()) log.trace("Leaving createOverallCurrentReadingValueFromPoleCurrentReadingValues()");
		return result;
	}
	
	/**
	 * Works like the current merge except that the main value is the lowest present pole value;
	 * for example, 230.1, 228.4, 231.0 and null give 228.4. Max and min still take the highest
	 * pole max and the lowest pole min.
	 */
	public static final ReadingValue createOverallVoltageReadingValueFromPoleVoltageReadingValues(ReadingValue phase1, ReadingValue phase2, ReadingValue phase3, ReadingValue phase4) {
		final ThreadLogger log = ThreadLogger.getLogger(PoleToMeterConverter.class);
		if (log.isTraceEnabled()) log.trace("Entering createOverallVoltageReadingValueFromPoleVoltageReadingValues()");
		
		ReadingValue result = null;
		
		// to have some leeway, we don't check if all four reading values are not null
		result = new ReadingValue();	
		Date readingTime = findOverallReadingTimeFromPoleReadingValues(phase1, phase2, phase3, phase4);
		if (readingTime != null) {
			result.setReadingTime(readingTime);
		}
		
		Double phase1Value = null, phase2Value = null, phase3Value = null, phase4Value = null;
		Double phase1MaxValue = null, phase2MaxValue = null, phase3MaxValue = null, phase4MaxValue = null;
		Double phase1MinValue = null, phase2MinValue = null, phase3MinValue = null, phase4MinValue = null;
		
		if (phase1 != null) {
			phase1Value = phase1.getValue();
			if (phase1.hasMaxValue()) {
				phase1MaxValue = phase1.getMaxValue();
			}
			if (phase1.hasMinValue()) {
				phase1MinValue = phase1.getMinValue();
			}
		}
		if (phase2 != null) {
			phase2Value = phase2.getValue();
			if (phase2.hasMaxValue()) {
				phase2MaxValue = phase2.getMaxValue();
			}
			if (phase2.hasMinValue()) {
				phase2MinValue = phase2.getMinValue();
			}
		}
		if (phase3 != null) {
			phase3Value = phase3.getValue();
			if (phase3.hasMaxValue()) {
				phase3MaxValue = phase3.getMaxValue();
			}
			if (phase3.hasMinValue()) {
				phase3MinValue = phase3.getMinValue();
			}
		}
		if (phase4 != null) {
			phase4Value = phase4.getValue();
			if (phase4.hasMaxValue()) {
				phase4MaxValue = phase4.getMaxValue();
			}
			if (phase4.hasMinValue()) {
				phase4MinValue = phase4.getMinValue();
			}
		}
		
		Double value = getMinValue(phase1Value, phase2Value, phase3Value, phase4Value);
		if (value != null) {
			result.setValue(value);
		}
		Double maxValue = getMaxValue(phase1MaxValue, phase2MaxValue, phase3MaxValue, phase4MaxValue);
		if (maxValue != null) {
			result.setMaxValue(maxValue);
		}
		Double minValue = getMinValue(phase1MinValue, phase2MinValue, phase3MinValue, phase4MinValue);
		if (minValue != null) {
			result.setMinValue(minValue);
		}

		if (log.isTraceEnabled()) log.trace("Leaving createOverallVoltageReadingValueFromPoleVoltageReadingValues()");	
		return result;
	}	
	
	/**
	 * Nests pairwise comparisons from the last argument outward; nulls are ignored, and null comes
	 * back only when all four arguments are null.
	 */
	public static final Double getMinValue(Double phase1, Double phase2, Double phase3, Double phase4) {
		return getMinOfTwo(phase1, getMinOfTwo(phase2, getMinOfTwo(phase3,  phase4)));
	}
	
	/**
	 * Example: (3.0, null, 5.0, null) becomes getMaxOfTwo(5.0, null) = 5.0, then getMaxOfTwo(null,
	 * 5.0) = 5.0, then getMaxOfTwo(3.0, 5.0) = 5.0.
	 */
	public static final Double getMaxValue(Double phase1, Double phase2, Double phase3, Double phase4) {
		return getMaxOfTwo(phase1, getMaxOfTwo(phase2, getMaxOfTwo(phase3,  phase4)));		
	}
	
	/**
	 * A null side returns the other side, so null only comes back when both are null; on a tie the
	 * second argument is returned.
	 */
	private static Double getMaxOfTwo(Double one, Double two) {
		if (one == null) {
			return two;
		} 
		if (two == null) {
			return one;
		}
		if (one > two) {
			return one;
		} else {
			return two;
		}
	}

	/**
	 * Mirrors getMaxOfTwo with the comparison reversed; null is ignored and ties return the second
	 * argument.
	 */
	private static Double getMinOfTwo(Double one, Double two) {
		if (one == null) {
			return two;
		} 
		if (two == null) {
			return one;
		}
		if (one < two) {
			return one;
		} else {
			return two;
		}		
	}
}
