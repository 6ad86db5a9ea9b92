/*
 * Stores header entries in an ArrayList and exposes them only as Vector copies, so callers never
 * share the stored list.
 */
package ws.synopsis.frmwrk.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * <p><b>ArregloCabeceraTrama </b> </p>
 * Arreglo de la cabecera del canal de entrada 
 */
public class ArregloCabeceraTrama implements Serializable{
	private ArrayList lista=new ArrayList();

	/**
	 * Builds a new Vector on each call, so changes to the result do not reach lista.
	 */
	public Vector getArregloCabeceraTrama() {
		Vector arregloCabeceraTrama=new Vector();
		for(int j=0;j<this.lista.size();j++){
			arregloCabeceraTrama.add(this.lista.get(j));
		}
		return arregloCabeceraTrama;
	}

	/**
	 * Replaces the stored list with a fresh copy. Later changes to the passed Vector are not seen,
	 * and a null argument throws at size().
	 */
	public void setArregloCabeceraTrama(Vector arregloCabeceraTrama) {
		this.lista=new ArrayList();
		for(int j=0;j<arregloCabeceraTrama.size();j++){
			this.lista.add(arregloCabeceraTrama.get(j));
		}
	}

}
