/*
 * Covers three rules of the plugin API: the permit counting in PooledResourceGatekeeper, the
 * power-factor helper, and event config ids that depend on a process-wide offset.
 */
package com.cydavik.polaris.plugins.pdu.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydavik.polaris.plugins.pdu.api.utils.MappingUtils;
import com.cydavik.polaris.plugins.pdu.api.utils.PooledResourceGatekeeper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PluginApiRulesTest {
	@Test
	public void gatekeeperHandsOutItsPermits() throws Exception {
		// The gatekeeper starts with 2 permits; one acquire and one successful tryAcquire use
		// both, so a third tryAcquire times out.
		PooledResourceGatekeeper gatekeeper = new PooledResourceGatekeeper("px", 2);
		gatekeeper.acquire();
		assertTrue(gatekeeper.tryAcquire(10, TimeUnit.MILLISECONDS));
		assertFalse(gatekeeper.tryAcquire(10, TimeUnit.MILLISECONDS));
		gatekeeper.release();
		assertEquals(1, gatekeeper.availablePermits());
		gatekeeper.release();
		gatekeeper.release();
		// Three releases after two acquires leave 3 permits while the total stays 2, so release
		// does not cap at the total.
		assertEquals(3, gatekeeper.availablePermits());
		assertEquals(2, gatekeeper.getTotalPermits());
	}

	@Test
	public void calculatesPowerFactor() {
		// 800 / 1000 gives 0.8. Zero apparent power gives 1.0 instead of dividing by zero, and a
		// negative reading throws.
		assertEquals(0.8, MappingUtils.calculatePowerFactor(800, 1000), 1e-9);
		assertEquals(0.0, MappingUtils.calculatePowerFactor(0, 1000), 0);
		assertEquals(1.0, MappingUtils.calculatePowerFactor(800, 0), 0);
		try {
			MappingUtils.calculatePowerFactor(-1, 1000);
			fail("a negative reading was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void eventConfigIdsNeedTheOffset() {
		try {
			// With the offset still at 0, asking for a config id throws IllegalStateException.
			// This depends on no earlier test leaving a non-zero offset.
			EventConstants.Name.outletPowerOn.getConfigId();
			fail("the offset was not set");
		} catch (IllegalStateException expected) {
		}
		EventConstants.setEventConfigIdOffset(1000);
		try {
			// With offset 1000, outletPowerOff maps to 1001. The finally block puts 0 back, which
			// the check above shows counts as unset.
			assertEquals(1001, EventConstants.Name.outletPowerOff.getConfigId());
		} finally {
			EventConstants.setEventConfigIdOffset(0);
		}
		// Key names are case sensitive.
		assertTrue(EventConstants.isValidKeyName("outletLabel"));
		assertFalse(EventConstants.isValidKeyName("OutletLabel"));
	}
}
