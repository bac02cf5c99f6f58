/*
 * Binds SpiLocator to the EventFactory interface; the no-argument form passes a null class name
 * and false.
 */
package com.cydavik.polaris.plugins.pdu.api;

public class EventFactorySpiLocator extends SpiLocator<EventFactory> {
    public EventFactorySpiLocator(String classname, boolean mustDefaultToSpecified) {
        super(EventFactory.class, classname, mustDefaultToSpecified);
    }

    public EventFactorySpiLocator() {
        this(null, false);
    }
}
