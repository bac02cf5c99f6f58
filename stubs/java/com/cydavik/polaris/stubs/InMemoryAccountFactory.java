/*
 * Stand-in for the host server's account factory, which the host hands to plugins through its
 * spring-polaris-plugins-pdu-api.xml (stubs/resources). It answers with the credentials stored in
 * it, per PDU identity and account type.
 */
package com.cydavik.polaris.stubs;

import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.util.HashMap;
import java.util.Map;

public class InMemoryAccountFactory implements AccountFactory {
	private final Map<Identity, Map<AccountType, Credentials>> m_credentials = new HashMap<Identity, Map<AccountType, Credentials>>();

	public synchronized void storeCredentials(Identity pduIdentity, Credentials credentials) {
		Map<AccountType, Credentials> byType = m_credentials.get(pduIdentity);
		if (byType == null) {
			byType = new HashMap<AccountType, Credentials>();
			m_credentials.put(pduIdentity, byType);
		}
		byType.put(credentials.getAccountType(), credentials);
	}

	public synchronized Credentials getCredentials(AccountType credentialType, Identity pduIdentity)
			throws PluginApiPersistenceException {
		Credentials credentials = m_credentials.containsKey(pduIdentity) ? m_credentials.get(pduIdentity).get(credentialType) : null;
		if (credentials == null) {
			throw new PluginApiPersistenceException("No " + credentialType + " credentials for pdu " + pduIdentity);
		}
		return credentials;
	}

	/** The first stored credentials of the device, in AccountType order. */
	public synchronized Credentials getCredentials(Identity pduIdentity) throws PluginApiPersistenceException {
		for (AccountType type : AccountType.values()) {
			if (m_credentials.containsKey(pduIdentity) && m_credentials.get(pduIdentity).containsKey(type)) {
				return m_credentials.get(pduIdentity).get(type);
			}
		}
		throw new PluginApiPersistenceException("No credentials for pdu " + pduIdentity);
	}
}
