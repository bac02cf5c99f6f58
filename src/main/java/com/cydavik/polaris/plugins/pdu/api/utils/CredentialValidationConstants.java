package com.cydavik.polaris.plugins.pdu.api.utils;

public class CredentialValidationConstants {

    public static enum ValidationStatus {

        /**
         * Credentials Unavailable
         */
        CREDENTIALS_UNAVAILABLE,

        /**
         * Credentials Validation Not Supported By Plugin Error
         */
        CREDENTIALS_VALIDATION_NOT_SUPPORTED_BY_PLUGIN,

        /**
         * Error During Credentials Validation
         */
        CREDENTIALS_ERROR_DURING_VALIDATION,

        /**
         * Credentials Invalid Error
         */
        CREDENTIALS_INVALID,

        /**
         * Credentials Valid Status
         */
        CREDENTIALS_VALID
    };
}
