/*
 * Tests DataAccesObject's MQ exchanges over in-memory queues, with a helper thread acting as the
 * remote service. Class setup starts GreenMail through Entorno.correo and stores MQ credentials
 * and notification parameters in APP.PARAMETROS. It then opens HOST1 once as mqusuario/mqclave;
 * ConnectionManager fixes a host's account at its first connection and rejects other credentials
 * afterwards. A queue receive waits at most three seconds for a message whose corrId matches.
 */
package ws.synopsis.frmwrk.mq;

import static org.junit.Assert.*;

import javax.mail.internet.MimeMessage;

import org.jdom.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;

import rimac.mq.adapter.ConnectionManager;
import rimac.mq.adapter.common.Connection;
import rimac.mq.adapter.common.Message;
import ws.synopsis.Entorno;
import ws.synopsis.common.MensajeDAO;
import ws.synopsis.frmwrk.common.CabeceraTrama;
import ws.synopsis.frmwrk.common.Crypto;
import ws.synopsis.parameters.ParameterManager;
import ws.synopsis.parameters.ParameterTransactionManager;

/**
 * Tramas MQ sobre el sustituto del adaptador (stubs/), con un hilo que responde.
 */
public class MQTest {

	/**
	 * Text that DataAccesObject is expected to place in the error trama it builds when the service
	 * fails.
	 */
	private static final String MQERROR = "El servicio no esta disponible. Intente de nuevo mas tarde";
	private static GreenMail greenMail;

	@BeforeClass
	public static void iniciar() throws Exception {
		greenMail = Entorno.correo();
		// The password is stored encrypted, so DataAccesObject can reach HOST1 only if it recovers
		// "mqclave" from this value.
		String[][] parametros = {{"MQUSER", "mqusuario"}, {"MQPWD", Crypto.getInstance().encrypt("mqclave")},
				{"FLAG_NOTIFICACION_MQ", "Y"}, {"MAIL_FROM", "sistema@localhost"},
				{"CORREO_ADMINISTRADOR", "admin@localhost"}, {"TEXTO_CORREO_MQ", "Falla MQ:"}};
		for (int i = 0; i < parametros.length; i++)
			Entorno.ejecutar("INSERT INTO APP.PARAMETROS (CODIGO, VALOR) VALUES (?, ?)", parametros[i]);
		// el gestor de colas de HOST1 se abre con su cuenta
		ConnectionManager.getInstance().conn("HOST1", "mqusuario", "mqclave").close();
	}

	@Before
	public void configurar() throws Exception {
		// Resets the parameter and message sources before each test and empties the mailboxes, so
		// mail checks start from zero.
		ParameterManager.Init("DB", "N");
		MensajeDAO.setSource("XML");
		greenMail.purgeEmailFromAllMailboxes();
	}

	private static Connection conectar() throws Exception {
		return ConnectionManager.getInstance().conn("HOST1", "mqusuario", "mqclave");
	}

	/** Atiende un pedido de COLA1/OPERACION1 y responde con el prefijo delante. */
	private static void responder(final String prefijo) {
		// A new Message has a null corrId, and Arrays.equals(null, null) is true, so this receive
		// takes the first uncorrelated request and never takes the reply it sends itself. The
		// reply carries the request's msgId as its corrId, which is what the waiting sender looks
		// for. Exceptions are only printed, so a missed request shows up as a timeout in the test.
		new Thread() {
			public void run() {
				try {
					Connection conn = conectar();
					Message pedido = new Message();
					conn.receive("COLA1", "OPERACION1", pedido);
					Message respuesta = new Message();
					respuesta.setData(prefijo + new String(pedido.getData()));
					respuesta.setCorrId(pedido.getMsgId());
					conn.send("COLA1", "OPERACION1", respuesta);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Test
	public void enviaYRecibeRespuestas() {
		DataAccesObject dao = new DataAccesObject();
		responder("OK ");
		assertEquals("OK pedido", dao.sendReceive("pedido"));

		// send returns the msgId without waiting for a reply, so the responder can start
		// afterwards; the request waits in the queue until it is taken.
		byte[] msgid = dao.send("segundo");
		assertNotNull(msgid);
		responder("OK ");
		assertEquals("OK segundo", dao.receive(msgid));
	}

	/**
	 * Builds a MensajeError trama that differs only in CodError.
	 */
	private static String mensajeError(String codError) {
		return "<MensajeError><Cabecera><CodTransaccion>1</CodTransaccion><SistemaOrigen>2</SistemaOrigen></Cabecera>"
				+ "<Detalle><CodError>" + codError + "</CodError><MotivoError>M</MotivoError>"
				+ "<DescError>D</DescError><Aplicacion>A</Aplicacion></Detalle></MensajeError>";
	}

	@Test
	public void distingueRespuestaDelServicioDeErrorDelFramework() throws Exception {
		Connection conn = conectar();
		// All three replies are queued first, each with its own corrId, and then taken by corrId.
		// The plain reply and the 000150 error come back unchanged, while the 000100 error is
		// replaced by the framework's own error trama.
		String[] respuestas = {"<Respuesta>ok</Respuesta>", mensajeError("000150"), mensajeError("000100")};
		for (int i = 0; i < respuestas.length; i++) {
			Message m = new Message();
			m.setData(respuestas[i]);
			m.setCorrId(("CORR" + i).getBytes());
			conn.send("COLA2", "OP2", m);
		}
		DataAccesObject dao = new DataAccesObject();
		assertEquals(respuestas[0], dao.receive(conn, "COLA2", "OP2", "CORR0".getBytes()));
		assertEquals(respuestas[1], dao.receive(conn, "COLA2", "OP2", "CORR1".getBytes()));
		String error = dao.receive(conn, "COLA2", "OP2", "CORR2".getBytes());
		assertTrue(error, error.contains("<CodTransaccion>00000010</CodTransaccion>"));
		assertTrue(error, error.contains(MQERROR));
		DataAccesObject.closeMQConnection(conn);
	}

	@Test
	public void sinRespuestaReportaErrorYAvisaAlAdministrador() throws Exception {
		// No responder is started, so the receive times out after three seconds; sendReceive
		// returns an error trama instead of throwing and mails CORREO_ADMINISTRADOR with a body
		// that starts with TEXTO_CORREO_MQ.
		String trama = new DataAccesObject().sendReceive("sin respuesta");
		assertTrue(trama, trama.contains("<DescError>" + MQERROR + "</DescError>"));
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage aviso = greenMail.getReceivedMessages()[0];
		assertEquals("admin@localhost", aviso.getAllRecipients()[0].toString());
		assertTrue(((String) aviso.getContent()).startsWith("Falla MQ:"));
		// retira el pedido que nadie atendio
		conectar().receive("COLA1", "OPERACION1", new Message());

		// With FLAG_NOTIFICACION_MQ set to N, reportaError must send no mail within a second; the
		// finally block restores Y because the other tests in this class read the same row.
		greenMail.purgeEmailFromAllMailboxes();
		Entorno.ejecutar("UPDATE APP.PARAMETROS SET VALOR = ? WHERE CODIGO = ?", new Object[] {"N", "FLAG_NOTIFICACION_MQ"});
		try {
			new DataAccesObject().reportaError(new Exception("falla"));
			assertFalse(greenMail.waitForIncomingEmail(1000, 1));
		} finally {
			Entorno.ejecutar("UPDATE APP.PARAMETROS SET VALOR = ? WHERE CODIGO = ?", new Object[] {"Y", "FLAG_NOTIFICACION_MQ"});
		}
	}

	@Test
	public void cabeceraDeLaTrama() {
		CabeceraTrama cabecera = new CabeceraTrama();
		cabecera.setCodTransaccion("TRX0003");
		cabecera.setUserId("jperez");
		cabecera.setFlagLog("9");
		// Header data for TRX0003 comes from the transaction parameters loaded from XML; the
		// flagLog of "9" set beforehand is kept.
		ParameterTransactionManager.Init("XML", "N");
		new DataAccesObject().obtenerDatosCabecera(cabecera);
		assertEquals("POLIZAS", cabecera.getDescripcion());
		assertEquals("REGISTRA", cabecera.getAccion());
		assertEquals("HOST2", cabecera.getDestino());
		assertEquals("0005", cabecera.getNroRegistros());
		assertEquals("9", cabecera.getFlagLog());
		assertEquals("POL", cabecera.getComplementario());

		// generaCabecera writes fourteen children; a null NroRegistros becomes "0000", an empty
		// FlagLog becomes "0", and Origen is the local host name.
		Element elemento = new Element("Cabecera");
		cabecera.setNroRegistros(null);
		cabecera.setFlagLog("");
		new DataAccesObject().generaCabecera(elemento, cabecera);
		assertEquals(14, elemento.getChildren().size());
		assertEquals("TRX0003", elemento.getChildText("CodTransaccion"));
		assertEquals("jperez", elemento.getChildText("LoginUsuario"));
		assertEquals("0000", elemento.getChildText("NumRegistros"));
		assertEquals("0", elemento.getChildText("FlagLog"));
		assertEquals(DataAccesObject.getHostName(), elemento.getChildText("Origen"));
	}
}
