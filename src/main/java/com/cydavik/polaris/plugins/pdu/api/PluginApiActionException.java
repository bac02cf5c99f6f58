/*
 * Checked exception for an action that has not been defined; its three constructors pass a
 * message, a cause, or both straight to Exception.
 */
package com.cydavik.polaris.plugins.pdu.api;

/**
 * Thrown if an expected action has not been defined.
 * 
 *
 */
public class PluginApiActionException extends Exception {
   
   private static final long serialVersionUID = 1L;

   public PluginApiActionException(final String msg) {
      super(msg);
   }
   
   public PluginApiActionException(final Throwable ex) {
      super(ex);
   }
   
   public PluginApiActionException(final String msg,
                                  final Throwable ex) {
      super(msg, ex);
   }
}
