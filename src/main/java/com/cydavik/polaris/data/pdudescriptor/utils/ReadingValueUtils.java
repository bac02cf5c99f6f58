/*
 * Static helpers that turn a meter's reading values into date-keyed maps and database sensor rows.
 * getReadingValuesForMeter keys each value by its own time, or by the overall reading time when it
 * has none. getDatesForReadingMaps merges the keys of several such maps.
 * getSensorReadingFromReadingValue builds one row from a value, and updateableMeter reports
 * whether a meter has no values. The class holds no state.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.db.pdu.DbSensorReading;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.ReadingValuesMap;
import com.cydavik.polaris.data.pdudescriptor.SafeReadingValue;

import java.util.Collection;
import java.util.Date;
import java.util.TreeSet;

public class ReadingValueUtils {
	static public TreeSet<Date> getDatesForReadingMaps(Collection<ReadingValuesMap> listOfMaps) {
		TreeSet<Date> dateTree = new TreeSet<>();
		for (ReadingValuesMap map : listOfMaps) {
			// The TreeSet keeps dates ascending and drops duplicates, so a time present in two
			// maps appears once.
			dateTree.addAll(map.getReadingValuesByDate().keySet());
		}
		return dateTree;
	}
	
	static public ReadingValuesMap getReadingValuesForMeter(Date overallReadingTime, Meter meter) {
		ThreadLogger log = ThreadLogger.getLogger(ReadingValueUtils.class);
		ReadingValuesMap readingValueMap = new ReadingValuesMap();
		if(meter == null) return readingValueMap; //early exit
		
		if(meter.getReadingValues() == null) return readingValueMap; //early exit
		
		// Decimal digits are copied only when the meter has them, so the map otherwise keeps its
		// own default.
		if(meter.hasDecimalDigits()) readingValueMap.setDecimalDigits(meter.getDecimalDigits());
		for(ReadingValue readingValue : meter.getReadingValues()){
			if(readingValue.getReadingTime() == null){
				// Every untimed value goes under the same overallReadingTime key, so several of
				// them would collide. That is why the error is logged when the meter holds more
				// than one value.
				if(meter.getReadingValuesCount() > 1){
					log.error("Log style readings for meter: " + meter.getType() + " and null date in readingValues.");
				}
				readingValueMap.put(overallReadingTime, readingValue);
			}else{
				readingValueMap.put(readingValue.getReadingTime(), readingValue);
			}
		}
		return readingValueMap;
	}

	static public DbSensorReading getSensorReadingFromReadingValue(Date overallReadingTime,
			SafeReadingValue readingValue, int pduId, int sensorId) {
		DbSensorReading dbSensorReading = null;
		
		//last case: we have an empty object if there's no reading value. In such case, we don't return anything
		if(readingValue == null || !readingValue.hasValue()) return dbSensorReading; //exit early
		
		dbSensorReading = new DbSensorReading();
		dbSensorReading.setSensorId(sensorId);
		// A value with its own time keeps it; one without takes the overall reading time.
		if(readingValue.getReadingTime() == null) {
			//the overall PDU reading time
			dbSensorReading.setReadingTime(overallReadingTime);
		}else{
			//only meter style readings collected
			dbSensorReading.setReadingTime(readingValue.getReadingTime());
		}
		//Populate reading value components
		if(readingValue.hasValue()) dbSensorReading.setValue(readingValue.getValue());
		// Max and min are copied only when present, so absent ones keep DbSensorReading's
		// defaults.
		if(readingValue.hasMaxValue()) dbSensorReading.setMaxValue(readingValue.getMaxValue());
		if(readingValue.hasMinValue()) dbSensorReading.setMinValue(readingValue.getMinValue());
		return dbSensorReading;
	}
	
	static public final boolean updateableMeter(Meter meter) {
		// A null meter, a null value list or a zero count all mean nothing is read yet.
		if(meter == null || meter.getReadingValues() == null || meter.getReadingValuesCount() == 0) return true;
		
		return false;
	}
}
