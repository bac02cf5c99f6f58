package com.cydavik.polaris.data.pdudescriptor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PduType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PduDescriptorMarshallerTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	@Test
	public void currentDescriptorSurvivesWriteAndRead() throws Exception {
		PduDescriptor read = PduDescriptorMarshaller.getPduDescriptor("src/test/resources/descriptors/current.xml");
		File written = new File(m_folder.getRoot(), "written.xml");
		PduDescriptorMarshaller.writePduDescriptorToDisk(read, written.getPath());
		PduDescriptor again = PduDescriptorMarshaller.getPduDescriptor(written.getPath());

		assertEquals("PX-2000", again.getUnit().getModel());
		assertEquals(PduType.RACKPDU, again.getUnit().getPduType());
		assertEquals(read.getPollTime(), again.getPollTime());
		assertEquals(2, again.getInlets().getInlet(0).getPoles().getPoleCount());
		assertEquals(2, again.getOutlets().getOutletCount());
		Outlet outlet = again.getOutlets().getOutlet(0);
		assertEquals("web-01", outlet.getName());
		assertEquals(16, outlet.getMaxAmps());
		assertEquals(MeterType.CURRENT, outlet.getMeters().getCurrentMeter().getType());
		assertEquals(2.25, outlet.getMeters().getCurrentMeter().getReadingValues(0).getMaxValue(), 0);
		assertEquals(310, outlet.getMeters().getActivePowerMeter().getReadingValues(0).getValue(), 0);
		assertFalse(outlet.getMeters().getWattHoursMeter().isAvailable());
		assertTrue(outlet.getSensors().getSwitchStateSensor().isAvailable());
	}
}
