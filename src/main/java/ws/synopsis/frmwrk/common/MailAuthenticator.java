package ws.synopsis.frmwrk.common;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * <p><b>MailAuthenticator </b> </p>
 * Entrega al servidor de correo el usuario y la contraseña con que se construye.
 */
public class MailAuthenticator extends Authenticator {

	private String usuario;
	private String password;

	public MailAuthenticator(String usuario, String password) {
		this.usuario = usuario;
		this.password = password;
	}

	/**
	 * Called by the mail session when the server asks for a login. It always answers with the pair
	 * given to the constructor.
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(usuario, password);
	}
}
