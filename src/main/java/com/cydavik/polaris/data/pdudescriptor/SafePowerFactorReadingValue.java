/*
 * Accepts power factor readings only up to 1 inclusive, and logs and rejects anything larger.
 */
package com.cydavik.polaris.data.pdudescriptor;

import com.cydavik.ccnoc.common.java.ThreadLogger;

import java.math.BigDecimal;

public class SafePowerFactorReadingValue extends SafeReadingValue {
    public SafePowerFactorReadingValue(ReadingValue readingValue, int decimalDigits) {
        super(readingValue, decimalDigits);
    }

    /**
     * Replaces the whole inherited check, so the base ceiling and the below-zero test do not
     * apply; for example 1.00 passes while 1.01 is rejected.
     */
    @Override
    protected boolean isValueSafe(BigDecimal safeValue) {
        if (BigDecimal.ONE.compareTo(safeValue) >= 0) {
            return true;
        } else {
            ThreadLogger.getLogger(this.getClass()).error("Unsafe value: "
                + safeValue + " rejected and set to null because it is greater than 1.");
            return false;
        }
    }
}
