/*
 * Checked exception Parameter's typed getters throw when a value cannot convert.
 */
package ws.synopsis.parameters;

public class InvalidFormatException extends Exception {
	public InvalidFormatException() {
	}

	public InvalidFormatException(String arg) {
		super(arg);
	}
}
