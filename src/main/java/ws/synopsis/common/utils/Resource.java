/*
 * Sends mail through a JavaMail session and sends or receives messages on JMS queues, getting
 * every resource by JNDI name from ResourceHelper, which caches each lookup. The three sendMail
 * overloads read the mail JNDI name from InitParameter, build a MimeMessage and hand it to
 * Transport.send. They differ in the body: HTML, or plain text with file attachments. One overload
 * also adds a sender display name and CC addresses. The queue methods open a new connection and
 * session on each call and close the connection in finally. Every failure reaches the caller as
 * ResourceException carrying only the original exception's text.
 */
package ws.synopsis.common.utils;

import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.jms.BytesMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import ws.synopsis.common.ListaBean;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.Trace;

public class Resource {

	/**
	 * Sends one HTML message to every address in to, with the current time as sent date.
	 */
	public static void sendMail(String from, String[] to, String subject, String message) throws ResourceException{
		try {
			//Enviando mail.
			String jndimail=InitParameter.getInstance().getJndiMail();
			// Only a null configured name falls back to this default JNDI name; the Session
			// returned is the one ResourceHelper caches for that name.
			if(jndimail==null) jndimail="mail/Mail";
			Session sesion = ResourceHelper.getSession(jndimail);
			
			//Creando mensaje.
			MimeMessage mensaje = new MimeMessage(sesion);
			mensaje.setFrom(new InternetAddress(from));
			// One InternetAddress per entry of to. A null array or a malformed address throws
			// before anything is sent and is reported as ResourceException.
			InternetAddress[] recipients = new InternetAddress[to.length];
			for(int i=0;i<to.length;i++){
				recipients[i] = new InternetAddress(to[i]);
			}	
			mensaje.addRecipients(Message.RecipientType.TO, recipients);
			mensaje.setSubject(subject);
			mensaje.setSentDate(new Date());			
			// The body is sent as text/html, so message is expected to hold HTML markup.
			mensaje.setContent(message, "text/html");
			
			Trace.log("[Resource::sendMail] Enviando mail");
			Transport.send(mensaje);
			Trace.log("[Resource::sendMail] Email enviado");
		} catch (Exception e) {
			Trace.Error("[Resource::sendMail] Error al enviar email = "+e);
			// Only e.toString() is carried over; the original exception is not attached as a
			// cause.
			throw new ResourceException(e.toString());
		}
	}
	/**
	 * Builds a multipart body: first the message as a plain-text part, then one attachment for
	 * each FileVO in archivos, read from getPath and named by getName.
	 */
	public static void sendMail(String from, String[] to, String subject, String message, ListaBean archivos) throws ResourceException{
		try {
			//Enviando mail.
			String jndimail=InitParameter.getInstance().getJndiMail();
			if(jndimail==null) jndimail="mail/Mail";
			Session sesion = ResourceHelper.getSession(jndimail);
			
			//Creando mensaje.
			Message mensaje = new MimeMessage(sesion);
			mensaje.setFrom(new InternetAddress(from));
			InternetAddress[] recipients = new InternetAddress[to.length];
			for(int i=0;i<to.length;i++){
				recipients[i] = new InternetAddress(to[i]);
			}	
			mensaje.addRecipients(Message.RecipientType.TO, recipients);
			mensaje.setSubject(subject);
			mensaje.setSentDate(new Date());			
			Multipart content=new MimeMultipart(); 
			MimeBodyPart textmessage=new MimeBodyPart();
			textmessage.setText(message);
			content.addBodyPart(textmessage);
			// A null or empty archivos sends only the text part.
			if(archivos!=null){
				for(int j=0;j<archivos.getTamanio();j++){
					MimeBodyPart archivo=new MimeBodyPart();
					// Each element must be a FileVO or the cast fails. FileDataSource does not
					// open the file here; a missing file fails while Transport.send writes the
					// message, still as ResourceException.
					FileDataSource fds = new FileDataSource(((FileVO)archivos.getElementoLista(j)).getPath());
					archivo.setDataHandler(new DataHandler(fds));
					archivo.setFileName(((FileVO)archivos.getElementoLista(j)).getName());
					content.addBodyPart(archivo);
				}
			}
			mensaje.setContent(content);
			Trace.log("[Resource::sendMail] Enviando mail");
			Transport.send(mensaje);
			Trace.log("[Resource::sendMail] Email enviado");
		} catch (Exception e) {
			Trace.log("[Resource::sendMail] Error al enviar email = "+e);
			throw new ResourceException(e.toString());
		}
	}
	/**
	 * Same as the first overload, plus a sender display name and CC addresses; cc must not be null
	 * because cc.length is read.
	 */
	public static void sendMail(String from,String fname,String[] to,String[] cc,String subject, String message) throws ResourceException{
		try {
			//Enviando mail.
			String jndimail=InitParameter.getInstance().getJndiMail();
			if(jndimail==null) jndimail="mail/Mail";
			Session sesion = ResourceHelper.getSession(jndimail);
			
			//Creando mensaje.
			MimeMessage mensaje = new MimeMessage(sesion);
			// Encoding fname can throw UnsupportedEncodingException, which is caught below like
			// any other failure.
			mensaje.setFrom(new InternetAddress(from,fname));
			InternetAddress[] recipients = new InternetAddress[to.length];
			for(int i=0;i<to.length;i++){
				recipients[i] = new InternetAddress(to[i]);
			}	
			mensaje.addRecipients(Message.RecipientType.TO, recipients);
			
			InternetAddress[] ccrecipients = new InternetAddress[cc.length];
			for(int i=0;i<cc.length;i++){
				ccrecipients[i] = new InternetAddress(cc[i]);
			}	
			mensaje.addRecipients(Message.RecipientType.CC, ccrecipients);
			
			mensaje.setSubject(subject);
			mensaje.setSentDate(new Date());			
			mensaje.setContent(message, "text/html");
			
			Trace.log("[Resource::sendMail] Enviando mail");
			Transport.send(mensaje);
			Trace.log("[Resource::sendMail] Email enviado");
		} catch (Exception e) {
			Trace.Error("[Resource::sendMail] Error al enviar email = "+e);
			throw new ResourceException(e.toString());
		}
	}
	/**
	 * Envia mensaje a una cola.
	 * @param jndiqueue
	 * @param jndifactory
	 * @param message
	 * @throws ResourceException
	 */
	public static void sendMessage(String jndiqueue, String jndifactory, String message) throws ResourceException{
		QueueConnectionFactory con = null;
		QueueConnection conect = null;
		QueueSession sesion = null;
		Queue cola = null;
		QueueSender sender = null;
		
		try {
			//Creando conexion.
			con = ResourceHelper.getQueueConnectionFactory(jndifactory);			
			conect = con.createQueueConnection();
			// The session is non-transacted with auto-acknowledge, so the send takes effect
			// without a commit.
			sesion = conect.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			
			//Enviando mensaje.
			cola = ResourceHelper.getQueue(jndiqueue);
			sender = sesion.createSender(cola);			
			// The string is wrapped as a JMS TextMessage.
			sender.send(sesion.createTextMessage(message));
		} catch (Exception e) {
			// Queue failures are not logged here; only the exception text travels in
			// ResourceException.
			throw new ResourceException(e.toString());
		}
		finally
		{
			try {
				if(sender != null) sender.close();
				// Closing the connection also closes its sessions. Errors while closing are
				// swallowed so they never replace the outcome of the send.
				if(conect != null) conect.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Envia mensaje de bytes a una cola.
	 * @param jndiqueue
	 * @param jndifactory
	 * @param message
	 * @throws ResourceException
	 */
	public static void sendByteMessage(String jndiqueue, String jndifactory, byte[] message) throws ResourceException{
		QueueConnectionFactory con = null;
		QueueConnection conect = null;
		QueueSession sesion = null;
		Queue cola = null;
		QueueSender sender = null;
		
		try {
			//Creando conexion.
			con = ResourceHelper.getQueueConnectionFactory(jndifactory);			
			conect = con.createQueueConnection();
			sesion = conect.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			
			//Enviando mensaje.
			cola = ResourceHelper.getQueue(jndiqueue);
			sender = sesion.createSender(cola);			
			BytesMessage mensaje=sesion.createBytesMessage();
			mensaje.writeBytes(message);
			// Every bytes message sent by this method carries the same fixed correlation ID.
			mensaje.setJMSCorrelationID("PRUEBA");
			sender.send(mensaje);
		} catch (Exception e) {
			throw new ResourceException(e.toString());
		}
		finally
		{
			try {
				if(sender != null) sender.close();
				if(conect != null) conect.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Waits up to 5000 ms for one message and returns the raw JMS message typed as Object, or null
	 * if none arrives in that time.
	 */
	public static Object receiveMessage(String jndiqueue, String jndifactory) throws ResourceException{
		QueueConnectionFactory con = null;
		QueueConnection conect = null;
		QueueSession sesion = null;
		Queue cola = null;
		QueueReceiver receiver = null;
		
		try {
			//Creando conexion.
			con = ResourceHelper.getQueueConnectionFactory(jndifactory);
			conect = con.createQueueConnection();
			sesion = conect.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			
			//Obteniendo mensaje.
			cola = ResourceHelper.getQueue(jndiqueue);
			receiver = sesion.createReceiver(cola);	
			// The connection must be started before receive; otherwise nothing is delivered and
			// the call only times out.
			conect.start();
			Object mensaje = receiver.receive(5000);
			return mensaje;
		} catch (Exception e) {
			throw new ResourceException(e.toString());
		}
		finally
		{
			try {
				if(conect != null){
					// Delivery is stopped before close; failures in either step are ignored.
					conect.stop();
					conect.close();					
				}
			} catch (Exception e) {
			}
		}
	}
	
}
