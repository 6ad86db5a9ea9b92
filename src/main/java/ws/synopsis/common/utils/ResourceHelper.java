/*
 * Looks up JMS queues, queue connection factories and JavaMail sessions by JNDI name and keeps
 * each result in one static map. Each getter is synchronized on the class and first checks the
 * map. On a miss it calls lookup with a fresh InitialContext, stores the result and returns it, so
 * a name is looked up only once while it stays cached.
 */
package ws.synopsis.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.mail.Session;
import javax.naming.InitialContext;

public class ResourceHelper {

	/**
	 * Shared by all three getters, so a JNDI name must always be requested as the same type; a
	 * cached entry is cast to whatever type the caller asks for.
	 */
	private static HashMap sources = new HashMap();

	public synchronized static Queue getQueue(String jndiName) throws ResourceNotFoundException{
		Queue q = null;
		if (sources.get(jndiName) == null) {
			q = (Queue)lookup(jndiName);
			sources.put(jndiName, q);
		} 
		else {
			q = (Queue) sources.get(jndiName);
		}
		return q;
	}

	public synchronized static QueueConnectionFactory getQueueConnectionFactory(
			String jndiName) throws ResourceNotFoundException{
		QueueConnectionFactory qcf = null;
		if (sources.get(jndiName) == null) {
			qcf = (QueueConnectionFactory)lookup(jndiName);
			sources.put(jndiName, qcf);
		} 
		else {
			qcf = (QueueConnectionFactory) sources.get(jndiName);
		}
		return qcf;
	}

	public synchronized static Session getSession(String jndiName) throws ResourceNotFoundException 
	{
		Session ses = null;
		if (sources.get(jndiName) == null) {
			ses = (Session) lookup(jndiName);
			sources.put(jndiName, ses);
		}
		else 
		{
			ses = (Session) sources.get(jndiName);
		}
		return ses;
	}

	private static Object lookup(String jndiName) throws ResourceNotFoundException 
	{
		Object recurso = null;
		InitialContext initContext = null;
		try {
			initContext = new InitialContext();
			recurso = initContext.lookup(jndiName);
			// A null result is turned into an exception, so null is never stored in sources and
			// the same name is looked up again next time.
			if (recurso == null) {
				throw new ResourceNotFoundException(jndiName);
			}
			return recurso;
		} 
		catch (Exception ne) {
			// Any naming error, including the null case above, becomes ResourceNotFoundException
			// holding just the name; the cause is not kept.
			throw new ResourceNotFoundException(jndiName);
		}
		finally {
			try { if (initContext != null) initContext.close(); } catch (Exception e) { }
		}
	}

	// una copia de los nombres, para recorrerla mientras otro hilo registra un recurso
	public synchronized static Iterator getRegisteredJndiNames() {
		// Being synchronized on the class, the copy cannot overlap a getter adding an entry.
		return new ArrayList(sources.keySet()).iterator();
	}

}
