package com.lanvazo.platform;

/**
 * errorType is null when built with the message-only constructor.
 */
public class LanvazoException extends Exception {

	private static final long serialVersionUID = 161225836647711788L;

	private ErrorType errorType;
	
	/**
	 * Holds the same throwable passed to super as the cause; it is null when none was given.
	 */
	private Throwable exception;

	/**
	 * Getter for property 'errorType'.
	 * @return Value for property 'errorType'.
	 */
	public ErrorType getErrorType() {
		return errorType;
	}
	
	/**
	 * Getter for property 'exception'.
	 * @return Value for property 'exception'.
	 */
	public Throwable getException() {
		return exception;
	}

    /**
     * Constructor to set the inner exception
     * @param message The error message
     * @param cause Cause of the exception
     * @param exception The inner exception that causes this one
     */
    public LanvazoException(String message, ErrorType cause, Throwable exception){
        super(message, exception);
        this.errorType = cause;
        this.exception = exception;
    }

	/**
	 * Constructor of the class
	 * @param message The error message
	 * @param cause Cause of the exception
	 */
	public LanvazoException(String message, ErrorType cause) {
		super(message);
		this.errorType = cause;
		this.exception = null;
	}

    /**
     * Constructor of the class
     * @param message The error message
     */
    public LanvazoException(String message) {
        super(message);
        this.errorType = null;
        this.exception = null;
    }

	public enum ErrorType{
		NO_NETWORK,
		WS_INVOCATION_ERROR,
		CONFIGURATION_FILE_ERROR,
		CUSTOM_NOTIFICATION_MANAGER_ERROR,
		CLIENT_NOT_INITIALIZED_ERROR,
		GOOGLE_PLAY_SERVICES_ERROR,
		INITIALIZATION_ERROR,
        BLUETOOTH_OFF,
        BLUETOOTH_LE_UNSUPPORTED,
        UNSUPPORTED_ANDROID_VERSION
	}
}
