/*
 * Reads transaction parameters into ParameterTransaction objects from one of two sources: the
 * parametersTransaction.xml file in the configured properties directory, or the
 * PARAMETROSTRANSACCION table in the schema supplied by the inherited DataAccessObject. Each
 * source offers a load of every entry, a lookup of one entry by code and a search by description,
 * and the methods returning several entries give a Hashtable keyed by CODIGO. The XML methods
 * parse the file afresh on every call and share checkParameter to turn child element text into
 * field values. The DB methods each open, use and close their own connection.
 */
package ws.synopsis.parameters;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import ws.synopsis.frmwrk.common.DataAccessObject;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.Trace;

/**
 * Objeto de acceso a datos para la tabla PARAMETROSTRANSACCION
 */
public class ParameterTransactionDAO extends DataAccessObject{

	
	/**
	 * Devuelve todos los parametros definidos en el archivo parametersTransaction.xml
	 */    
	public Hashtable loadParametersfromXML() throws Exception {

			Trace.log("Cargando parametros desde archivos xml");
			
		    // Validation is off, so the file only has to be well-formed and is not checked against
		    // a DTD.
		    SAXBuilder builder = new SAXBuilder(false);        
			String directory = InitParameter.getInstance().getPropertiesDirectory();
	        
		    // The directory is joined straight to the file name, so it has to end with a path
		    // separator; a missing or malformed file makes build throw, and that exception goes to
		    // the caller.
		    Document doc = builder.build( directory + "parametersTransaction.xml");        
		   
		    Element root = doc.getRootElement();     
		    java.util.List lista = root.getChildren();
		    
		    Element parameter;       
		    ParameterTransaction param;
	        
	        Hashtable parameters = new Hashtable(); 
		    
	        // Only the parameter elements are read, whatever text or comments stand between them.
	        for (int j=0;j<lista.size();j++){
		        
	            parameter = (Element) lista.get(j);		        
		        
		        // A fresh object is built for each element, and each child value passes through
		        // checkParameter, so a missing or empty child leaves that field null.
		        param = new ParameterTransaction();
		        param.setCodigo(this.checkParameter(parameter.getChild("CODIGO")));            
		        param.setDescripcion(this.checkParameter(parameter.getChild("DESCRIPCION")));
		        param.setAccion(this.checkParameter(parameter.getChild("ACCION")));
		        param.setObjeto(this.checkParameter(parameter.getChild("OBJETO")));
		        param.setDestino(this.checkParameter(parameter.getChild("DESTINO")));
		        param.setNroRegistros(this.checkParameter(parameter.getChild("NROREGISTROS")));
		        param.setFlagLog(this.checkParameter(parameter.getChild("FLAGLOG")));
		        param.setComplementario(this.checkParameter(parameter.getChild("COMPLEMENTARIO")));
		       
		        // Hashtable rejects null keys, so an element whose CODIGO is missing or empty
		        // makes put throw NullPointerException and the whole load fails; a repeated code
		        // replaces the entry stored before it.
		        parameters.put(param.getCodigo(),param);  
	         }    
		    
		   return parameters;
	}
   
	
		
	/**
	 * Devuelve todos los parametros definidos en la BD
	 */    
	public Hashtable loadParametersfromDB() throws Exception {
		
		Trace.log("Cargando parametros desde Base de Datos");
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Hashtable parameters = new Hashtable();
		
		try{
			conn = this.getConnection();
			StringBuffer sql = new StringBuffer();
			// The column order here fixes the getString indexes below, from 1 for CODIGO through 8
			// for COMPLEMENTARIO.
			sql.append("SELECT CODIGO,DESCRIPCION,ACCION,OBJETO,");
			sql.append( "DESTINO,NROREGISTROS,FLAGLOG,COMPLEMENTARIO " );
			// The schema name is joined into the SQL text rather than bound, since a JDBC
			// placeholder cannot stand for a table name.
			sql.append( " FROM ").append( this.getSchema() ).append(".PARAMETROSTRANSACCION" );
			stmt = conn.prepareStatement( sql.toString() );
			rs = stmt.executeQuery();
			
			while ( rs.next() ){
				ParameterTransaction param = new ParameterTransaction();                
				param.setCodigo( rs.getString( 1 ) );               
				param.setDescripcion(rs.getString(2));
				param.setAccion(rs.getString(3));
				param.setObjeto(rs.getString(4));
				param.setDestino(rs.getString(5));
				param.setNroRegistros(rs.getString(6));
				param.setFlagLog(rs.getString(7));
				param.setComplementario(rs.getString(8));
				// As in the XML load, a null CODIGO makes put throw, and with a repeated code only
				// the last row read is kept, in whatever order the database returns the rows.
				parameters.put(param.getCodigo(),param);
			}
			
			return parameters;
		}catch( Exception ex ) {
			throw ex;
		}finally{
			// Each close has its own try, so a handle still null because an earlier step threw, or
			// a close that fails, cannot replace the original exception or skip the closes after
			// it; the order is result set, statement, then connection.
			try { rs.close(); }catch( Exception ex ) { }
			try { stmt.close(); }catch( Exception ex ) { }
			try { conn.close(); }catch( Exception ex ) { }        
		}               
	}
    
    
	/**
	 * Turns an optional child element into a field value: null when the element is absent or its
	 * text is empty, otherwise the trimmed text. For example, <ACCION> X </ACCION> gives "X" and
	 * <ACCION/> gives null, while text made only of spaces gives an empty string rather than null,
	 * because the empty check runs before the trim.
	 */
	private static String checkParameter(Element element){
	       
		if (element==null) return null;
	       
		if (element.getText() == null) return null;
	       
		if (element.getText().equals("")) return null;
	      
		return element.getText().trim();
	}
	
    
	/**
	 * Devuelve todos los ParameterTransactions que tengan el descendant
	 * pasado como parámetro
	 * @param  base el nombre del descendant del parámetro de la transaccion
	 * @return Hashtable de objetos ParameterTransaction indexados por codigo
	 *
	 */
	public Hashtable getDescendantsfromDB(String base)
	throws Exception {
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Hashtable parameters = new Hashtable();
		
		try{
			conn = this.getConnection();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT CODIGO,DESCRIPCION,ACCION,OBJETO, DESTINO," );
			sql.append( " NROREGISTROS,FLAGLOG,COMPLEMENTARIO" );
			sql.append( " FROM ").append( this.getSchema() ).append(".PARAMETROSTRANSACCION" );
			// The description is bound as a parameter, so the match follows the database's own
			// comparison rules, not the case-insensitive match used by the XML search.
			sql.append(" WHERE DESCRIPCION = ? ");
			stmt = conn.prepareStatement( sql.toString() );
			stmt.setString( 1, base );
			rs = stmt.executeQuery();
			
			while ( rs.next() ){
				ParameterTransaction param = new ParameterTransaction();
				
				param.setCodigo( rs.getString( 1 ) );               
				param.setDescripcion(rs.getString(2));
				param.setAccion(rs.getString(3));
				param.setObjeto(rs.getString(4));
				param.setDestino(rs.getString(5));
				param.setNroRegistros(rs.getString(6));
				param.setFlagLog(rs.getString(7));
				param.setComplementario(rs.getString(8));
				parameters.put(param.getCodigo(),param);
			}
			
			return parameters;
		}catch( Exception ex ) {
			throw ex;
		
		}finally{
			try { rs.close(); }catch( Exception ex ) { }
			try { stmt.close(); }catch( Exception ex ) { }
			try { conn.close(); }catch( Exception ex ) { }        
		}    
	}

	
	/**
     * Este método devuelve un objeto ParameterTransaction a partir de su código
     * 
     * @param codigo El nombre del ParameterTransaction
     * @return El values.parametro solicitado
     */
    public ParameterTransaction getParameterfromDB(String codigo)
        throws Exception {
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try{
			conn = this.getConnection();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT CODIGO,DESCRIPCION,ACCION,OBJETO, DESTINO," );
			sql.append( " NROREGISTROS,FLAGLOG,COMPLEMENTARIO" );
			sql.append( " FROM ").append( this.getSchema() ).append(".PARAMETROSTRANSACCION" );
			sql.append(" WHERE CODIGO = ? ");
			stmt = conn.prepareStatement( sql.toString() );
			stmt.setString( 1, codigo );
			rs = stmt.executeQuery();			
			// Only the first returned row is read; when no row matches, next returns false and the
			// getString calls below throw, so the caller gets an exception rather than a null
			// result.
			rs.next();
			
			ParameterTransaction param = new ParameterTransaction();			
			param.setCodigo( rs.getString( 1 ) );               
			param.setDescripcion(rs.getString(2));
			param.setAccion(rs.getString(3));
			param.setObjeto(rs.getString(4));
			param.setDestino(rs.getString(5));
			param.setNroRegistros(rs.getString(6));
			param.setFlagLog(rs.getString(7));
			param.setComplementario(rs.getString(8));
			
			return(param);
			
		}catch( Exception ex ) {
			throw ex;
		
		}finally{
			try { rs.close(); }catch( Exception ex ) { }
			try { stmt.close(); }catch( Exception ex ) { }
			try { conn.close(); }catch( Exception ex ) { }        
		}    
	}
    
    
    
	/**
     * Este método devuelve un objeto ParameterTransaction a partir de su código
     * 
     * @param codigo El nombre del ParameterTransaction
     * @return El values.parametro solicitado
     */
    public ParameterTransaction getParameterfromXML(String codigo)
	throws Exception {
		
		
		SAXBuilder builder = new SAXBuilder(false);			
		String directory = InitParameter.getInstance().getPropertiesDirectory();
			 
		Document doc = builder.build( directory + "parametersTransaction.xml");
		   
		Element root = doc.getRootElement();     
		// The entry is found by its element name, which must equal codigo, and not by the text of
		// its CODIGO child; getChild gives only the first such element, and with none, parameter
		// is null and the next line throws NullPointerException.
		Element parameter = root.getChild(codigo);              
		     
		ParameterTransaction param = new ParameterTransaction();
		param.setCodigo(this.checkParameter(parameter.getChild("CODIGO")));            
		param.setDescripcion(this.checkParameter(parameter.getChild("DESCRIPCION")));
		param.setAccion(this.checkParameter(parameter.getChild("ACCION")));
		param.setObjeto(this.checkParameter(parameter.getChild("OBJETO")));
		param.setDestino(this.checkParameter(parameter.getChild("DESTINO")));
		param.setNroRegistros(this.checkParameter(parameter.getChild("NROREGISTROS")));
		param.setFlagLog(this.checkParameter(parameter.getChild("FLAGLOG")));
		param.setComplementario(this.checkParameter(parameter.getChild("COMPLEMENTARIO")));
		      
	
		return param;
    }
	
	
    /**
	 * Devuelve todos los ParameterTransactions que tengan el descendant
	 * pasado como parámetro
	 * @param  base el nombre del descendant del parámetro de la transaccion
	 * @return Hashtable de objetos ParameterTransaction indexados por codigo
	 *
     */
	public Hashtable getDescendantsfromXML(String base) throws Exception{     

		
		SAXBuilder builder = new SAXBuilder(false);			
		String  directory = InitParameter.getInstance().getPropertiesDirectory();
		Document doc = builder.build(directory + "parametersTransaction.xml"); 
		
		Element root = doc.getRootElement();     
		java.util.List lista = root.getChildren();
		
		 
		ParameterTransaction param;
		Element parameter;             	 
		Hashtable descendantes = new Hashtable();
		
		// A null base returns an empty table, which also keeps the equalsIgnoreCase call below
		// from running on a null receiver.
		if (base == null) return descendantes;
		
		for (int j=0;j<lista.size();j++){
		 
				parameter = (Element) lista.get(j);		        
		        
				param = new ParameterTransaction();
                // The match ignores case and uses the trimmed description; an element with no
                // description gives null, which equalsIgnoreCase treats as no match. For example,
                // base "ventas" matches <DESCRIPCION> VENTAS </DESCRIPCION>.
                if ( base.equalsIgnoreCase(this.checkParameter(parameter.getChild("DESCRIPCION")))) {
					param.setCodigo(this.checkParameter(parameter.getChild("CODIGO")));            
					param.setDescripcion(this.checkParameter(parameter.getChild("DESCRIPCION")));
					param.setAccion(this.checkParameter(parameter.getChild("ACCION")));
					param.setObjeto(this.checkParameter(parameter.getChild("OBJETO")));
					param.setDestino(this.checkParameter(parameter.getChild("DESTINO")));
					param.setNroRegistros(this.checkParameter(parameter.getChild("NROREGISTROS")));
					param.setFlagLog(this.checkParameter(parameter.getChild("FLAGLOG")));
					param.setComplementario(this.checkParameter(parameter.getChild("COMPLEMENTARIO")));
					
					// Only matching entries are stored, keyed by code, so a repeated code keeps
					// the later element.
					descendantes.put(param.getCodigo(),param);  
				}                 
		}
		
		return descendantes;
	}
	
}
