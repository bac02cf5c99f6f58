package com.cydavik.polaris.plugins.pdu.api;

import org.springframework.context.ApplicationContext;

public abstract class AbstractPduDescriptorFactory implements
        PduDescriptorFactory {

    /**
     * Public method to return the PDU descriptor factory instance.
     * As implementation will not be instantiated explicitly, use
     * Spring to instantiate.
     */
    public static final PduDescriptorFactory getInstance() {
        // Each call goes through the shared plugin context; the bean must exist under
        // PDU_DESCRIPTOR_FACTORY_IMPL_BEAN and implement PduDescriptorFactory, or the lookup or
        // cast throws.
        ApplicationContext applicationContext = PluginApiApplicationContext
                .getInstance();

        return (PduDescriptorFactory) applicationContext
                .getBean(PluginApiApplicationContext.PDU_DESCRIPTOR_FACTORY_IMPL_BEAN);
    }
}
