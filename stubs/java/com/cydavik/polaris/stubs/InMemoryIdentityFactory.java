/*
 * Stand-in for the host server's identity factory, which the host hands to plugins through its
 * spring-polaris-plugins-pdu-api.xml (stubs/resources). It keeps the identities it was asked for
 * in memory: one per IP address and proxy index, numbered from 1.
 */
package com.cydavik.polaris.stubs;

import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.util.LinkedHashMap;
import java.util.Map;

public class InMemoryIdentityFactory implements IdentityFactory {
	private final Map<String, Identity> m_identities = new LinkedHashMap<String, Identity>();
	private final Map<Identity, String> m_ipAddresses = new LinkedHashMap<Identity, String>();
	private final Map<Identity, Integer> m_proxyIndexes = new LinkedHashMap<Identity, Integer>();

	public synchronized Identity getIdentity(String pduIpAddress, int proxyIndex) {
		String key = getIdentityString(pduIpAddress, proxyIndex);
		Identity identity = m_identities.get(key);
		if (identity == null) {
			identity = new Identity(m_identities.size() + 1);
			m_identities.put(key, identity);
			m_ipAddresses.put(identity, pduIpAddress);
			m_proxyIndexes.put(identity, proxyIndex);
		}
		return identity;
	}

	/** The identity handed out earlier under this id, or null. */
	public synchronized Identity getIdentity(int pduModelId) {
		Identity identity = new Identity(pduModelId);
		return m_ipAddresses.containsKey(identity) ? identity : null;
	}

	public synchronized String getIpAddress(Identity identity) {
		return m_ipAddresses.get(identity);
	}

	/** Not known to this stand-in: no model is ever given to it. */
	public String getModelName(Identity identity) {
		return null;
	}

	/** Not known to this stand-in: no firmware revision is ever given to it. */
	public String getFirmwareRevision(Identity identity) {
		return null;
	}

	public synchronized Integer getProxyIndex(Identity identity) {
		return m_proxyIndexes.get(identity);
	}

	public String getDynamicPluginName(Identity identity) {
		return getIdentityString(identity);
	}

	public synchronized String getIdentityString(Identity identity) {
		return getIdentityString(m_ipAddresses.get(identity), m_proxyIndexes.get(identity));
	}

	public String getIdentityString(String ipAddress, Integer proxyIndex) {
		return ipAddress + ":" + proxyIndex;
	}
}
