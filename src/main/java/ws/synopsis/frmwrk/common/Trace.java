/*
 * Writes level-tagged messages for errors, info and tracing, each level switched on when its
 * InitParameter flag equals "S". All output goes through escribeMensaje, which appends a line to a
 * log file under the configured path, or prints to standard output when no path is set or the file
 * cannot be used.
 */
package ws.synopsis.frmwrk.common;

import java.io.File;
import java.io.FileWriter;

/**
 *          <b>Esta  clase proporciona métodos para auditar las operaciones de la session.</b>
 *
 */
public class Trace {
    public static void Error(String mensaje, Exception e) {
        // Writes the message, with the exception appended when one is given.
        // Flags compare case-sensitively against "S", and a null flag throws NullPointerException.
        if (InitParameter.getInstance().getErrorLog().equals("S")) {
            if (e != null) {
                mensaje = mensaje + " *** EXCEPTION  *** " + e;
            }
            escribeMensaje(mensaje, "ERROR");
        }
        // The stack trace has its own flag, so it can print even when the error message itself is
        // not written.
        if (e != null) {
            if (InitParameter.getInstance().getExceptionLog().equals("S")) {
                e.printStackTrace();
            }
        }
    }
    public static void Error(String mensaje) {
        Error(mensaje,null);
    }


    public static void Info(String mensaje) {
        if (InitParameter.getInstance().getInfoLog().equals("S")) {
            escribeMensaje(mensaje,"INFO");
        }
    }


    public static void log(String mensaje) {
        if (InitParameter.getInstance().getTraceLog().equals("S")) {
            escribeMensaje(mensaje,"TRACE");
        }
    }

    /**
     * Static and synchronized, so writes from different threads run one at a time on the class
     * lock.
     */
    private static synchronized void escribeMensaje(String log,String nivel) {
        FileWriter fw = null;
	    if (InitParameter.getInstance().getLogPath()==null ||
	        InitParameter.getInstance().getLogPath().trim().length()==0) {
		    System.out.println("["+nivel+"]"+log);
		    return;
	    }

        try {

            File flog = null;
            File fplog = null;
            String sfplog = null;
            String sflog = null;

        	sfplog = InitParameter.getInstance().getLogPath();
            // One file per value returned by Helper.getDate, so messages sharing that value append
            // to the same file.
            sflog = sfplog+File.separator+"log"+Helper.getDate()+".txt";
	        fplog = new File(sfplog);

	        if (!fplog.exists()) {
	            // mkdir creates only the last directory, so a missing parent makes this fail and
	            // the message falls back to standard output.
	            if (!fplog.mkdir()) {
		            System.out.println("[ERROR Trace]:No se pudo crear carpeta para el LOG:"+sfplog);
		            System.out.println("[TRACE]"+log);
		            return;
                }
            } else if (!fplog.isDirectory()) {
		        System.out.println("[ERROR Trace]:La ruta para el LOG es invalida:"+sfplog);
		        System.out.println("[TRACE]"+log);
		        return;
            }

            flog = new File(sflog);

            if (flog != null) {
                // The second argument opens the file in append mode; no space separates the
                // timestamp from the message.
                fw = new FileWriter(sflog,true);
                fw.write("["+nivel+"] "+Helper.getDateTime() + log + "\n");
            } else {
	            System.out.println("[ERROR Trace]:Archivo LOG invalido:"+sflog);
	            System.out.println("[TRACE]"+log);
            }

        } catch(Exception ex) {
            System.out.println("[ERROR Trace]:Error escribiendo LOG:"+ex);
            System.out.println("[TRACE]"+log);
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch(Exception ex1) {

            }
        }
    }
}
