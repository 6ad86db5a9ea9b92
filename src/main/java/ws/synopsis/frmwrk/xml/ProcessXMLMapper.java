/*
 * Converts a Process to and from an XML document rooted at Process, holding Tipo, DocumentID, an
 * optional CodigoError and repeated DataError elements, each with Campo and Error children.
 * generateXML writes empty text for null required values, so its output always contains the
 * elements parseXML demands, and it reads back with those nulls as empty strings. parseXML rejects
 * a document that lacks any required element by throwing MissingElementException.
 */
package ws.synopsis.frmwrk.xml;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class ProcessXMLMapper{

	public ProcessXMLMapper() {
	}

	public void generateXML(Process bean, java.io.Writer stream)
		throws Exception {

		// Output is pretty-printed with a single-space indent, and ISO-8859-1 is the encoding
		// named in the XML declaration.
		XMLOutputter outputter = new XMLOutputter();
		outputter.setNewlines(true);
		outputter.setIndent(" ");
		outputter.setEncoding("ISO-8859-1");

		Document doc = new Document();
		Element element = null;
		Process process = bean;
		Element root = new Element("Process");
		doc.setRootElement(root);

		if (process.getTipo()!=null){
			XMLHelper.addElementToElement(root, "Tipo", process.getTipo());
		} else {
			XMLHelper.addElementToElement(root, "Tipo", "");
		}

		if (process.getDocumentId()!=null){
			XMLHelper.addElementToElement(root, "DocumentID", process.getDocumentId());
		} else {
			XMLHelper.addElementToElement(root, "DocumentID", "");
		}

		// CodigoError is optional, so it is omitted when null rather than written empty, and
		// parseXML then leaves it null.
		if (process.getCodigoError()!=null){
			XMLHelper.addElementToElement(root, "CodigoError", process.getCodigoError());
		}

		DataError data = null;
		// Writes one DataError element per entry in list order; for example, an entry with campo
		// "fecha" and a null error becomes a DataError with Campo text fecha and empty Error text.
		for (int i=0; i<process.getDataErrorCount(); i++){
			data = process.getDataError(i);
			element = new Element("DataError");
			if (data.getCampo()!=null){
				XMLHelper.addElementToElement(element, "Campo", data.getCampo());
			} else {
				XMLHelper.addElementToElement(element, "Campo", "");
			}

			if (data.getError()!=null){
				XMLHelper.addElementToElement(element, "Error", data.getError());
			} else {
				XMLHelper.addElementToElement(element, "Error", "");
			}
			XMLHelper.addElementToElement(root, element);
		}

		try {
			outputter.output(doc, stream);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public Process parseXML(java.io.Reader stream)
		throws Exception {

		List detailList = null;
		Element detailXML = null;

                Process process = new Process();

		DataError data = null;

		try {

			SAXBuilder builder = new SAXBuilder(
			"org.apache.xerces.parsers.SAXParser", true);

			// Validation is off when the document is built, so a document without a DOCTYPE is
			// accepted.
			builder.setValidation(false);
			// No external entities or DTDs are resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			Document doc = builder.build(stream);
			Element docroot = doc.getRootElement();
			
			// Tipo and DocumentID are required, and a missing one aborts with
			// MissingElementException so no Process is returned; present values are trimmed, so "
			// A1 " is stored as "A1".
			if (docroot.getChild("Tipo")==null) {
				throw new MissingElementException("Elemento  no encontrado: Tipo");
			} else {
				process.setTipo(docroot.getChild("Tipo").getText().trim());
			}

			if (docroot.getChild("DocumentID")==null) {
				throw new MissingElementException("Elemento  no encontrado: DocumentID");
			} else {
				process.setDocumentId(docroot.getChild("DocumentID").getText().trim());
			}

			if (docroot.getChild("CodigoError")!=null) {
				process.setCodigoError(docroot.getChild("CodigoError").getText().trim());
			}

			// Each DataError must carry both Campo and Error; a single incomplete entry fails the
			// whole parse, even after earlier entries were read.
			detailList = docroot.getChildren("DataError");
			if (detailList != null) {
				for (int i=0; i<detailList.size(); i++){
					detailXML = (Element)detailList.get(i);
					data = new DataError();
					
					if (detailXML.getChild("Campo")==null) {
						throw new MissingElementException("Elemento  no encontrado: Campo");
					} else {
						data.setCampo(detailXML.getChild("Campo").getText().trim());
					}

					if (detailXML.getChild("Error")==null) {
						throw new MissingElementException("Elemento  no encontrado: Error");
					} else {
						data.setError(detailXML.getChild("Error").getText().trim());
					}
						process.addDataError(data);

				}
			}
		} catch (Exception ex) {
			throw ex;
		}

		return process;
	}

}
