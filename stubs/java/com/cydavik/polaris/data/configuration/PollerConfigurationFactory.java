/*
 * Stand-in for the host server's poller configuration service (not published): the settings that
 * ProxyPluginPollThrottler and PXPollingUtils read.
 */
package com.cydavik.polaris.data.configuration;

import com.cydavik.ccnoc.common.java.PersistenceException;

public interface PollerConfigurationFactory {
	/** Concurrent polls allowed per proxy; 0 means no limit. */
	int getMaxActiveProxyPolls() throws PersistenceException;

	/** Sample rate in seconds. */
	int getSampleRate() throws PersistenceException;

	/** Poll interval in milliseconds. */
	int getPollInterval() throws PersistenceException;
}
