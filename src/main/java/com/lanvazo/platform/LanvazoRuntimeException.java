package com.lanvazo.platform;

/***
 * Unchecked exception extending RuntimeException, so developers can decide
 * if they want it to be managed or not.
 *
 */
public class LanvazoRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -1994513746889087832L;


	public static enum RuntimeErrorType {
        
		/***
		 * The operation that caused the exception couldn't be completed because
		 * the context or user data were not properly initialized.
		 */
		ILLEGAL_STATE,
		/***
		 * This exception should be launched when the Rest client is used
		 * without being initialized before.
		 */
		REST_NOT_INITIALIZED;
		
	};
	
	/**
	 * The cause is kept only in this field and never passed to super, so getCause() returns null;
	 * read it with getException().
	 */
	private Throwable exception;
	private RuntimeErrorType errorType;

	public Throwable getException() {
		return exception;
	}
	public RuntimeErrorType getErrorType() {
	    return errorType;
    }
	
	
	/**
	 * With this constructor getException() returns null.
	 */
	public LanvazoRuntimeException(String errorMessage, RuntimeErrorType errorType) {
		super(errorMessage);
		this.errorType = errorType;
	}

	public LanvazoRuntimeException(String errorMessage,
			RuntimeErrorType errorType, Throwable exception) {
		super(errorMessage);
		this.errorType = errorType;
		this.exception = exception;
	}

}
