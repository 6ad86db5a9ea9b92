/*
 * Serializable pair of a field name and an error text, forming one entry of a Process error list
 * as written and read by ProcessXMLMapper.
 */
package ws.synopsis.frmwrk.xml;


public class DataError implements java.io.Serializable{

	private String campo;
	private String error;
	/**
	 * Both flags start false and change only through their setters, independently of whether campo
	 * or error hold values.
	 */
	private boolean flagCampo=false;
	private boolean flagError=false;


	public DataError(){

	}

	public String getCampo(){
		return campo;
	}

	public String getError(){
		return error;
	}

	public void setCampo(String campo){
		this.campo = campo;
	}

	public void setError(String error){
		this.error = error;
	}

	public boolean isFlagCampo(){
		return flagCampo;
	}

	public boolean isFlagError(){
		return flagError;
	}

	public void setFlagCampo(boolean flagCampo){
		this.flagCampo = flagCampo;
	}

	public void setFlagError(boolean flagError){
		this.flagError = flagError;
	}

}
