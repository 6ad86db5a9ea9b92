/*
 * STAND-IN (sustituto): no es el adaptador MQ real, que no se puede obtener aqui.
 * Reemplaza al adaptador y a su gestor de colas con colas en memoria, solo con los miembros que
 * llama ws.synopsis.frmwrk.mq.DataAccesObject.
 */
package rimac.mq.adapter;

import java.util.Hashtable;

import rimac.mq.adapter.common.Connection;

/**
 * Entrega conexiones al gestor de colas en memoria de cada host. El gestor de un host nace con la
 * primera conexion, cuyo usuario y contraseña quedan como su cuenta; una conexion posterior con
 * otras credenciales es rechazada.
 */
public class ConnectionManager {

	private static ConnectionManager instance = new ConnectionManager();

	// host -> cuenta del gestor {usuario, password}
	private Hashtable cuentas = new Hashtable();
	// host -> colas del gestor
	private Hashtable gestores = new Hashtable();

	public static ConnectionManager getInstance() {
		return instance;
	}

	public synchronized Connection conn(String host, String user, String password) throws Exception {
		String[] cuenta = (String[]) cuentas.get(host);
		if (cuenta == null) {
			cuenta = new String[] {user, password};
			cuentas.put(host, cuenta);
			gestores.put(host, new Hashtable());
		}
		if (!cuenta[0].equals(user) || !cuenta[1].equals(password)) {
			throw new Exception("MQ: acceso denegado al gestor " + host + " para el usuario " + user);
		}
		return new Connection((Hashtable) gestores.get(host));
	}
}
