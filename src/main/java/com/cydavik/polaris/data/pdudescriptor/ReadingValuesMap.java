/*
 * Wraps a date-keyed map of reading values together with the number of decimal digits those
 * readings should carry. Lookups, inserts and size go straight to the wrapped map, and
 * decimalDigits stays 0 unless a constructor or the setter supplies it.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReadingValuesMap {
    Map<Date, ReadingValue> readingValuesByDate;
    int decimalDigits = 0;

    public ReadingValuesMap () {
        this.readingValuesByDate = new HashMap<Date, ReadingValue> ();
    }

    /**
     * Keeps the caller's map object itself, so puts made through either reference are seen by
     * both.
     */
    public ReadingValuesMap (Map<Date, ReadingValue> readingValuesByDate) {
        this.readingValuesByDate = readingValuesByDate;
    }

    public ReadingValuesMap (Map<Date, ReadingValue> readingValuesByDate, Integer decimalDigits) {
        this.readingValuesByDate = readingValuesByDate;
        // A null digit count leaves the default of 0.
        if (decimalDigits != null)
        {
            this.decimalDigits = decimalDigits;
        }
    }

    public ReadingValue get (Date key) {
        return readingValuesByDate.get(key);
    }

    public void put(Date key, ReadingValue value) {
        readingValuesByDate.put(key, value);
    }

    public int sizeOfMap () {
        return readingValuesByDate.size();
    }

    public Map<Date, ReadingValue> getReadingValuesByDate() {
        return readingValuesByDate;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }
    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
}
