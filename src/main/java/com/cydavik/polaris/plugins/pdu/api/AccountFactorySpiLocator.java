/*
 * Binds SpiLocator to the AccountFactory interface; the no-argument form passes a null class name
 * and false to the other constructor.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class AccountFactorySpiLocator extends SpiLocator<AccountFactory> {
   
   public AccountFactorySpiLocator(String classname,
                                   boolean mustDefaultToSpecified) {
      
      super(AccountFactory.class,
            classname,
            mustDefaultToSpecified);
   }
   
   public AccountFactorySpiLocator() {
      this(null, false);
   }
}
