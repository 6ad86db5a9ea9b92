/*
 * Holds string constants for XML element names used in message headers, details and error
 * messages, plus an encoding name. XMLHelper.parserError uses nine of them to locate the root, the
 * header and the detail of an error message.
 */
package ws.synopsis.frmwrk.xml;



public class ConstantesXML {
	/**
	 * These child names are looked up by exact name through JDOM getChild, so case matters, while
	 * parserError compares the root name MENSAJEERROR ignoring case.
	 */
	public static final String CABECERA = "Cabecera";
	public static final String DETALLE = "Detalle";
	public static final String CODTRANSACCION = "CodTransaccion";
	public static final String CODIGOXML = "CodigoXML";
	public static final String LOGINUSUARIO = "LoginUsuario";
	public static final String NUMIDUSUARIO = "NumIDUsuario";
	public static final String ROLUSUARIO = "RolUsuario";
	public static final String CODPERSONA = "CodPersona";
        public static final String SISTEMAORIGEN = "SistemaOrigen";
        public static final String PERFILUSUARIO = "PerfilUsuario";
        
        
	/**
	 * ProcessXMLMapper and XMLHelper set their own outputter encodings rather than reading this
	 * value.
	 */
	public static final String ENCODING = "UTF-8";
        public static final String DELIMITADOR = "Delimitador";
	public static final String IDAPLICACION = "IDAplicacion";
	public static final String NUMIDROL = "NumIDRol";
	public static final String ORIGEN = "Origen";
        public static final String NUMREGISTROS = "NumRegistros";
        public static final String ACCION = "Accion";
        public static final String OBJETO = "Objeto";
        public static final String DESTINO = "Destino";
        public static final String FLAGLOG = "FlagLog";
        public static final String COMPLEMENTARIO = "Complementario";
	
        /**
         * MensajeError, CodError, MotivoError, DescError and Aplicacion define the error message
         * layout that XMLHelper.parserError reads.
         */
        public static final String MQERROR = "MQERROR";
        public static final String TRANSACCION = "TRANSACCION";
	public static final String MENSAJE = "MENSAJE";
        public static final String MENSAJEERROR = "MensajeError";
        public static final String CODERROR = "CodError";
        public static final String MOTIVOERROR = "MotivoError";
        public static final String DESCERROR = "DescError";
        public static final String APLICACION = "Aplicacion";
        

}
