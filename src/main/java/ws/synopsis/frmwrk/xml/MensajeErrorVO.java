/*
 * Serializable holder for the header and detail values of an integration error message, filled by
 * XMLHelper.parserError and attached to its BResult only when every required element is present.
 */
package ws.synopsis.frmwrk.xml;

public class MensajeErrorVO  implements java.io.Serializable{
    /**
     * Every field starts as an empty string rather than null, so each getter returns "" until its
     * setter runs.
     */
    protected String codigoTransaccion = "";
    protected String sistemaOrigen = "";
    protected String codigoError = "";
    protected String motivoError = "";
    protected String descripcionError = "";
    protected String aplicacion = "";

    
    public String getCodigoTransaccion(){
        return codigoTransaccion;
    }

    public String getSistemaOrigen(){
        return sistemaOrigen;
    }

    public void setCodigoTransaccion(String codigoTransaccion){
        this.codigoTransaccion = codigoTransaccion;
    }

    public void setSistemaOrigen(String sistemaOrigen){
        this.sistemaOrigen = sistemaOrigen;
    }
    public MensajeErrorVO(){
        
    }

    public String getAplicacion(){
        return aplicacion;
    }

    /**
     * parserError compares this value, ignoring case, against the infrastructure error code to
     * choose the result code, and joins it with the description as "code : description".
     */
    public String getCodigoError(){
        return codigoError;
    }

    public String getDescripcionError(){
        return descripcionError;
    }

    public String getMotivoError(){
        return motivoError;
    }

    public void setAplicacion(String aplicacion){
        this.aplicacion = aplicacion;
    }

    public void setCodigoError(String codigoError){
        this.codigoError = codigoError;
    }

    public void setDescripcionError(String descripcionError){
        this.descripcionError = descripcionError;
    }

    public void setMotivoError(String motivoError){
        this.motivoError = motivoError;
    }
}
