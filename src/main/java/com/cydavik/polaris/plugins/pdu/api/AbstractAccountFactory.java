package com.cydavik.polaris.plugins.pdu.api;

import org.springframework.context.ApplicationContext;

public abstract class AbstractAccountFactory {
   
   /**
    * Public method to return the account factory instance.  As
    * implementation will not be instantiated explicitly, use
    * Spring to instantiate.
    */
   public static final AccountFactory getInstance() {

      // Each call goes through the shared plugin context; the bean must exist under
      // ACCOUNT_FACTORY_IMPL_BEAN and implement AccountFactory, or the lookup or cast throws.
      final ApplicationContext applicationContext = 
         PluginApiApplicationContext.getInstance();

      return (AccountFactory)applicationContext.
         getBean(PluginApiApplicationContext.ACCOUNT_FACTORY_IMPL_BEAN);
      
   }

}
