package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.plugins.pdu.api.AccountFactory;

/**
 * Encapsulates the concept of credentials, userName and password, used to 
 * access a PDU. Supports SNMP V3 accessing.
 */
public class CredentialsSnmpV3 extends Credentials
{
	// User configurable SNMP V3 specific settings. 
	public static enum PrivacyType
	{
		NONE,
		DES,
		AES
	}
	
	public static enum AuthenticationType
	{
		NONE,
		MD5,
		SHA1
	}
	
	private String m_authentication;
	private String m_privacy;

	private PrivacyType m_privAlgorithm;
	private AuthenticationType m_authAlgorithm;
	private boolean m_authRequired;
	private boolean m_privRequired;

	/**
	 * Create credentials for the specified SNMP protocol.
	 */
	public CredentialsSnmpV3(AccountFactory.AccountType accountType, String userName)
	{
		// The base password is always null here. getPassword is overridden to return the
		// authentication passphrase instead.
		super(accountType, userName, null);
		
		// The defaults mean no authentication and no privacy: both algorithms NONE, both flags
		// false, no passphrases.
		m_privAlgorithm = PrivacyType.NONE;
		m_authAlgorithm = AuthenticationType.NONE;
		
		m_authRequired = false;
		m_privRequired = false;
		
		m_authentication = null;
		m_privacy = null;
	}

	/**
	 * Create credentials for the specified SNMP protocol with the passed parameters.
	 */
	public CredentialsSnmpV3(AccountFactory.AccountType accountType, String userName, boolean authRequired, String authentication,
			 AuthenticationType auth, boolean privRequired, 
			 String privacy, PrivacyType priv)
	{
		super(accountType, userName, null);
		
		m_authentication = authentication;
		// The flags are stored independently of the algorithms and passphrases. Nothing checks
		// that a required flag comes with a non-NONE algorithm or a passphrase.
		m_authRequired = authRequired;
		m_authAlgorithm = auth;

		m_privacy = privacy;
		m_privRequired = privRequired;
		m_privAlgorithm = priv;
	}

	/**
	 * returns the authentication password/passphrase.
	 */
	@Override
	public String getPassword()
	{
		// Returns the same value as getAuthenticationPassword, so code using only the Credentials
		// API gets the SNMPv3 auth passphrase.
		return m_authentication;
	}

	/**
	 * returns the authentication password/passphrase.
	 */
	public String getAuthenticationPassword()
	{
		return m_authentication;
	}


	/**
	 * returns the desired authentication algorithm.
	 */
	public AuthenticationType getAuthenticationAlgorithm()
	{
		return m_authAlgorithm;
	}

	/**
	 * returns true if authentication is required, false otherwise
	 */
	public boolean isAuthenticationRequired()
	{
		return m_authRequired;
	}

	/**
	 * returns the privacy passphrase.
	 */
	public String getPrivacyPassword()
	{
		return m_privacy;
	}

	/**
	 * returns the desired privacy algorithm.
	 */
	public PrivacyType getPrivacyAlgorithm()
	{
		return m_privAlgorithm;
	}

	/**
	 * returns true if privacy is required, false otherwise
	 */
	public boolean isPrivacyRequired()
	{
		return m_privRequired;
	}

	@Override
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append("CredentialsSnmpV3(type=").append(getAccountType())
		.append(", user=").append(getUserName())
		.append(", password=XXXX")
		.append(", authRequ=").append(m_authRequired)
		.append(", authAlgo=").append(m_authAlgorithm)
		.append(", authentication=XXXX")
		.append(", privRequ=").append(m_privRequired)
		.append(", privAlgo=").append(m_privAlgorithm)
		.append(", privacy=XXXX")
		.append(")");
		
		return str.toString();
	}
}
