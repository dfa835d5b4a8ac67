/*
 * An IOException that carries an error code and, where given, the path concerned and the value
 * being read or written. getMessage puts the value in front of the message when there is one.
 */
package de.evreza.character;

import java.io.IOException;

/**
 * Failure reading or writing a character, locally or on the online service.
 */
public class CharacterIOException extends IOException {

	private static final long serialVersionUID = 1L;

	public static enum ErrorCode {
		FILESYSTEM_READ,
		FILESYSTEM_WRITE,
		CHARACTER_WITH_THAT_NAME_EXISTS,
		SERVER_ERROR,
		MISSING_SERVER_CONNECTION
	}

	private ErrorCode code;
	/** What was being read or written */
	private String value;
	private String path;

	//-------------------------------------------------------------------
	public CharacterIOException(ErrorCode code, String message) {
		super(message);
		this.code = code;
	}

	//-------------------------------------------------------------------
	public CharacterIOException(ErrorCode code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	//-------------------------------------------------------------------
	public CharacterIOException(ErrorCode code, String path, String message) {
		super(message);
		this.code = code;
		this.path = path;
	}

	//-------------------------------------------------------------------
	public CharacterIOException(ErrorCode code, String value, String message, String path, Throwable cause) {
		super(message, cause);
		this.code  = code;
		this.value = value;
		this.path  = path;
	}

	//-------------------------------------------------------------------
	public ErrorCode getCode() {
		return code;
	}

	//-------------------------------------------------------------------
	public String getPath() {
		return path;
	}

	//-------------------------------------------------------------------
	@Override
	public String getMessage() {
		// The value is set only by the five-argument constructor; with value "Bob" and message
		// "exists" the result is "Bob: exists".
		return (value!=null) ? value+": "+super.getMessage() : super.getMessage();
	}

}
