/*
 * Describes the outcome of a request: a numeric code, a message, the TypeError behind them and the
 * time the object was created. New instances start as TypeError.InternalError until
 * setTypeResponse replaces the code, message and type together.
 */
package com.galmevik.saas.to;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * To send errors confirmations into application
 * 
 */
public class ResponseTO implements Serializable {

	private String message;
	private int typeResponse;
	private Calendar time;
	private TypeError typeError;

	public ResponseTO() {
		this.message = TypeError.InternalError.getMessage();
		this.typeResponse = TypeError.InternalError.getErrorCode();
		this.time = Calendar.getInstance();
		this.time.setTimeInMillis(System.currentTimeMillis());
	}

	/**
	 * Until this is called, typeError stays null, so getPrettyMessage throws a
	 * NullPointerException on a freshly built response.
	 */
	public void setTypeResponse(TypeError error) {
		this.typeResponse = error.getErrorCode();
		this.message = error.getMessage();
		this.typeError = error;
	}

	/**
	 * Changes only the message text, so getMessage and getPrettyMessage can then differ.
	 */
	public void setMessage(String fMessage) {
		this.message = fMessage;
	}

	public String getMessage() {
		return message;
	}

	public int getTypeResponse() {
		return typeResponse;
	}

	public String getPrettyMessage() {
		return this.typeError.getMessage();
	}

	public Calendar getTime() {
		return time;
	}

	@Override
	public String toString() {
		SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		return "ResponseTO [message=" + message + ", typeResponse=" + typeResponse + ", time=" + dt.format(this.getTime().getTime()) + ", typeError=" + typeError + "]";
	}

}
