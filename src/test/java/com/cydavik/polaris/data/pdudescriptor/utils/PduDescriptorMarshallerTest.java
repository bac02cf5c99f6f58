/*
 * Checks that the descriptor marshaller reads and writes the current XML format, and that its
 * auto-detecting reader turns 4.0 and 1.0 files into current-format objects. Four fixtures under
 * src/test/resources/descriptors are used: a current file, a 4.0 file, a 1.0 file, and one that
 * matches no format. The round-trip test writes into a JUnit temporary folder and reads the copy
 * back. The converter tests call the 4.0 and 1.0 converters directly to see how gaps in an old
 * descriptor are handled. Fixture paths are relative, so the tests must run from the project root.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.convert.four.zero.EnvironmentalProbesConverter;
import com.cydavik.polaris.data.pdudescriptor.convert.one.zero.InletConverter;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PduType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PduDescriptorMarshallerTest {
	/**
	 * JUnit creates a new folder before each test and deletes it afterwards, so the written copy
	 * never outlives the test or clashes with another run.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	@Test
	public void currentDescriptorSurvivesWriteAndRead() throws Exception {
		// The descriptor is parsed, written into the temporary folder and parsed again. Every
		// assert below runs on the second parse, so a field the writer drops shows up as a
		// mismatch.
		PduDescriptor read = PduDescriptorMarshaller.getPduDescriptor("src/test/resources/descriptors/current.xml");
		File written = new File(m_folder.getRoot(), "written.xml");
		PduDescriptorMarshaller.writePduDescriptorToDisk(read, written.getPath());
		PduDescriptor again = PduDescriptorMarshaller.getPduDescriptor(written.getPath());

		assertEquals("PX-2000", again.getUnit().getModel());
		assertEquals(PduType.RACKPDU, again.getUnit().getPduType());
		// This is compared with the first parse rather than a fixed value, so it checks only that
		// the writer keeps what the reader produced.
		assertEquals(read.getPollTime(), again.getPollTime());
		assertEquals(2, again.getInlets().getInlet(0).getPoles().getPoleCount());
		assertEquals(2, again.getOutlets().getOutletCount());
		Outlet outlet = again.getOutlets().getOutlet(0);
		assertEquals("web-01", outlet.getName());
		assertEquals(16, outlet.getMaxAmps());
		assertEquals(MeterType.CURRENT, outlet.getMeters().getCurrentMeter().getType());
		// A delta of 0 demands an exact double match; 2.25 and 310 are exactly representable, so
		// no rounding slack is needed.
		assertEquals(2.25, outlet.getMeters().getCurrentMeter().getReadingValues(0).getMaxValue(), 0);
		assertEquals(310, outlet.getMeters().getActivePowerMeter().getReadingValues(0).getValue(), 0);
		// The unavailable meter must come back as an object with isAvailable false rather than be
		// dropped, or this call would throw on null.
		assertFalse(outlet.getMeters().getWattHoursMeter().isAvailable());
		assertTrue(outlet.getSensors().getSwitchStateSensor().isAvailable());
	}

	/**
	 * The path is relative to the working directory and matches the path-based reads above.
	 */
	private static InputStream open(String name) throws IOException {
		return new FileInputStream("src/test/resources/descriptors/" + name);
	}

	@Test
	public void autoDetectingReaderReadsCurrentFormatAsIs() throws Exception {
		PduDescriptor pdu = PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(open("current.xml"));

		assertEquals("rack-12", pdu.getUnit().getName());
		assertEquals(7.25, pdu.getInlets().getInlet(0).getMeters().getCurrentMeter().getReadingValues(0).getValue(), 0);
		// The current fixture has no inlet voltage meter, and the reader must leave it null rather
		// than create an empty one.
		assertNull(pdu.getInlets().getInlet(0).getMeters().getVoltageMeter());
	}

	@Test
	public void autoDetectingReaderConvertsFourZeroFormat() throws Exception {
		PduDescriptor pdu = PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(open("four-zero.xml"));

		assertEquals(PduType.RACKPDU, pdu.getUnit().getPduType());
		assertEquals(24.5, pdu.getUnit().getMeters().getTemperatureMeter().getReadingValues(0).getValue(), 0);
		InletMeters inletMeters = pdu.getInlets().getInlet(0).getMeters();
		// derived from the poles: highest current, lowest voltage
		assertEquals(7.5, inletMeters.getCurrentMeter().getReadingValues(0).getValue(), 0);
		assertEquals(229.5, inletMeters.getVoltageMeter().getReadingValues(0).getValue(), 0);
		// The converted 4.0 inlet watt-hours meter must carry 2 decimal digits, while the outlet
		// volt-amp-hours meter below carries 1.
		assertEquals(2, inletMeters.getWattHoursMeter().getDecimalDigits());
		Outlet outlet = pdu.getOutlets().getOutlet(0);
		assertEquals(1, outlet.getMeters().getVoltAmpHoursMeter().getDecimalDigits());
		// Outlet poles keep their own voltage reading, apart from the values derived for the
		// inlet.
		assertEquals(231.0, outlet.getPoles().getPole(0).getMeters().getVoltageMeter().getReadingValues(0).getValue(), 0);
		assertNotNull(outlet.getSensors().getSwitchStateSensor());
		assertEquals(9.5, pdu.getCircuitBreakers().getCircuitBreaker(0).getMeters().getCurrentMeter().getReadingValues(0).getValue(), 0);
		// The probe keeps channel 3 from the 4.0 file; the factory test reports ordinal 1 for the
		// same probe, so channel and ordinal are separate fields.
		assertEquals(3, pdu.getEnvironmentalProbes().getEnvironmentalProbe(0).getChannel());
		assertNotNull(pdu.getEnvironmentalProbes().getEnvironmentalProbe(0).getSensors().getContactClosureSensor());
		// In the 4.0 format, tags sit on blade slots inside rack units. Compare the 1.0 case
		// below, where the tag sits on the rack unit itself.
		assertEquals("B-0001", pdu.getAssetStrips().getAssetStrip(0).getRackUnits().getRackUnit(0).getBladeSlots().getBladeSlot(0).getTagId());
	}

	@Test
	public void autoDetectingReaderConvertsOneZeroFormat() throws Exception {
		PduDescriptor pdu = PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(open("one-zero.xml"));

		assertEquals(PduType.RACKPDU, pdu.getUnit().getPduType());
		Inlet inlet = pdu.getInlets().getInlet(0);
		// unit meters merged into the first inlet, kilo energy meters turned into Wh / VAh
		assertEquals(1500, inlet.getMeters().getActivePowerMeter().getReadingValues(0).getValue(), 0);
		// The reading keeps its fraction, 790.25, even though the meter's decimal-digit count is
		// 0, so the digit count does not round the stored value.
		assertEquals(790.25, inlet.getMeters().getWattHoursMeter().getReadingValues(0).getValue(), 0);
		assertEquals(0, inlet.getMeters().getWattHoursMeter().getDecimalDigits());
		assertEquals(MeterType.VAH, inlet.getMeters().getVoltAmpHoursMeter().getType());
		assertEquals(0.94, inlet.getMeters().getPowerFactorMeter().getReadingValues(0).getValue(), 0);
		assertEquals(6.5, inlet.getMeters().getCurrentMeter().getReadingValues(0).getValue(), 0);
		assertEquals(230.0, inlet.getMeters().getVoltageMeter().getReadingValues(0).getValue(), 0);
		Outlet outlet = pdu.getOutlets().getOutlet(0);
		assertEquals(2, outlet.getMeters().getCurrentMeter().getReadingValuesCount());
		assertEquals(0, outlet.getMeters().getWattHoursMeter().getDecimalDigits());
		assertNotNull(pdu.getEnvironmentalProbes().getEnvironmentalProbe(0).getSensors().getWaterSensor());
		// 1.0 asset strips have no blade-slot level, so the tag is read straight from the rack
		// unit.
		assertEquals("T-0001", pdu.getAssetStrips().getAssetStrip(0).getRackUnits().getRackUnit(0).getTagId());
	}

	@Test
	public void convertersLeaveOutWhatTheOldDescriptorLacks() {
		// a 4.0 probe or inlet without some of its meters
		com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbeMeters probeMeters =
				new com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbeMeters();
		probeMeters.setTemperatureMeter(new com.cydavik.polaris.data.four.zero.pdudescriptor.TemperatureMeter());
		// Only the temperature meter was set on the old probe. The converter copies meters that
		// exist and leaves the others, such as humidity, null.
		EnvironmentalProbeMeters meters = EnvironmentalProbesConverter.convertToNewEnvironmentalProbeMeters(probeMeters);
		assertNotNull(meters.getTemperatureMeter());
		assertNull(meters.getHumidityMeter());
		// An empty 4.0 InletMeters converts without error, and its absent watt-hours meter stays
		// null.
		assertNull(com.cydavik.polaris.data.pdudescriptor.convert.four.zero.InletConverter.convertToNewInletMeters(
				new com.cydavik.polaris.data.four.zero.pdudescriptor.InletMeters()).getWattHoursMeter());

		// 1.0 unit meters and an inlets container without inlets: the unit meters make the first inlet
		com.cydavik.polaris.data.oldpdudescriptor.UnitMeters unitMeters = new com.cydavik.polaris.data.oldpdudescriptor.UnitMeters();
		com.cydavik.polaris.data.oldpdudescriptor.ActivePowerMeter power = new com.cydavik.polaris.data.oldpdudescriptor.ActivePowerMeter();
		power.setAvailable(true);
		power.setValue(1500);
		unitMeters.addActivePowerMeter(power);
		Inlets inlets = InletConverter.convertToNewInlets(new com.cydavik.polaris.data.oldpdudescriptor.Inlets(), unitMeters, new Date(1000));
		// The old container holds no inlets, yet the result has exactly one, built from the unit
		// meters.
		assertEquals(1, inlets.getInletCount());
		assertEquals(1500, inlets.getInlet(0).getMeters().getActivePowerMeter().getReadingValues(0).getValue(), 0);
	}

	@Test
	public void readersRejectAFileThatIsNoneOfTheFormats() throws Exception {
		// Each older reader is tried alone on the non-descriptor file. Both must fail with a
		// MarshalException whose cause is a ValidationException, meaning the XML parsed but did
		// not fit the format.
		try {
			PduDescriptorMarshaller.unMarshalFourZeroPduDescriptorAsNewPduDescriptorFromInputStream(open("not-a-descriptor.xml"));
			fail("4.0 reader accepted a file without a unit");
		} catch (MarshalException e) {
			assertTrue(e.getCause() instanceof ValidationException);
		}
		try {
			PduDescriptorMarshaller.unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(open("not-a-descriptor.xml"));
			fail("1.0 reader accepted a file without a unit");
		} catch (MarshalException e) {
			assertTrue(e.getCause() instanceof ValidationException);
		}
		try {
			PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(open("not-a-descriptor.xml"));
			fail("no format should accept the file");
		} catch (MarshalException e) {
			// all three failed validation: the current format's failure is reported
			assertTrue(e.getMessage().contains("class 'com.cydavik.polaris.data.pdudescriptor.PduDescriptor'"));
		}
		try {
			// An unclosed root element is not well-formed XML, so parsing fails before validation
			// and the cause must not be a ValidationException.
			PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(new ByteArrayInputStream("<pduDescriptor>".getBytes()));
			fail("a malformed document was accepted");
		} catch (MarshalException e) {
			assertFalse(e.getCause() instanceof ValidationException);
		}
	}
}
