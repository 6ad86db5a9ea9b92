/*
 * Checks that TransactionObject takes every registered connection through init, then commit or
 * rollback, then close. It uses ConexionPrueba, which logs each lifecycle call in order. One test
 * registers a connection after the transaction has started, and the other makes one rollback
 * throw.
 */
package ws.synopsis.frmwrk.common;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import ws.synopsis.Entorno;

/**
 * Una transaccion sobre varias conexiones.
 */
public class TransactionObjectTest {

	/**
	 * Records each lifecycle call in llamadas. getConnection returns null, so only the order of
	 * calls is observed; fallaRollback makes rollback throw before anything is logged.
	 */
	static class ConexionPrueba implements ConnectionObject {
		StringBuffer llamadas = new StringBuffer();
		boolean fallaRollback = false;

		public Object getConnection() { return null; }
		public void setConnection(Object con) { }
		public void initTransaction() { llamadas.append("init "); }
		public void commit() { llamadas.append("commit "); }
		public void rollback() {
			if (fallaRollback) throw new IllegalStateException("rollback fallido");
			llamadas.append("rollback ");
		}
		public void close() { llamadas.append("close "); }
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
	}

	@Test
	public void confirmaTodasLasConexiones() throws Exception {
		ConexionPrueba a = new ConexionPrueba();
		ConexionPrueba b = new ConexionPrueba();
		ConexionPrueba c = new ConexionPrueba();
		TransactionObject tx = new TransactionObject();
		tx.addConnection(a);
		tx.addConnection(b);
		tx.initTransaction();
		// c is added after initTransaction but its log still begins with "init", so adding a
		// connection to a started transaction must also start it on that connection.
		tx.addConnection(c);
		tx.commitTransaction();
		tx.closeAllConnections();
		assertEquals("init commit close ", a.llamadas.toString());
		assertEquals("init commit close ", b.llamadas.toString());
		assertEquals("init commit close ", c.llamadas.toString());
	}

	@Test
	public void deshaceTodasAunqueUnaFalle() throws Exception {
		ConexionPrueba a = new ConexionPrueba();
		ConexionPrueba b = new ConexionPrueba();
		a.fallaRollback = true;
		TransactionObject tx = new TransactionObject();
		tx.addConnection(a);
		tx.addConnection(b);
		tx.initTransaction();
		// a's rollback throws, so its log stays "init ", yet b is still rolled back, and this call
		// must not let the exception escape or the test would fail.
		tx.rollbackTransaction();
		assertEquals("init ", a.llamadas.toString());
		assertEquals("init rollback ", b.llamadas.toString());
	}
}
