/*
 * Serves transaction parameters either from a static in-memory table or by calling the data access
 * object on each lookup, chosen by two settings: source, "DB" or "XML", and usecache, where "S"
 * turns the cache on. Init stores both settings and triggers the first cache load. getInstance
 * builds an object whose lookups read that shared static state, and Update refills the cache. Init
 * must run first, because getParameter and getDescendants call methods on usecache and source
 * directly.
 */
package ws.synopsis.parameters;

import java.util.Enumeration;
import java.util.Hashtable;

import ws.synopsis.frmwrk.common.Trace;

/**
 * Da acceso a los parametros de transaccion, desde cache, BD o XML
 * segun la configuracion indicada en Init
 */
public class ParameterTransactionManager{

	/**
	 * Shared by all instances; stays null until a cached load succeeds.
	 */
	private static Hashtable parametersTransaction = null;
	private static String source = null;
	private static String usecache = null;
	
	private ParameterTransactionManager(){

		// The constant is the receiver, so a null usecache just means no cache. Loading runs only
		// while the table is still null, and a failed load is logged and leaves it null, so cached
		// lookups then end as not found.
		if ("S".equalsIgnoreCase(usecache)){
			if (parametersTransaction == null ) {           		
				try{           
					ParameterTransactionDAO acceso = new ParameterTransactionDAO();
        		
					if (source.equalsIgnoreCase("DB")){
						parametersTransaction = acceso.loadParametersfromDB();
					}
					if (source.equalsIgnoreCase("XML")){
						parametersTransaction = acceso.loadParametersfromXML();
 					}
				}catch (Exception e) { 
					Trace.Error("Error on load parameters ", e);
				}
			}
		}
	}
	
	/**
	 * A new object on each call; once the cache holds a table, the constructor does no further
	 * loading.
	 */
	public static ParameterTransactionManager getInstance(){
		return new ParameterTransactionManager();
	}
		

	public ParameterTransaction getParameter(String codigo)
		throws ParameterNotFoundException {
        	
		try{
			ParameterTransaction param = null;
			
			// In cache mode an unknown code makes get return null, which ends in the not-found
			// exception below.
			if (usecache.equalsIgnoreCase("S")){
			   param = (ParameterTransaction) parametersTransaction.get(codigo);
			}
			else{
				ParameterTransactionDAO dao = new ParameterTransactionDAO();
				
				if (source.equalsIgnoreCase("DB")){
					param = dao.getParameterfromDB(codigo);
				}
				if (source.equalsIgnoreCase("XML")){
					param = dao.getParameterfromXML(codigo);
				}
			}
		
			if (param != null) return param;
			
			// Any exception from the lookup, such as a null cache or a source matching neither
			// value, is rethrown as ParameterNotFoundException with the cause appended to the
			// message.
			throw new ParameterNotFoundException("Parameter " + codigo + "not found");
		}catch (Exception e){
			throw new ParameterNotFoundException("Parameter " + codigo + "not found"+ e);
		}	
    }


    /**
     * Devuelve una lista de Parameters a partir de un descendant especificado.
     * @param descripcion
     * @return parameters
     */    
	public java.util.List getDescendants(String descripcion)
		throws ParameterNotFoundException {

		try{
	        
			java.util.List list = new java.util.ArrayList();
			Enumeration params = null;
			
			// The cache path enumerates every cached entry, so the description filter below does
			// all the selecting, while the DAO paths return entries already filtered by
			// description.
			if (usecache.equalsIgnoreCase("S")){
			   params = parametersTransaction.elements();
			}
			else{
				ParameterTransactionDAO dao = new ParameterTransactionDAO();
				 
				if (source.equalsIgnoreCase("DB")){
					params = dao.getDescendantsfromDB(descripcion).elements();
				}
				if (source.equalsIgnoreCase("XML")){
					params = dao.getDescendantsfromXML(descripcion).elements();
				}
			}
			
			while (params.hasMoreElements()){
				try{
					ParameterTransaction param = (ParameterTransaction)params.nextElement();        
					// Ignores case, as the XML search does; entries with a null description are
					// skipped by the empty catch.
					if ((param.getDescripcion()).equalsIgnoreCase(descripcion)){
						list.add(param);
					}
				} catch(Exception ignore) { }
			}
        
			// An empty result is reported as an exception, never as an empty list.
			if (list.size() > 0) return list;
			
			throw new ParameterNotFoundException("Descendants for " + descripcion + " not found");          
			
		}catch (Exception e){
        	throw new ParameterNotFoundException("Descendants for " + descripcion + " not found" + e);
		}
	}

	
	public static void Update(){
		try{
			if (usecache.equalsIgnoreCase("S")){
				ParameterTransactionDAO acceso = new ParameterTransactionDAO();
			
				// Ignores case, as the constructor does.
				if (source.equalsIgnoreCase("DB")) {
					// The new table replaces the old one only when a load returns, so a failed
					// reload keeps the previous cache.
					parametersTransaction = acceso.loadParametersfromDB();
				}
				if (source.equalsIgnoreCase("XML")) {
					parametersTransaction = acceso.loadParametersfromXML();
				}	
			}		
		}catch (Exception e) { 
			Trace.Error("Error on update parameters", e);
		}	
	}
	
	public static void Init(String sourceValue, String usecacheValue){		
		source = sourceValue;
		usecache = usecacheValue;
		new ParameterTransactionManager();
	}
}
