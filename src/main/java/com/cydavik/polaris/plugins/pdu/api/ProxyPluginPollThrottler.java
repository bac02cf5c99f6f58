package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.ccnoc.common.java.PersistenceException;
import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.configuration.AbstractPollerConfigurationFactory;
import com.cydavik.polaris.data.configuration.PollerConfigurationFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements basic throttling of active polls for Proxy plugins to prevent too many polls running concurrently 
 * for all devices behind a single proxy.
 *
 */
public class ProxyPluginPollThrottler
{
	// Static map containing count of active polls keyed by Gateway/Proxy IP address.
	public static Map<String,Integer> s_activePollCountMap = new HashMap<String,Integer>();
	
	// Default max number of concurrent polls for each proxy
	public static final int DEFAULT_MAX_CONCURRENT_POLLS = 3;
	
	// Length of time to wait for max active poll check, in milliseconds
	public static final int MAX_ACTIVE_POLL_CHECK_WAIT_TIME = (5 * 60 * 1000);

	/**
	 * Method to check if there are too many active polls occurring for the proxy
	 * 
	 * @param ipAddress IP address of gateway/proxy
	 */
	public void startPoll(String ipAddress)
	{
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		PollerConfigurationFactory pf = AbstractPollerConfigurationFactory.getInstance();
		// Used whenever the configured limit is negative or cannot be loaded.
		int maxActivePolls = DEFAULT_MAX_CONCURRENT_POLLS;
		try
		{
			// A limit of 0 turns throttling off. The method returns before touching the count map,
			// so no count is kept for this poll.
			if (pf.getMaxActiveProxyPolls() == 0)
			{
				log.info("startPoll: cleared to begin poll of proxy " + ipAddress + ", no limit on number of active proxy polls has been defined.");
				return;
			}
			else if (pf.getMaxActiveProxyPolls() > 0)
			{
				maxActivePolls = pf.getMaxActiveProxyPolls();
			}
		}
		catch (PersistenceException pex)
		{
			log.error("A persistence error occurred loading max active proxy polls config value, using defaults", pex); 
		}

		if (log.isDebugEnabled()) {
			log.debug("startPoll: checking active poll count (max=" + maxActivePolls + ") to see if we are clear to begin poll of proxy " + ipAddress);
		}
		
		// All count reads and updates, plus wait/notifyAll, use the map's own monitor. wait()
		// releases that monitor so endPoll can get in and decrement.
		synchronized (s_activePollCountMap)
		{
			boolean clearedToPoll = false;
			try
			{
				while (! clearedToPoll)
				{
					if (s_activePollCountMap.containsKey(ipAddress))
					{
						Integer activePolls = s_activePollCountMap.get(ipAddress);
						if (log.isDebugEnabled()) {
							log.debug("startPoll: concurrent poll count=" + activePolls);
						}
						if (activePolls >= maxActivePolls)
						{
							if (log.isDebugEnabled()) {
								log.debug("startPoll: active poll count threshold exceeded, waiting for notification...");
							}
							// Wakes on endPoll's notifyAll or after 5 * 60 * 1000 = 300000 ms. In
							// both cases the loop rechecks the count, so a timeout alone does not
							// admit the poll.
							s_activePollCountMap.wait(MAX_ACTIVE_POLL_CHECK_WAIT_TIME);
							
							if (log.isDebugEnabled()) {
								log.debug("startPoll: back from waiting for notification...");
							}
							// Loop back and re-check active poll count
						}
						else
						{
							s_activePollCountMap.put(ipAddress, new Integer(activePolls + 1));
							clearedToPoll = true;
						}
					}
					else
					{
						// The first poll seen for a proxy starts its count at 1.
						s_activePollCountMap.put(ipAddress, new Integer(1));
						clearedToPoll = true;
					}
				}
				
				log.info("startPoll: cleared to begin poll of proxy " + ipAddress + ", updated active poll count=" + s_activePollCountMap.get(ipAddress));
			}
			catch (Exception e)
			{
				// Log warning, do not block poll from happening. The poll is still counted, so that endPoll's
				// decrement balances it, and an interrupt is kept for the caller.
				log.warn("Active poll count check failed, proceeding with poll of proxy " + ipAddress, e);
				if (! clearedToPoll)
				{
					s_activePollCountMap.put(ipAddress, new Integer(s_activePollCountMap.get(ipAddress) + 1));
				}
				if (e instanceof InterruptedException)
				{
					Thread.currentThread().interrupt();
				}
			}
		}
	}
	
	/**
	 * Maintains counter of number of active (outstanding) polls for each proxy.
	 * Should be called when a poll for a proxy has completed.
	 * 
	 * @param ipAddress IP address of gateway/proxy
	 */
	public void endPoll(String ipAddress)
	{
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		if (log.isDebugEnabled()) {
			log.debug("endPoll: decrementing active poll count for proxy " + ipAddress);
		}
		synchronized (s_activePollCountMap)
		{
			// Entries are only ever decremented here, never removed, so the map keeps one key per
			// proxy address ever polled.
			if (s_activePollCountMap.containsKey(ipAddress))
			{
				Integer activePolls = s_activePollCountMap.get(ipAddress);
				
				s_activePollCountMap.put(ipAddress, new Integer(activePolls - 1));
				
				if (log.isDebugEnabled()) {
					log.debug("endPoll: new active poll count: " + s_activePollCountMap.get(ipAddress));
				}
				
				// Notify all waiting threads that the active poll count has been modified
				s_activePollCountMap.notifyAll();
				
			}
			else
			{
				log.warn("Active poll count map is missing entry for proxy " + ipAddress + ", unable to decrement poll count");
			}
		}
	}
}
