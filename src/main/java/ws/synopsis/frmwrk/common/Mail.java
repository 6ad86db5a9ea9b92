/*
 * Builds and sends one email through JavaMail from the values set on a Mail instance. Host, debug
 * flag, auth user, password and protocol are copied from the InitParameter singleton when the
 * object is constructed, so later configuration changes do not reach an existing instance, though
 * the setters can override them. A caller sets recipients, subject, text and an optional
 * attachment, then calls send, which builds a MimeMessage and passes it to Transport. Every
 * failure inside send, validation included, reaches the caller as a MailException.
 */
package ws.synopsis.frmwrk.common;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mail {
        
	  /**
	   * These initializers run at construction and copy the current InitParameter values, which
	   * are null if the configuration was never filled in.
	   */
	  private String host= InitParameter.getInstance().getMailHost();
	  private boolean debug= InitParameter.getInstance().isDebugMail();
	  private String from= null;
	  private String to= null;
	  private String cc= null;
	  private String bcc= null;
	  private String subject= null;
	  private String text= null;
	  private boolean html= false;
	  /**
	   * Used only when html is true; both values go into the FONT tag attributes unescaped.
	   */
	  private String htmlfontface = "Arial, Helvetica";
	  private String htmlfontsize = "2";
	  /**
	   * The file is attached only when this flag is true and attachmentfile is non-null; either
	   * one alone is ignored by send.
	   */
	  private boolean attachment= false;
	  private String attachmentfile= null;
	  private String authuser= InitParameter.getInstance().getMailUser();
	  private String authpassword= InitParameter.getInstance().getMailPassword();
	  private String protocol= InitParameter.getInstance().getMailProtocol();
	  /**
	   * Defaults to true, so send authenticates with authuser and authpassword unless
	   * setAuth(false) is called first.
	   */
	  private boolean auth= true;
	  
	/**
	 * Constructor.
	 * 
	 */
	public Mail() {
		super();
	}

	public String getHost() {
		return host;
	}
	public void setHost(String aHost) {
		host = aHost;
	}
	public boolean getDebug() {
		return debug;
	}
	public void setDebug(boolean aDebug) {
		debug = aDebug;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String aFrom) {
		from = aFrom;
	}
	public String getTo()	{
		return to;
	}
	public void setTo(String aTo) {
		to = aTo;
	}
	public String getCc() {
		return cc;
	}
	public void setCc(String aCc) {
		cc = aCc;
	}
	public String getBcc() {
		return bcc;
	}
	public void setBcc(String aBcc)	{
		bcc = aBcc;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String aSubject) {
		subject = aSubject;
	}
	public String getText() {
		return text;
	}
	public void setText(String aText){
		text = aText;
	}
	public boolean getHtml() {
		return html;
	}
	public void setHtml(boolean aHTML){
		html = aHTML;
	}
	public String getHtmlfontface() {
		return htmlfontface;
	}
	public void setHtmlfontface(String aHTMLfontface){
		htmlfontface = aHTMLfontface;
	}
	public String getHtmlfontsize(){
		return htmlfontsize;
	}
	public void setHtmlfontsize(String aHTMLfontsize){
		htmlfontsize = aHTMLfontsize;
	}
	public boolean getAttachment()	{
		return attachment;
	}
	public void setAttachment(boolean aAttachment){
		attachment = aAttachment;
	}
	public String getAttachmentfile()	{
		return attachmentfile;
	}
	public void setAttachmentfile(String aAttachmentfile)	{
		attachmentfile = aAttachmentfile;
	} 
	
	public void send() 
	    throws MailException	{
	    try	{
	    	   // System.getProperties returns the JVM's shared Properties object, so the puts
	    	   // below change settings for the whole process, not just this message.
	    	   Properties props = System.getProperties();
	           Session session = null;
	           Message msg = null;
	           
	           if (getHost()==null)	{
		           throw new MessagingException("No \"Host\" mail server specified");
	           }
	           
	           // Properties rejects null values, so a null protocol throws NullPointerException
	           // here, which the catch turns into a MailException.
	           props.put("mail.transport.protocol", getProtocol());
	           props.put("mail.smtp.host",getHost());
    		           
	           if (isAuth())	{
	        	   props.put("mail.smtp.auth","true");	        	   
	        	   // getInstance builds a new session on every send, so the credentials passed
	        	   // here always apply to this message.
	        	   session = Session.getInstance(props, new MailAuthenticator(getAuthuser(), getAuthpassword()));	        	   
	           } else {	        	   
				  // The properties are JVM-wide, so an earlier authenticated send left auth on.
				  props.put("mail.smtp.auth","false");
				  // getDefaultInstance keeps the session created by its first call in the JVM, and
				  // later calls get that same session back.
				  session = Session.getDefaultInstance(props, null);			 
	           }
			   session.setDebug(getDebug());
			   msg = new MimeMessage(session);

			   // Set recipient addresses.
			   InternetAddress[] toAddrs = null;
			   InternetAddress[] ccAddrs = null;
			   InternetAddress[] bccAddrs = null;
			   
			   if (getTo()==null)	{
			       throw new MessagingException("No \"To\" address specified");
			   }
			   
			   toAddrs = InternetAddress.parse(getTo(),false);	    
			   msg.setRecipients( Message.RecipientType.TO, toAddrs);
			   
			   if (getCc()!=null) {			    			    			   		
				   ccAddrs = InternetAddress.parse(getCc(),false);	    
				   msg.setRecipients( Message.RecipientType.CC, ccAddrs);
			   }
			   
			   if (getBcc()!=null) {			    			    			   		
				   bccAddrs = InternetAddress.parse(getBcc(),false);	    
				   msg.setRecipients( Message.RecipientType.BCC, bccAddrs);		    
			   }
			   
			   if(getSubject()!=null) {
				  msg.setSubject(getSubject());
			   }
			   
			   // A missing From is acceptable only when an auth user exists to build a sender
			   // address from.
			   if (getFrom()==null && getAuthuser()==null) {
				   throw new MessagingException("No \"From\" address specified");
			   }

			   // Without an explicit sender, use authuser@host.
			   if (getFrom()==null)	{
			       msg.setFrom(new InternetAddress(getAuthuser() + "@" + getHost()));
			   } else {
			       msg.setFrom(new InternetAddress(getFrom()));
			   }
			   	  
			   // Set the body text.
			   Multipart multipart = null;
			   BodyPart bodypart = null;			  
			   
			   // In the multipart layout the body text, if any, is the first part and the file is
			   // the second; with null text the message holds only the file.
			   if (getAttachment() && getAttachmentfile()!=null) {			      
			       // Create a message part to represent the body text.
				   multipart = new MimeMultipart();
				   
				   if (getText()!=null) {
					   bodypart = new MimeBodyPart();
				       if (getHtml()) {
				    	   // Need to add text to overall multipart message using HTML markup.
					       String text = "<HTML><BODY>" +
					                     "<FONT SIZE=\"" + getHtmlfontsize() + "\"" +
					                     " FACE=\"" + getHtmlfontface() + "\">" +
					       	 	 		 getText() +
					                     "</FONT>" +
					                     "</BODY></HTML>";
					       bodypart.setContent(text, "text/html");				           
				       } else {
				    	   bodypart.setText(getText());
				       }				   		   
					   multipart.addBodyPart(bodypart);
				   }			   
				   			   
			       // Add the file to the multipart message.
				   bodypart = new MimeBodyPart();
				   // The file is named only by its path here and is read when the message is
				   // written out, so a missing file fails during Transport.send.
				   DataSource datasource = new FileDataSource(getAttachmentfile());
				   bodypart.setDataHandler(new DataHandler(datasource));
				   // The full path string becomes the attachment's file name, directories
				   // included.
				   bodypart.setFileName(getAttachmentfile());
				   multipart.addBodyPart(bodypart);
				   
				   // Add the multipart message to the mail message.
				   msg.setContent(multipart);			   
			   } else if (getText()!=null) {				   
			      if (getHtml()) {
			    	  // Wrap the text in HTML markup.
				      String text = "<HTML><BODY>" +
				                    "<FONT SIZE=\"" + getHtmlfontsize() + "\"" +
				                    " FACE=\"" + getHtmlfontface() + "\">" +
				       	 	 		getText() +
				                    "</FONT>" +
				                    "</BODY></HTML>";
				      msg.setContent(text, "text/html");				      				      
			      } else {  
			          msg.setText(getText());
			      }
			   }
			   
			   msg.setSentDate(new Date());
			   // Transport.send connects, writes the message and closes within this call, using
			   // the session attached to the message.
			   Transport.send(msg);
	    } catch (Exception e) {
	    	// Only e.toString() is kept; the original exception and its stack trace are not
	    	// attached to the MailException.
	    	throw new MailException("[ERROR]Mail.send:"+e.toString());
	    }
	}

	/**
	 * Get the attachment.
	 * 
	 * @return boolean
	 */
	public boolean isAttachment() {
	    // Reads the same field as getAttachment; isDebug and isHtml below likewise duplicate
	    // getDebug and getHtml.
	    return attachment;
	}

	/**
	 * Get the authpassword.
	 * 
	 * @return String
	 */
	public String getAuthpassword() {
	    return authpassword;
	}

	/**
	 * Get the authuser.
	 * 
	 * @return String
	 */
	public String getAuthuser() {
	    return authuser;
	}

	/**
	 * Get the debug.
	 * 
	 * @return boolean
	 */
	public boolean isDebug() {
	    return debug;
	}

	/**
	 * Get the html.
	 * 
	 * @return boolean
	 */
	public boolean isHtml() {
	    return html;
	}

	/**
	 * Set the authpassword.
	 * 
	 * @param authpassword The authpassword to set
	 */
	public void setAuthpassword(String authpassword) {
	    this.authpassword = authpassword;
	}

	/**
	 * Set the authuser.
	 * 
	 * @param authuser The authuser to set
	 */
	public void setAuthuser(String authuser) {
	    this.authuser = authuser;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * @return the auth
	 */
	public boolean isAuth() {
		return auth;
	}

	/**
	 * @param auth the auth to set
	 */
	public void setAuth(boolean auth) {
		this.auth = auth;
	}

}
