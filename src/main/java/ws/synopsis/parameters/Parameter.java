/*
 * Holds one configuration parameter as strings, filled by setters from an XML file or a database
 * row, and converts its raw value to int, double or boolean on demand. Conversion happens on each
 * call, so a bad value only surfaces when a typed getter is used, as InvalidFormatException.
 * Equality compares only the code.
 */
package ws.synopsis.parameters;

public class Parameter {
		
	private String codigo=null;
	private String codigoBase=null;
	private String descripcionCorta=null;
	private String descripcionLarga=null;
	private String tipoDato=null;
	private String valor=null;
	private String aplicacion=null;
	
	public String getAplicacion() {
		return aplicacion;
	}
	public String getCodigoBase() {
		return codigoBase;
	}
	public String getCodigo() {
		return codigo;
	}
	public String getDescripcionCorta() {
		return descripcionCorta;
	}
	public String getDescripcionLarga() {
		return descripcionLarga;
	}
	public String getTipoDato() {
		return tipoDato;
	}
	
	public void setAplicacion(String aplicacion) {
			this.aplicacion = aplicacion;
	}
	public void setCodigoBase(String codigoBase) {
			this.codigoBase = codigoBase;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public void setDescripcionCorta(String descripcionCorta) {
		this.descripcionCorta = descripcionCorta;
	}
	public void setDescripcionLarga(String descripcionLarga) {
		this.descripcionLarga = descripcionLarga;
	}
	public void setTipoDato(String tipoDato) {
		this.tipoDato = tipoDato;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * Returns false rather than throwing when obj is null, is not a Parameter, or has a null code,
	 * because the resulting exception is caught.
	 */
	public boolean equals(Object obj) {
		try {
			Parameter temp = (Parameter)obj;
			return temp.codigo.equals(this.codigo);
		} catch (Exception ue) {
			return false;
		}
		
	}
	
	public String getString() throws InvalidFormatException {
		return this.valor;
	}

	public int getInt() throws InvalidFormatException {
		try {
			// Integer.parseInt accepts no surrounding spaces or decimals, so " 42", "7.5" or a
			// null value all end in InvalidFormatException.
			return Integer.parseInt(this.valor);
		} catch (Exception e) {
			throw new InvalidFormatException();
		}
	}

	public double getDouble() throws InvalidFormatException {
		try {
			return Double.parseDouble(this.valor);
		} catch (Exception e) {
			throw new InvalidFormatException();
		}
	}

	/**
	 * Case-sensitive: "S" or "Y" yields true and "N" yields false, while "y", "X" or null all end
	 * in InvalidFormatException.
	 */
	public boolean getBoolean() throws InvalidFormatException {
		try {
			if (this.valor.equals("Y") || this.valor.equals("S")) {
				return true;
			} else if (this.valor.equals("N")) {
				return false;
			} else {
				throw new InvalidFormatException();
			}
		} catch (Exception e) {
			throw new InvalidFormatException();
		}
		
	}
	
}
