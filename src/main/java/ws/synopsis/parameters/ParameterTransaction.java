package ws.synopsis.parameters;

/**
 * Plain holder of text fields describing a transaction; nroRegistros and flagLog are kept as
 * strings and never converted here.
 */
public class ParameterTransaction {
    private String codigo = null;
	private String descripcion = null;
	private String accion = null;
	private String objeto = null;
	private String destino = null;
	private String nroRegistros = null;
	private String flagLog = null;
	private String complementario = null;
	
	public ParameterTransaction() {
		super();
	}
	
	public String getAccion() {
		return accion;
	}
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @return Returns the complementario.
	 */
	public String getComplementario() {
		return complementario;
	}
	public String getDescripcion() {
		return descripcion;
	}
	/**
	 * @return Returns the destino.
	 */
	public String getDestino() {
		return destino;
	}
	/**
	 * @return Returns the flagLog.
	 */
	public String getFlagLog() {
		return flagLog;
	}
	/**
	 * @return Returns the nroRegistros.
	 */
	public String getNroRegistros() {
		return nroRegistros;
	}
	/**
	 * @return Returns the objeto.
	 */
	public String getObjeto() {
		return objeto;
	}
	
	public void setAccion(String accion) {
		this.accion = accion;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	/**
	 * @param complementario The complementario to set.
	 */
	public void setComplementario(String complementario) {
		this.complementario = complementario;
	}
	/**
	 * @param descripcion The descripcion to set.
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	/**
	 * @param destino The destino to set.
	 */
	public void setDestino(String destino) {
		this.destino = destino;
	}
	/**
	 * @param flagLog The flagLog to set.
	 */
	public void setFlagLog(String flagLog) {
		this.flagLog = flagLog;
	}
	/**
	 * @param nroRegistros The nroRegistros to set.
	 */
	public void setNroRegistros(String nroRegistros) {
		this.nroRegistros = nroRegistros;
	}
	/**
	 * @param objeto The objeto to set.
	 */
	public void setObjeto(String objeto) {
		this.objeto = objeto;
	}
	
}
