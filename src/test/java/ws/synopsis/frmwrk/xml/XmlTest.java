/*
 * Round-trips a Process document through ProcessXMLMapper and checks that documents missing
 * elements raise MissingElementException. It also maps error responses to XMLHelper.parserError
 * result codes: -2 and -3 for service errors, 0 for a normal response and -1 for unreadable or
 * incomplete ones.
 */
package ws.synopsis.frmwrk.xml;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.io.StringWriter;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import ws.synopsis.Entorno;
import ws.synopsis.frmwrk.common.BResult;

/**
 * Documentos Process y respuestas de error del integrador.
 */
public class XmlTest {

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	@Test
	public void generaYLeeUnProcess() throws Exception {
		// Two DataError entries are written and read back, so index 1 is the second entry,
		// "campo2".
		Process process = new Process();
		process.setTipo("POLIZA");
		process.setDocumentId("D-100");
		process.setCodigoError("E01");
		for (int i = 1; i <= 2; i++) {
			DataError error = new DataError();
			error.setCampo("campo" + i);
			error.setError("error" + i);
			process.addDataError(error);
		}
		ProcessXMLMapper mapper = new ProcessXMLMapper();
		StringWriter xml = new StringWriter();
		mapper.generateXML(process, xml);

		Process leido = mapper.parseXML(new StringReader(xml.toString()));
		assertEquals("POLIZA", leido.getTipo());
		assertEquals("D-100", leido.getDocumentId());
		assertEquals("E01", leido.getCodigoError());
		assertEquals(2, leido.getDataErrorCount());
		assertEquals("campo2", leido.getDataError(1).getCampo());
		assertEquals("error2", leido.getDataError(1).getError());
	}

	@Test
	public void faltanElementosDelProcess() throws Exception {
		// The first document ends after Tipo, and the second has a DataError with only Campo.
		String[] documentos = {"<Process><Tipo>T</Tipo></Process>",
				"<Process><Tipo>T</Tipo><DocumentID>1</DocumentID><DataError><Campo>c</Campo></DataError></Process>"};
		for (int i = 0; i < documentos.length; i++) {
			try {
				new ProcessXMLMapper().parseXML(new StringReader(documentos[i]));
				// fail throws an AssertionError, which the catch does not take, so a document that
				// parses, or any other exception type, makes the test fail.
				fail(documentos[i]);
			} catch (MissingElementException e) {
			}
		}
	}

	/**
	 * replaceAll puts codError wherever COD appears in detalle; with an empty detalle the message
	 * has no Detalle at all.
	 */
	private static String mensajeError(String codError, String detalle) {
		return "<MensajeError><Cabecera><CodTransaccion>00000010</CodTransaccion><SistemaOrigen>00</SistemaOrigen></Cabecera>"
				+ detalle.replaceAll("COD", codError) + "</MensajeError>";
	}

	@Test
	public void leeRespuestasDeError() {
		String detalle = "<Detalle><CodError>COD</CodError><MotivoError>M</MotivoError>"
				+ "<DescError>Servicio caido</DescError><Aplicacion>APP</Aplicacion></Detalle>";
		// A code of 000000000 gives -2 and carries the parsed MensajeErrorVO as the result object.
		BResult ret = XMLHelper.parserError(mensajeError("000000000", detalle));
		assertEquals(-2, ret.getCode());
		MensajeErrorVO vo = (MensajeErrorVO) ret.getObject();
		assertEquals("00000010", vo.getCodigoTransaccion());
		assertEquals("Servicio caido", vo.getDescripcionError());
		assertEquals("APP", vo.getAplicacion());

		// Traced codes: 000150 gives -3, a document that is not a MensajeError gives 0, truncated
		// XML gives -1, and a MensajeError with no Detalle gives -1.
		assertEquals(-3, XMLHelper.parserError(mensajeError("000150", detalle)).getCode());
		assertEquals(0, XMLHelper.parserError("<Respuesta><Dato>1</Dato></Respuesta>").getCode());
		assertEquals(-1, XMLHelper.parserError("<MensajeError><Cabecera>").getCode());
		assertEquals(-1, XMLHelper.parserError(mensajeError("1", "")).getCode());
	}

	@Test
	public void elementoEnUnaLinea() throws Exception {
		Element a = new Element("A");
		XMLHelper.addElementToElement(a, "B", "x");
		// The string has no XML declaration, indentation or line breaks.
		assertEquals("<A><B>x</B></A>", XMLHelper.getStringFromElement(a));
	}
}
