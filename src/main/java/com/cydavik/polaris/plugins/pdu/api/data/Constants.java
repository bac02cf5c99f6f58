package com.cydavik.polaris.plugins.pdu.api.data;

/**
 * PDU constants and defines.
 */
public class Constants {

	// Enumeration for poll status values.
	public enum PollStatusEnum
	{
		Unknown,
		Success,
		Failed,
		Failed_NoCredentials,
	}
	
	// Enumeration for discover status values.
	public enum DiscoverStatusEnum
	{
		/**
		 * Holds the same constants as PollStatusEnum but is a separate type, so values of one
		 * cannot be passed as the other.
		 */
		Unknown,
		Success,
		Failed,
		Failed_NoCredentials,
	}

	public static final String EXTERNAL_SENSOR_COUNT_PROPERTY_NAME = "externalSensorCount";
	
} // Constants
