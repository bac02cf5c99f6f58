/*
 * Defines the plugin layer's integer result codes, with zero as success and errors grouped by
 * hundreds: initialization below 100, HTTP in the 100s, IPMI and authentication in the 200s, then
 * communication, verification, persistence, miscellaneous and timeout at 300 through 700.
 */
package com.cydavik.polaris.plugins.pdu.api;

/**
 * Plugin layer error constants
 *
 */
public class ErrorConstants {

    // Init errors - general
    public final static int SUCCESS = 0;
    /**
     * The compiler does not check that these plain ints are distinct, so each new code needs an
     * unused value.
     */
    public final static int ERROR_INITIALIZATION_FAILED = 1;
    public final static int ERROR_DEVICE_IDENTITY_UNKNOWN = 2;
    public final static int ERROR_IPMI_CREDENTIALS_UNAVAILABLE = 3;
    public final static int ERROR_FIRMWARE_IDENTITY_UNKNOWN = 4;
    public final static int ERROR_INIT_FW_FILE_NOT_FOUND = 5;
    public final static int ERROR_INITIAL_FW_VER_CHECK_FAILED = 6;
    public final static int ERROR_UPGRADE_ALREADY_IN_PROGRESS = 7;
    public final static int ERROR_MINIMUM_FW_VER_REQUIREMENT = 8;

    // Protocol transport specific errors
    public final static int ERROR_HTTP_PROTOCOL = 100;
    public final static int ERROR_HTTP_TRANSPORT = 101;
    public final static int ERROR_HTTP_APPLICATION = 102;
    
    // IPMI specific errors
    public final static int ERROR_IPMI_FAILURE = 200;
    public final static int ERROR_IPMI_LAN_SESSION_FAILED = 201;
    public final static int ERROR_IPMI_BAD_CREDENTIALS = 202;
    public final static int ERROR_FW_VER_RETRIEVAL_FAILED = 203;

    // Auth fail specific errors
    public final static int ERROR_AUTH_FAIL_AUTHENTICATION = 204;
    public final static int ERROR_AUTH_FAIL_AUTHORIZATION = 205;
    public final static int ERROR_AUTH_FAIL_USER_DISABLED = 206;
    public final static int ERROR_AUTH_FAIL_SESSION_EXPIRED = 207;
    public final static int ERROR_REPORTED_FAILURE_WITH_MESSAGE = 208;

    // Communication errors
    public final static int ERROR_COMMUNICATION_TIMEOUT = 300;

    // Verify errors
    public final static int ERROR_VERIFY_CONNECTIVITY_FAILED = 400;
    public final static int ERROR_VERIFY_FW_VER_CHECK_FAILED = 401;
    public final static int ERROR_VERIFY_LAST_UPGRADE_STATUS_FAILED = 402;

    // Database errors
    public final static int ERROR_PERSISTENCE_EXCEPTION = 500;

    // Misc errors
    public final static int ERROR_PX_REQUIRES_PASSWORD_CHANGE = 600;
    public final static int ERROR_LOGIN_AUTHENTICATION_FAILED = 601;
	public final static int ERROR_FAILED_TO_FLASH_RELAY_BOARD = 602;

    /**
     * Operation timeouts have their own 700 range, apart from the communication timeout at 300.
     */
    public final static int ERROR_OPERATION_TIMED_OUT = 700;




}
