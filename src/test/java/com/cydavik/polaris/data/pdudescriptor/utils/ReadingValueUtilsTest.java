/*
 * Checks ReadingValueUtils and the Safe*ReadingValue wrappers that sit between descriptor meters
 * and database sensor readings. Meter readings are filed into a ReadingValuesMap keyed by date;
 * readings with no time of their own go under an overall poll time. The wrappers round a double to
 * a given number of decimal digits and yield null for values outside their range.
 * getSensorReadingFromReadingValue turns a wrapped value into a DbSensorReading. The reading
 * helper builds the raw inputs for all of these.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.db.pdu.DbSensorReading;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.ReadingValuesMap;
import com.cydavik.polaris.data.pdudescriptor.SafeOdometerReadingValue;
import com.cydavik.polaris.data.pdudescriptor.SafePowerFactorReadingValue;
import com.cydavik.polaris.data.pdudescriptor.SafeReadingValue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

public class ReadingValueUtilsTest {
	/**
	 * When value is null, setValue is skipped, so the reading has no value at all; the no-value
	 * cases rely on this.
	 */
	private static ReadingValue reading(Double value, Date time) {
		ReadingValue reading = new ReadingValue();
		if (value != null)
			reading.setValue(value);
		reading.setReadingTime(time);
		return reading;
	}

	@Test
	public void mergesReadingDatesAcrossMaps() {
		// The first map is backed by a HashMap and filled out of order. The expected result
		// {3000,1000} plus {1000,2000} gives [1000,2000,3000], so the dates must come back sorted
		// and without duplicates.
		ReadingValuesMap first = new ReadingValuesMap(new HashMap<Date, ReadingValue>());
		first.put(new Date(3000), reading(1.0, null));
		first.put(new Date(1000), reading(1.0, null));
		ReadingValuesMap second = new ReadingValuesMap();
		second.put(new Date(1000), reading(2.0, null));
		second.put(new Date(2000), reading(2.0, null));

		assertEquals(Arrays.asList(new Date(1000), new Date(2000), new Date(3000)),
				Arrays.asList(ReadingValueUtils.getDatesForReadingMaps(Arrays.asList(first, second)).toArray()));
	}

	@Test
	public void filesMeterReadingsByDate() {
		Date overall = new Date(5000);
		// A null meter gives an empty map, not null.
		assertEquals(0, ReadingValueUtils.getReadingValuesForMeter(overall, null).sizeOfMap());

		// The 3 passed here reappears as the map's decimal-digit count.
		CurrentMeter meter = PduDescriptorHelper.createCurrentMeter(3, true);
		ReadingValue untimed = reading(1.0, null);
		ReadingValue timed = reading(2.0, new Date(1000));
		meter.addReadingValues(untimed);
		meter.addReadingValues(timed);
		ReadingValuesMap map = ReadingValueUtils.getReadingValuesForMeter(overall, meter);
		// The untimed reading is filed under the overall date 5000, and the timed one under its
		// own date 1000.
		assertSame(untimed, map.get(overall));
		assertSame(timed, map.get(new Date(1000)));
		assertEquals(3, map.getDecimalDigits());
	}

	@Test
	public void makesSensorReadingsFromSafeValues() {
		Date overall = new Date(5000);
		assertNull(ReadingValueUtils.getSensorReadingFromReadingValue(overall, null, 1, 2));
		// A wrapper around a reading with no value gives null, just as a null wrapper does.
		assertNull(ReadingValueUtils.getSensorReadingFromReadingValue(overall, new SafeReadingValue(reading(null, null), 2), 1, 2));

		ReadingValue untimed = reading(1.234, null);
		untimed.setMaxValue(2.0);
		// Worked through: 1.234 at 2 digits becomes 1.23, and max 2.0 becomes 2.00 at the same
		// scale. The minimum was never set, so it stays null. The last argument becomes the sensor
		// id.
		DbSensorReading db = ReadingValueUtils.getSensorReadingFromReadingValue(overall, new SafeReadingValue(untimed, 2), 1, 42);
		assertEquals(42, db.getSensorId());
		assertEquals(overall, db.getReadingTime());
		assertEquals(new BigDecimal("1.23"), db.getValue());
		assertEquals(new BigDecimal("2.00"), db.getMaxValue());
		assertNull(db.getMinValue());

		SafeReadingValue timed = new SafeReadingValue(reading(1.0, new Date(1000)), 0);
		// A reading's own time takes precedence over the overall time, and it is still used when
		// the overall time is null.
		assertEquals(new Date(1000), ReadingValueUtils.getSensorReadingFromReadingValue(overall, timed, 1, 1).getReadingTime());
		assertEquals(new Date(1000), ReadingValueUtils.getSensorReadingFromReadingValue(null, timed, 1, 1).getReadingTime());
	}

	@Test
	public void onlyMetersWithoutReadingsAreUpdateable() {
		// A null meter counts as updateable; a meter stops being updateable once it holds any
		// reading.
		assertTrue(ReadingValueUtils.updateableMeter(null));
		CurrentMeter meter = PduDescriptorHelper.createCurrentMeter();
		assertTrue(ReadingValueUtils.updateableMeter(meter));
		meter.addReadingValues(reading(1.0, null));
		assertFalse(ReadingValueUtils.updateableMeter(meter));
	}

	@Test
	public void safeValuesKeepToTheirBounds() {
		// 0.125 at 2 digits becomes 0.13, so ties round up; half-even rounding would give 0.12.
		assertEquals(new BigDecimal("0.13"), new SafeReadingValue(reading(0.125, null), 2).getValue());
		// Negative values are rejected unless the third constructor argument is true.
		assertNull(new SafeReadingValue(reading(-1.0, null), 0).getValue());
		assertFalse(new SafeReadingValue(reading(-1.0, null), 0).hasValue());
		assertEquals(new BigDecimal("-1"), new SafeReadingValue(reading(-1.0, null), 0, true).getValue());
		// the upper bound is exclusive and checked after rounding
		assertEquals(new BigDecimal("999999.4"), new SafeReadingValue(reading(999999.4, null), 1).getValue());
		// 999999.6 at 0 digits rounds to 1000000, which reaches the bound and so gives null;
		// 999999.4 at 1 digit stays below it.
		assertNull(new SafeReadingValue(reading(999999.6, null), 0).getValue());
		assertFalse(new SafeReadingValue(reading(null, null), 0).hasValue());
		assertFalse(new SafeReadingValue(null, 0).hasValue());

		// The odometer wrapper accepts 5000000 but still rejects 1e14.
		assertEquals(new BigDecimal("5000000"), new SafeOdometerReadingValue(reading(5000000.0, null), 0).getValue());
		assertNull(new SafeOdometerReadingValue(reading(1e14, null), 0).getValue());

		// The power-factor wrapper accepts 1.00 and -0.50 but rejects 1.01, so 1 is allowed and
		// negative factors are allowed too.
		assertEquals(new BigDecimal("1.00"), new SafePowerFactorReadingValue(reading(1.0, null), 2).getValue());
		assertEquals(new BigDecimal("-0.50"), new SafePowerFactorReadingValue(reading(-0.5, null), 2).getValue());
		assertNull(new SafePowerFactorReadingValue(reading(1.01, null), 2).getValue());
	}
}
