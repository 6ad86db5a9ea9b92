package ws.synopsis.frmwrk.common;

/**
 * <p><b>BResult </b> </p>
 * Resultado de una operacion: codigo, mensaje y objeto devuelto.
 * El codigo 0 es exito; un codigo negativo indica error.
 */
public class BResult {

	/**
	 * Starts at 0, so a result whose code is never set reports success.
	 */
	private int code = 0;
	private String message = null;
	private Object object = null;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}
}
