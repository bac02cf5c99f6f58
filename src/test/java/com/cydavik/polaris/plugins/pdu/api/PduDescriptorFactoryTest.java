/*
 * Loads the current-format fixture into the descriptor factory's static cache before each test,
 * then checks the factory's queries on it. These cover caching, outlet meter values and their
 * formatting, counts of inlets, poles, outlets, breakers and probes, and phase detection. The
 * factory comes from the shared getInstance lookup, so the cache is cleared first to drop entries
 * left by other tests. countsOlderFormatParts adds the 4.0 fixture under a second model key.
 */
package com.cydavik.polaris.plugins.pdu.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorHelper;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;

public class PduDescriptorFactoryTest {
	private PduDescriptorFactory m_factory;
	private PduDescriptor m_pdu;

	@Before
	public void loadDescriptor() throws Exception {
		m_factory = AbstractPduDescriptorFactory.getInstance();
		m_factory.clearStaticPduDescriptorCache();
		// The descriptor returned here is the object later served from the cache, which the
		// assertSame checks depend on.
		m_pdu = m_factory.updateStaticPduDescriptorCacheFromStream("PX-2000",
				new FileInputStream("src/test/resources/descriptors/current.xml"));
	}

	@Test
	public void cachesDescriptors() throws Exception {
		assertSame(m_pdu, m_factory.getCachedStaticPduDescriptor("PX-2000"));
		// An unparseable stream makes the update return null and leaves the existing entry in
		// place.
		assertNull(m_factory.updateStaticPduDescriptorCacheFromStream("PX-2000", new ByteArrayInputStream("<x".getBytes())));
		assertSame(m_pdu, m_factory.getCachedStaticPduDescriptor("PX-2000"));
		m_factory.clearStaticPduDescriptorCache();
		assertNull(m_factory.getCachedStaticPduDescriptor("PX-2000"));

		Identity identity = new Identity(7);
		assertNull(m_factory.getCachedDynamicPduDescriptorTimestamp(identity));
		long before = System.currentTimeMillis();
		m_factory.updateDynamicPduDescriptorCache(identity, m_pdu);
		// A different but equal Identity finds the entry, so the dynamic cache matches on identity
		// equality, not on the same object.
		assertSame(m_pdu, m_factory.getCachedDynamicPduDescriptor(new Identity(7)));
		// The timestamp is taken from the system clock in milliseconds when the update happens, so
		// it can be no earlier than the time read just before.
		assertTrue(m_factory.getCachedDynamicPduDescriptorTimestamp(identity) >= before);
	}

	@Test
	public void readsOutletMeterValues() {
		Outlet web = m_pdu.getOutlets().getOutlet(0);
		assertEquals(1.5, m_factory.getOutletMeterValue(web, MeterType.CURRENT), 0);
		// 1.5 is formatted with the meter's 2 decimal digits, giving "1.50".
		assertEquals("1.50", m_factory.getFormattedOutletMeterValueAsString(web, MeterType.CURRENT));
		assertEquals(2, m_factory.getOutletMeterDecimalDigits(web, MeterType.CURRENT));
		// unavailable meter, and a type outlets do not support
		assertEquals(Double.MIN_VALUE, m_factory.getOutletMeterValue(web, MeterType.WH), 0);
		assertNull(m_factory.getFormattedOutletMeterValueAsString(web, MeterType.VOLTAGE));
		// The first outlet has three meters and one sensor. The second has no switch sensor, so it
		// is not switched and its sensor list is empty.
		assertEquals(3, m_factory.getOutletMeters(web).size());
		assertEquals(1, m_factory.getOutletSensors(web).size());
		assertTrue(m_factory.isMetered(web) && m_factory.isSwitched(web));
		assertFalse(m_factory.isSwitched(m_pdu.getOutlets().getOutlet(1)));
		assertTrue(m_factory.getOutletSensors(m_pdu.getOutlets().getOutlet(1)).isEmpty());
	}

	@Test
	public void countsDescriptorParts() {
		assertEquals(1, m_factory.getInletCount(m_pdu));
		assertEquals(2, m_factory.getInletPoleCount(m_pdu));
		assertEquals(2, m_factory.getOutletCount(m_pdu));
		// The current fixture has no outlet poles, so hasOutletPoleMeters is false; the 4.0
		// fixture below has one.
		assertEquals(0, m_factory.getOutletPoleCount(m_pdu));
		assertEquals(0, m_factory.getCircuitBreakerCount(m_pdu));
		assertEquals(0, m_factory.getEnvironmentalProbeCount(m_pdu));
		assertFalse(m_factory.hasOutletPoleMeters(m_pdu));
		assertEquals(1, m_factory.getInletMeters(m_pdu.getInlets().getInlet(0)).size());
		assertEquals(2, m_factory.getInletPoleMeters(m_pdu.getInlets().getInlet(0).getPoles().getPole(0)).size());
		// The current fixture's unit has no meters, while the converted 4.0 fixture's unit has
		// one.
		assertTrue(m_factory.getUnitMeters(m_pdu.getUnit()).isEmpty());
	}

	@Test
	public void countsOlderFormatParts() throws Exception {
		PduDescriptor pdu = m_factory.updateStaticPduDescriptorCacheFromStream("PX-4000",
				new FileInputStream("src/test/resources/descriptors/four-zero.xml"));
		assertEquals(1, m_factory.getCircuitBreakerCount(pdu));
		assertEquals(1, m_factory.getCircuitBreakerMeters(pdu.getCircuitBreakers().getCircuitBreaker(0)).size());
		assertTrue(m_factory.getCircuitBreakerSensors(pdu.getCircuitBreakers().getCircuitBreaker(0)).isEmpty());
		assertEquals(1, m_factory.getOutletPoleCount(pdu));
		assertTrue(m_factory.hasOutletPoleMeters(pdu));
		// The only probe reports ordinal 1, while the marshaller test reads channel 3 for the same
		// fixture.
		assertArrayEquals(new Integer[] { 1 }, m_factory.getEnvironmentalProbeOrdinals(pdu));
		assertEquals(1, m_factory.getUnitMeters(pdu.getUnit()).size());
	}

	@Test
	public void determinesPhaseTypeFromInletPoleLines() {
		// One inlet with two poles counts as single phase, and so does a descriptor with no inlets
		// at all.
		assertEquals(PhaseType.SINGLE_PHASE, m_factory.determinePhaseTypeFromInletInfo(m_pdu));
		assertEquals(PhaseType.SINGLE_PHASE, m_factory.determinePhaseTypeFromInletInfo(new PduDescriptor()));

		InletPoles poles = new InletPoles();
		// Four inlet poles numbered 1 to 4 give a three-phase result.
		for (int ordinal = 1; ordinal <= 4; ordinal++) {
			poles.addPole(PduDescriptorHelper.createInletPole(ordinal));
		}
		Inlet inlet = new Inlet();
		inlet.setPoles(poles);
		PduDescriptor threePhase = new PduDescriptor();
		threePhase.setInlets(new Inlets());
		threePhase.getInlets().addInlet(inlet);
		assertEquals(PhaseType.THREE_PHASE, m_factory.determinePhaseTypeFromInletInfo(threePhase));
	}
}
