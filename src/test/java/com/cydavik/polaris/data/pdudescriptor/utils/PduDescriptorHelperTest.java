/*
 * Tests the descriptor helpers: building inlets from outlets when a descriptor lacks them, finding
 * outlet and inlet meters by type in a sample descriptor file, the pole factories and their
 * ordinal ranges, the manufacturer check, copying a reading, and the environmental probe queries
 * on hand-built and file-loaded probes. The outlet and pdu builders give small descriptors whose
 * meters can be compared by identity after copying.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeSensors;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.Outlets;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.PresenceStateSensor;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

import java.io.FileInputStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class PduDescriptorHelperTest {
	/**
	 * Builds an outlet rated 16 A with empty active power and current meters, poles numbered from
	 * 1, and a voltage meter on the first pole only; poleCount must be at least 1 because pole 0
	 * is used.
	 */
	private static Outlet outlet(String label, int poleCount) {
		Outlet outlet = new Outlet();
		outlet.setLabel(label);
		outlet.setMaxAmps(16);
		outlet.setMeters(new OutletMeters());
		outlet.getMeters().setActivePowerMeter(PduDescriptorHelper.createActivePowerMeter());
		outlet.getMeters().setCurrentMeter(PduDescriptorHelper.createCurrentMeter());
		outlet.setPoles(new OutletPoles());
		for (int ordinal = 1; ordinal <= poleCount; ordinal++) {
			outlet.getPoles().addPole(PduDescriptorHelper.createOutletPole(ordinal));
		}
		outlet.getPoles().getPole(0).setMeters(new OutletPoleMeters());
		outlet.getPoles().getPole(0).getMeters().setVoltageMeter(PduDescriptorHelper.createVoltageMeter());
		return outlet;
	}

	/**
	 * The phase may be null; the outlets container is always set, even when no outlet is given.
	 */
	private static PduDescriptor pdu(PhaseType phase, Outlet... outlets) {
		PduDescriptor pdu = new PduDescriptor();
		pdu.setUnit(new Unit());
		pdu.getUnit().setPhase(phase);
		pdu.setOutlets(new Outlets());
		for (Outlet outlet : outlets) {
			pdu.getOutlets().addOutlet(outlet);
		}
		return pdu;
	}

	@Test
	public void copiesOutletsToInlets() {
		Outlet first = outlet("A", 2);
		PduDescriptor pdu = pdu(PhaseType.SINGLE_PHASE, first, outlet("B", 2));
		// Each of the two outlets becomes one inlet that takes the outlet's label and 16 A rating,
		// the UNKNOWN type, and the outlet's meters as the same instances.
		PduDescriptorHelper.copyOutletsToInlets(pdu);

		assertEquals(2, pdu.getInlets().getInletCount());
		Inlet inlet = pdu.getInlets().getInlet(0);
		assertEquals("A", inlet.getLabel());
		assertEquals(16, inlet.getMaxAmps());
		assertEquals(InletType.UNKNOWN, inlet.getType());
		assertSame(first.getMeters().getCurrentMeter(), inlet.getMeters().getCurrentMeter());
		// For single phase the two poles get lines L1 and NEUTRAL, and the pole meters are shared
		// with the outlet poles.
		assertEquals(LineIdentifiers.L1, inlet.getPoles().getPole(0).getLine());
		assertEquals(LineIdentifiers.NEUTRAL, inlet.getPoles().getPole(1).getLine());
		assertSame(first.getPoles().getPole(0).getMeters().getVoltageMeter(), inlet.getPoles().getPole(0).getMeters().getVoltageMeter());
	}

	@Test
	public void copyOutletsToInletsKeepsExistingInletsAndFollowsThePhase() {
		PduDescriptor pdu = pdu(PhaseType.THREE_PHASE, outlet("A", 3));
		Inlet existing = new Inlet();
		existing.setType(null);
		pdu.setInlets(new Inlets());
		pdu.getInlets().addInlet(existing);
		// An inlets container that is already present is kept: no inlet is added and the existing
		// inlet keeps its null type, yet it receives poles whose lines follow the three-phase
		// layout.
		PduDescriptorHelper.copyOutletsToInlets(pdu);

		assertEquals(1, pdu.getInlets().getInletCount());
		assertSame(existing, pdu.getInlets().getInlet(0));
		assertNull(existing.getType());
		assertEquals(LineIdentifiers.L2, existing.getPoles().getPole(1).getLine());
		assertEquals(LineIdentifiers.L3, existing.getPoles().getPole(2).getLine());

		// an unset phase gives L2, also with trace logging on and an outlet without an active power meter
		Logger logger = Logger.getLogger(PduDescriptorHelper.class.getName());
		// The level is reset to null in finally, so the logger goes back to inheriting its
		// parent's level for later tests.
		logger.setLevel(Level.FINEST);
		try {
			Outlet outlet = outlet("C", 2);
			outlet.getMeters().setActivePowerMeter(null);
			PduDescriptor noPhase = pdu(null, outlet);
			PduDescriptorHelper.copyOutletsToInlets(noPhase);
			// With no phase the second pole gets L2, as for three phase, not the NEUTRAL of single
			// phase.
			assertEquals(LineIdentifiers.L2, noPhase.getInlets().getInlet(0).getPoles().getPole(1).getLine());
		} finally {
			logger.setLevel(null);
		}

		PduDescriptor noOutlets = pdu(PhaseType.SINGLE_PHASE);
		PduDescriptorHelper.copyOutletsToInlets(noOutlets);
		// With no outlets, no inlets container is created.
		assertNull(noOutlets.getInlets());
	}

	@Test
	public void findsMetersByType() throws Exception {
		// The path is relative, so the test must run with the project root as working directory.
		PduDescriptor pdu = PduDescriptorMarshaller.getPduDescriptor("src/test/resources/descriptors/current.xml");
		Outlet outlet = pdu.getOutlets().getOutlet(0);
		assertSame(outlet.getMeters().getActivePowerMeter(), PduDescriptorHelper.getOutletMeterForType(outlet, MeterType.ACTIVEPOWER));
		// The outlet has no voltage meter, so the lookup gives null.
		assertNull(PduDescriptorHelper.getOutletMeterForType(outlet, MeterType.VOLTAGE));
		// The first reading of the outlet current meter is 1.5.
		assertEquals(1.5, PduDescriptorHelper.getOutletMeterValue(outlet, MeterType.CURRENT)[0].getValue(), 0);
		// present but unavailable
		assertNull(PduDescriptorHelper.getOutletMeterValue(outlet, MeterType.WH));
		Inlet inlet = pdu.getInlets().getInlet(0);
		assertSame(inlet.getMeters().getCurrentMeter(), PduDescriptorHelper.getInletMeterForType(inlet, MeterType.CURRENT));
		assertNull(PduDescriptorHelper.getInletMeterForType(inlet, MeterType.PF));
		// An inlet without a meters container gives null rather than an exception.
		assertNull(PduDescriptorHelper.getInletMeterForType(new Inlet(), MeterType.CURRENT));
	}

	@Test
	public void createsPoles() {
		// Inlet pole 2 gets label P2 and line L2 and pole 5 gets GND, while ordinal 6 is out of
		// range and gives null; with an explicit label no line is set.
		assertEquals(PoleLabel.P2, PduDescriptorHelper.createInletPole(2).getLabel());
		assertEquals(LineIdentifiers.L2, PduDescriptorHelper.createInletPole(2).getLine());
		assertEquals(LineIdentifiers.GND, PduDescriptorHelper.createInletPole(5).getLine());
		assertNull(PduDescriptorHelper.createInletPole(6));
		assertNull(PduDescriptorHelper.createInletPole(1, PoleLabel.P1).getLine());
		assertEquals(PoleLabel.P4, PduDescriptorHelper.createOutletPole(4).getLabel());
		// Outlet ordinals start at 1, so 0 gives null; a circuit pole phase letter outside the
		// known set, such as X, gives a null phase.
		assertNull(PduDescriptorHelper.createOutletPole(0));
		assertEquals(PhaseIdentifiers.B, PduDescriptorHelper.createCircuitPole(1, "B", 1).getPhase());
		assertNull(PduDescriptorHelper.createCircuitPole(1, "X", 3).getPhase());
	}

	@Test
	public void recognisesCydavikUnitsAndCopiesReadings() {
		assertFalse(PduDescriptorHelper.isCydavikPDU(null));
		PduDescriptor pdu = pdu(PhaseType.SINGLE_PHASE);
		assertFalse(PduDescriptorHelper.isCydavikPDU(pdu));
		pdu.getUnit().setManufacturer("cydavik");
		// The lowercase name "cydavik" is rejected; only the value of the constant is accepted,
		// and a null descriptor gives false rather than throwing.
		assertFalse(PduDescriptorHelper.isCydavikPDU(pdu));
		pdu.getUnit().setManufacturer(PduDescriptorHelper.CYDAVIK_MANUFACTURER_NAME);
		assertTrue(PduDescriptorHelper.isCydavikPDU(pdu));

		ReadingValue reading = new ReadingValue();
		reading.setValue(3.5);
		reading.setReadingTime(new Date(1000));
		ReadingValue copy = PduDescriptorHelper.copyReadingValue(reading);
		assertEquals(3.5, copy.getValue(), 0);
		assertEquals(new Date(1000), copy.getReadingTime());
		// The copy carries value and time; no maximum is set because the source had none, and
		// copying null gives null.
		assertFalse(copy.hasMaxValue());
		assertNull(PduDescriptorHelper.copyReadingValue(null));
	}

	@Test
	public void envProbeHelperReportsMetersAndSensors() throws Exception {
		EnvironmentalProbe probe = new EnvironmentalProbe();
		// A probe without meters or sensors containers reports false instead of throwing.
		assertFalse(EnvProbeHelper.envProbeHasTemperatureMeters(probe));
		assertFalse(EnvProbeHelper.envProbeHasSmokeSensors(probe));
		probe.setMeters(new EnvironmentalProbeMeters());
		probe.getMeters().setHumidityMeter(PduDescriptorHelper.createHumidityMeter());
		probe.setSensors(new EnvironmentalProbeSensors());
		probe.getSensors().setSmokeSensor(new PresenceStateSensor());
		// Only the humidity meter and the smoke sensor that were set report true.
		assertTrue(EnvProbeHelper.envProbeHasHumidityMeters(probe));
		assertFalse(EnvProbeHelper.envProbeHasAirFlowMeters(probe));
		assertTrue(EnvProbeHelper.envProbeHasSmokeSensors(probe));
		assertFalse(EnvProbeHelper.envProbeHasWaterSensors(probe));

		EnvironmentalProbe converted = PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(
				new FileInputStream("src/test/resources/descriptors/four-zero.xml")).getEnvironmentalProbes().getEnvironmentalProbe(0);
		// The 4.0-format file is converted on load; its first probe reports temperature meters and
		// contact-closure sensors but no vibration sensor.
		assertTrue(EnvProbeHelper.envProbeHasTemperatureMeters(converted));
		assertTrue(EnvProbeHelper.envProbeHasContactClosureSensors(converted));
		assertFalse(EnvProbeHelper.envProbeHasVibrationSensors(converted));
	}
}
