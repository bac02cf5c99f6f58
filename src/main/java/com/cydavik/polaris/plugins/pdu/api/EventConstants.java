package com.cydavik.polaris.plugins.pdu.api;

/**
 * Class holds all constants that the plugin API external users need to be aware of.
 * <p> 
 * e.g.
 *  - enum Severity describes event severities.  The plugin API
 *                   interface requires the external user to map these
 *                   enums to their own enums to represent event
 *                   severity. If no such mapping exists, the enum
 *                   value "UNKNOWN" needs to be returned in the severity
 *                   field of the outbound event object.
 *  - enum Name describes event names supported by the polaris system.
 *             This allows a consuming external application to display
 *             their own customized event name; or convert to a neutral
 *             event name in their own enumerations. 
 *  - enum ParamKey describes keys that will be present in the key-value
 *                  pair maps associated to eventparam objects. See 
 *                  enum ParamKey's javadoc for more details.
 *
 */
final public class EventConstants {
   

   /**
    * UNKNOWN is the value to return when an external severity has no mapping.
    */
   public enum Severity {
      UNKNOWN,
      CRITICAL,
      WARNING,
      INFO
   };
   
   // Offset added to an event name's ordinal to form its config id
   public static int s_event_config_id_offset = 0;

   /**
    * Must be called with a nonzero offset before any Name.getConfigId call. Zero is treated as not
    * initialized, so it cannot serve as a real offset.
    */
   public static void setEventConfigIdOffset(int offset) {
      s_event_config_id_offset = offset;
   }

   public static int getEventConfigIdOffset() {
      return s_event_config_id_offset;
   }

   /**
    * Config ids derive from declaration order, so new names must be appended at the end. Inserting
    * or reordering constants shifts the id of every later one.
    */
   public enum Name {
   outletPowerOn,
   outletPowerOff,
   outletOverCurrentCriticalClear,
   outletOverCurrentCritical,
   outletOverCurrentWarningClear,
   outletOverCurrentWarning,
   outletUnderCurrentCriticalClear,
   outletUnderCurrentCritical,
   outletUnderCurrentWarningClear,
   outletUnderCurrentWarning,
   outletOverVoltageCriticalClear,
   outletOverVoltageCritical,
   outletOverVoltageWarningClear,
   outletOverVoltageWarning,
   outletUnderVoltageCriticalClear,
   outletUnderVoltageCritical,
   outletUnderVoltageWarningClear,
   outletUnderVoltageWarning,
   cbTrippedClear,
   cbTripped,
   cbOverCurrentCriticalClear,
   cbOverCurrentCritical,
   cbOverCurrentWarningClear,
   cbOverCurrentWarning,
   cbUnderCurrentCriticalClear,
   cbUnderCurrentCritical,
   cbUnderCurrentWarningClear,
   cbUnderCurrentWarning,
   inletOverCurrentCriticalClear,
   inletOverCurrentCritical,
   inletOverCurrentWarningClear,
   inletOverCurrentWarning,
   inletUnderCurrentCriticalClear,
   inletUnderCurrentCritical,
   inletUnderCurrentWarningClear,
   inletUnderCurrentWarning,
   inletOverVoltageCriticalClear,
   inletOverVoltageCritical,
   inletOverVoltageWarningClear,
   inletOverVoltageWarning,
   inletUnderVoltageCriticalClear,
   inletUnderVoltageCritical,
   inletUnderVoltageWarningClear,
   inletUnderVoltageWarning,
   envOverTemperatureCriticalClear,
   envOverTemperatureCritical,
   envOverTemperatureWarningClear,
   envOverTemperatureWarning,
   envUnderTemperatureCriticalClear,
   envUnderTemperatureCritical,
   envUnderTemperatureWarningClear,
   envUnderTemperatureWarning,
   envOverHumidityCriticalClear,
   envOverHumidityCritical,
   envOverHumidityWarningClear,
   envOverHumidityWarning,
   envUnderHumidityCriticalClear,
   envUnderHumidityCritical,
   envUnderHumidityWarningClear,
   envUnderHumidityWarning,
   pduConnectivityLostClear,
   pduConnectivityLost,
   envContactSensorCritical,
   envContactSensorCriticalClear,
   envSmokeSensorCritical,
   envSmokeSensorCriticalClear,
   envWaterSensorCritical,
   envWaterSensorCriticalClear,
   envVibrationSensorCritical,
   envVibrationSensorCriticalClear,
   pduAdminCredentialsInvalidClear,
   pduAdminCredentialsInvalid,
   assetTagConnected,
   assetTagDisconnected,
   assetStripStateChange,
   assetStripFirmwareUpdateStarted,
   assetStripFirmwareUpdateSuccessful,
   assetStripFirmwareUpdateFailed,
   assetStripDisconnected,
   assetStripFirmwareUpdate,
   assetStripUnsupported,
   assetStripAvailable,
   envOverAirFlowCritical,
   envOverAirFlowCriticalClear,
   envOverAirFlowWarning,
   envOverAirFlowWarningClear,
   envUnderAirFlowCritical,
   envUnderAirFlowCriticalClear,
   envUnderAirFlowWarning,
   envUnderAirFlowWarningClear,
   envOverAirPressureCritical,
   envOverAirPressureCriticalClear,
   envOverAirPressureWarning,
   envOverAirPressureWarningClear,
   envUnderAirPressureCritical,
   envUnderAirPressureCriticalClear,
   envUnderAirPressureWarning,
   envUnderAirPressureWarningClear,
   bladeSlotAssetTagConnected,
   bladeSlotAssetTagDisconnected,
   assetBladeConnected,
   assetBladeDisconnected,
   bladeExtensionOverflowOccured,
   bladeExtensionOverflowCleared;

   /**
    * Returns a unique config id that is constructed by adding an integer
    * offset to the ordinal id of the enum element.
    * 
    * @return the event config id
    */
   public int getConfigId() {
      // Zero doubles as the "not set" marker. Without this check, every id would silently equal
      // the bare ordinal.
      if (s_event_config_id_offset == 0) {
         throw new IllegalStateException(
               "Event config id offset has not been initialized.");
      }
      // With offset 1000, outletPowerOn (ordinal 0) gives 1000 and outletPowerOff gives 1001. The
      // int sum wraps past Integer.MAX_VALUE.
      return this.ordinal() + s_event_config_id_offset;
   }   
   };
   
   public enum PduElementType {
      NOT_APPLICABLE,
      PDU,
      INLET,
      LINE,
      CIRCUIT_BREAKER,
      OUTLET,
      ENV_SENSOR,
      PDU_CONNECTIVITY,
      ASSET_STRIP,
      RACK_UNIT,
      BLADE_SLOT
   }
   
   public enum SensorType {
      SENSOR_TYPE_NOT_APPLICABLE,
      SENSOR_TYPE_CURRENT,
      SENSOR_TYPE_VOLTAGE,
      SENSOR_TYPE_ON_OFF,
      SENSOR_TYPE_OPEN_CLOSED,
      SENSOR_TYPE_TEMPERATURE,
      SENSOR_TYPE_HUMIDITY,
      SENSOR_TYPE_CONTACT_CLOSURE,
      SENSOR_TYPE_WATER,
      SENSOR_TYPE_SMOKE,
      SENSOR_TYPE_VIBRATION,
      SENSOR_TYPE_AIR_FLOW,
      SENSOR_TYPE_AIR_PRESSURE
   }
   
   /**
    * Source ids start at 1, like the other int code groups below, so 0 is never one of them.
    */
   public static final int SOURCE_TRAPD = 1;
   public static final int SOURCE_POLLER = 2;
   
   
   public static final int AUTO_PURGE_POLICY_DATE = 1;
   public static final int AUTO_PURGE_POLICY_SEVERITY = 2;

   /**
    * These codes record what cleared an event: an exception event, a user, or a clearing event.
    */
   public static final int CLEARED_BY_EXCEPTION_EVENT = 1;
   public static final int CLEARED_BY_USER = 2;
   public static final int CLEARED_BY_CLEARING_EVENT = 3;

   /**
    * ParamKey is a comprehensive list of key values that the event adapter can put 
    * in the event parameter map. Any new key introduced here will be considered as
    * a field to be handled automatically by the event adaptor. Any other keys, 
    * not understood by the event adaptor shall be preserved as-is without overwrite.
    */
   public enum ParamKey {
      /**
       * isValidKeyName matches keys through name(), so renaming a constant changes which map keys
       * are recognised.
       */
      pduModel,
      pduName,
      proxyIndex,
      userName,
      outletName, outletLabel,
      cbLabel, inletLabel, lineLabel, inletPoleNumber,
      outletPoleNumber, externalSensorNumber, externalSensorChannel,
      externalSensorName, current, voltage, humidity, temperature, timestamp,
      externalSensorState, oldExternalSensorState, assetStripNumber,
      rackUnitNumber,
      assetStripFirmwareUpdateState, assetStripState, assetTagId, // to store asset tag id
      airFlow, airPressure,
      bladeSlotNumber, // to store slot info
      assetStripName // to store asset strip name
   };

   /**
    * Helper function to check if a String is a valid key name
    * 
    * @param key string to check
    * @return true if the string names a ParamKey
    */
   public static boolean isValidKeyName(String key){
      // This is a linear, case-sensitive match against the constant names. A null key throws
      // NullPointerException at key.equals.
      for (ParamKey param : ParamKey.values())
         if (key.equals(param.name()))
            return true;

      return false;
   }

   /**
    * Codes are set explicitly and run one ahead of the ordinal. For example, SENT_ACTIVE has
    * ordinal 1 but code 2, so use getCode wherever the number matters.
    */
   public enum NotificationStatus {
      UNSENT(1),
      SENT_ACTIVE(2),
      SENT_CLEARED(3),
      FAILED_ACTIVE(4),
      FAILED_CLEARED(5),
      PROCESSED(6);
      
      private int m_code;
      
      NotificationStatus(int code) {
         m_code = code;
      }
      
      public int getCode() {
         return m_code;
      }
   }

}
