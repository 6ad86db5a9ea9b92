/*
 * STAND-IN (sustituto): mensaje del adaptador MQ en memoria; ver rimac.mq.adapter.ConnectionManager.
 */
package rimac.mq.adapter.common;

/**
 * Mensaje MQ: datos, identificador y identificador de correlacion.
 */
public class Message {

	byte[] data;
	byte[] msgId;
	byte[] corrId;

	public void setData(String data) {
		this.data = data.getBytes();
	}

	public byte[] getData() {
		return data;
	}

	public byte[] getMsgId() {
		return msgId;
	}

	public void setCorrId(byte[] corrId) {
		this.corrId = corrId;
	}
}
