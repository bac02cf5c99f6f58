/*
 * Tests the converters that merge per-pole voltage and current meters into one inlet, outlet or
 * circuit meter, and those that move inlet or outlet meters onto the first pole. Helpers build
 * meters whose readings come from (time, value) pairs, and inlet poles that get a meters container
 * only when given a meter. The tests check which merged value appears for each reading time, that
 * a meter already holding readings is kept while an empty or null one is rebuilt, the pole-count
 * limits, and how two pole readings combine value, minimum, maximum and time.
 */
package com.cydavik.polaris.data.pdudescriptor.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cydavik.polaris.data.pdudescriptor.CircuitMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitPole;
import com.cydavik.polaris.data.pdudescriptor.CircuitPoles;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.convert.one.zero.OutletToPoleMeterConverter;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorHelper;

import java.util.Date;

import org.junit.Test;

public class PoleToMeterConverterTest {
	/**
	 * Two fixed instants one second apart; readings taken at the same instant on different poles
	 * are merged into one.
	 */
	private static final Date T1 = new Date(1000);
	private static final Date T2 = new Date(2000);

	/** A meter with one reading per (time, value) pair. */
	private static <M extends Meter> M withReadings(M meter, Object... timesAndValues) {
		// Arguments alternate time and value, so an odd count fails on the missing last value.
		// Values must be written as doubles such as 6.0, since an Integer fails the Double cast; a
		// null time is allowed and kept.
		for (int i = 0; i < timesAndValues.length; i += 2) {
			ReadingValue reading = new ReadingValue();
			reading.setReadingTime((Date) timesAndValues[i]);
			reading.setValue((Double) timesAndValues[i + 1]);
			meter.addReadingValues(reading);
		}
		return meter;
	}

	private static InletPole inletPole(int ordinal, CurrentMeter current, VoltageMeter voltage) {
		InletPole pole = PduDescriptorHelper.createInletPole(ordinal);
		// Pole 3 in the first test gets no meters container, so it adds nothing to the merge.
		if (current != null || voltage != null) {
			pole.setMeters(new InletPoleMeters());
			pole.getMeters().setCurrentMeter(current);
			pole.getMeters().setVoltageMeter(voltage);
		}
		return pole;
	}

	private static double value(Meter meter, int index) {
		return meter.getReadingValues(index).getValue();
	}

	@Test
	public void inletMetersComeFromThePoles() {
		InletPoles poles = new InletPoles();
		poles.addPole(inletPole(1, withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 6.0, T2, 7.0),
				withReadings(PduDescriptorHelper.createVoltageMeter(1, true), T1, 231.0, T2, 230.0)));
		poles.addPole(inletPole(2, withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 8.0, T2, 5.0),
				withReadings(PduDescriptorHelper.createVoltageMeter(1, true), T1, 229.0)));
		poles.addPole(inletPole(3, null, null));
		InletMeters meters = new InletMeters();
		PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(meters, poles, T1);

		// Current keeps the larger pole value per time: T1 has 6.0 and 8.0, giving 8.0, and T2 has
		// 7.0 and 5.0, giving 7.0. Voltage keeps the smaller: T1 has 231.0 and 229.0, giving
		// 229.0, and T2 has only 230.0.
		CurrentMeter current = meters.getCurrentMeter();
		assertEquals(2, current.getReadingValuesCount());
		assertEquals(8.0, value(current, 0), 0);
		assertEquals(T1, current.getReadingValues(0).getReadingTime());
		assertEquals(7.0, value(current, 1), 0);
		assertEquals(229.0, value(meters.getVoltageMeter(), 0), 0);
		assertEquals(230.0, value(meters.getVoltageMeter(), 1), 0);
		// The merged voltage meter keeps the one decimal digit of the pole voltage meters.
		assertEquals(1, meters.getVoltageMeter().getDecimalDigits());
	}

	@Test
	public void metersWithReadingsAreLeftAlone() {
		InletPoles poles = new InletPoles();
		poles.addPole(inletPole(1, withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 6.0), null));
		InletMeters meters = new InletMeters();
		CurrentMeter own = withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 9.0);
		meters.setCurrentMeter(own);
		meters.setVoltageMeter(withReadings(PduDescriptorHelper.createVoltageMeter(), T1, 230.0));
		PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(meters, poles, T1);
		// Both inlet meters already hold readings, so the pole value 6.0 replaces neither.
		assertSame(own, meters.getCurrentMeter());

		// only the updateable meter is rebuilt; a pole set without voltage keeps the old voltage meter
		meters.setVoltageMeter(PduDescriptorHelper.createVoltageMeter());
		PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(meters, poles, T1);
		assertSame(own, meters.getCurrentMeter());
		// The empty voltage meter stays empty because no pole has a voltage meter to merge from.
		assertEquals(0, meters.getVoltageMeter().getReadingValuesCount());
		poles.getPole(0).getMeters().setVoltageMeter(withReadings(PduDescriptorHelper.createVoltageMeter(), T1, 229.0));
		PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(meters, poles, T1);
		assertSame(own, meters.getCurrentMeter());
		// Once pole 1 carries a voltage meter, the empty voltage meter is rebuilt with 229.0 and
		// the current meter with readings is untouched.
		assertEquals(229.0, value(meters.getVoltageMeter(), 0), 0);

		// and the other way round: a voltage meter with readings stays when only the current is rebuilt
		VoltageMeter ownVoltage = withReadings(PduDescriptorHelper.createVoltageMeter(), T1, 231.0);
		meters.setVoltageMeter(ownVoltage);
		meters.setCurrentMeter(PduDescriptorHelper.createCurrentMeter());
		PoleToInletMeterConverter.addVoltageAndCurrentFromInletPoles(meters, poles, T1);
		assertSame(ownVoltage, meters.getVoltageMeter());
		// The rebuilt current holds the single pole reading 6.0 at T1.
		assertEquals(6.0, value(meters.getCurrentMeter(), 0), 0);
	}

	@Test
	public void outletAndCircuitMetersComeFromThePoles() {
		OutletPoles outletPoles = new OutletPoles();
		for (double amps : new double[] { 1.0, 3.0, 2.0, 0.5, 9.0 }) {
			OutletPole pole = PduDescriptorHelper.createOutletPole(1);
			pole.setMeters(new OutletPoleMeters());
			pole.getMeters().setCurrentMeter(withReadings(PduDescriptorHelper.createCurrentMeter(), null, amps));
			outletPoles.addPole(pole);
		}
		OutletMeters outletMeters = new OutletMeters();
		VoltageMeter ownVoltage = withReadings(PduDescriptorHelper.createVoltageMeter(), T2, 230.0);
		outletMeters.setVoltageMeter(ownVoltage);
		outletPoles.getPole(0).getMeters().setVoltageMeter(withReadings(PduDescriptorHelper.createVoltageMeter(), null, 228.0));
		// Of the first four currents 1.0, 3.0, 2.0 and 0.5 the maximum is 3.0; the fifth pole's
		// 9.0 would otherwise have won.
		PoleToOutletMeterConverter.addVoltageAndCurrentFromOutletPoles(outletMeters, outletPoles, T2);
		// the fifth pole is past MAX_POLE_COUNT and ignored; readings without a time are filed under
		// the overall time, which the result does not carry
		assertEquals(3.0, value(outletMeters.getCurrentMeter(), 0), 0);
		assertNull(outletMeters.getCurrentMeter().getReadingValues(0).getReadingTime());
		// The outlet voltage meter has a reading at T2, so pole 1's 228.0 does not replace it.
		assertSame(ownVoltage, outletMeters.getVoltageMeter());
		CurrentMeter outletCurrent = outletMeters.getCurrentMeter();
		outletMeters.setVoltageMeter(PduDescriptorHelper.createVoltageMeter());
		PoleToOutletMeterConverter.addVoltageAndCurrentFromOutletPoles(outletMeters, outletPoles, T2);
		// After the voltage meter is swapped for an empty one, the second run rebuilds only
		// voltage, giving 228.0, and keeps the current meter from the first run, which now holds
		// readings.
		assertSame(outletCurrent, outletMeters.getCurrentMeter());
		assertEquals(228.0, value(outletMeters.getVoltageMeter(), 0), 0);

		CircuitPoles circuitPoles = new CircuitPoles();
		CircuitPole pole = PduDescriptorHelper.createCircuitPole(1, "A", 0);
		pole.setMeters(new CircuitMeters());
		pole.getMeters().setVoltageMeter(withReadings(PduDescriptorHelper.createVoltageMeter(), T1, 120.0));
		pole.getMeters().setCurrentMeter(withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 3.0));
		circuitPoles.addPole(pole);
		CircuitMeters circuitMeters = new CircuitMeters();
		CurrentMeter ownCurrent = withReadings(PduDescriptorHelper.createCurrentMeter(), T1, 4.0);
		circuitMeters.setCurrentMeter(ownCurrent);
		// The circuit meters start with no voltage meter at all; the null meter is rebuilt from
		// the pole's 120.0 like an empty one, while the current meter holding 4.0 stays.
		PoleToCircuitMeterConverter.addVoltageAndCurrentFromCircuitPoles(circuitMeters, circuitPoles, T1);
		assertEquals(120.0, value(circuitMeters.getVoltageMeter(), 0), 0);
		assertSame(ownCurrent, circuitMeters.getCurrentMeter());
		VoltageMeter circuitVoltage = circuitMeters.getVoltageMeter();
		circuitMeters.setCurrentMeter(PduDescriptorHelper.createCurrentMeter());
		PoleToCircuitMeterConverter.addVoltageAndCurrentFromCircuitPoles(circuitMeters, circuitPoles, T1);
		// With the current meter emptied, the rerun takes the pole's 3.0 and leaves the voltage
		// meter built above.
		assertSame(circuitVoltage, circuitMeters.getVoltageMeter());
		assertEquals(3.0, value(circuitMeters.getCurrentMeter(), 0), 0);
	}

	@Test
	public void combinesPoleReadingValues() {
		// Reading a has no time, value 3.2, maximum 4.0 and minimum 1.0; reading b has time T2,
		// value 4.1 and maximum 5.0 but no minimum.
		ReadingValue a = withReadings(PduDescriptorHelper.createCurrentMeter(), null, 3.2).getReadingValues(0);
		a.setMaxValue(4.0);
		a.setMinValue(1.0);
		ReadingValue b = withReadings(PduDescriptorHelper.createCurrentMeter(), T2, 4.1).getReadingValues(0);
		b.setMaxValue(5.0);
		ReadingValue current = PoleToMeterConverter.createOverallCurrentReadingValueFromPoleCurrentReadingValues(a, b, null, null);
		// Current takes the larger value 4.1, the larger maximum 5.0, the only minimum 1.0 and the
		// only non-null time T2; voltage takes the smaller value 3.2.
		assertEquals(4.1, current.getValue(), 0);
		assertEquals(5.0, current.getMaxValue(), 0);
		assertEquals(1.0, current.getMinValue(), 0);
		assertEquals(T2, current.getReadingTime());
		assertEquals(3.2, PoleToMeterConverter.createOverallVoltageReadingValueFromPoleVoltageReadingValues(a, b, null, null).getValue(), 0);
		// Null arguments are skipped: all nulls give null, and 2.0 against -1.0 gives -1.0.
		assertNull(PoleToMeterConverter.getMaxValue(null, null, null, null));
		assertEquals(Double.valueOf(-1.0), PoleToMeterConverter.getMinValue(null, 2.0, -1.0, null));
		// Four null pole meters leave nothing to merge, so no overall meter is created.
		assertNull(PoleToMeterConverter.createOverallCurrentMeterFromPoleCurrentMeters(T1, new CurrentMeter[4]));
	}

	@Test
	public void outletAndInletMetersMoveOntoTheFirstPole() {
		OutletPoles outletPoles = new OutletPoles();
		outletPoles.addPole(PduDescriptorHelper.createOutletPole(1));
		outletPoles.addPole(PduDescriptorHelper.createOutletPole(2));
		CurrentMeter ownCurrent = PduDescriptorHelper.createCurrentMeter();
		outletPoles.getPole(0).setMeters(new OutletPoleMeters());
		outletPoles.getPole(0).getMeters().setCurrentMeter(ownCurrent);
		OutletMeters outletMeters = new OutletMeters();
		outletMeters.setCurrentMeter(PduDescriptorHelper.createCurrentMeter());
		outletMeters.setVoltageMeter(PduDescriptorHelper.createVoltageMeter());
		// Pole 1 keeps the current meter it already had, while the outlet voltage meter is moved
		// onto it as the same instance, not a copy.
		OutletToPoleMeterConverter.addVoltageAndCurrentFromOutlet(outletMeters, outletPoles);
		assertSame(ownCurrent, outletPoles.getPole(0).getMeters().getCurrentMeter());
		assertSame(outletMeters.getVoltageMeter(), outletPoles.getPole(0).getMeters().getVoltageMeter());
		// Only the first pole receives meters; pole 2 stays without a meters container.
		assertNull(outletPoles.getPole(1).getMeters());

		InletPoles inletPoles = new InletPoles();
		inletPoles.addPole(inletPole(1, null, null));
		inletPoles.addPole(inletPole(2, null, null));
		InletMeters inletMeters = new InletMeters();
		inletMeters.setCurrentMeter(PduDescriptorHelper.createCurrentMeter());
		InletToPoleMeterConverter.addVoltageAndCurrentFromInlet(inletMeters, inletPoles);
		// With two inlet poles, the inlet current meter moves to pole 1 as the same instance, and
		// the absent inlet voltage meter leaves the pole voltage null.
		assertSame(inletMeters.getCurrentMeter(), inletPoles.getPole(0).getMeters().getCurrentMeter());
		assertNull(inletPoles.getPole(0).getMeters().getVoltageMeter());
		assertNull(inletPoles.getPole(1).getMeters());

		// three poles or more: the meters stay on the inlet
		inletPoles.getPole(0).setMeters(null);
		inletPoles.addPole(inletPole(3, null, null));
		// Pole 1 was cleared just above, so the null check afterwards shows that nothing was moved
		// this time.
		InletToPoleMeterConverter.addVoltageAndCurrentFromInlet(inletMeters, inletPoles);
		assertNull(inletPoles.getPole(0).getMeters());
	}
}
