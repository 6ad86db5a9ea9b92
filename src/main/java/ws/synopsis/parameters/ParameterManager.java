package ws.synopsis.parameters;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import ws.synopsis.frmwrk.common.Trace;

/**
 * Static facade over the parameters; Init must run first, since source and usecache start null and
 * most methods dereference them.
 */
public class ParameterManager {
  
  private static Hashtable parameters = null;

  private static String source = null;
  private static String usecache = null;
  
  
  /**
   * Loads the shared cache once, only when caching is on ("S" in any case) and nothing is loaded
   * yet; load errors are only logged, leaving the cache null.
   */
  private ParameterManager() {
		if ("S".equalsIgnoreCase(usecache)) {
			if (parameters == null) {
				try {
					ParameterDAO acceso = new ParameterDAO();
					if (source.equalsIgnoreCase("DB")) {
						parameters = acceso.loadParametersfromDB();
					}
					if (source.equalsIgnoreCase("XML")) {
						parameters = acceso.loadParametersfromXML();
					}
				} catch (Exception e) {
					Trace.Error("Error on load parameters ",e);
				}
			}
		}		
	}
  
  /**
   * Every call builds a new instance, but all state is static, so instances share the same cache.
   */
  public static ParameterManager getInstance() {
		return new ParameterManager();
	}
	
	/* =========================================================================================
	 * 
	 *     public Parameter getParameter(String codigo)
  
    ---------------------------------------------------------------------------------------
    Objetivo: Obtener un Parametro del cache o de la fuente configurada
    Parametros : Codigo del parametro
    Retorna : El objeto Parameter relacionado
  
  ========================================================================================= */
	public Parameter getParameter(String codigo) throws ParameterNotFoundException {
		Parameter param = null;
		try {
			// With caching on, a code missing from the cache yields null and so becomes
			// ParameterNotFoundException below.
			if (usecache.equalsIgnoreCase("S")) {
				param = (Parameter)parameters.get(codigo);
			}else {
				ParameterDAO dao = new ParameterDAO();
				if (source.equalsIgnoreCase("DB")) {
					param = dao.getParameterfromDB(codigo);
				}
				if (source.equalsIgnoreCase("XML")) {
					param = dao.getParameterfromXML(codigo);
				}
			}		 
		
			if (param != null)
				return param;
			else {
				throw new ParameterNotFoundException("Parameter " + codigo + "not found");
			}
		} catch (Exception e) {
			// Also wraps the not-found exception thrown above, so the message repeats the code
			// followed by that exception's text.
			throw new  ParameterNotFoundException("Parameter " + codigo + "not found" + e);
		}

	}

	/* =========================================================================================
	 * 
	 * 	public List getDescendants(String base)
  
    ---------------------------------------------------------------------------------------
    Objetivo: Obtener todos los parametros cuyo codigo base sea el parametro recibido
    Parametros : Codigo base de los parametros descendientes
    Retorna : Lista con los objetos del tipo Parameter relacionado
  
	========================================================================================= */
	public List getDescendants(String base) throws ParameterNotFoundException {
		
		List list = new ArrayList();
		Enumeration params = null;
		try {
			if (usecache.equalsIgnoreCase("S")) {
				// With caching on this walks every cached entry and filters by base below, instead
				// of querying.
				params = parameters.elements();
			} else {
				ParameterDAO dao = new ParameterDAO();
				if (source.equalsIgnoreCase("DB")) {
					params = dao.getDescendantsfromDB(base).elements();
				}
				if (source.equalsIgnoreCase("XML")) {
					params = dao.getDescendantsfromXML(base).elements();
				}
			}
			
			 

			while (params.hasMoreElements()) {
				try {
					Parameter param = (Parameter) params.nextElement();
					// Ignores case, as the XML search does; entries with a null base throw here and
					// are silently skipped by the empty catch.
					if (param.getCodigoBase().equalsIgnoreCase(base)) {
						list.add(param);
					}
				} catch (Exception ee) {

				}
			}
			// An empty result is treated as an error rather than returning an empty list.
			if (list.size() > 0)
				return list;
			else
				throw new ParameterNotFoundException("Descendants for " + base + " not found");
		} catch (Exception e) {
			throw new ParameterNotFoundException("Descendants for " + base + " not found" + e);
		}

	}

	/* =========================================================================================
	 * 
	 *     public static void Update()
   
     ---------------------------------------------------------------------------------------
     Objetivo: Recarga la lista de parametros que se encuentran en el cache
   
	 ========================================================================================= */
	public static void Update() {
		try {
			if (usecache.equalsIgnoreCase("S")) {
				ParameterDAO acceso = new ParameterDAO();
				if (source.equalsIgnoreCase("DB")) {
					parameters = acceso.loadParametersfromDB();
				}
				if (source.equalsIgnoreCase("XML")) {
					parameters = acceso.loadParametersfromXML();
				}
			}
		} catch (Exception e) {
			Trace.Error("Error on update parameters",e);			
		}
	}

	/**
	 * Must be called before any other method; it stores the settings and triggers the initial
	 * cache load.
	 */
	public static void Init(String sourceName, String useCacheName) {
		source = sourceName;
		usecache = useCacheName;
		// the constructor loads the cache when it is enabled
		new ParameterManager();
	}
}
