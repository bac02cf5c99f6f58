package com.cydavik.polaris.plugins.pdu.api;

/**
 * Exception to express anything that is "not implemented" or "not supported"
 * 
 * @brief Exception to express anything that is "not implemented" or "not
 * supported" 
 * 
 *
 */
public final class PluginApiOperationNotSupportedException extends Exception {
   
   /**
    * The class is final, so "not supported" cannot be split into subtypes; callers catch this one
    * class.
    */
   private static final long serialVersionUID = 1L;
   
   public PluginApiOperationNotSupportedException() {
      super();
   }
   
   public PluginApiOperationNotSupportedException(final String why) {
      super(why);
   }
   
   /**
    * Takes Exception rather than Throwable, so an Error cannot be wrapped as the cause.
    */
   public PluginApiOperationNotSupportedException(final Exception cause) {
      super(cause);
   }
   
   public PluginApiOperationNotSupportedException(final String why, final Exception cause) {
      super(why, cause);
   }

}
