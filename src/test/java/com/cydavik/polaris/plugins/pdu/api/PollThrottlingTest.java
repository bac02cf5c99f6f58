/*
 * Tests the proxy poll throttler and the PX1 sample-rate adjustment, which both read limits from
 * the shared poller configuration singleton. Each test changes that configuration, and the @After
 * method restores the defaults so later tests start from them. Active poll counts live in the
 * static s_activePollCountMap, so they are shared by every throttler instance and carry over
 * between tests.
 */
package com.cydavik.polaris.plugins.pdu.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.polaris.data.configuration.AbstractPollerConfigurationFactory;
import com.cydavik.polaris.plugins.pdu.api.utils.PXPollingUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class PollThrottlingTest {
	private final AbstractPollerConfigurationFactory m_config =
			(AbstractPollerConfigurationFactory) AbstractPollerConfigurationFactory.getInstance();

	@After
	public void restoreDefaults() {
		m_config.setMaxActiveProxyPolls(AbstractPollerConfigurationFactory.DEFAULT_MAX_ACTIVE_PROXY_POLLS);
		m_config.setSampleRate(AbstractPollerConfigurationFactory.DEFAULT_SAMPLE_RATE);
		m_config.setPollInterval(AbstractPollerConfigurationFactory.DEFAULT_POLL_INTERVAL);
	}

	@Test
	public void pollPastTheLimitWaitsForEndPoll() throws Exception {
		m_config.setMaxActiveProxyPolls(2);
		final ProxyPluginPollThrottler throttler = new ProxyPluginPollThrottler();
		throttler.startPoll("10.1.0.1");
		throttler.startPoll("10.1.0.1");
		throttler.startPoll("10.1.0.2");

		final CountDownLatch started = new CountDownLatch(1);
		// The extra poll runs on its own thread because startPoll blocks. The latch shows when it
		// returns.
		Thread third = new Thread(() -> {
			throttler.startPoll("10.1.0.1");
			started.countDown();
		});
		third.start();
		// After 300 ms the poll is still blocked, because both slots for the address are taken.
		assertFalse(started.await(300, TimeUnit.MILLISECONDS));
		throttler.endPoll("10.1.0.1");
		assertTrue(started.await(5, TimeUnit.SECONDS));
		// The count is back at 2: it fell from 2 to 1 at endPoll and rose again when the waiting
		// poll went ahead.
		assertEquals(Integer.valueOf(2), ProxyPluginPollThrottler.s_activePollCountMap.get("10.1.0.1"));
	}

	@Test
	public void zeroMeansNoLimit() {
		// A limit of 0 switches throttling off, and no count is kept for the address at all.
		m_config.setMaxActiveProxyPolls(0);
		ProxyPluginPollThrottler throttler = new ProxyPluginPollThrottler();
		for (int i = 0; i < 10; i++) {
			throttler.startPoll("10.1.0.3");
		}
		assertFalse(ProxyPluginPollThrottler.s_activePollCountMap.containsKey("10.1.0.3"));
	}

	@Test
	public void adjustsThePX1SampleRate() throws Exception {
		// 300 s over 90 rows gives 4 s, raised to 6, the first multiple of 3 that divides 60
		assertEquals(6, PXPollingUtils.getAdjustedPX1SampleRate());
		// never above the user's rate
		assertEquals(4, PXPollingUtils.getAdjustedPX1SampleRate(2));
		// Shortening the poll interval to 90 s brings the adjusted rate down to 3, even for a user
		// rate of 60.
		m_config.setPollInterval(90 * 1000);
		assertEquals(3, PXPollingUtils.getAdjustedPX1SampleRate(60));
		// never below the best rate
		assertEquals(3, PXPollingUtils.getAdjustedPX1SampleRate(2));
	}
}
