/*
 * Hands out consecutive numbers per table name from AFV_SECUENCIADOR in the configured schema. The
 * connection-taking getNext locks the row, returns its current value and stores value plus one;
 * the other getNext wraps it in its own transaction, committing on success and rolling back
 * otherwise.
 */
package ws.synopsis.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import ws.synopsis.frmwrk.common.BResult;
import ws.synopsis.frmwrk.common.DataAccessObject;
import ws.synopsis.frmwrk.common.Trace;

/*
 * @see DataAccessObject
 */
public class SecuenciadorDAO extends DataAccessObject {
	
	/**
	 * @return El siguiente numero de la secuencia correspondiente.
	 */
	public BResult getNext(String tabla) {
		
		Connection conn = null;
		BResult result = new BResult();

		try {
			conn = getConnection();
			// Autocommit is off so the FOR UPDATE row lock holds until commit or rollback, keeping
			// concurrent callers from reading the same value.
			conn.setAutoCommit(false);
			result = getNext(conn, tabla);
			if (result.getCode()!=Constantes.SUCCESS_CODE) rollbackConnection(conn);
			else conn.commit();
			return result;
		} catch (Exception ex) {
			Trace.log("[Secuenciador::getNext] Error = " + ex);
			result.setCode(Constantes.ERROR_CODE);
			return result;
		} finally {
			close(conn, null, null);
		}

	}
	
	/**
	 * Never commits, so the caller must commit or roll back. Example: VALOR 7 returns 7 and leaves
	 * 8.
	 */
	public BResult getNext(Connection conn, String tabla) {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		BResult result = new BResult();
		Long valor = new Long(0);
		long aux = 0;

		try {
			// obtener el valor actual
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT VALOR FROM ");
			sql.append(getSchema());			
			sql.append(".AFV_SECUENCIADOR");
			sql.append(" WHERE TABLA  = ? FOR UPDATE ");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, tabla.toUpperCase());
			rs = stmt.executeQuery();
			// With no matching row, the read from rs fails and the catch returns the error code.
			rs.next();
			aux = rs.getLong(1);
			valor = new Long(aux);
			rs.close();
			stmt.close();

			// actualizar con el proximo valor.
			StringBuffer sqlupdate = new StringBuffer();
			sqlupdate.append(" UPDATE ");
			sqlupdate.append(getSchema());			
			sqlupdate.append(".AFV_SECUENCIADOR");
			sqlupdate.append(" SET VALOR = ? WHERE TABLA = ? ");
			stmt = conn.prepareStatement(sqlupdate.toString());
			stmt.setLong(1, aux + 1);
			stmt.setString(2, tabla.toUpperCase());
			stmt.executeUpdate();
			result.setCode(Constantes.SUCCESS_CODE);
			result.setObject(valor);
			return result;
		} catch (Exception ex) {
			Trace.log("[Secuenciador::getNext] Error = " + ex);
			result.setCode(Constantes.ERROR_CODE);
			return result;
		} finally {
			// The connection belongs to the caller, so only the statement and result set are
			// closed.
			close(null, stmt, rs);
		}

	}
}
