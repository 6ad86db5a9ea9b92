/*
 * Starts the library the way an application would at boot, reading everything from the XML files
 * under config/. The InitParameter singleton is filled first, before any loader runs, because the
 * command, parameter, transaction and message loaders that follow read from that properties
 * directory. Each loaded value is printed to the console, and the run ends with an encrypt/decrypt
 * round trip and one page of a paged list.
 */
package ws.synopsis.ejemplo;

import java.util.Hashtable;

import ws.synopsis.common.ListaBean;
import ws.synopsis.common.MensajeDAO;
import ws.synopsis.common.utils.FileVO;
import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.Crypto;
import ws.synopsis.frmwrk.common.InitParameter;
import ws.synopsis.frmwrk.common.SystemDAO;
import ws.synopsis.frmwrk.common.SystemInit;
import ws.synopsis.parameters.ParameterManager;
import ws.synopsis.parameters.ParameterTransactionManager;

/**
 * Ejemplo: carga la configuracion de config/ como lo haria una aplicacion al iniciar.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		InitParameter init = InitParameter.getInstance();
		init.setPropertiesDirectory("config/");
		init.setErrorLog("S");
		init.setInfoLog("S");
		init.setTraceLog("N");
		init.setExceptionLog("N");
		init.setCryptoKey("FrmWrk01");

		SystemDAO.setSource("XML");
		BResult ret = new SystemInit().loadCommands();
		Hashtable comandos = (Hashtable) ret.getObject();
		System.out.println("Comando consultaCliente -> " + comandos.get("consultaCliente"));

		ParameterManager.Init("XML", "S");
		System.out.println("Parametro TASA_IGV -> " + ParameterManager.getInstance().getParameter("TASA_IGV").getDouble());

		ParameterTransactionManager.Init("XML", "S");
		System.out.println("Transaccion TRX0001 -> " + ParameterTransactionManager.getInstance().getParameter("TRX0001").getAccion());

		MensajeDAO.setSource("XML");
		// Arguments fill the message placeholders in order, and "sin mensaje" is what comes back
		// if MSG001 is not found.
		System.out.println("Mensaje MSG001 -> " + new MensajeDAO().getDescripcionMensaje("MSG001", "sin mensaje", new String[] {"C-100", "P-200"}));

		String encriptado = Crypto.getInstance().encrypt("secreto");
		System.out.println("Crypto -> " + encriptado + " -> " + Crypto.getInstance().decrypt(encriptado));

		ListaBean lista = new ListaBean();
		for (int i = 1; i <= 7; i++) {
			FileVO archivo = new FileVO();
			archivo.setName("archivo" + i + ".txt");
			lista.setElemento(archivo);
		}
		// Seven files in pages of three make three pages, rounded up. Page numbers here are
		// 1-based, so page 2 holds indexes 3 to 5, which are archivo4 to archivo6.
		lista.setPagina(2, 3);
		System.out.print("Pagina 2 de " + lista.getTotalPaginas() + " ->");
		// getElemento counts from the start of the current page, and getDisponible is how many
		// entries that page holds.
		for (int i = 0; i < lista.getDisponible(); i++) {
			System.out.print(" " + ((FileVO) lista.getElemento(i)).getName());
		}
		System.out.println();
	}
}
