/*
 * Binds SpiLocator to the PduDescriptorFactory interface by passing its class object; the
 * no-argument constructor delegates with a null class name and false.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class PduDescriptorFactorySpiLocator extends SpiLocator<PduDescriptorFactory> {
   
   public PduDescriptorFactorySpiLocator(String classname,
                                    boolean mustDefaultToSpecified) {
      
      super(PduDescriptorFactory.class,
            classname,
            mustDefaultToSpecified);
   }
   
   public PduDescriptorFactorySpiLocator() {
      this(null, false);
   }
}
