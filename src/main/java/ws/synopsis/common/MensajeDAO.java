package ws.synopsis.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.DataAccessObject;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.Trace;

public class MensajeDAO extends DataAccessObject {

	// tabla de mensajes cargada en memoria
	private static Hashtable mensajes = null;
	private static String source = null;

	
	public MensajeDAO() {
		try {
			// The table is static and shared by every instance, so it is loaded at most once
			// unless loadMensajes is called again; load errors are logged and swallowed here,
			// leaving the table null.
			if (mensajes == null)
				// por defecto mensajes se carga desde archivos xml en directorio
				// de inicializacion
				loadMensajes();
		} catch (Exception ex) {
			Trace.log("[MensajeDAO] Error en constructor");
		}
	}

	/**
	 * Obtiene el mensaje correspondiente al codigo enviado en base al origen de
	 * datos utilizado
	 * 
	 * @param codigoMensaje
	 * @return BResult en cuyo objeto se encuentra un objeto MensajeVO . code
	 *         0 = ejecucion ok code -1= mensaje no encontrado, error de
	 *         ejecucion o error en el origen de datos
	 */
	public BResult getMensaje(String codigoMensaje) {
		// Source is static and must be set through setSource before any lookup; while null this
		// throws NullPointerException instead of returning code -1.
		if (source.equalsIgnoreCase("XML")) {
			return getMensajefromXML(codigoMensaje);
		} else if (source.equalsIgnoreCase("DB")) {
			return getMensajefromDB(codigoMensaje);
		} else {
			// origen de datos de mensajes no valido
			BResult ret = new BResult();
			ret.setCode(Constantes.ERROR_CODE);
			ret.setMessage("[getMensaje] Valor incorrecto para el origen de datos");
			return ret;
		}
	}

	/**
	 * Obtiene el mensaje desde la base de datos
	 * 
	 * @param codigoMensaje
	 * @return BResult en cuyo objeto se encuentra un objeto MensajeVO . code 0
	 *         = ejecucion ok code -1= mensaje no encontrado o error de
	 *         ejecucion
	 */
	private BResult getMensajefromDB(String codigoMensaje) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		MensajeVO mensajevo = new MensajeVO();
		BResult ret = new BResult();

		try {
			conn = this.getConnection();

			StringBuffer sqlb = new StringBuffer();
			sqlb.append("SELECT ");
			sqlb.append(MensajeVO.columnas);
			sqlb.append("FROM ");
			sqlb.append(this.getSchema());
			sqlb.append(".m_mensaje ");
			sqlb.append("WHERE men_cod_c = ?");
			String sql = sqlb.toString();

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, codigoMensaje);
			rs = stmt.executeQuery();
			// Only the first matching row is used; columns are read by position, so their order
			// must match MensajeVO.columnas.
			if (rs.next()) {
				// cargar objeto vo
				mensajevo.setMensajeCodigo(rs.getString(1));
				mensajevo.setMensajeTipo(rs.getString(2));
				mensajevo.setMensajeDescripcion(rs.getString(3));
				mensajevo.setMensajeImagen(rs.getString(4));
				mensajevo.setMensajeCodigoError(rs.getString(5));

				ret.setCode(Constantes.SUCCESS_CODE);
				ret.setObject(mensajevo);

			} else {
				// no encontrado
				ret.setCode(Constantes.ERROR_CODE);
				ret.setMessage("Mensaje No Encontrado");
				Trace.log("[MENSAJEDAO::GETMENSAJE] Mensaje no encontrado");
			}
		} catch (Exception ex) {
			ret.setCode(Constantes.ERROR_CODE);
			ret.setMessage("[ERROR]MensajeDAO::getMensaje: " + ex);
			Trace.log("[ERROR]MensajeDAO::getMensaje: " + ex);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ex) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ex) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}

		return ret;

	}

	/**
	 * Obtiene el mensaje desde la un archivo xml
	 * 
	 * @param codigoMensaje
	 * @return BResult en cuyo objeto se encuentra un objeto MensajeVO . code 0
	 *         = ejecucion ok code -1= mensaje no encontrado o error de
	 *         ejecucion
	 */
	private BResult getMensajefromXML(String codigoMensaje) {
		// en este caso todos los mensajes se encuentran cargados en memoria
		BResult ret = new BResult();
		try {
			// With the table still null, each lookup retries the load, so a missing file is picked
			// up once it appears.
			if (mensajes==null) loadMensajes();
			MensajeVO mensajevo = (MensajeVO) mensajes.get(codigoMensaje);
			if (mensajevo == null) {
				// mensaje no encontrado
				ret.setCode(Constantes.ERROR_CODE);
				ret.setMessage("Mensaje No Encontrado");
				Trace.log("[MENSAJEDAO::GETMENSAJE] Mensaje no encontrado");
				return ret;
			} else {
				ret.setCode(Constantes.SUCCESS_CODE);
				ret.setObject(mensajevo);
			}

		} catch (Exception ex) {
			ret.setCode(Constantes.ERROR_CODE);
			ret.setMessage("[ERROR]MensajeDAO::getMensaje: " + ex);
			Trace.log("[ERROR]MensajeDAO::getMensaje: " + ex);
		}
		return ret;
	}

	/**
	 * Carga mensajes desde archivos de inicializacion
	 */
	public static void loadMensajes() throws Exception {
		Document doc;
		MensajeVO mensaje;

		// Any source other than XML loads nothing and leaves the table untouched; source must be
		// set before the first load or this throws NullPointerException.
		if (source.equalsIgnoreCase("XML")) {
			Trace.log("Cargando mensajes desde archivos xml");
			// usar archivo de inicializacion
			SAXBuilder builder = new SAXBuilder(false);
			String directory = InitParameter.getInstance()
					.getPropertiesDirectory();
			doc = builder.build(directory + "mensajes.xml");
			// obtener parametros del documento
			Element root = doc.getRootElement();
			List lista = root.getChildren();
			// The table is filled aside and published only once complete, so a failed load leaves
			// any earlier table in place and readers never see it half filled.
			Hashtable tabla = new Hashtable();

			// iterar sobre cada parametro
			for (int j = 0; j < lista.size(); j++) {
				Element parameter = (Element) lista.get(j);

				// cargar objeto mensaje
				mensaje = new MensajeVO();
				mensaje.setMensajeCodigo(checkParameter(parameter
						.getChild("CODIGO")));
				mensaje.setMensajeCodigoError(checkParameter(parameter
						.getChild("CODERROR")));
				mensaje.setMensajeDescripcion(checkParameter(parameter
						.getChild("DESCRIPCION")));
				mensaje.setMensajeTipo(checkParameter(parameter.getChild("TIPO")));
				mensaje
						.setMensajeImagen(checkParameter(parameter
								.getChild("IMAGEN")));

				// A repeated CODIGO replaces the earlier entry, so the last occurrence in the file
				// wins; a message with no CODIGO gets a null key, which Hashtable rejects, ending
				// the load.
				tabla.put(mensaje.getMensajeCodigo(), mensaje);
			}
			mensajes = tabla;
		}
	}

	/* funcion que normaliza el parametro leido desde archivo xml */
	private static String checkParameter(Element element) {
		if (element == null)
			return null;
		if (element.getText() == null)
			return null;
		// Empty text becomes null, and other text is trimmed, so surrounding whitespace in the
		// file never reaches the message.
		if (element.getText().equals(""))
			return null;
		return element.getText().trim();
	}

	/**
	 * Each call builds a new instance; only the static table and source are shared.
	 */
	public static MensajeDAO getInstance() {
		return new MensajeDAO();
	}

	public String getDescripcionMensaje(String mensaje, String valor_defecto) {
		try {
			BResult ret = getMensaje(mensaje);
			if (ret.getCode() == Constantes.ERROR_CODE) {
				Trace.log("Error al obtener el mensaje" + ret.getMessage());
				return valor_defecto;
			} else {
				MensajeVO mensajevo = (MensajeVO) ret.getObject();
				return mensajevo.getMensajeDescripcion();
			}

		} catch (Exception ex) {
			Trace.log("Error al obtener descripcion del mensaje" + ex);
			return valor_defecto;
		}

	}

	/**
	 * Obtiene el mensaje reemplazando los parametros %1, %2, ... de la
	 * descripcion por los valores enviados
	 * 
	 * @param codigoMensaje
	 * @return el mensaje y su codigo de error
	 */
	public BResult getMensaje(String codigoMensaje, String[] params) {
		BResult ret = new BResult();
		MensajeVO nuevoMensaje, mensaje;

		// primero obtener el mensaje
		if (source.equalsIgnoreCase("XML")) {
			ret = getMensajefromXML(codigoMensaje);
		} else if (source.equalsIgnoreCase("DB")) {
			ret = getMensajefromDB(codigoMensaje);
		} else {
			// origen de datos de mensajes no valido
			ret.setCode(Constantes.ERROR_CODE);
			ret.setMessage("[getMensaje] Valor incorrecto para el origen de datos");
			return ret;
		}

		// revisar si existen parametros
		if ((ret.getCode() == Constantes.SUCCESS_CODE) && (params != null)) {
			// reemplazar los parametros dentro de la descripcion
			mensaje = (MensajeVO) ret.getObject();
			String cadena = mensaje.getMensajeDescripcion();

			// recorrer cada uno de los parametros y aplicarlos a la descripcion
			// del mensaje
			for (int j = 0; j < params.length; j++) {
				// Parameters are numbered from 1: params[0] fills %1, params[1] fills %2.
				cadena = reemplazaCadena(cadena, "%" + (j + 1), params[j]);
			}

			// crear un nuevo mensaje
			nuevoMensaje = new MensajeVO();
			nuevoMensaje.setMensajeCodigo(mensaje.getMensajeCodigo());
			nuevoMensaje.setMensajeCodigoError(mensaje.getMensajeCodigoError());
			nuevoMensaje.setMensajeImagen(mensaje.getMensajeImagen());
			nuevoMensaje.setMensajeTipo(mensaje.getMensajeTipo());
			nuevoMensaje.setMensajeDescripcion(cadena);

			// setear el mensaje en el resultado a devolver
			ret.setObject(nuevoMensaje);
			return ret;

		} else {
			// se devuelve el mensaje completo con el codigo de error
			return ret;
		}

	}

	public String getDescripcionMensaje(String mensaje, String valor_defecto,
			String[] params) {
		try {
			// This overload looks up without params and substitutes here, returning only the text.
			BResult ret = getMensaje(mensaje);
			if (ret.getCode() == Constantes.ERROR_CODE) {
				Trace.log("Error al obtener el mensaje" + ret.getMessage());
				return valor_defecto;
			} else {
				MensajeVO mensajevo = (MensajeVO) ret.getObject();
				String cadena = mensajevo.getMensajeDescripcion();
				if (params == null)
					return cadena;
				for (int j = 0; j < params.length; j++) {
					cadena = reemplazaCadena(cadena, "%" + (j + 1), params[j]);
				}
				return cadena;
			}

		} catch (Exception ex) {
			Trace.log("Error al obtener descripcion del mensaje" + ex);
			return valor_defecto;
		}
	}

	/**
	 * Realiza un reemplazo de parametros en la cadena principal en base a un
	 * patron.
	 * 
	 * @param cadena
	 * @param patron
	 * @param reemplazo
	 * @return la cadena con la primera ocurrencia del patron reemplazada
	 */
	private String reemplazaCadena(String cadena, String patron, String reemplazo) {

		// si el reemplazo llega null , solo se reemplazara por nada
		if (reemplazo == null)
			reemplazo = "";

		// solo se reemplaza la primera ocurrencia del patron,
		// buscar la posicion del patron a reemplazar
		int pos = cadena.indexOf(patron);

		if (pos == -1)
			return cadena;

		// si existe el patron , reemplazar el reemplazo en el patron
		String inicio = cadena.substring(0, pos);
		String fin = cadena.substring(pos + patron.length());
		return inicio + reemplazo + fin;

	}

	/**
	 * @return Returns the source.
	 */
	public static String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            The source to set.
	 */
	public static void setSource(String source) {
		MensajeDAO.source = source;
	}

}
