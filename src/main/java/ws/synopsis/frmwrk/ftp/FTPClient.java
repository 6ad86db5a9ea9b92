/*
 * Uploads a list of local files to one directory on an FTP server, in binary passive mode, and
 * reports the outcome in a BResult. The BResult gets Constantes.ERROR_CODE when login, the
 * directory change, opening the store stream, completing a transfer or copying a file fails;
 * otherwise it is returned as created. Files go one after another over a single connection, and
 * the first IOException stops the remaining uploads.
 */
package ws.synopsis.frmwrk.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;

import ws.synopsis.common.Constantes;
import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.Trace;

/**
 * Clase que implementa metodos para comunicarse
 * por FTP
 *
 */
public class FTPClient {

	public FTPClient() {
		super();
	}
	public BResult enviaArchivosPorFTP(String hostName,String userFtp,String passwordFtp,String subDirectory,String localPath,String fileName[]){

		BResult ret = new BResult();
		org.apache.commons.net.ftp.FTPClient client = null;
		OutputStream tos = null;
		FileInputStream dis = null;
		// Copy buffer shared by all files; each read moves at most 256 bytes.
		byte[] buffer = new byte[256];
		int datal = 0; 
		
		try {
			client = new org.apache.commons.net.ftp.FTPClient();
			client.connect(hostName, FTP.DEFAULT_PORT);
			if (!client.login(userFtp, passwordFtp))
				throw new IOException("Login rechazado: " + client.getReplyString());
			if (!client.changeWorkingDirectory(subDirectory))
				throw new IOException("Directorio rechazado: " + client.getReplyString());
			client.setFileType(FTP.BINARY_FILE_TYPE);
			client.enterLocalPassiveMode();
			 
			for(int i=0;i<fileName.length;i++){
				// localPath and the name are joined with no separator, so "/data/" and "a.txt"
				// give "/data/a.txt".
				dis = new FileInputStream( new File(localPath + fileName[i]));
				// The remote file takes the same bare name inside subDirectory.
				tos = client.storeFileStream(fileName[i]);
				if (tos == null)
					throw new IOException("Envio rechazado: " + client.getReplyString());
				
				// A read or write failure marks the result as failed but does not leave the loop,
				// so the streams are still closed and the transfer still completed below.
				try {
					while((datal=dis.read(buffer))>0)
					{
						tos.write(buffer, 0, datal);
					}       
				}catch (Exception e) {
					ret.setCode(Constantes.ERROR_CODE);
					Trace.Error("[FTPClient::enviaArchivosPorFTP] ",e);
				}
				tos.close();
				dis.close();
				// Must follow closing the data stream; it reads the server's final reply for this
				// file before the next upload starts.
				if (!client.completePendingCommand())
					throw new IOException("Envio incompleto: " + client.getReplyString());
				Trace.log("[FTPClient::enviaArchivosPorFTP] Envio archivo " + fileName[i] + " --> " + userFtp+"@"+hostName+":/"+subDirectory);
			}
			client.logout();
		} catch (IOException e) {
			ret.setCode(Constantes.ERROR_CODE);
			Trace.Error("[FTPClient::enviaArchivosPorFTP] " + e);
		} finally{
			// Closes whatever is still open after an early exit; streams already closed in the
			// loop are closed a second time here.
			try {
				if (tos != null)
					tos.close();
				if (dis != null)
					dis.close();
				if (client != null && client.isConnected())
					client.disconnect();
			} catch (IOException e) {
				Trace.Error("[FTPClient::enviaArchivosPorFTP] ", e);
			}
		}	
		return ret;
		 	
	}	

}
