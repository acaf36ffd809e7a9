/*
 * Holds the catalogue of initialization errors for signed calls. Each error is one shared public
 * static instance that pairs a private numeric code, running from 2000 to 2013, with a short type
 * string and a longer description. Callers reuse these prebuilt instances rather than building
 * their own, although the public constructor still accepts any code and text. Every instance
 * passes its three values unchanged to the base exception.
 */
package com.clevertap.android.signedcall.exception;

/**
 * Extends the base exception without adding state of its own, so the code, type and description
 * live wherever the base class keeps them.
 */
public class InitException extends BaseException {

    /**
     * Accepts any code and text without checks, so two instances can share a code; the predefined
     * instances below keep their codes distinct.
     */
    public InitException(int errorCode, String type, String desc) {
        super(errorCode, type, desc);
    }

    /**
     * The codes are private and run contiguously from 2000 to 2013, one for each public instance.
     * Outside code sees a number only through the instance it is given. A new error needs both a
     * new code here and a matching public instance below.
     */
    private static final int EXCEPTION_APP_CONTEXT_REQUIRED = 2000;
    private static final int EXCEPTION_CLEVERTAP_API_INSTANCE_REQUIRED = 2001;
    private static final int EXCEPTION_INIT_CONFIGURATION_REQUIRED = 2002;
    private static final int EXCEPTION_SDK_NOT_INITIALIZED = 2003;
    private static final int EXCEPTION_MISSING_ACCOUNT_ID_OR_APIKEY = 2004;
    private static final int EXCEPTION_MISSING_CUID = 2005;
    private static final int EXCEPTION_INVALID_CUID_LENGTH = 2006;
    private static final int EXCEPTION_INVALID_CUID = 2007;
    private static final int EXCEPTION_INVALID_NAME_LENGTH = 2008;
    private static final int EXCEPTION_INVALID_APP_ID = 2009;
    private static final int EXCEPTION_INVALID_BRANDING_CONFIG = 2010;
    private static final int EXCEPTION_BAD_REQUEST = 2011;
    private static final int EXCEPTION_AUTH_FAILURE = 2012;
    private static final int EXCEPTION_NOTIFICATION_PERMISSION_REQUIRED = 2013;

    /**
     * The fields are declared after the private codes they use. They are built once, when the
     * class is initialized, and every use refers to that same object.
     */
    public static final InitException AppContextRequiredException = new InitException(
            EXCEPTION_APP_CONTEXT_REQUIRED,
            "application context is required",
            "application context is a mandatory parameter"
    );

    public static final InitException CleverTapApiInstanceRequiredException = new InitException(
            EXCEPTION_CLEVERTAP_API_INSTANCE_REQUIRED,
            "cleverTapApi instance is required",
            "cleverTapApi instance is a mandatory parameter"
    );

    public static final InitException InitConfigRequiredException = new InitException(
            EXCEPTION_INIT_CONFIGURATION_REQUIRED,
            "Init Config is required",
            "Please refer integration documentation to setup the init configuration"
    );

    /**
     * Unlike the parameter checks around it, this error's description puts the failure on the
     * server side and gives no cause.
     */
    public static final InitException SdkNotInitializedException = new InitException(
            EXCEPTION_SDK_NOT_INITIALIZED,
            "SDK not initialized",
            "The server is not able to initialise the sdk due to unknown error"
    );

    public static final InitException MissingAccountIdOrApiKeyException = new InitException(
            EXCEPTION_MISSING_ACCOUNT_ID_OR_APIKEY,
            "Missing AccountId or ApiKey",
            "Both AccountId and ApiKey are required parameters"
    );

    public static final InitException MissingCuIdException = new InitException(
            EXCEPTION_MISSING_CUID,
            "Missing cuid",
            "CUID is a required parameter"
    );

    /**
     * The limits of 5 and 50 appear only in this description. Nothing in this class checks a
     * length, so any change to the enforced range must also be made here by hand.
     */
    public static final InitException InvalidCuidLengthException = new InitException(
            EXCEPTION_INVALID_CUID_LENGTH,
            "Invalid length of CUID",
            "Valid range of length for a cuid is in between 5to 50"
    );

    public static final InitException InvalidCuidException = new InitException(
            EXCEPTION_INVALID_CUID,
            "Invalid cuid",
            "Please check integration documentation for valid CUID rules"
    );

    public static final InitException InvalidNameLengthException = new InitException(
            EXCEPTION_INVALID_NAME_LENGTH,
            "Invalid length of name",
            "Valid range of length for name is in between 3to 25"
    );

    /**
     * According to its description, this error covers an app id that is given but empty, not one
     * that is left out.
     */
    public static final InitException InvalidAppIdException = new InitException(
            EXCEPTION_INVALID_APP_ID,
            "Invalid appId(applicationId)",
            "AppId can't be empty if provided inside initOptions"
    );

    public static final InitException InvalidBrandingConfigException = new InitException(
            EXCEPTION_INVALID_BRANDING_CONFIG,
            "Invalid branding configuration",
            "Please check integration documentation to configure the branding correctly"
    );

    public static final InitException BadRequestException = new InitException(
            EXCEPTION_BAD_REQUEST,
            "Bad request, please recheck init configuration",
            "Please refer integration documentation to setup the init configuration"
    );

    /**
     * Of these errors, this one and the bad-request error describe a rejected request rather than
     * a missing or malformed local parameter.
     */
    public static final InitException AuthFailureException = new InitException(
            EXCEPTION_AUTH_FAILURE,
            "User profile authentication is failed",
            "User profile was not able to authenticate successfully"
    );

    /**
     * Its description ties this error to notification permission on newer Android versions, but
     * the class only carries the message and never checks the permission itself.
     */
    public static final InitException NotificationPermissionRequiredException = new InitException(
            EXCEPTION_NOTIFICATION_PERMISSION_REQUIRED,
            "Notification permission is not granted",
            "Ensure your app supports Android 13 to verify permission access for notifications"
    );


}
