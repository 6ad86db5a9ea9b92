package ws.synopsis.common;

import ws.synopsis.frmwrk.common.ValueObject;

/**
 * Holds one message; XML loading stores null for any element that is missing or empty.
 */
public class MensajeVO extends ValueObject {

	private String mensajeCodigo;	
	private String mensajeCodigoError;
	private String mensajeDescripcion;
	private String mensajeTipo;	
	private String mensajeImagen;
	/**
	 * Column order fixes the positions read in MensajeDAO: 1 code, 2 type, 3 description, 4 image,
	 * 5 error code.
	 */
	public static String columnas = "men_cod_c, men_tip_c, men_des_v, men_img_v, men_cod_e ";
	
	/**
	 * @return Returns the mensajeCodigo.
	 */
	public String getMensajeCodigo() {
		return mensajeCodigo;
	}
	/**
	 * @return Returns the mensajeDescripcion.
	 */
	public String getMensajeDescripcion() {
		return mensajeDescripcion;
	}
	/**
	 * @return Returns the mensajeTipo.
	 */
	public String getMensajeTipo() {
		return mensajeTipo;
	}
	/**
	 * @param mensajeCodigo The mensajeCodigo to set.
	 */
	public void setMensajeCodigo(String mensajeCodigo) {
		this.mensajeCodigo = mensajeCodigo;
	}
	/**
	 * @param mensajeDescripcion The mensajeDescripcion to set.
	 */
	public void setMensajeDescripcion(String mensajeDescripcion) {
		this.mensajeDescripcion = mensajeDescripcion;
	}
	/**
	 * @param mensajeTipo The mensajeTipo to set.
	 */
	public void setMensajeTipo(String mensajeTipo) {
		this.mensajeTipo = mensajeTipo;
	}
	/**
	 * @return Returns the mensajeImagen.
	 */
	public String getMensajeImagen() {
		return mensajeImagen;
	}
	/**
	 * @param mensajeImagen The mensajeImagen to set.
	 */
	public void setMensajeImagen(String mensajeImagen) {
		this.mensajeImagen = mensajeImagen;
	}
	/**
	 * @return Returns the mensajeCodigoError.
	 */
	public String getMensajeCodigoError() {
		return mensajeCodigoError;
	}
	/**
	 * @param mensajeCodigoError The mensajeCodigoError to set.
	 */
	public void setMensajeCodigoError(String mensajeCodigoError) {
		this.mensajeCodigoError = mensajeCodigoError;
	}
}
