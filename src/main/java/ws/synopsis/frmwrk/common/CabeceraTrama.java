/*
 * Serializable header of an incoming request: a plain bean of String fields with getters and
 * setters and no validation, so each field stays null until it is set.
 * BusinessDelegate.obtenerDatosBasicosCabecera looks up transaction parameters by codTransaccion
 * and copies nroRegistros, flagLog and complementario from them into the header.
 */
package ws.synopsis.frmwrk.common;

import java.io.Serializable;

/**
 * <p><b>CabeceraTrama </b> </p>
 * Cabecera del canal de entrada 
 */
public class CabeceraTrama implements Serializable {
    /**
     * Passed through Helper.checkValue to look up transaction parameters.
     */
    private String codTransaccion;
    private String accion;
    private String objeto;
    private String origen;
    private String destino;
    private String codAplicacion;
    private String userId;
    private String numId;
    private String rol;
    private String perfil;
    private String numIDEmpresa;
    /**
     * Set together with the next two fields from the same parameter lookup. If the lookup throws,
     * the header is returned with only the fields set before the failure, so the rest can stay
     * null.
     */
    private String nroRegistros;
    private String flagLog;
    private String complementario;
    /**
     * Not filled by the parameter lookup; only setDescripcion changes it.
     */
    private String descripcion;
	public String getAccion() {
		return accion;
	}
	public String getCodAplicacion() {
		return codAplicacion;
	}
	public String getCodTransaccion() {
		return codTransaccion;
	}
	public String getDestino() {
		return destino;
	}

	public String getNroRegistros() {
		return nroRegistros;
	}
	public String getNumId() {
		return numId;
	}
	public String getNumIDEmpresa() {
		return numIDEmpresa;
	}
	public String getObjeto() {
		return objeto;
	}
	public String getOrigen() {
		return origen;
	}
	public String getPerfil() {
		return perfil;
	}
	public String getRol() {
		return rol;
	}
	public String getUserId() {
		return userId;
	}
	public void setAccion(String accion) {
		this.accion = accion;
	}
	public void setCodAplicacion(String codAplicacion) {
		this.codAplicacion = codAplicacion;
	}
	public void setCodTransaccion(String codTransaccion) {
		this.codTransaccion = codTransaccion;
	}
	public void setDestino(String destino) {
		this.destino = destino;
	}
	public void setNroRegistros(String nroRegistros) {
		this.nroRegistros = nroRegistros;
	}
	public void setNumId(String numId) {
		this.numId = numId;
	}
	public void setNumIDEmpresa(String numIDEmpresa) {
		this.numIDEmpresa = numIDEmpresa;
	}
	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}
	public void setOrigen(String origen) {
		this.origen = origen;
	}
	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}
	public void setRol(String rol) {
		this.rol = rol;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFlagLog() {
		return flagLog;
	}
	public void setFlagLog(String flagLog) {
		this.flagLog = flagLog;
	}
	public String getComplementario() {
		return complementario;
	}
	public void setComplementario(String complementario) {
		this.complementario = complementario;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
    
}
