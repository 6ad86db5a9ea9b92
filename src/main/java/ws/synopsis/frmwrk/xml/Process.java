/*
 * Mutable bean describing a processed document: its type, id, action, user and organization codes,
 * an optional error code, and an ordered list of DataError entries. ProcessXMLMapper writes and
 * reads the type, document id, error code and error list, while the other fields are plain
 * properties set and read by callers.
 */
package ws.synopsis.frmwrk.xml;

public class Process{

	private String action;
	private String documentId;
	private String tipo;
	private String codigoError;
	private String codUsuario;
        private String codOrganizacion;
	private String tipoBandeja;
	/**
	 * addDataError is the only way entries enter this list, so every entry is a DataError and the
	 * cast in getDataError holds; entries keep insertion order, which generateXML follows.
	 */
	private java.util.Vector dataErrorList = new java.util.Vector();
	/**
	 * These flags default to false and are not tied to tipo or documentId; callers must set them
	 * explicitly.
	 */
	private boolean flagTipo=false;
	private boolean flagDocumentID=false;


    public Process()
    {

    }

    public String getCodigoError(){
        return codigoError;
    }

    public String getDocumentId(){
        return documentId;
    }

    public String getTipo(){
        return tipo;
    }

    public void setCodigoError(String codigoError){
        this.codigoError = codigoError;
    }

    public void setDocumentId(String documentId){
        this.documentId = documentId;
    }

    public void setTipo(String tipo){
        this.tipo = tipo;
    }
    
    public void addDataError(DataError dataError){
        this.dataErrorList.add(dataError);
    }

    /**
     * An empty list is left alone; otherwise Vector.remove shifts later entries down by one, and
     * an index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
     */
    public void removeDataError(int index){
        if (!this.dataErrorList.isEmpty())
            this.dataErrorList.remove(index);
    }

    /**
     * The index must lie in 0..getDataErrorCount()-1, or Vector.get throws.
     */
    public DataError getDataError(int index){
        return (DataError)this.dataErrorList.get(index);
    }

        public int getDataErrorCount(){
        return this.dataErrorList.size();
    }

	public String getAction(){
		return action;
	}

	public void setAction(String action){
		this.action = action;
	}

        public String getCodOrganizacion(){
            return codOrganizacion;
        }
        
        public String getCodUsuario(){
            return codUsuario;
        }

        public void setCodOrganizacion(String codOrganizacion){
            this.codOrganizacion = codOrganizacion;
        }

        public void setCodUsuario(String codUsuario){
            this.codUsuario = codUsuario;
        }

	public String getTipoBandeja(){
		return tipoBandeja;
	}
        
	public void setTipoBandeja(String tipoBandeja){
		this.tipoBandeja = tipoBandeja;
	}

	public boolean isFlagDocumentID(){
		return flagDocumentID;
	}
	
	public boolean isFlagTipo(){
		return flagTipo;
	}

	public void setFlagDocumentID(boolean flagDocumentID){
		this.flagDocumentID = flagDocumentID;
	}
	
	public void setFlagTipo(boolean flagTipo){
		this.flagTipo = flagTipo;
	}
        

}
