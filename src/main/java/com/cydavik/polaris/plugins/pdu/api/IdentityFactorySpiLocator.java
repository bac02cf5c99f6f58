/*
 * Binds SpiLocator to the IdentityFactory interface, forwarding the caller's class name and flag;
 * the no-argument constructor forwards null and false instead.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class IdentityFactorySpiLocator extends SpiLocator<IdentityFactory> {
   
   public IdentityFactorySpiLocator(String classname,
                                    boolean mustDefaultToSpecified) {
      
      super(IdentityFactory.class,
            classname,
            mustDefaultToSpecified);
   }
   
   public IdentityFactorySpiLocator() {
      this(null, false);
   }
}
