/*
 * Declares the fixed set of sensor types, including a NOT_APPLICABLE entry.
 */
package com.cydavik.polaris.plugins.pdu.api;

public final class SensorConstants 
{
	public enum SensorType
	{
		NOT_APPLICABLE,
		CURRENT,
		VOLTAGE,
		ON_OFF,
		CONTACT_CLOSURE,
		TEMPERATURE,	
		HUMIDITY,
		WATER,
		SMOKE,
		VIBRATION,
		AIR_FLOW,
		AIR_PRESSURE
	}
}
