/*
 * Stand-in for the host server's poller configuration lookup (not published). getInstance() hands
 * out one in-memory configuration whose values start at the defaults below and can be set.
 */
package com.cydavik.polaris.data.configuration;

public abstract class AbstractPollerConfigurationFactory implements PollerConfigurationFactory {
	public static final int DEFAULT_MAX_ACTIVE_PROXY_POLLS = 3;
	public static final int DEFAULT_SAMPLE_RATE = 60; // seconds
	public static final int DEFAULT_POLL_INTERVAL = 5 * 60 * 1000; // milliseconds

	private static final AbstractPollerConfigurationFactory s_instance = new AbstractPollerConfigurationFactory() {};

	private int m_maxActiveProxyPolls = DEFAULT_MAX_ACTIVE_PROXY_POLLS;
	private int m_sampleRate = DEFAULT_SAMPLE_RATE;
	private int m_pollInterval = DEFAULT_POLL_INTERVAL;

	public static PollerConfigurationFactory getInstance() {
		return s_instance;
	}

	public int getMaxActiveProxyPolls() {
		return m_maxActiveProxyPolls;
	}

	public void setMaxActiveProxyPolls(int maxActiveProxyPolls) {
		m_maxActiveProxyPolls = maxActiveProxyPolls;
	}

	public int getSampleRate() {
		return m_sampleRate;
	}

	public void setSampleRate(int sampleRate) {
		m_sampleRate = sampleRate;
	}

	public int getPollInterval() {
		return m_pollInterval;
	}

	public void setPollInterval(int pollInterval) {
		m_pollInterval = pollInterval;
	}
}
