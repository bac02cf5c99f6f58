package com.cydavik.polaris.plugins.pdu.api;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 
 * @brief There is only going to be one instance of the plugin application
 * context.  This instance is made available thru the singleton accessor 
 * (getInstance).  Plugins are made available by instantiating a singleton
 * for the plugin implementation.  The subclasses of a particular 
 * abstract plugin (e.g. AbstractIdentityFactory) should register themselves with 
 * a spring config instances file:
 * (src/main/resources/com/cydavik/polaris/plugins/pdu/api/spring-polaris-plugins-pdu-xxx.xml)
 *
 * NOTE: There are two constructors for the application context.  The public
 * constructor is used for test purposes ONLY as it allows a caller to point to
 * a spring configuration file other than the default one.
 * The private constructor is used for normal operations.
 *
 */
public class PluginApiApplicationContext 
                  extends ClassPathXmlApplicationContext {
   
   /**
    * These bean ids are looked up by the getInstance methods of the abstract factories. Each must
    * match a bean id in the Spring XML.
    */
   public static final String IDENTITY_FACTORY_IMPL_BEAN = 
                                 "identityFactory";

   public static final String ACCOUNT_FACTORY_IMPL_BEAN = 
                                 "accountFactory";
   
   public static final String PDU_DESCRIPTOR_FACTORY_IMPL_BEAN = 
           "pduDescriptorFactory";

   public static final String EVENT_FACTORY_IMPL_BEAN = "eventFactory";
   
   /**
    * Built eagerly when the class initializes, loading every bean. A failure here surfaces as
    * ExceptionInInitializerError and leaves the class unusable afterwards.
    */
   private static final ApplicationContext m_instance = 
                                 new PluginApiApplicationContext();
   
   public static final ApplicationContext getInstance() {
      return m_instance;
   }
   
   private PluginApiApplicationContext() {
      // Both resources must be on the classpath. Definitions in the second file can replace
      // same-named beans from the first.
      super(new String[] {"com/cydavik/polaris/plugins/pdu/api/spring-polaris-plugins-pdu-api.xml",
                          "spring-polaris-plugins-pdu-api.xml"});
      
   }
   
   /**
    * Creates a separate context, not the shared instance returned by getInstance.
    */
   public PluginApiApplicationContext(String[] xmlConfigFileNames) {
      super(xmlConfigFileNames);
   }
}
