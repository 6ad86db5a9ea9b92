/*
 * Starts an in-process FakeFtpServer with one account and an empty /subidas directory. It uploads
 * two local files through FTPClient and reads them back from the fake file system to compare them
 * byte for byte. The server is started once for the class and stopped after the last test; failure
 * cases reuse the same local files.
 */
package ws.synopsis.frmwrk.ftp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import ws.synopsis.Entorno;

/**
 * Envio de archivos por FTP a un servidor en loopback, en el puerto 21 que usa el codigo.
 */
public class FTPClientTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private static FakeFtpServer servidor;
	private static UnixFakeFileSystem archivos;

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		// The fake file system and the account are configured before start; the account's home is
		// the root, so /subidas is an absolute path.
		archivos = new UnixFakeFileSystem();
		archivos.add(new DirectoryEntry("/subidas"));
		servidor = new FakeFtpServer();
		servidor.setServerControlPort(21);
		servidor.addUserAccount(new UserAccount("ftpuser", "ftpclave", "/"));
		servidor.setFileSystem(archivos);
		servidor.start();
	}

	@AfterClass
	public static void terminar() {
		servidor.stop();
	}

	@Test
	public void subeArchivosIntactos() throws Exception {
		// The text mixes CRLF and LF, and the binary's 600 bytes run through 0..255, 0..255, then
		// 0..87. A transfer that rewrote line ends or altered any byte value would fail the
		// comparison.
		byte[][] contenidos = {"linea 1\r\nlinea 2\n".getBytes(), new byte[600]};
		for (int i = 0; i < contenidos[1].length; i++) contenidos[1][i] = (byte) i;
		String[] nombres = {"a.txt", "b.bin"};
		for (int i = 0; i < nombres.length; i++) {
			FileOutputStream fos = new FileOutputStream(new File(carpeta.getRoot(), nombres[i]));
			fos.write(contenidos[i]);
			fos.close();
		}
		// The local directory ends with a separator because the file names are appended to it.
		String local = carpeta.getRoot().getPath() + File.separator;
		assertEquals(0, new FTPClient().enviaArchivosPorFTP("localhost", "ftpuser", "ftpclave", "/subidas", local, nombres).getCode());
		for (int i = 0; i < nombres.length; i++) {
			InputStream is = ((FileEntry) archivos.getEntry("/subidas/" + nombres[i])).createInputStream();
			ByteArrayOutputStream leido = new ByteArrayOutputStream();
			// Reads one byte at a time until read returns -1 at end of stream.
			for (int b = is.read(); b != -1; b = is.read()) leido.write(b);
			assertArrayEquals(contenidos[i], leido.toByteArray());
		}

		// A wrong password and a missing remote directory must both produce code -1 instead of an
		// exception.
		assertEquals(-1, new FTPClient().enviaArchivosPorFTP("localhost", "ftpuser", "mala", "/subidas", local, nombres).getCode());
		assertEquals(-1, new FTPClient().enviaArchivosPorFTP("localhost", "ftpuser", "ftpclave", "/noexiste", local, nombres).getCode());
	}
}
