/*
 * STAND-IN (sustituto): conexion del adaptador MQ a un gestor de colas en memoria; ver
 * rimac.mq.adapter.ConnectionManager.
 */
package rimac.mq.adapter.common;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Conexion a las colas de un gestor. Cada cola se identifica por (cola, operacion).
 */
public class Connection {

	// espera maxima de receive, en milisegundos
	private static final long ESPERA = 3000;
	private static long secuencia = 0;

	private Hashtable colas;

	public Connection(Hashtable colas) {
		this.colas = colas;
	}

	private LinkedList getCola(String queue, String operation) {
		synchronized (colas) {
			String nombre = queue + "/" + operation;
			LinkedList cola = (LinkedList) colas.get(nombre);
			if (cola == null) {
				cola = new LinkedList();
				colas.put(nombre, cola);
			}
			return cola;
		}
	}

	private static synchronized byte[] nuevoId() {
		return ("MSG" + (++secuencia)).getBytes();
	}

	/**
	 * Pone una copia del mensaje en la cola y le asigna al mensaje un msgId nuevo y unico.
	 */
	public void send(String queue, String operation, Message message) throws Exception {
		LinkedList cola = getCola(queue, operation);
		synchronized (cola) {
			message.msgId = nuevoId();
			Message copia = new Message();
			copia.data = message.data;
			copia.msgId = message.msgId;
			copia.corrId = message.corrId;
			cola.addLast(copia);
			cola.notifyAll();
		}
	}

	/**
	 * Retira de la cola el mensaje cuyo corrId es el del mensaje dado (o el primero sin corrId si el
	 * dado no tiene) y copia en el sus datos; si no llega ninguno a tiempo, lanza una excepcion.
	 */
	public void receive(String queue, String operation, Message message) throws Exception {
		LinkedList cola = getCola(queue, operation);
		long limite = System.currentTimeMillis() + ESPERA;
		synchronized (cola) {
			while (true) {
				for (Iterator it = cola.iterator(); it.hasNext();) {
					Message m = (Message) it.next();
					if (Arrays.equals(m.corrId, message.corrId)) {
						it.remove();
						message.data = m.data;
						message.msgId = m.msgId;
						message.corrId = m.corrId;
						return;
					}
				}
				long resta = limite - System.currentTimeMillis();
				if (resta <= 0) {
					throw new Exception("MQ: no llego mensaje a la cola " + queue + "/" + operation);
				}
				cola.wait(resta);
			}
		}
	}

	/**
	 * Envia la peticion y espera en response la respuesta correlacionada con ella.
	 */
	public void sendReceive(String queue, String operation, Message request, Message response) throws Exception {
		send(queue, operation, request);
		response.setCorrId(request.getMsgId());
		receive(queue, operation, response);
	}

	public void close() {
		colas = null;
	}
}
