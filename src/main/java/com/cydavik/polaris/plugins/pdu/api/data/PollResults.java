/*
 * Mutable pair of a poll status and the PDU descriptor a poll produced; both can be set after
 * construction.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;

/**
 * Encapsulates poll results.
 */
public class PollResults
{
	private Constants.PollStatusEnum m_pollStatus;
	
	private PduDescriptor m_pduDescriptor;
	
	/**
	 * Starts as Unknown with no descriptor, to be filled in later through the setters.
	 */
	public PollResults() 
	{
		m_pollStatus = Constants.PollStatusEnum.Unknown;
		m_pduDescriptor = null;
	}
	
	public PollResults(Constants.PollStatusEnum pollStatus, PduDescriptor pduDescriptor)
	{
		m_pollStatus = pollStatus; 
		m_pduDescriptor = pduDescriptor; 
	}
	
	public Constants.PollStatusEnum getPollStatus()
	{
		return m_pollStatus;
	}
	
	/**
	 * Returns null if built by the no-argument constructor and never set.
	 */
	public PduDescriptor getPduDescriptor()
	{
		return m_pduDescriptor;
	}
	
	public void setPollStatus(Constants.PollStatusEnum pollStatus)
	{
		m_pollStatus = pollStatus;
	}
	
	public void setPduDescriptor(PduDescriptor pduDescriptor)
	{
		m_pduDescriptor = pduDescriptor;
	}
}
