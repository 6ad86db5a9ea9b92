/*
 * Static helpers for building JDOM trees and for reading integration error messages. Three
 * addElementToElement overloads attach a child directly, and a fourth embeds another element's
 * serialized markup as text through getStringFromElement. parserError parses a string, and when
 * its root is MensajeError it requires a Cabecera with CodTransaccion and SistemaOrigen and a
 * Detalle with CodError, MotivoError, DescError and Aplicacion, turning them into a MensajeErrorVO
 * inside a BResult. Any other root yields a success result, and exceptions raised while parsing
 * yield an error result instead of propagating.
 */
package ws.synopsis.frmwrk.xml;

import java.io.StringWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import ws.synopsis.common.Constantes;
import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.Trace;

public class XMLHelper {

	/**
	 * Creates a new child named tagName whose text is tagValue; JDOM escapes markup characters on
	 * output, so "a<b" is written as a&lt;b.
	 */
	public static void addElementToElement(Element rootElement, String tagName, String tagValue) {
		Element element = new Element(tagName);
		element.setText(tagValue);
		rootElement.addContent(element);
		return;
	}

	/**
	 * The child must not already have a parent, since JDOM refuses to add an attached element and
	 * throws IllegalAddException.
	 */
	public static void addElementToElement(Element rootElement, Element childElement) {
		rootElement.addContent(childElement);
		return;
	}

	public static void addElementToElement(Element rootElement, Element childElement, Namespace namespace) {
		// The namespace is set before attaching, so a later JDOM getChild lookup by name alone,
		// which matches only elements in no namespace, will no longer find this child.
		childElement.setNamespace(namespace);
		rootElement.addContent(childElement);
		return;
	}

	/**
	 * Serializes one element to a single-line string with no indentation and no XML declaration,
	 * so <A><B>x</B></A> comes back in that form; output errors propagate to the caller.
	 */
	public static String getStringFromElement(Element element) throws Exception {
	String elementStr = "";
		StringWriter writer = new StringWriter();
		XMLOutputter outputter = new XMLOutputter();
		outputter.setNewlines(false);
		outputter.setIndent("");
		outputter.setEncoding(null);
		outputter.setOmitDeclaration(true); 
                outputter.output(element, writer);
		elementStr = writer.toString();
		return elementStr;
	}

	/**
	 * Embeds another element as text: the markup from getStringFromElement becomes the content of
	 * a new element named nombre and is escaped on output, so child <B>x</B> under nombre Datos is
	 * written as <Datos>&lt;B&gt;x&lt;/B&gt;</Datos>. childElement itself is not attached.
	 */
	public static void addElementToElement(Element rootElement, String nombre, Element childElement)
		throws Exception {
		Element element = new Element(nombre);
		element.setText(XMLHelper.getStringFromElement(childElement));
		rootElement.addContent(element);
		return;
	}

    
    /**
     * Returns a BResult instead of throwing. The code is ERROR_CODE on malformed XML or any
     * missing element, SUCCESS_CODE when the root is not MensajeError, and one of the two
     * integrador error codes, with the MensajeErrorVO as object, when the full error structure is
     * present.
     */
    public static BResult parserError(String trama) {
        BResult res = new BResult();
        MensajeErrorVO mensajeErrorVO = new MensajeErrorVO();
        Element cabeceraElement = null; 
        Element detalleElement = null; 
        
	// A null trama makes the StringReader constructor throw here, outside the try, so that case
	// propagates as NullPointerException instead of becoming an ERROR_CODE result.
	java.io.StringReader stream = new java.io.StringReader(trama);
        try{
				SAXBuilder builder = new SAXBuilder("org.apache.xerces.parsers.SAXParser",false);
                                builder.setValidation(false);
                                // No external entities or DTDs are resolved
                                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                                Document doc = builder.build(stream);
                                Element docroot = doc.getRootElement();
                                // The root name is compared ignoring case, so mensajeerror also
                                // counts as an error message, but the children below are looked up
                                // by exact name.
                                if(docroot.getName().equalsIgnoreCase(ConstantesXML.MENSAJEERROR))
                                    {
                                        if (docroot.getChild(ConstantesXML.CABECERA)!=null){
                                            cabeceraElement = docroot.getChild(ConstantesXML.CABECERA);
                                        } else {
                                            throw new MissingElementException("[XMLHelper]: NO SE ENCONTRO ELEMENTO XMLCabecera");
                                        }
                                        // Header checks run in order, CodTransaccion then
                                        // SistemaOrigen; the first missing one throws and is
                                        // caught below, and values already set are lost because
                                        // the VO is never attached.
                                        if (cabeceraElement.getChild(ConstantesXML.CODTRANSACCION)!=null){
                                            mensajeErrorVO.setCodigoTransaccion(cabeceraElement.getChild(ConstantesXML.CODTRANSACCION).getText().trim());
                                        } else {
                                            throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.CODTRANSACCION);
                                        }
                                        if (cabeceraElement.getChild(ConstantesXML.SISTEMAORIGEN)!=null){
                                            mensajeErrorVO.setSistemaOrigen(cabeceraElement.getChild(ConstantesXML.SISTEMAORIGEN).getText().trim());
                                            Trace.log("[XMLHelper] Cabecera Ok");
                                        } else {
                                            throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.SISTEMAORIGEN);
                                        }
                                        // Detail elements are checked in the nested order
                                        // CodError, MotivoError, DescError, Aplicacion, and the VO
                                        // is attached to the result only when all four exist.
                                        if (docroot.getChild(ConstantesXML.DETALLE)!=null){
                                            detalleElement = docroot.getChild(ConstantesXML.DETALLE);
                                            if (detalleElement.getChild(ConstantesXML.CODERROR)!=null) {
                                                mensajeErrorVO.setCodigoError(detalleElement.getChild(ConstantesXML.CODERROR).getText().trim());
                                                if (detalleElement.getChild(ConstantesXML.MOTIVOERROR)!=null) {
                                                    mensajeErrorVO.setMotivoError(detalleElement.getChild(ConstantesXML.MOTIVOERROR).getText().trim());
                                                    if (detalleElement.getChild(ConstantesXML.DESCERROR)!=null) {
                                                        mensajeErrorVO.setDescripcionError(detalleElement.getChild(ConstantesXML.DESCERROR).getText().trim());
                                                        if (detalleElement.getChild(ConstantesXML.APLICACION)!=null) {
                                                            mensajeErrorVO.setAplicacion(detalleElement.getChild(ConstantesXML.APLICACION).getText().trim());
                                                            res.setObject(mensajeErrorVO);
                                                            // The result code comes from a case-insensitive
                                                            // match against the infrastructure error code; every
                                                            // other CodError counts as an application error.
                                                            if (mensajeErrorVO.getCodigoError().equalsIgnoreCase(Constantes.CODIGO_ERROR_INFRAESTRUCTURA))
                                                                res.setCode(Constantes.ERROR_INFRAESTRUCTURA_INTEGRADOR);
                                                            else
                                                                res.setCode(Constantes.ERROR_APLICACION_INTEGRADOR);
                                                            // The message joins code and description, so
                                                            // CodError E01 and DescError Timeout give "E01 :
                                                            // Timeout", while MotivoError and Aplicacion stay
                                                            // only in the VO.
                                                            res.setMessage(mensajeErrorVO.getCodigoError() + " : " + mensajeErrorVO.getDescripcionError());
                                                            Trace.log("[XMLHelper::parserError] Mensaje error integrador: " + mensajeErrorVO.getCodigoError() + " : " + mensajeErrorVO.getDescripcionError());
                                                        }else{
                                                            throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.APLICACION);
                                                        }
                                                    }else{
                                                        throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.DESCERROR);
                                                    }
                                                }else{
                                                    throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.MOTIVOERROR);
                                                }
                                            }else{
                                                throw new MissingElementException("Elemento  no encontrado:" + ConstantesXML.CODERROR);
                                            }
                                        }else{
                                            throw new MissingElementException("[XMLHelper]: NO SE ENCONTRO ELEMENTO XMLDetalle");
                                        }
                              }
                              else{
                                  // Any well-formed document with another root is taken as a
                                  // normal response, and no object is set on the result.
                                  res.setCode(Constantes.SUCCESS_CODE);
                                  res.setMessage("No hay error en la BD:...");                    
                                  Trace.log("[XMLHelper::parserError] La estructura no es de un mensaje de error.. ");
                              }
        }catch(Exception ex){
            // Parse failures and MissingElementException land here; the exception detail goes only
            // to the Trace log, not into the result message.
            res.setCode(Constantes.ERROR_CODE);
            res.setMessage("Error en XMLHelper ");
            Trace.Error("[XMLHelper::parserError] Excepcion: ",ex);
        }finally{
            // The reader is closed whether parsing succeeded or failed.
            stream.close();
        }
        return res;
}
}
