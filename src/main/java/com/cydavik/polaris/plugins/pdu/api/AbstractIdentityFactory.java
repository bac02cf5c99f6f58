package com.cydavik.polaris.plugins.pdu.api;

import org.springframework.context.ApplicationContext;

public abstract class AbstractIdentityFactory {
   
   /**
    * Public method to return the identity factory instance.  As
    * implementation will not be instantiated explicitly, use
    * Spring to instantiate.
    */
   public static final IdentityFactory getInstance() {

      // Each call goes through the shared plugin context; the bean must exist under
      // IDENTITY_FACTORY_IMPL_BEAN and implement IdentityFactory, or the lookup or cast throws.
      final ApplicationContext applicationContext = 
         PluginApiApplicationContext.getInstance();

      return (IdentityFactory)applicationContext.
         getBean(PluginApiApplicationContext.IDENTITY_FACTORY_IMPL_BEAN);
      
   }   
}
