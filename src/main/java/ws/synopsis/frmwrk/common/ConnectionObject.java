package ws.synopsis.frmwrk.common;

/**
 * <p><b>ConnectionObject </b> </p>
 * Funciones de manejo de una conexion y su transaccion
 */
public interface ConnectionObject {
	
	/**
	 * <B>getConnection</B>
	 * <BR>Funcion que se encarga de Obtener la conexion 
	 * @return Devuelve el objeto de conexion
	 */
	 public Object getConnection();


	
	
	/**
	 * <B>setConnection</B>
	 * <BR>Seteamos el valor de la Conexion
	 * @param con Objeto de conexion
	 */
	 public void setConnection(Object con);
	
	
	
	/**
	 * <B>initTransaction</B>
	 * <BR>Funcion que se encarga de Iniciar la Transaccion
	 */
	 public void initTransaction();
	/**
	 * <B>commit</B>
	 * <BR>Funcion que se encarga de ControLar el Commit
	 */
	 public void commit();

	/**
	 * <B>rollback</B>
	 * <BR>Funcion que se encarga de ControLar el Rollback
	 */
	 public void rollback();



	/**
	 * <B>close</B>
	 * <BR>Funcion que se encarga de Cerrar la Conexion
	 */
	 public void close();
}
