// Backend replacement (test scope): the JSON envelope every model class parses.
package com.quararex.backend;

/**
 * {ReturnCode, IsSuccess, Message, ReturnObject}: the shape of BaseModel/ReturnModel. Field names
 * are the JSON keys.
 */
public class Envelope {
	public int ReturnCode;
	public boolean IsSuccess;
	public String Message;
	public Object ReturnObject;

	public Envelope(int returnCode, boolean isSuccess, String message, Object returnObject) {
		ReturnCode = returnCode;
		IsSuccess = isSuccess;
		Message = message;
		ReturnObject = returnObject;
	}

	/** Success: ReturnCode 0, IsSuccess true, empty Message. */
	public static Envelope ok(Object returnObject) {
		return new Envelope(0, true, "", returnObject);
	}

	/** Refusal: IsSuccess false; the app shows Message (GsonRequest stores it as toast_message). */
	public static Envelope fail(int code, String message) {
		return new Envelope(code, false, message, null);
	}
}
