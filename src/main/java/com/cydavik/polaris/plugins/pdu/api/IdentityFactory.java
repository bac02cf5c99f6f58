package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

/**
 * @brief Factory interface for the factory service to instantiate objects that
 * represent PDU device identity.
 * 
 *
 */
public interface IdentityFactory {
   
   /**
    * Gets a pdu identity object based on the supplied identifying information.
    * @param pduIpAddress The ip address as seen by the manager on the network.
    * @param proxyIndex Proxy index of the PDU.
    * @return Object representing an identity.
    */
   public Identity getIdentity(String pduIpAddress, int proxyIndex);
   
   /**
    * Looks up by PDU model id alone, with no IP address or proxy index.
    */
   public Identity getIdentity(int pduModelId);

   /**
    * Get the IP address from the identity.
    * 
    * @param identity
    * @return IP address
    */
   public String getIpAddress(Identity identity);

   /**
    * Get the Model name from the identity.
    * 
    * @param identity
    * @return Model name
    */
   public String getModelName(Identity identity);

   /**
    * Get the Firmware revision from the identity.
    * 
    * @param identity
    * @return firmware revision
    */
   public String getFirmwareRevision(Identity identity);

   /**
    * Get the proxy index from the identity.
    * 
    * @param identity
    * @return proxy index
    */
   public Integer getProxyIndex(Identity identity);

   /**
    * Dynamic module is the distinct name that can represent the PDU implementation.
    * This can be used to index into persistence stores such as property storage.
    * It can also be used for logging messages about PDUs.
    * @param identity
    * @return
    */
   public String getDynamicPluginName(Identity identity);

   /**
    * Subset of the "dynamic plugin name" for PDUs.  Some dynamic plugin names could 
    * result in too many PDUs for some operations.
    * @param identity
    * @return
    */
   public String getIdentityString(Identity identity);

   /**
    * Builds the identity string from an IP address and proxy index directly, for callers that hold
    * no Identity. Here proxyIndex is a boxed Integer, while getIdentity takes a primitive int.
    */
   public String getIdentityString(String ipAddress, Integer proxyIndex);
}
