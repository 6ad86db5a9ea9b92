package ws.synopsis.frmwrk.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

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
	/**
	 * Sends each name in fileName from localPath + name, with no separator added, to subDirectory
	 * in binary mode. Returns code -1 if any step fails.
	 */
	public BResult enviaArchivosPorFTP(String hostName,String userFtp,String passwordFtp,String subDirectory,String localPath,String fileName[]){

		BResult ret = new BResult();
		FtpClient client = null;
		TelnetOutputStream tos = null;
		FileInputStream dis = null;
		byte[] buffer = new byte[256];
		// This is the standard FTP control port.
		int port =21;
		int datal = 0; 
		
		try {
			client = new FtpClient(hostName, port);
			client.login(userFtp, passwordFtp);
			client.cd(subDirectory);
			client.binary();
			 
			// All files share one session and directory. A read error on one file sets code -1,
			// but the loop continues with the next file.
			for(int i=0;i<fileName.length;i++){
				dis = new FileInputStream( new File(localPath + fileName[i]));
				tos = client.put(fileName[i]);
				
				try {
					// read returns -1 at end of stream, and 0 only for an empty buffer, so > 0
					// copies every chunk of up to 256 bytes.
					while((datal=dis.read(buffer))>0)
					{
						tos.write(buffer, 0, datal);
					}       
				}catch (Exception e) {
					ret.setCode(-1);
					Trace.Error("[FTPClient::enviaArchivosPorFTP] ",e);
				}
				// Each file's streams are closed before the next put, so only one data transfer is
				// open at a time.
				tos.close();
				dis.close();
				Trace.log("[FTPClient::enviaArchivosPorFTP] Envio archivo " + fileName[i] + " --> " + userFtp+"@"+hostName+":/"+subDirectory);
			}
		} catch (IOException e) {
			ret.setCode(-1);
			Trace.Error("[FTPClient::enviaArchivosPorFTP] " + e);
		} finally{
			try {
				if (tos != null)
					tos.close();
				if (dis != null)
					dis.close();
			} catch (IOException e) {
				Trace.Error("[FTPClient::enviaArchivosPorFTP] ", e);
			}
		}	
		return ret;
		 	
	}	

}
