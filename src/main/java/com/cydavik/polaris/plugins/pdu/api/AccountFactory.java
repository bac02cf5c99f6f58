package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface AccountFactory {
   
   /**
    * Enum that holds the type of credentials to be
    * requested from the returned credentials object.
    */
   public static enum AccountType {
      /**
       * The two-argument getCredentials selects one of these kinds. The one-argument overload
       * takes no kind and returns all credentials for the device.
       */
      IPMI, SNMP, SNMPV3
   };
   
   /**
    * Method to retrieve credentials for a given account type
    * on a given managed device.
    * 
    * @param credentialType
    * @param pduIdentity
    * @return Credentials - consider this package protected
    * @throws PluginApiPersistenceException
    */
   Credentials getCredentials(AccountType credentialType, Identity pduIdentity) 
                 throws PluginApiPersistenceException;
   
    /**
     * Method to retrieve all credentials for a given managed device.
     *
     * @param pduIdentity
     * @return Credentials - consider this package protected
     * @throws PluginApiPersistenceException
     */
   Credentials getCredentials(Identity pduIdentity)
            throws PluginApiPersistenceException;
}
