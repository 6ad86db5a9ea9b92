/*
 * Checked exception, with optional message, signalling an MQ reply holding an error.
 */
package ws.synopsis.frmwrk.mq;

public class MQResponseException extends Exception{

	public MQResponseException() {
		super();
	}
	
	public MQResponseException(String message) {
		super(message);
	}
}
