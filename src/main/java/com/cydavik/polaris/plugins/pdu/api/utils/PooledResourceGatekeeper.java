package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PooledResourceGatekeeper {
	private Semaphore m_semaphore;
	private String m_resourceDescriptor;
	private int m_maxPermits;
	
	/**
	 * Creates a new resource pool gatekeeper.
	 * @param resourceDescriptor - free-text description for logging to associate with resource
	 * @param maxPermits - the maximum available permits (concurrent users) for the resource
	 */
	public PooledResourceGatekeeper(String resourceDescriptor, int maxPermits){
		m_maxPermits = maxPermits;
		m_resourceDescriptor = resourceDescriptor;
		// Fair mode hands out permits to waiting threads in arrival order, so a thread cannot be
		// starved.
		m_semaphore = new Semaphore(maxPermits, true);
		ThreadLogger.getLogger(getClass()).info("Pooled resource gatekeeper initialized with " + maxPermits + " permits for resource " + resourceDescriptor);
	}
	
	/**
	 * Retrieves one of the permits to use the gate-kept resource.  If
	 * all permits are currently in use, the thread will block until
	 * one becomes available.
	 * @throws InterruptedException 
	 */
	public void acquire() throws InterruptedException{
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		long start = System.currentTimeMillis();
		// The level check skips building the message when trace logging is off.
		if(log.isTraceEnabled()) log.trace("acquire: requesting permit for resource '" + m_resourceDescriptor + "'.  availPermits=" + availablePermits());
		// Blocks with no time limit. If interrupted, no permit is taken, so the caller must not
		// release.
		m_semaphore.acquire();
		if(log.isTraceEnabled()) log.trace("acquire: permit granted for resource '" + m_resourceDescriptor + "' in " + (System.currentTimeMillis() - start) + "ms.  availPermits=" + availablePermits());
	}
	
	/**
	 * Attempts to retrieve one of the permits to use the guarded resource.  If they are
	 * all in use, waits for a period of time before failing.
	 * @param timeout - time to wait in specified units
	 * @param units - units of measure for timeout argument
	 * @return whether or not a permit was retrieved
	 * @throws InterruptedException
	 */
	public boolean tryAcquire(long timeout, TimeUnit units) throws InterruptedException{
		// Call release only when this returns true. Unlike acquire, it writes no trace log.
		return m_semaphore.tryAcquire(timeout, units);
	}
	
	/**
	 * Releases a permit to use the gated resource.
	 */
	public void release(){
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		// The permit is not checked against a prior acquire, so extra releases push
		// availablePermits above getTotalPermits.
		m_semaphore.release();
		if(log.isTraceEnabled()) log.trace("release: permit released for '" + m_resourceDescriptor + "'.  availPermits=" + availablePermits());
	}
	
	/**
	 * Gets the total number of permits managed by the gatekeeper.
	 * @return the total (maximum) number of permits that can be in use
	 */
	public int getTotalPermits(){
		// Fixed at construction and does not track extra releases.
		return m_maxPermits;
	}
	
	/**
	 * Gets the number of available permits for the guarded resource
	 * @return the number of available permits
	 */
	public int availablePermits(){
		// A snapshot that other threads may change at once, so use it only for logging, not for
		// deciding whether to acquire.
		return m_semaphore.availablePermits();
	}
}
