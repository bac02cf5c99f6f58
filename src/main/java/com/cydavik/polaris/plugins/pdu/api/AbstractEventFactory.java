package com.cydavik.polaris.plugins.pdu.api;

import org.springframework.context.ApplicationContext;

public abstract class AbstractEventFactory implements EventFactory {
    /**
     * Public method to return the event factory instance. As implementation will
     * not be instantiated explicitly, use Spring to instantiate.
     */
    public static final EventFactory getInstance() {

        // Each call goes through the shared plugin context; the bean must exist under
        // EVENT_FACTORY_IMPL_BEAN and implement EventFactory, or the lookup or cast throws.
        ApplicationContext applicationContext = PluginApiApplicationContext
                .getInstance();

        return (EventFactory) applicationContext
                .getBean(PluginApiApplicationContext.EVENT_FACTORY_IMPL_BEAN);

    }
}
