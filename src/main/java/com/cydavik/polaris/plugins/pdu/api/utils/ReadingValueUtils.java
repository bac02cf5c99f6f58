/*
 * Turns descriptor meter readings into date-keyed maps, sorted date sets and database
 * sensor-reading rows. A reading without its own time takes the caller's overall reading time,
 * both when it is put in a map and when it becomes a row, so one-shot readings and log-style
 * series share one time axis. getDatesForReadingMaps gives the ordered union of the times found in
 * maps such as those built by getReadingValuesForMeter. updateableMeter treats a meter as open for
 * new readings only while it holds none.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.db.pdu.DbSensorReading;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class ReadingValueUtils {
    
    public static TreeSet<Date> getDatesForReadingMaps(List<Map<Date, ReadingValue>> listOfMaps) {
        // TreeSet sorts ascending and merges equal dates, so maps keyed {t1, t2} and {t2, t3} give
        // {t1, t2, t3}. An empty list gives an empty set, and every map in the list must be
        // non-null for keySet to be called.
        TreeSet<Date> dateTree = new TreeSet<Date>();
        for (Map<Date, ReadingValue> map : listOfMaps) {
            dateTree.addAll(map.keySet());
        }
        
        return dateTree;
    }
    
    public static Map<Date, ReadingValue> getReadingValuesForMeter(Date overallReadingTime, Meter meter) {

        ThreadLogger log = ThreadLogger.getLogger(ReadingValueUtils.class);
        
        // A null meter or a null value list yields an empty map, never null. Keys are reading
        // times, so a later value with the same time replaces the earlier one.
        HashMap<Date, ReadingValue> readingValueMap = new HashMap<Date, ReadingValue>();
        if ( meter != null ) {
            if ( meter.getReadingValues() != null ) {
                for ( ReadingValue readingValue : meter.getReadingValues()) {
                    // Several values without a time all land on overallReadingTime and only the
                    // last one stays in the map; the error is logged because a meter with more
                    // than one value is expected to carry its own times.
                    if ( readingValue.getReadingTime() == null) {
                        if (meter.getReadingValuesCount() > 1) {
                            log.error("Log style readings for meter: "+meter.getType()+" and null date in readingValues.");
                        }
                        // if null then just use overall reading time
                        readingValueMap.put(overallReadingTime, readingValue);
                    } else {
                        readingValueMap.put(readingValue.getReadingTime(), readingValue);
                    }
                }
            }
        }
        
        return readingValueMap;
    }
    
    public static DbSensorReading getSensorReadingFromReadingValue(Date overallReadingTime, ReadingValue readingValue, int pduId, int sensorId) {
        DbSensorReading dbSensorReading = null;
        // Returns null when there is no reading value or it has no main value, so callers must
        // handle a null row. Max and min are copied only when present, leaving absent bounds unset
        // on the row.
        if (readingValue != null && readingValue.hasValue()) {
            dbSensorReading = new DbSensorReading();
            
            dbSensorReading.setSensorId(sensorId);
            
            if ( readingValue.getReadingTime() == null) {
                // if null then just use overall reading time
                dbSensorReading.setReadingTime(overallReadingTime);
            } else {
                dbSensorReading.setReadingTime(readingValue.getReadingTime());
            }
            
            if (readingValue.hasValue()) {
                dbSensorReading.setValue(readingValue.getValue());
            }
            if (readingValue.hasMaxValue()) {
                dbSensorReading.setMaxValue(readingValue.getMaxValue());
            }
            if (readingValue.hasMinValue()) {
                dbSensorReading.setMinValue(readingValue.getMinValue());
            }
        }
        
        return dbSensorReading;
    }
    
    /**
     * <h3>updateableMeter</h3>
     * <p>A meter is updateable when it has no reading values yet.</p>
     * @param meter the meter to test for updateability
     * @return true if the meter is null or holds no reading values
     */
    public static final boolean updateableMeter( Meter meter) {
        
        boolean isUpdateableMeter = true;
        
        if ( meter != null) {
            if ( meter.getReadingValues() != null ) {
                if ( meter.getReadingValuesCount() > 0) {
                    // there are meters there
                    isUpdateableMeter = false;
                }
            }
        }
        
        return isUpdateableMeter;
    }
    
}
