/*
 * Checked exception for persistence failures in the plugin API; its constructors take a message, a
 * cause, or both.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class PluginApiPersistenceException extends Exception
{
    private static final long serialVersionUID = 1L;
    
	public PluginApiPersistenceException(String message) 
	{
		super(message);
	}

	public PluginApiPersistenceException(Throwable cause) 
	{
		super(cause);
	}

	public PluginApiPersistenceException(String message, Throwable cause) 
	{
		super(message, cause);
	}

}
