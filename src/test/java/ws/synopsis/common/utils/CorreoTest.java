/*
 * Sends mail through Mail over SMTP and through Resource, which uses the mail session bound at
 * mail/Mail, then inspects what the GreenMail server from Entorno received. Every test empties the
 * mailboxes first. recibidos waits for an exact count and empties them again, so each check sees
 * only the messages from the send just before it.
 */
package ws.synopsis.common.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import ws.synopsis.Entorno;
import ws.synopsis.common.ListaBean;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.Mail;
import ws.synopsis.frmwrk.common.MailException;

/**
 * Correo por SMTP (Mail) y por la sesion de correo del servidor (Resource).
 */
public class CorreoTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private GreenMail greenMail;

	/**
	 * Entorno.correo starts the server only on its first call, and later calls return the same
	 * instance.
	 */
	@Before
	public void iniciar() throws Exception {
		greenMail = Entorno.correo();
		greenMail.purgeEmailFromAllMailboxes();
	}

	private File archivo(String nombre, String contenido) throws Exception {
		File archivo = carpeta.newFile(nombre);
		FileWriter fw = new FileWriter(archivo);
		fw.write(contenido);
		fw.close();
		return archivo;
	}

	/**
	 * Waits up to 5 seconds for the given count, checks that the count is exact, then purges so
	 * the next call starts from zero.
	 */
	private MimeMessage[] recibidos(int cantidad) throws Exception {
		assertTrue(greenMail.waitForIncomingEmail(5000, cantidad));
		MimeMessage[] mensajes = greenMail.getReceivedMessages();
		assertEquals(cantidad, mensajes.length);
		greenMail.purgeEmailFromAllMailboxes();
		return mensajes;
	}

	@Test
	public void enviaTextoHtmlAdjuntoYConAutenticacion() throws Exception {
		Mail mail = new Mail();
		mail.setAuth(false);
		mail.setFrom("sistema@localhost");
		mail.setTo("ana@localhost");
		mail.setCc("beto@localhost");
		mail.setBcc("carla@localhost");
		mail.setSubject("Texto");
		mail.setText("hola");
		mail.send();
		// One send to a to, a cc and a bcc address lands as three copies, one per recipient
		// mailbox.
		MimeMessage[] mensajes = recibidos(3);
		assertEquals("Texto", mensajes[0].getSubject());
		assertEquals("hola", GreenMailUtil.getBody(mensajes[0]).trim());
		assertEquals("ana@localhost", mensajes[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("beto@localhost", mensajes[0].getRecipients(Message.RecipientType.CC)[0].toString());

		mail.setCc(null);
		mail.setBcc(null);
		// In HTML mode the text is wrapped in a FONT tag with size 2 and the Arial, Helvetica
		// face.
		mail.setHtml(true);
		mail.send();
		assertTrue(GreenMailUtil.getBody(recibidos(1)[0]).contains("<FONT SIZE=\"2\" FACE=\"Arial, Helvetica\">hola</FONT>"));

		mail.setHtml(false);
		mail.setAttachment(true);
		mail.setAttachmentfile(archivo("reporte.txt", "contenido del reporte").getPath());
		mail.send();
		// With an attachment the message becomes multipart: the text part, then the file.
		Multipart partes = (Multipart) recibidos(1)[0].getContent();
		assertEquals(2, partes.getCount());
		assertEquals("contenido del reporte", GreenMailUtil.getBody(partes.getBodyPart(1)).trim());

		// A new Mail with a user and password but no from address: the test expects the
		// authenticated send to arrive from usuario@localhost.
		mail = new Mail();
		mail.setAuthuser("usuario");
		mail.setAuthpassword("clave");
		mail.setTo("ana@localhost");
		mail.setText("autenticado");
		mail.send();
		assertEquals("usuario@localhost", recibidos(1)[0].getFrom()[0].toString());

		// un envio sin autenticacion despues de uno con ella
		mail = new Mail();
		// Checks that the earlier authenticated send leaves nothing behind that breaks a plain
		// one.
		mail.setAuth(false);
		mail.setFrom("sistema@localhost");
		mail.setTo("ana@localhost");
		mail.setText("sin autenticacion");
		mail.send();
		assertEquals("sin autenticacion", GreenMailUtil.getBody(recibidos(1)[0]).trim());
	}

	@Test
	public void sinHostOSinDestinatarioFalla() {
		// Each case must throw MailException: one has its host cleared, the other has a sender but
		// no recipient.
		Mail sinHost = new Mail();
		sinHost.setHost(null);
		sinHost.setTo("ana@localhost");
		Mail sinDestino = new Mail();
		sinDestino.setFrom("sistema@localhost");
		Mail[] correos = {sinHost, sinDestino};
		for (int i = 0; i < correos.length; i++) {
			try {
				correos[i].send();
				fail();
			} catch (MailException e) {
			}
		}
	}

	@Test
	public void enviaPorLaSesionDelServidor() throws Exception {
		// Resource.sendMail goes through the session bound at mail/Mail, not through Mail.
		Resource.sendMail("sistema@localhost", new String[] {"ana@localhost"}, "Aviso", "<b>hola</b>");
		MimeMessage recibido = recibidos(1)[0];
		assertEquals("sistema@localhost", ((InternetAddress) recibido.getFrom()[0]).getAddress());
		assertEquals("Aviso", recibido.getSubject());

		ListaBean archivos = new ListaBean();
		String[] nombres = {"a.txt", "b.txt"};
		for (int i = 0; i < nombres.length; i++) {
			FileVO archivo = new FileVO();
			archivo.setPath(archivo(nombres[i], "dato " + i).getPath());
			archivo.setName(nombres[i]);
			archivos.setElemento(archivo);
		}
		Resource.sendMail("sistema@localhost", new String[] {"ana@localhost"}, "Adjuntos", "ver adjuntos", archivos);
		recibido = recibidos(1)[0];
		assertEquals("sistema@localhost", ((InternetAddress) recibido.getFrom()[0]).getAddress());
		Multipart partes = (Multipart) recibido.getContent();
		// The body text comes first, then one part per FileVO in list order, so part 2 is b.txt
		// holding "dato 1".
		assertEquals(3, partes.getCount());
		assertEquals("b.txt", partes.getBodyPart(2).getFileName());
		assertEquals("dato 1", GreenMailUtil.getBody(partes.getBodyPart(2)).trim());

		// This overload takes a display name for the sender and a cc list, so two copies arrive.
		Resource.sendMail("sistema@localhost", "Sistema", new String[] {"ana@localhost"}, new String[] {"beto@localhost"}, "Copia", "hola");
		MimeMessage[] mensajes = recibidos(2);
		assertEquals("Sistema", ((InternetAddress) mensajes[0].getFrom()[0]).getPersonal());
		assertEquals("beto@localhost", mensajes[0].getRecipients(Message.RecipientType.CC)[0].toString());
	}

	@Test
	public void sesionDesconocida() {
		// An unbound session name must surface as ResourceException; the finally block sets the
		// name back to null for the other tests.
		InitParameter.getInstance().setJndiMail("mail/NoExiste");
		try {
			Resource.sendMail("sistema@localhost", new String[] {"ana@localhost"}, "Aviso", "hola");
			fail();
		} catch (ResourceException e) {
		} finally {
			InitParameter.getInstance().setJndiMail(null);
		}
	}
}
