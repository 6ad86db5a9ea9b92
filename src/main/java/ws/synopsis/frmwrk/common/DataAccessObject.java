package ws.synopsis.frmwrk.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

public abstract class DataAccessObject {
	/**
	 * Obtiene el esquema de base de datos configurado; si no hay, usa el usuario de base de datos.
	 * @return String
	 */
	public String getSchema() {
	    // A null schema falls back to the database user name; an empty string is returned as is
	    // and does not trigger the fallback.
	    String schema= InitParameter.getInstance().getDbSchema();
	    if (schema == null) schema = InitParameter.getInstance().getDbUser();
	    return schema;
	}
	/**
	 * Obtiene una conexión hacia la base de datos
	 * @return Connection Conexion con la base de datos
	 * @throws ServiceLocatorException
	 */
	public Connection getConnection() throws ServiceLocatorException{
		// The data source name is read from InitParameter on every call, so changing it affects
		// later connections without a restart.
		Connection conn= ServiceLocator.getInstance().getDBConn(InitParameter.getInstance().getDbDataSource());
		return conn;
	}	
	/**
	 * Obtiene el número de registros por página configurado (10 por defecto).
	 * @return int
	 */
	public int getRegsPerPage(){
		int regs= InitParameter.getInstance().getRegsPerPage();
		// Zero is the unset int default, so 0 means "not configured" and becomes 10. Negative
		// values pass through unchanged.
		if (regs==0) regs=10;
		return regs;
	}
	/**
	 * Obtiene el número de registros por página pequeña configurado (5 por defecto).
	 * @return int
	 */
	public int getRegsPerSmallPage(){
		int regs= InitParameter.getInstance().getRegsPerSmallPage();
		// As with regsPerPage, 0 means "not configured" and becomes 5.
		if (regs==0) regs=5;
		return regs;
	}
	/**
	 * Cierra una conexión, un statement y un resultSet
	 * @param conn Connection
	 * @param stmt Statement
	 * @param rs ResultSet
	 */
	public static void close(Connection conn, Statement stmt, ResultSet rs){		

		// The result set is closed first, then the statement, then the connection. Each close has
		// its own try, so one failure does not skip the rest.
		try { if (rs != null) rs.close();} catch (Exception e) { /* ignore */ }		
		try { if (stmt != null) stmt.close();} catch (Exception e) { /* ignore */ }		
		try { if (conn != null) conn.close();} catch (Exception e) { /* ignore */ }
	}
	/**
	 * Hace el rollback de una conexión
	 * @param conn
	 */
	public static void rollbackConnection(Connection conn){
        try {
			// A null connection throws NullPointerException here, which the catch logs like any
			// other rollback error.
			conn.rollback();
		} catch (Exception e) {
			Trace.Error("[Data access object] Error al hacer rollback ", e);
		};
	}
	/**
	 * Obtiene el número de paginas a mostrar.
	 * @return int
	 */
	public int getPagsPerPage() {
		int regs= InitParameter.getInstance().getPagsPerPage();
		// Zero means "not configured" and becomes 5 pages.
		if (regs==0) regs=5;			
		return regs;
	}	
	
	/**
	 * Realiza una prueba de conexión a la base de datos.
	 * @return boolean
	 */
	public boolean testDBConnection() {
		Connection conn= null;
		try {
			conn= getConnection();
			// The connection is only opened and closed, so success shows the data source gave a
			// connection, not that a query would run.
			return (conn != null);
		} catch(Exception ex) {
			Trace.Error("Error en la prueba de conexión a la base de datos", ex);
			return false;
		} finally {
			close(conn, null, null);
		}
	}
	
	/**
	 * Obtiene la fecha y hora actual de la base de datos Oracle.
	 * @return Timestamp con la fecha y hora actual.
	 * @throws Exception
	 */
	public Timestamp getOracleCurrentTime() throws Exception {
		StringBuffer sql= new StringBuffer();
		Connection conn= null;
    	PreparedStatement stmt= null;
    	ResultSet rs= null;
    	
    	try {
			sql.append("SELECT SYSDATE FROM DUAL");
			
			conn= getConnection();
			stmt= conn.prepareStatement(sql.toString());
			rs= stmt.executeQuery();
			// SELECT SYSDATE FROM DUAL always returns one row, so the result of next() is not
			// checked.
			rs.next();
			return rs.getTimestamp(1);
		} catch(Exception ex) {
			Trace.Error("[DataAccessObject] Error al obtener fecha y hora actual de la base de datos", ex);
			// The exception is logged and then rethrown, so callers still see the failure. The
			// finally block closes the resources either way.
			throw ex;
		} finally {
			close(conn, stmt, rs);
		}
	}
}
