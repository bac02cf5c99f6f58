/*
 * Carries the outcome of discovering a PDU: discover status, whether it is manageable, model,
 * operational status, and optionally a dynamic plugin name and manufacturer. Only the model can
 * change after construction, through overrideModel.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;

/**
 * Encapsulates discover results.
 */
public class DiscoverResults
{
	private Constants.DiscoverStatusEnum m_discoverStatus;
	
	private boolean m_isManageable = false;
	
	private String m_model;
	
	/**
	 * Both constructors overwrite this default, so passing a null pduStatus yields null from the
	 * getter rather than UNKNOWN.
	 */
	private OperationalStatusTypes m_pduStatus = OperationalStatusTypes.UNKNOWN;
	
	private String m_dynamicPluginName;
	
	private String m_manufacturer;
	
	public DiscoverResults(Constants.DiscoverStatusEnum discoverStatus, boolean isManageable, String model, OperationalStatusTypes pduStatus)
	{
		m_discoverStatus = discoverStatus; 
		m_isManageable = isManageable;
		m_model = model; 
		m_pduStatus = pduStatus;
		// The shorter constructor leaves plugin name and manufacturer null, so their getters can
		// return null.
		m_dynamicPluginName = null;
		m_manufacturer = null;
	}
	
	public DiscoverResults(Constants.DiscoverStatusEnum discoverStatus, boolean isManageable, String model, OperationalStatusTypes pduStatus, String dynamicPluginName, String manufacturer)
	{
		m_discoverStatus = discoverStatus; 
		m_isManageable = isManageable;
		m_model = model; 
		m_pduStatus = pduStatus;
		m_dynamicPluginName = dynamicPluginName;
		m_manufacturer = manufacturer;
	}
	
	public Constants.DiscoverStatusEnum getDiscoverStatus()
	{
		return m_discoverStatus;
	}
	
	public boolean getIsManageable()
	{
		return m_isManageable;
	}

	public String getModel()
	{
		return m_model;
	}

	/**
	 * Replaces the model reported by discovery; this is the only field with a setter.
	 */
	public void overrideModel(String model)
	{
		m_model = model;
	}
	
	public OperationalStatusTypes getPduDescriptorStatus()
	{
		return m_pduStatus;
	}
	
	public String getDynamicPluginName(){
		return m_dynamicPluginName;
	}
	
	public String getManufacturer()
	{
		return m_manufacturer;
	}
}
