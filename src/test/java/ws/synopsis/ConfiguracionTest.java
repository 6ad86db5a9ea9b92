/*
 * Checks that each configuration loader gives the same answers from the XML files in config/ and
 * from the in-memory H2 database that Entorno sets up. It also covers the sequence generator, the
 * SystemDAO helpers and the ServiceLocator JNDI lookups. The loaders keep static state (source,
 * cache mode, properties directory, the ControllerCache singleton), so tests that change it put it
 * back, often in a finally block, for the tests that run later. Database rows are inserted once in
 * iniciar, and some tests change them directly to show when a cache is refreshed.
 */
package ws.synopsis;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.synopsis.common.MensajeDAO;
import ws.synopsis.common.MensajeVO;
import ws.synopsis.common.SecuenciadorDAO;
import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.BusinessDelegate;
import ws.synopsis.frmwrk.common.CabeceraTrama;
import ws.synopsis.frmwrk.common.ControllerCache;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.ServiceLocator;
import ws.synopsis.frmwrk.common.ServiceLocatorException;
import ws.synopsis.frmwrk.common.SystemDAO;
import ws.synopsis.frmwrk.common.SystemInit;
import ws.synopsis.parameters.Parameter;
import ws.synopsis.parameters.ParameterManager;
import ws.synopsis.parameters.ParameterNotFoundException;
import ws.synopsis.parameters.ParameterTransaction;
import ws.synopsis.parameters.ParameterTransactionManager;

/**
 * Comandos, parametros, parametros de transaccion, mensajes, secuenciador,
 * DataAccessObject y ServiceLocator, desde los XML de config/ y desde la base de datos.
 */
public class ConfiguracionTest {

	/**
	 * Empty EJB home interfaces, used only as the types that the dynamic proxies in
	 * localizadorDeServicios implement.
	 */
	public interface HomePrueba extends EJBHome { }
	public interface LocalHomePrueba extends EJBLocalHome { }

	/**
	 * A fresh folder for each test, holding the XML files written in
	 * xmlSinEspaciosYConComentarios.
	 */
	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();

	/**
	 * Entorno.iniciar does its setup only on its first call in the JVM, and the rows below are
	 * then added to the tables created from config/schema.sql.
	 */
	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// Status "A" and "I": the DB check in comandosDesdeXmlYBaseDeDatos expects only the "A"
		// row to be loaded.
		String[][] comandos = {{"listaClientes", "app.ListaClientesCommand", "A"},
				{"borraCliente", "app.BorraClienteCommand", "I"}};
		for (int i = 0; i < comandos.length; i++)
			Entorno.ejecutar("INSERT INTO APP.COMMAND (NAME, CLASSNAME, STATUS) VALUES (?, ?, ?)", comandos[i]);
		// PLAZO_DIAS and VERSION_APP have no base, and the two ESTADO rows are what
		// getDescendants("ESTADO") counts.
		String[][] parametros = {{"PLAZO_DIAS", null, "30"}, {"ESTADO_ACTIVO", "ESTADO", "A"},
				{"ESTADO_INACTIVO", "ESTADO", "I"}, {"VERSION_APP", null, "1"}};
		for (int i = 0; i < parametros.length; i++)
			Entorno.ejecutar("INSERT INTO APP.PARAMETROS (CODIGO, BASE, VALOR) VALUES (?, ?, ?)", parametros[i]);
		Entorno.ejecutar("INSERT INTO APP.PARAMETROSTRANSACCION VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] {"TRXDB01", "SINIESTROS", "CONSULTA", "SINIESTRO", "HOST3", "0020", "1", "SIN"});
		// %1 and %2 are filled from the argument array in order, giving "Saldo 100 insuficiente
		// para retiro" in mensajesDesdeXmlYBaseDeDatos.
		Entorno.ejecutar("INSERT INTO APP.m_mensaje VALUES (?, ?, ?, ?, ?)",
				new Object[] {"MSGDB1", "E", "Saldo %1 insuficiente para %2", "error.gif", "10"});
		// Starting value 41: secuenciador expects getNext to return 41 and to leave 42 in the row.
		Entorno.ejecutar("INSERT INTO APP.AFV_SECUENCIADOR VALUES (?, ?)", new Object[] {"POLIZAS", new Long(41)});
	}

	@Test
	public void comandosDesdeXmlYBaseDeDatos() {
		SystemDAO.setSource("XML");
		// loadCommands fills the ControllerCache singleton, and the assertions read that cache
		// rather than ret.getObject().
		BResult ret = new SystemInit().loadCommands();
		assertEquals(0, ret.getCode());
		Hashtable cache = ControllerCache.getInstance().getControllersCache();
		assertEquals("ws.synopsis.ejemplo.ConsultaClienteCommand", cache.get("consultaCliente"));
		assertEquals(2, cache.size());

		// Reloading from DB replaces the cache contents with the active database rows.
		SystemDAO.setSource("DB");
		assertEquals(0, new SystemInit().loadCommands().getCode());
		cache = ControllerCache.getInstance().getControllersCache();
		assertEquals("app.ListaClientesCommand", cache.get("listaClientes"));
		assertFalse(cache.containsKey("borraCliente"));

		// An unknown source gives code -1 and must leave the very same cache object in place.
		SystemDAO.setSource("LDAP");
		ret = new SystemInit().loadCommands();
		assertEquals(-1, ret.getCode());
		assertSame(cache, ControllerCache.getInstance().getControllersCache());
	}

	@Test
	public void parametrosDesdeXml() throws Exception {
		// Both cache modes must give identical answers for the config/parameters.xml values.
		String[] cache = {"N", "S"};
		for (int i = 0; i < cache.length; i++) {
			ParameterManager.Init("XML", cache[i]);
			ParameterManager.Update();
			ParameterManager pm = ParameterManager.getInstance();
			assertEquals(0.18, pm.getParameter("TASA_IGV").getDouble(), 0.0);
			assertEquals(10, pm.getParameter("REGISTROS_POR_PAGINA").getInt());
			assertFalse(pm.getParameter("MODO_DEBUG").getBoolean());
			List monedas = pm.getDescendants("MONEDA");
			assertEquals(2, monedas.size());
			// Each descendant carries, as its codigo base, the base it was looked up by.
			assertEquals("MONEDA", ((Parameter) monedas.get(0)).getCodigoBase());
			// A missing code throws ParameterNotFoundException in both modes.
			try {
				pm.getParameter("NO_EXISTE");
				fail("cache " + cache[i]);
			} catch (ParameterNotFoundException e) {
			}
		}
	}

	@Test
	public void parametrosDesdeBaseDeDatos() throws Exception {
		// With no cache, values come straight from the rows inserted in iniciar, and VALOR "30"
		// reads back as the int 30.
		ParameterManager.Init("DB", "N");
		ParameterManager pm = ParameterManager.getInstance();
		assertEquals(30, pm.getParameter("PLAZO_DIAS").getInt());
		assertEquals(2, pm.getDescendants("ESTADO").size());
		try {
			pm.getParameter("NO_EXISTE");
			fail();
		} catch (ParameterNotFoundException e) {
		}

		// pm was fetched before this Init and is still used, so the test expects Init to
		// reconfigure the one shared instance.
		ParameterManager.Init("DB", "S");
		ParameterManager.Update();
		assertEquals("1", pm.getParameter("VERSION_APP").getString());
		assertEquals(2, pm.getDescendants("ESTADO").size());
		// The row is changed directly: the cached "1" is still returned until Update reloads it,
		// after which "2" appears.
		Entorno.ejecutar("UPDATE APP.PARAMETROS SET VALOR = ? WHERE CODIGO = ?", new Object[] {"2", "VERSION_APP"});
		assertEquals("1", pm.getParameter("VERSION_APP").getString());
		ParameterManager.Update();
		assertEquals("2", pm.getParameter("VERSION_APP").getString());
	}

	@Test
	public void parametrosDeTransaccion() throws Exception {
		ParameterTransactionManager.Init("XML", "N");
		ParameterTransactionManager ptm = ParameterTransactionManager.getInstance();
		assertEquals("CONSULTA", ptm.getParameter("TRX0001").getAccion());
		List clientes = ptm.getDescendants("CLIENTES");
		assertEquals(2, clientes.size());
		try {
			ptm.getParameter("TRX9999");
			fail();
		} catch (ParameterNotFoundException e) {
		}

		// With DB and a cache, Update loads TRXDB01, whose destination is HOST3 and whose group
		// SINIESTROS holds only that entry.
		ParameterTransactionManager.Init("DB", "S");
		ParameterTransactionManager.Update();
		ParameterTransaction trx = ptm.getParameter("TRXDB01");
		assertEquals("HOST3", trx.getDestino());
		assertEquals(1, ptm.getDescendants("SINIESTROS").size());

		// Switching the same instance to no cache still finds the row and reads its object as
		// SINIESTRO.
		ParameterTransactionManager.Init("DB", "N");
		assertEquals("SINIESTRO", ptm.getParameter("TRXDB01").getObjeto());

		// Update recarga el cache aunque la fuente se haya dado en minusculas
		ParameterTransactionManager.Init("db", "S");
		// The row is changed after the cached Init, so HOST4 can only appear if Update really
		// reloads.
		Entorno.ejecutar("UPDATE APP.PARAMETROSTRANSACCION SET DESTINO = ? WHERE CODIGO = ?", new Object[] {"HOST4", "TRXDB01"});
		ParameterTransactionManager.Update();
		assertEquals("HOST4", ptm.getParameter("TRXDB01").getDestino());
	}

	/**
	 * Writes a one-line XML file whose root starts with a comment node and has no whitespace
	 * between entries.
	 */
	private static void escribir(File carpeta, String nombre, String raiz, String entradas) throws Exception {
		FileWriter fw = new FileWriter(new File(carpeta, nombre));
		fw.write("<" + raiz + "><!-- sin espacios entre entradas -->" + entradas + "</" + raiz + ">");
		fw.close();
	}

	/**
	 * Every loader must count only the element entries, skipping the comment and not depending on
	 * whitespace text nodes.
	 */
	@Test
	public void xmlSinEspaciosYConComentarios() throws Exception {
		File carpeta = temporal.getRoot();
		escribir(carpeta, "commands.xml", "COMMANDS", "<COMMAND><NAME>a</NAME><CLASSNAME>app.A</CLASSNAME><STATUS>A</STATUS></COMMAND>"
				+ "<COMMAND><NAME>b</NAME><CLASSNAME>app.B</CLASSNAME><STATUS>A</STATUS></COMMAND>");
		escribir(carpeta, "parameters.xml", "PARAMETERS", "<P1><CODIGO>P1</CODIGO><BASE>B</BASE></P1><P2><CODIGO>P2</CODIGO><BASE>B</BASE></P2>");
		escribir(carpeta, "parametersTransaction.xml", "PARAMETERSTRANSACTION",
				"<T1><CODIGO>T1</CODIGO><DESCRIPCION>D</DESCRIPCION></T1><T2><CODIGO>T2</CODIGO><DESCRIPCION>D</DESCRIPCION></T2>");
		escribir(carpeta, "mensajes.xml", "MENSAJES", "<MENSAJE><CODIGO>M1</CODIGO></MENSAJE><MENSAJE><CODIGO>M2</CODIGO></MENSAJE>");
		// Keeps the trailing separator of the "config/" form, so the loaders find the files
		// written into the temporary folder.
		InitParameter.getInstance().setPropertiesDirectory(carpeta.getPath() + File.separator);
		MensajeDAO.setSource("XML");
		try {
			SystemDAO.setSource("XML");
			assertEquals(0, new SystemInit().loadCommands().getCode());
			assertEquals(2, ControllerCache.getInstance().getControllersCache().size());
			ParameterManager.Init("XML", "N");
			// Both parameters use base B, and transaction entries are grouped by DESCRIPCION, so
			// T1 and T2 both fall under D.
			assertEquals(2, ParameterManager.getInstance().getDescendants("B").size());
			ParameterTransactionManager.Init("XML", "N");
			assertEquals(2, ParameterTransactionManager.getInstance().getDescendants("D").size());
			// Messages sit in a static store, so they must be reloaded explicitly after the
			// directory change.
			MensajeDAO.loadMensajes();
			assertEquals(0, new MensajeDAO().getMensaje("M2").getCode());
		} finally {
			InitParameter.getInstance().setPropertiesDirectory("config/");
			MensajeDAO.loadMensajes();
		}
	}

	/**
	 * An empty anonymous subclass is enough to call obtenerDatosBasicosCabecera, which fills the
	 * header from the transaction parameter named by its code.
	 */
	@Test
	public void datosBasicosCabecera() {
		ParameterTransactionManager.Init("XML", "N");
		CabeceraTrama cabecera = new CabeceraTrama();
		cabecera.setCodTransaccion("TRX0001");
		new BusinessDelegate() { }.obtenerDatosBasicosCabecera(cabecera);
		assertEquals("0010", cabecera.getNroRegistros());
		assertEquals("1", cabecera.getFlagLog());
		assertEquals("CLI", cabecera.getComplementario());
	}

	@Test
	public void mensajesDesdeXmlYBaseDeDatos() {
		MensajeDAO.setSource("XML");
		MensajeDAO dao = new MensajeDAO();
		// C-1 and P-2 replace the placeholders in order.
		BResult ret = dao.getMensaje("MSG001", new String[] {"C-1", "P-2"});
		assertEquals(0, ret.getCode());
		assertEquals("El cliente C-1 no tiene la poliza P-2", ((MensajeVO) ret.getObject()).getMensajeDescripcion());
		// An unknown code gives -1 from getMensaje, while getDescripcionMensaje falls back to the
		// given default.
		assertEquals(-1, dao.getMensaje("NO_EXISTE").getCode());
		assertEquals("defecto", dao.getDescripcionMensaje("NO_EXISTE", "defecto"));

		// The source is static, so it is set back to XML at the end for the other tests.
		MensajeDAO.setSource("DB");
		assertEquals("Saldo 100 insuficiente para retiro",
				dao.getDescripcionMensaje("MSGDB1", "defecto", new String[] {"100", "retiro"}));
		ret = dao.getMensaje("MSGDB1");
		// The seeded row's last column, "10", is exposed as the error code.
		assertEquals("10", ((MensajeVO) ret.getObject()).getMensajeCodigoError());
		assertEquals(-1, dao.getMensaje("NO_EXISTE").getCode());
		MensajeDAO.setSource("XML");
	}

	@Test
	public void secuenciador() throws Exception {
		SecuenciadorDAO dao = new SecuenciadorDAO();
		// The lower-case name still finds the POLIZAS row: the current value 41 is returned and
		// the row is left at 42.
		BResult ret = dao.getNext("polizas");
		assertEquals(0, ret.getCode());
		assertEquals(new Long(41), ret.getObject());
		Connection conn = Entorno.conexion();
		ResultSet rs = conn.createStatement().executeQuery("SELECT VALOR FROM APP.AFV_SECUENCIADOR WHERE TABLA = 'POLIZAS'");
		rs.next();
		assertEquals(42, rs.getLong(1));
		conn.close();
		assertEquals(-1, dao.getNext("NO_EXISTE").getCode());
	}

	@Test
	public void accesoABaseDeDatos() throws Exception {
		SystemDAO dao = new SystemDAO();
		// testDBConnection reports a boolean, and with the unknown data source below it returns
		// false rather than throwing.
		assertTrue(dao.testDBConnection());
		Timestamp ahora = dao.getOracleCurrentTime();
		// The database clock must be within one minute of the JVM clock.
		assertTrue(Math.abs(ahora.getTime() - System.currentTimeMillis()) < 60000);
		assertEquals(10, dao.getRegsPerPage());

		InitParameter.getInstance().setDbDataSource("jdbc/NoExiste");
		try {
			assertFalse(dao.testDBConnection());
		} finally {
			// Restores the real data source even if the assertion fails, since later tests need
			// it.
			InitParameter.getInstance().setDbDataSource(Entorno.DATASOURCE);
		}
	}

	@Test
	public void localizadorDeServicios() throws Exception {
		// The handler returns "home" for toString and null for every other method.
		InvocationHandler nada = new InvocationHandler() {
			public Object invoke(Object proxy, Method metodo, Object[] args) {
				return metodo.getName().equals("toString") ? "home" : null;
			}
		};
		Object home = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HomePrueba.class}, nada);
		Object localHome = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {LocalHomePrueba.class}, nada);
		Entorno.enlazar("ejb/HomePrueba", home);
		Entorno.enlazar("ejb/LocalHomePrueba", localHome);

		ServiceLocator sl = ServiceLocator.getInstance();
		sl.getDBConn(Entorno.DATASOURCE).close();
		sl.getDBConn(Entorno.DATASOURCE, "sa", "").close();
		// assertSame shows the locator returns the bound object itself, both through the default
		// context and through the overload that takes a provider URL and a context factory class.
		assertSame(home, sl.getEJBHome("ejb/HomePrueba", HomePrueba.class));
		assertSame(home, sl.getEJBHome("localhost", "org.osjava.sj.MemoryContextFactory", "ejb/HomePrueba", HomePrueba.class));
		assertSame(localHome, sl.getEJBLocalHome("ejb/LocalHomePrueba"));
		try {
			// An unbound data source name surfaces as ServiceLocatorException.
			sl.getDBConn("jdbc/NoExiste");
			fail();
		} catch (ServiceLocatorException e) {
		}
	}
}
