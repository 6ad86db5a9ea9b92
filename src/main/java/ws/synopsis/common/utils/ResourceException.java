/*
 * Checked exception that Resource throws for every mail or queue failure, carrying only message
 * text.
 */
package ws.synopsis.common.utils;

public class ResourceException extends Exception {
	public ResourceException() {

	}

	public ResourceException(String msg) {
		super(msg);
	}
}
