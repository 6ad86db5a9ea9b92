/*
 * Groups ConnectionObject instances so they are started, committed, rolled back and closed
 * together, in the order they were added. The isTransactional flag records whether a group
 * transaction is open, so connections added or removed meanwhile are joined or rolled back.
 */
package ws.synopsis.frmwrk.common;

import java.util.ArrayList;

/**
 * <b>Este clase debe usarse para crear transacciones en una base de datos que no puede
 * realizarse con objetos ConnectionObject por separado, debido a diversas limitaciones,
 * generalmente porque la transaccion ven mas de una base de datos</b>
 */
public class TransactionObject {
    private ArrayList connectionList = new ArrayList();
    private boolean isTransactional = false;

    public TransactionObject() {
    }

    public void addConnection(ConnectionObject conn) throws java.lang.Exception {
        connectionList.add(conn);
        // Added to the list before its transaction starts, so if initTransaction throws the
        // connection stays in the group.
        if (isTransactional) {
            conn.initTransaction();
        }
    }

    public void removeConnection(ConnectionObject conn) throws java.lang.Exception {
        connectionList.remove(conn);
        if (isTransactional) {
            conn.rollback();
        }
    }


    public void initTransaction() throws java.lang.Exception {
        ConnectionObject conn = null;
        for (int j = 0; j < connectionList.size(); j++) {
            conn = (ConnectionObject)connectionList.get(j);
            conn.initTransaction();
        }
        // Set only after every connection has started; a failure partway leaves earlier
        // connections in a transaction with the flag still false.
        isTransactional = true;
    }

    public void commitTransaction() throws java.lang.Exception {
        ConnectionObject conn = null;
        for (int j = 0; j < connectionList.size(); j++) {
            conn = (ConnectionObject)connectionList.get(j);
            // A failure stops the loop, leaving earlier connections committed, later ones not, and
            // the flag still true.
            conn.commit();
        }
        isTransactional = false;
    }

    public void rollbackTransaction(){
        ConnectionObject conn = null;
        for (int j = 0; j < connectionList.size(); j++) {
            // Each rollback has its own try, so one failure is logged and the rest are still
            // rolled back.
            try {
                conn = (ConnectionObject)connectionList.get(j);
                conn.rollback();
            }
            catch (Exception e) {
                Trace.Error("Error al hacer rollback a la transacción ",e);
            }
        }
        isTransactional = false;
    }

    public void closeAllConnections(){
        ConnectionObject conn = null;
        for (int j = 0; j < connectionList.size(); j++) {
            try {
                conn = (ConnectionObject)connectionList.get(j);
                conn.close();
            }
            catch (Exception e) {
                Trace.Error("Error al cerrar conexiones ",e);
            }
        }
        // The list is not emptied, so closed connections remain in the group.
        isTransactional = false;
    }

}
