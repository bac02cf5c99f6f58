/*
 * Holds the account type, user name and password used to access a PDU; it has no setters, so
 * values are fixed at construction.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.plugins.pdu.api.AccountFactory;

/**
 * Encapsulates the concept of credentials, userName and password, used to access a PDU.
 */
public class Credentials
{
	private AccountFactory.AccountType m_accountType = null;
	
	private String m_userName = null;
	
	private String m_password = null;
	
	public Credentials(AccountFactory.AccountType accountType, String user, String passwd)
	{
		m_accountType = accountType;
		m_userName = user;
		m_password = passwd;
	}

	public AccountFactory.AccountType getAccountType()
	{
		return m_accountType;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public String getPassword()
	{
		return m_password;
	}

	@Override
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		// The password is always printed as XXXX, so logging this object never shows it, while
		// type and user appear as given, null included.
		str.append("Credentials(type=").append(m_accountType)
		.append(", user=").append(m_userName)
		.append(", password=XXXX")
		.append(")");
		
		return str.toString();
	}
}
