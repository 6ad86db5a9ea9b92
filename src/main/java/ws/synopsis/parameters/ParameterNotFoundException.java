/*
 * Checked exception signalling a parameter lookup that produced no result.
 */
package ws.synopsis.parameters;

public class ParameterNotFoundException extends Exception {
	public ParameterNotFoundException() {
	}

	public ParameterNotFoundException(String arg) {
		super(arg);
	}
}
