/*
 * Wraps an integer PDU id as a value object whose equality and hash code depend only on that id,
 * so instances work as map or set keys.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

/**
 * Encapsulates PDU's id as provided by CC PolarisPersistenceService.
 */
public class Identity
{
	
	private int m_pduId;
	
	public Identity(int pduId)
	{
		m_pduId = pduId; 
	}
	
	public int getPduHandle()
	{
		return m_pduId;
	}
	
	@Override
	public String toString()
	{
		return Integer.toString(m_pduId);
	}
	
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) 
    {
        
        if (this == object) 
        	return true;

        // The instanceof test also rejects null.
        if (!(object instanceof Identity)) 
        	return false;

        Identity anIdentity = (Identity) object;
        if (this.m_pduId == anIdentity.getPduHandle()) 	{
        		return true;
        }
 
        return false;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() 
    {
        // Returning the id itself keeps hashCode consistent with equals, since equal ids give
        // equal hashes.
        return m_pduId;
    }
}
