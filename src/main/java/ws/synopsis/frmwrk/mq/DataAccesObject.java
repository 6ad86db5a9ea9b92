/*
 * Sends text frames to an MQ server through the rimac adapter and turns any failure into a fixed
 * XML error frame, optionally mailing the administrator. sendReceive, send and receive(byte[])
 * each open their own connection with getMQConnection and close it in finally. receive with a
 * Connection argument uses one the caller owns and leaves it open for closeMQConnection. send
 * returns the message id that receive can take as correlation id, so a request and its reply can
 * be handled in two calls. It also builds a frame's XML header: obtenerDatosCabecera fills a
 * CabeceraTrama from transaction parameters, and generaCabecera writes it as child elements.
 */
package ws.synopsis.frmwrk.mq;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.jdom.Element;

import rimac.mq.adapter.ConnectionManager;
import rimac.mq.adapter.common.Connection;
import rimac.mq.adapter.common.Message;

import ws.synopsis.common.Constantes;
import ws.synopsis.common.MensajeDAO;
import ws.synopsis.common.MensajeVO;
import ws.synopsis.common.utils.Resource;
import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.CabeceraTrama;
import ws.synopsis.frmwrk.common.Crypto;
import ws.synopsis.frmwrk.common.DataAccessObject;
import ws.synopsis.frmwrk.common.Helper;
import ws.synopsis.frmwrk.common.Trace;
import ws.synopsis.frmwrk.xml.MensajeErrorVO;
import ws.synopsis.frmwrk.xml.XMLHelper;
import ws.synopsis.parameters.ParameterManager;
import ws.synopsis.parameters.ParameterTransactionManager;

/**
 * DataAccessObject para Transacciones con el MQ
 * 
 *
 */
public class DataAccesObject extends DataAccessObject{
	
	
	/**
	 * Transaction code placed in CodTransaccion of every error frame built by reportaError.
	 */
	public static final String TRANSACCION_ERROR="00000010";
	public DataAccesObject() {
		super();
	}
	
	/*
	 * Realiza un send/receive para el envio de Transacciones al servidor MQ
	 */
	
	public String sendReceive(String trama){
		
		// Sends the frame and waits for the reply in one call on "COLA1"/"OPERACION1". On any
		// Throwable the caller gets the XML error frame from reportaError instead of a reply, so
		// the two cases can only be told apart by their content.
		Message requestMessage = null;
		Message responseMessage = null;
		Connection conn = null;
		try{
			//obtenemos la conexion al MQ
			responseMessage = new Message();
			conn =getMQConnection( );
			
			requestMessage= new Message();
			requestMessage.setData( trama );
			conn.sendReceive("COLA1", "OPERACION1", requestMessage, responseMessage);
			// A reply with no data throws here and is handled like any other failure.
			return new String(responseMessage.getData());
		}catch(Throwable e){
			e.printStackTrace();
			Trace.Error("[MQAccesObject] No se pudo completar el proceso de send receive" + e);
			
			return reportaError(e);
		}finally{
			// The finally block logs the outgoing frame and any reply, even after the catch has
			// built an error frame.
			Trace.log("*********** RESULTADO DEL SEND RECEIVE ***************");
			Trace.log("Trama de IDA : " + trama);
			Trace.log("Trama de VUELTA : " + (responseMessage != null && responseMessage.getData() != null ? new String(responseMessage.getData()) : "No hubo respuesta" ));
			// Any exception thrown by close is only printed, so the value chosen in try or catch
			// is still returned.
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Sends the frame without waiting and returns the id the adapter left on the message, to pass
	 * later to receive(byte[]). On any failure it returns null, with no error frame and no mail.
	 */
	public byte[] send(String trama){
		
		Connection conn = null;
		try{
			//obtenemos la conexion al MQ
		
			conn = getMQConnection();
			Message message = new Message();
			message.setData(trama);
			conn.send("COLA1", "OPERACION1", message);
			
			return message.getMsgId();
		}catch(Throwable e){
			e.printStackTrace();
			Trace.Error("[MQAccesObject] No se pudo completar el proceso de send " + e);
			
			return null;
		}finally{
			Trace.log("*********** RESULTADO DEL SEND  ***************");
			Trace.log("Trama de IDA : " + trama);
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Opens its own connection and fetches the reply whose correlation id is msgid, typically the
	 * id returned by send. Failures return the XML error frame from reportaError.
	 */
	public String receive(byte[] msgid){
		Message responseMessage = null;
		Connection conn = null;
		try{
			//obtenemos la conexion al MQ
			responseMessage = new Message();
			conn = getMQConnection();
			responseMessage.setCorrId(msgid);
			conn.receive("COLA1", "OPERACION1", responseMessage);
			
			return new String(responseMessage.getData());
		}catch(Throwable e){
			e.printStackTrace();
			Trace.Error("[MQAccesObject] No se pudo completar el proceso de receive " + e);
			if(conn !=null){
				try {
					conn.close();
				} catch (Exception e1) {
					
				}
			}
			return reportaError(e);
		}finally{
			Trace.log("*********** RESULTADO DEL RECEIVE ***************");
			Trace.log("Trama de VUELTA : " + (responseMessage != null && responseMessage.getData() != null ? new String(responseMessage.getData()) : "No hubo respuesta" ));
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Receives on a caller-owned connection, queue and operation, and never closes it. A reply
	 * that parses as an error message is still returned as data when its code is numeric and above
	 * Constantes.MAXIMO_CODIGO_ERROR. Otherwise its description is raised and turned into the
	 * error frame.
	 */
	public String receive(Connection mqconn, String colaref,String operacionref, byte[] msgid){
		
		Message responseMessage = null;
		try{
			responseMessage = new Message();
			responseMessage.setCorrId(msgid);
			mqconn.receive(colaref, operacionref, responseMessage);
			BResult ret = XMLHelper.parserError(new String(responseMessage.getData()));
			if(ret.getCode()!=Constantes.SUCCESS_CODE){
				// Ahora determinamos si es un mensaje de error o es ya la respuesta del servicio
				// Un criterio para saberlo es por el codigo de error que debe ser alfanumerico
				// o numerico menor o igual que 000100
				MensajeErrorVO mensajeError = (MensajeErrorVO) ret.getObject();
				String code = mensajeError.getCodigoError();
				// A code that does not parse leaves codigo at 0 and is compared as 0. For example,
				// "000150" parses to 150 and is returned as data whenever 150 exceeds the maximum.
				int codigo = 0;
				try {
					codigo = Integer.parseInt(code);
				}catch (Exception e) {
				}
				if(codigo > Constantes.MAXIMO_CODIGO_ERROR){
					return new String(responseMessage.getData());
				}else{
					// Caught just below, so callers only see the error frame, not this exception.
					throw new MQResponseException(mensajeError.getDescripcionError());
				}
			}else{
				return new String(responseMessage.getData());
			}
		}catch(MQResponseException e){
			e.printStackTrace();
			return reportaError(e);	
		}catch(Throwable e){
			e.printStackTrace();
			Trace.Error("[MQAccesObject] No se pudo completar el proceso de receive " + e);
			return reportaError(e);
		}finally{
			Trace.log("*********** RESULTADO DEL RECEIVE ***************");
			Trace.log("Trama de VUELTA : " + (responseMessage != null && responseMessage.getData() != null ? new String(responseMessage.getData()) : "No hubo respuesta" ));
		}
	}

	/*
	 * Obtiene una conexion al servidor MQ
	 */
	public Connection getMQConnection() throws Exception {
		// If MQUSER cannot be read, both values stay empty and the connection is attempted with an
		// empty user and password.
		String user ="";
		String password="";
		// Any Throwable while reading parameters or decrypting is swallowed, and the connection
		// uses whatever values were assigned before it.
		try{
			user = ParameterManager.getInstance().getParameter("MQUSER").getString();
			 password = ParameterManager.getInstance().getParameter("MQPWD").getString();
			// The stored password is kept encrypted and is decrypted here; a null or blank one
			// becomes empty.
			if(password != null && !password.trim().equals("")){
				password = Crypto.getInstance().decrypt(password);
			}else{
				password = "";
			}
		}catch(Throwable ex){
			
    	}
	
		// Failures from the adapter are not caught here; they propagate to the send and receive
		// methods, which turn them into their error results.
		return ConnectionManager.getInstance().conn("HOST1", user, password);
	}

	/**
	 * For callers of receive(Connection, ...) that own the connection; close errors are only
	 * printed.
	 */
	public static void closeMQConnection(Connection mqconn){
		try {
			mqconn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the frame returned to callers in place of a reply. The error itself is only used for
	 * the mail and is not written into the frame.
	 */
	public String reportaError(Throwable error){
		StringBuffer trama = new StringBuffer();
		trama.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n");
		trama.append("<MensajeError>");
		trama.append("  <Cabecera>");
		trama.append("    <CodTransaccion>" ).append( TRANSACCION_ERROR ).append("</CodTransaccion>");
		trama.append("    <SistemaOrigen>" ).append( Constantes.CODIGO_SISTEMA_ORIGEN_ERROR_INFRAESTRUCTURA ).append("</SistemaOrigen>");
		trama.append("  </Cabecera>");
		trama.append("  <Detalle>");
		trama.append("   <CodError>" ).append( Constantes.CODIGO_ERROR_INFRAESTRUCTURA ).append("</CodError>");
		trama.append("    <MotivoError>" ).append( Constantes.MOTIVO_ERROR_INFRAESTRUCTURA ).append("</MotivoError>");
		
		String mensaje = "En estos momentos no es posible atender la operacion. Por favor intente de nuevo mas tarde";
		try{
			MensajeDAO dao = new MensajeDAO();
			// The description comes from the MQERROR message; if the lookup or the cast fails, the
			// fixed text is used instead.
			mensaje = ((MensajeVO)dao.getMensaje("MQERROR").getObject()).getMensajeDescripcion();
		}catch (Exception ex) {
			mensaje ="En estos momentos no es posible atender la operacion. Por favor intente de nuevo mas tarde";
		}
		
		trama.append("    <DescError>" ).append( mensaje ).append("</DescError>");
		trama.append("    <Aplicacion>" ).append( Constantes.APLICACION_ERROR_INFRAESTRUCTURA ).append("</Aplicacion>");
		trama.append("  </Detalle>");
		trama.append("</MensajeError>");
		// Mail is sent unless FLAG_NOTIFICACION_MQ is readable and differs from Y in any case. For
		// example, "n" suppresses it, while a missing or unreadable parameter sends it.
		String flag ="Y";
		try{
			flag = ParameterManager.getInstance().getParameter("FLAG_NOTIFICACION_MQ").getString().trim();
		}catch(Throwable ex){
			//Al no existir, el flag asumira por defecto "Y" y enviara el correo
		}
		if("Y".equalsIgnoreCase(flag)){
			enviarMailError(error);
		}
		return trama.toString();
	}
	
	/**
	 * Mails the administrator the TEXTO_CORREO_MQ text followed by the error's toString. Any
	 * Exception is logged and not rethrown, so reportaError still returns its frame.
	 */
	public void enviarMailError(Throwable error){
		try{
			Resource resource = new Resource();
			String subject = "Error en aplicación";
			String from = ParameterManager.getInstance().getParameter("MAIL_FROM").getString();
			String to = ParameterManager.getInstance().getParameter("CORREO_ADMINISTRADOR").getString();
			String text = ParameterManager.getInstance().getParameter("TEXTO_CORREO_MQ").getString();
			text += " " + error;
			String[] destinatario = new String[1]; 
			destinatario[0] = to;
			resource.sendMail(from, destinatario, subject, text);
			
		}catch(Exception e){
			Trace.Error("[MQaccessObject] Se detectó un problema al intentar enviar la notificación de error al administrador de sistema",e);
		}
	}
	
	
	
	/**
	 * 
	 * Genera la cabecera de la trama en formato XML
	 * 
	 * @param cabeceraElement
	 * @param cabeceraTrama
	 */
	public void generaCabecera( Element cabeceraElement, CabeceraTrama cabeceraTrama ){
		// Se toma la direccion del host donde se invoca el servicio
		String origen = DataAccesObject.getHostName( );
		
		// Children are appended in the order of these calls, which fixes their order in the XML.
		// Origen is this machine's IP address, not a value from cabeceraTrama.
		XMLHelper.addElementToElement( cabeceraElement, "CodTransaccion" , Helper.checkValue(cabeceraTrama.getCodTransaccion()) );
		XMLHelper.addElementToElement( cabeceraElement, "Accion" , Helper.checkValue(cabeceraTrama.getAccion()) );
		XMLHelper.addElementToElement( cabeceraElement, "Objeto" , Helper.checkValue(cabeceraTrama.getObjeto()) );
		XMLHelper.addElementToElement( cabeceraElement, "Destino" , Helper.checkValue(cabeceraTrama.getDestino()) );
		XMLHelper.addElementToElement( cabeceraElement, "Origen" , Helper.checkValue(origen) );		
		XMLHelper.addElementToElement( cabeceraElement, "IDAplicacion" , Helper.checkValue(cabeceraTrama.getCodAplicacion()) );
		
		XMLHelper.addElementToElement ( cabeceraElement, "NumIDUsuario" , Helper.checkValue(cabeceraTrama.getNumId()) );
		XMLHelper.addElementToElement( cabeceraElement, "NumIDRol" , Helper.checkValue(cabeceraTrama.getNumIDEmpresa()) );
		
		XMLHelper.addElementToElement( cabeceraElement, "LoginUsuario" , Helper.checkValue(cabeceraTrama.getUserId()) );
		XMLHelper.addElementToElement( cabeceraElement, "RolUsuario" , Helper.checkValue(cabeceraTrama.getRol()) );
		XMLHelper.addElementToElement( cabeceraElement, "PerfilUsuario" , Helper.checkValue(cabeceraTrama.getPerfil()) );
		
		// Blank NroRegistros and FlagLog are filled with constant defaults and written back into
		// cabeceraTrama, so the caller's object changes too. If obtenerDatosCabecera ran first,
		// these defaults only apply where the transaction parameters also gave blanks.
		if ( cabeceraTrama.getNroRegistros() == null || cabeceraTrama.getNroRegistros().equalsIgnoreCase("" ))
			cabeceraTrama.setNroRegistros( Constantes.NROREGISTROXDEFECTO );

		if ( cabeceraTrama.getFlagLog() == null || cabeceraTrama.getFlagLog().equalsIgnoreCase("" ))
			cabeceraTrama.setFlagLog( Constantes.FLAGOFF );		
		
		XMLHelper.addElementToElement( cabeceraElement, "NumRegistros" ,Helper.checkValue(cabeceraTrama.getNroRegistros()) );
		XMLHelper.addElementToElement( cabeceraElement, "FlagLog" , Helper.checkValue(cabeceraTrama.getFlagLog()));
		XMLHelper.addElementToElement( cabeceraElement, "Complementario" , Helper.checkValue(cabeceraTrama.getComplementario()) );	
		
	}
	
	

	/**
	 * obtiene la direccion del host donde se ejecuta el programa
	 */
	public static String getHostName(){
		// Returns the local host's IP address text, or an empty string when the local host cannot
		// be resolved.
		String origen="";
		
		try {
			origen = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			Trace.Error("Error al obtener nombre host " + e);
		}
		
		return origen.trim();
	}
	
	/*
	 * Obtienen los datos de la cabecera de la trama desde el objeto cabeceraTrama que viene
	 * de la peticion del cliente. En caso de no llegar algun valor de la cabecera este se 
	 * completa desde el manejador de parametros del framework
	 */
	public CabeceraTrama obtenerDatosCabecera( CabeceraTrama cabeceraTrama ){
		// Description, Accion, Objeto and Destino are always overwritten from the transaction
		// parameters keyed by CodTransaccion. NroRegistros, FlagLog and Complementario are filled
		// only when null or empty. On any exception the error is logged, and the same object is
		// returned with whatever had been set before the failure.
		try{	
			// Ahora setea la descripcion, Accion y otros datos desde el
			// manager de parametros. Esto se hace sobre la cabecera del
			// objeto entrada que se recibe
			cabeceraTrama.setDescripcion( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getDescripcion( ) );
			cabeceraTrama.setAccion( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getAccion() );
			cabeceraTrama.setObjeto( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getObjeto() );
			cabeceraTrama.setDestino( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getDestino() );
	
			// Si viene en blanco el Nro de registros se toma el valor por defecto
			if ( cabeceraTrama.getNroRegistros() == null || cabeceraTrama.getNroRegistros().equalsIgnoreCase("" ))
				cabeceraTrama.setNroRegistros( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getNroRegistros() );
			
			// Si viene en blanco el flag de Log se toma el valor por defecto		
			if ( cabeceraTrama.getFlagLog() == null || cabeceraTrama.getFlagLog().equalsIgnoreCase("" ))
				cabeceraTrama.setFlagLog( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getFlagLog() );
			
			// Si viene en blanco el campo complementario se toma el valor por defecto
			if ( cabeceraTrama.getComplementario() == null || cabeceraTrama.getComplementario().equalsIgnoreCase("" ))
				cabeceraTrama.setComplementario( ParameterTransactionManager.getInstance().getParameter(Helper.checkValue(cabeceraTrama.getCodTransaccion())).getComplementario() );
			
	
		}catch(Exception e){
			Trace.Error("[DataAccessObject] No se encontro Datos en Cabecera con la Transaccion  " + cabeceraTrama.getCodTransaccion() + "." ,e);
		}
		return cabeceraTrama;
	}
	
}
