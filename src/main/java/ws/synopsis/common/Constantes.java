package ws.synopsis.common;

public class Constantes {

	// Constante para poder guardar en la sesion http la informacion relativa a
	// la sesion web.
	public static final String SESSION_STATUS = "SESSION_STATUS";

	// Si la sesion es valida o no.
	public static final String VALID_SESSION = "VALID_SESSION";

	// Si la sesion no es valida o ya caduco.
	public static final String INVALID_SESSION = "INVALID_SESSION";

	public static final String COMANDOENTRADA = "COMANDOENTRADA";

	public static final String COMANDOPROCESO = "COMANDOPROCESO";

	public static final String TASK_ALMACENADO = "TASK_ALMACENADO";

	public static final String PAGINA_ALMACENADA = "PAGINA_ALMACENADA";

	/**
	 * Flags are single-letter strings, compared as text rather than booleans.
	 */
	public static final String SI = "S";
	
	public static final String NO = "N";

	/**
	 * Success is zero and the generic error is negative; the integrator codes continue downward at
	 * -2 and -3.
	 */
	public static final int SUCCESS_CODE = 0;

	public static final int ERROR_CODE = -1;

	/**
	 * Constantes para producir resultados esperados como false, errores, etc.
	 */
	public static final String CODIGO_TX_ERROR_INFRAESTRUCTURA = "00000000";

	public static final String CODIGO_SISTEMA_ORIGEN_ERROR_INFRAESTRUCTURA = "00";

	/**
	 * The infrastructure error fields are zero-filled strings of fixed width, eight, two or nine
	 * digits, used as placeholder values.
	 */
	public static final String CODIGO_ERROR_INFRAESTRUCTURA = "000000000";

	public static final String MOTIVO_ERROR_INFRAESTRUCTURA = "000000000";

	public static final String APLICACION_ERROR_INFRAESTRUCTURA = "000000000";

	/**
	 * These two are not final, so any class can reassign them at runtime, unlike the other codes.
	 */
	public static int ERROR_INFRAESTRUCTURA_INTEGRADOR = -2;

	public static int ERROR_APLICACION_INTEGRADOR = -3;

	/**
	 * Constantes para resolver sistemas origen.
	 */
	public static final String ORIGEN_DB = "DB";

	public static final String ORIGEN_XML = "XML";

	/**
	 * Constantes comunes a todos los sistemas.
	 */
	public static final String NROREGISTROXDEFECTO = "0000";

	public static final String FLAGOFF = "0";

	/**
	 * Maximo numero de codigo de error.
	 */
	public static final int MAXIMO_CODIGO_ERROR = 100;

}
