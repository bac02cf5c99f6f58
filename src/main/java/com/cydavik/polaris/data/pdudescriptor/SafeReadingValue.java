/*
 * Wraps a raw reading value and returns its current, minimum and maximum readings as BigDecimals
 * rounded to a set number of decimal digits. When no reading is wrapped, or a reading fails a
 * range check, the getters return null or false. Each getter converts the double again on every
 * call and passes it through isValueSafe, which subclasses override to change the limits. A
 * failing value is logged and reported as absent.
 */
package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.ccnoc.common.java.ThreadLogger;

import java.math.BigDecimal;
import java.util.Date;

public class SafeReadingValue {
    /**
     * Exclusive upper bound used by isValueSafe; subclasses may reassign it after construction.
     */
    protected BigDecimal safetyValue = new BigDecimal ("1000000");
    protected ReadingValue readingValue = null;
    protected int decimalDigits;
    protected boolean negativeSafe = false;

    public SafeReadingValue (ReadingValue readingValue, int decimalDigits) {
        this.readingValue = readingValue;
        this.decimalDigits = decimalDigits;
    }

    public SafeReadingValue (ReadingValue readingValue, int decimalDigits, boolean negativeSafe) {
        this.readingValue = readingValue;
        this.decimalDigits = decimalDigits;
        this.negativeSafe = negativeSafe;
    }

    public BigDecimal doubleToBigDecimalWithScale (double value) {
        // Rounds half up from the exact binary value of the double; for example 12.5 with 0 digits
        // gives 13.
        return (new BigDecimal (value)).setScale(decimalDigits, BigDecimal.ROUND_HALF_UP);
    }

    public boolean hasReadingValue () {
        return (readingValue != null);
    }

    protected BigDecimal getSafetyValue () {
        return safetyValue;
    }

    /**
     * A value equal to the ceiling is rejected: with the default 1000000, 999999.99 passes but
     * 1000000 fails. Any value below zero fails unless negativeSafe is set.
     */
    protected boolean isValueSafe (BigDecimal safeValue) {
        if (!negativeSafe) {
            if (BigDecimal.ZERO.compareTo(safeValue) > 0) {
                ThreadLogger.getLogger(this.getClass()).error("Unsafe value: "
                        + safeValue + " rejected and set to null because it is less than zero.");
                return false;
            }
        }
        if (getSafetyValue().compareTo(safeValue) > 0) {
            return true;
        }
        ThreadLogger.getLogger(this.getClass()).error("Unsafe value: "
                + safeValue + " rejected and set to null because it is greater than "
                + getSafetyValue());
        return false;
    }

    protected BigDecimal safeValue (BigDecimal value) {
        if (isValueSafe (value)) {
            return value;
        }
        return null;
    }

    /**
     * Reports a value as present only when the reading says so and the value also passes the range
     * check, so an unsafe value looks missing.
     */
    protected boolean hasValue (boolean flag, BigDecimal value) {
        if (flag && !isValueSafe (value)) {
            return false;
        }
        return flag;
    }

    public BigDecimal getMaxValue () {
        return hasReadingValue() ? safeValue (doubleToBigDecimalWithScale (readingValue.getMaxValue())) : null;
    }

    public BigDecimal getMinValue () {
        return hasReadingValue() ? safeValue (doubleToBigDecimalWithScale (readingValue.getMinValue())) : null;
    }

    public BigDecimal getValue () {
        return hasReadingValue() ? safeValue (doubleToBigDecimalWithScale (readingValue.getValue())) : null;
    }

    /**
     * Converts the maximum even when the reading has none, but checks it only when the flag is
     * set.
     */
    public boolean hasMaxValue () {
        return hasReadingValue() ? hasValue (readingValue.hasMaxValue(),
                doubleToBigDecimalWithScale (readingValue.getMaxValue())) : false;
    }

    public boolean hasMinValue () {
        return hasReadingValue() ? hasValue (readingValue.hasMinValue(),
                doubleToBigDecimalWithScale (readingValue.getMinValue())) : false;
    }

    public boolean hasValue () {
        return hasReadingValue() ? hasValue (readingValue.hasValue(),
                doubleToBigDecimalWithScale (readingValue.getValue())) : false;
    }

    public Date getReadingTime () {
        return hasReadingValue() ? readingValue.getReadingTime() : null;
    }

    public boolean isNegativeSafe() {
        return negativeSafe;
    }
}
