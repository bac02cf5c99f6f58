/*
 * Checks odometer readings against a ceiling of 10^14 instead of the default 1000000, keeping the
 * other checks.
 */
package com.cydavik.polaris.data.pdudescriptor;

import java.math.BigDecimal;

public class SafeOdometerReadingValue extends SafeReadingValue {
    public SafeOdometerReadingValue(ReadingValue readingValue, int decimalDigits) {
        super(readingValue, decimalDigits);
        safetyValue = new BigDecimal(Math.pow(10, 14));
    }
}
