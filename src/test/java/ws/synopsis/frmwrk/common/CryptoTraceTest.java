/*
 * Checks that Crypto round-trips text as lowercase hex and rejects input that is not hex. Also
 * checks that Trace writes a daily log file under the log path according to the error, info and
 * trace flags, or writes to the console when no path is set.
 */
package ws.synopsis.frmwrk.common;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ws.synopsis.Entorno;

/**
 * Crypto y Trace.
 */
public class CryptoTraceTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	/**
	 * The flags and the path live in the InitParameter singleton, so each test's changes are
	 * undone to keep later tests from logging.
	 */
	@After
	public void restaurarLog() {
		InitParameter init = InitParameter.getInstance();
		init.setLogPath(null);
		init.setErrorLog("N");
		init.setInfoLog("N");
		init.setTraceLog("N");
	}

	/**
	 * Reads the file expected for today: "log", then Helper.getDate(), then ".txt", inside the
	 * temporary folder.
	 */
	private String logDelDia() throws Exception {
		return new String(Files.readAllBytes(new File(carpeta.getRoot(), "log" + Helper.getDate() + ".txt").toPath()));
	}

	@Test
	public void encriptaYDesencripta() throws Exception {
		Crypto crypto = Crypto.getInstance();
		// The long phrase checks that an encoded form longer than one 76-character base64 line
		// still comes back whole.
		String[] palabras = {"secreto", "una frase bastante larga para que el base64 pase de una linea de 76 caracteres"};
		for (int i = 0; i < palabras.length; i++) {
			String encriptada = crypto.encrypt(palabras[i]);
			assertTrue(encriptada.matches("[0-9a-f]+"));
			assertEquals(palabras[i], crypto.decrypt(encriptada));
		}
		try {
			// Input that is not hex fails with CryptoException.
			crypto.decrypt("zzzz");
			fail();
		} catch (CryptoException e) {
		}
	}

	@Test
	public void escribeElLogDelDiaSegunLosFlags() throws Exception {
		InitParameter init = InitParameter.getInstance();
		init.setLogPath(carpeta.getRoot().getPath());
		init.setErrorLog("S");
		init.setInfoLog("S");
		init.setTraceLog("N");
		// Flags are read on every call: "traza apagada" is dropped while trace is N, and
		// "informacion apagada" is dropped once info is turned off.
		Trace.Error("error sin excepcion");
		Trace.Error("error con excepcion", new Exception("falla"));
		Trace.Info("informacion");
		Trace.log("traza apagada");
		init.setTraceLog("S");
		init.setInfoLog("N");
		Trace.log("traza encendida");
		Trace.Info("informacion apagada");

		String log = logDelDia();
		assertTrue(log, log.contains("[ERROR] ") && log.contains("error sin excepcion\n"));
		assertTrue(log, log.contains("error con excepcion *** EXCEPTION  *** java.lang.Exception: falla"));
		assertTrue(log, log.contains("[INFO] ") && log.contains("informacion\n"));
		assertTrue(log, log.contains("[TRACE] ") && log.contains("traza encendida"));
		assertFalse(log, log.contains("traza apagada") || log.contains("informacion apagada"));
	}

	@Test
	public void demonioDeCorreoDejaTraza() throws Exception {
		InitParameter.getInstance().setLogPath(carpeta.getRoot().getPath());
		InitParameter.getInstance().setTraceLog("S");
		// The daemon runs for about 100 ms, is interrupted and is joined for up to a second; only
		// its trace line is checked.
		DaemonMail demonio = new DaemonMail(20);
		demonio.start();
		Thread.sleep(100);
		demonio.interrupt();
		demonio.join(1000);
		String log = logDelDia();
		assertTrue(log, log.contains("Daemon envia mails"));
	}

	@Test
	public void sinRutaEscribeEnLaConsola() {
		InitParameter.getInstance().setInfoLog("S");
		PrintStream consola = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		try {
			Trace.Info("a la consola");
		} finally {
			System.setOut(consola);
		}
		// The console line has no space after [INFO], unlike the file lines checked above.
		assertTrue(salida.toString().contains("[INFO]a la consola"));
	}
}
