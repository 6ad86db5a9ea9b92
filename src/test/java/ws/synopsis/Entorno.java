package ws.synopsis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

import org.h2.jdbcx.JdbcDataSource;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ws.synopsis.frmwrk.common.InitParameter;

/**
 * Lo que el servidor de aplicaciones daria a la libreria en las pruebas: configuracion inicial,
 * JNDI, base de datos Oracle (H2 en modo Oracle con config/schema.sql) y servidor de correo.
 */
public class Entorno {

	/**
	 * JNDI name of the test data source. Tests that change it must set it back.
	 */
	public static final String DATASOURCE = "jdbc/FrmWrk";
	public static final String ESQUEMA = "APP";

	private static JdbcDataSource dataSource = null;
	private static GreenMail greenMail = null;

	/**
	 * Runs once per JVM. A non-null dataSource marks it as done, so every test class may call it.
	 */
	public static synchronized void iniciar() throws Exception {
		if (dataSource != null) return;
		InitParameter init = InitParameter.getInstance();
		init.setPropertiesDirectory("config/");
		init.setErrorLog("N");
		init.setInfoLog("N");
		init.setTraceLog("N");
		init.setExceptionLog("N");
		init.setCryptoKey("FrmWrk01");
		init.setDbDataSource(DATASOURCE);
		init.setDbSchema(ESQUEMA);
		init.setFormatoFecha("dd/MM/yyyy");
		init.setFormatoDecimal("#,##0.00");

		dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes.
		// Without it, the schema built here would vanish at conn.close().
		dataSource.setURL("jdbc:h2:mem:frmwrk;MODE=Oracle;DB_CLOSE_DELAY=-1");
		dataSource.setUser("sa");
		dataSource.setPassword("");
		Connection conn = dataSource.getConnection();
		conn.createStatement().execute("CREATE SCHEMA " + ESQUEMA);
		// The script's unqualified tables are created in APP because of this SET SCHEMA.
		conn.createStatement().execute("SET SCHEMA " + ESQUEMA);
		conn.createStatement().execute("RUNSCRIPT FROM 'config/schema.sql'");
		conn.close();
		enlazar(DATASOURCE, dataSource);
	}

	/** Enlaza un objeto en el JNDI compartido, creando su subcontexto. */
	public static void enlazar(String nombre, Object objeto) throws Exception {
		Context ctx = new InitialContext();
		// Only the first segment becomes a subcontext, so jdbc/FrmWrk creates jdbc. A name without
		// a slash, or one starting with a slash, is bound as it is.
		int pos = nombre.indexOf('/');
		if (pos > 0) {
			try {
				ctx.createSubcontext(nombre.substring(0, pos));
			} catch (NameAlreadyBoundException e) {
			}
		}
		// rebind replaces an existing binding, so repeated calls from several test classes do not
		// fail.
		ctx.rebind(nombre, objeto);
	}

	/** Ejecuta una sentencia con parametros sobre la base de datos de prueba. */
	public static int ejecutar(String sql, Object[] valores) throws Exception {
		// Values are bound in array order, starting at parameter 1. Returns the number of rows
		// affected.
		Connection conn = dataSource.getConnection();
		try {
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < valores.length; i++) {
				stmt.setObject(i + 1, valores[i]);
			}
			return stmt.executeUpdate();
		} finally {
			conn.close();
		}
	}

	/**
	 * The caller must close the connection.
	 */
	public static Connection conexion() throws Exception {
		return dataSource.getConnection();
	}

	/**
	 * Servidor SMTP en loopback, con el usuario "usuario"/"clave", y la sesion de correo del servidor
	 * enlazada en mail/Mail.
	 */
	public static synchronized GreenMail correo() throws Exception {
		if (greenMail == null) {
			iniciar();
			// Mail.send sin autenticacion usa la sesion por defecto: se crea sobre las propiedades
			// del sistema antes de que GreenMail cree la suya.
			Session.getDefaultInstance(System.getProperties(), null);
			// ServerSetupTest.SMTP is GreenMail's fixed test port on loopback.
			greenMail = new GreenMail(ServerSetupTest.SMTP);
			greenMail.start();
			greenMail.setUser("usuario@localhost", "usuario", "clave");
			// The port goes into the system properties the default session was created from.
			System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
			InitParameter.getInstance().setMailHost("localhost");
			InitParameter.getInstance().setMailProtocol("smtp");
			Properties props = new Properties();
			props.put("mail.smtp.host", "localhost");
			props.put("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
			// Resource sends through this separate session, which has host and port set
			// explicitly.
			enlazar("mail/Mail", Session.getInstance(props));
		}
		return greenMail;
	}
}
