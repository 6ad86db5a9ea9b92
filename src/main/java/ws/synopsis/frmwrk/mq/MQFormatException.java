package ws.synopsis.frmwrk.mq;

/**
 * Captura las Excepciones al parsear una trama mal formada
 *
 */
public class MQFormatException extends Exception{
	
	/**
	 * Use this when a received frame cannot be parsed.
	 */
	public MQFormatException(){
	}

	public MQFormatException(String message){
		super(message);
	}
}
