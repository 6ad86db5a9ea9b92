package ws.synopsis.frmwrk.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * <b>Este es una clase que se usa para obtener recursos del Application Server, es un singleton.</b>
 * El contexto JNDI se crea la primera vez que se necesita, o se puede fijar con
 * <code>setInitialContext</code>.
 */
public class ServiceLocator {
    /**
     * Lazily created by getInstance with no synchronization, so two threads racing on the first
     * call can each build an instance; only one is kept.
     */
    private static ServiceLocator serviceLocatorRef = null;
    /**
     * JNDI context shared by every lookup method below. It stays null until setInitialContext
     * succeeds or a lookup creates a default InitialContext.
     */
    private Context ctx;

    private ServiceLocator(){}

    public static ServiceLocator getInstance() {
        if (serviceLocatorRef == null) {
            serviceLocatorRef = new ServiceLocator();
        }
        return serviceLocatorRef;
    }

    public void clearCache() {
    }

    /**
     * Starts from a copy of the JVM system properties, so other java.naming settings given with -D
     * still apply; only the provider URL and the factory are overridden. Any failure leaves ctx
     * null, and the next lookup then falls back to a default InitialContext.
     */
    public void setInitialContext(String purl, String cfactory){
        try{
            Properties prop=null;
            try {
                 // The copy keeps the puts below from changing the JVM-wide system properties. If
                 // the copy fails, an empty Properties is used instead.
                 prop = (Properties)System.getProperties().clone();
             }
            catch (Throwable e) {
                prop = new Properties();
            }
            prop.put("java.naming.provider.url", purl);
            prop.put("java.naming.factory.initial", cfactory);
            ctx = new InitialContext(prop);
        }catch(Exception e){
            ctx=null;
        }
    }

    /**
     * Builds a separate context for this call only and never touches the shared ctx. Because the
     * context gets only the URL and factory, system-property JNDI settings are not inherited here.
     */
    public EJBHome getEJBHome(String url, String factory, String serviceName,
                               Class className) throws ServiceLocatorException {
        EJBHome ejbHome = null;
        Context remotectx = null;
        try {
            Properties prop = new Properties();
            prop.put("java.naming.provider.url", url);
            prop.put("java.naming.factory.initial", factory);
            remotectx = new InitialContext(prop);
            Object jndiRef = remotectx.lookup(serviceName);
            // A remote home must be narrowed to the requested interface before the cast; a plain
            // cast can fail on stubs that come over IIOP.
            Object portableObj = PortableRemoteObject.narrow(jndiRef, className);
            ejbHome = (EJBHome) portableObj;
        } catch (NamingException e) {
            // The cause is appended as text only, so its stack trace is lost. The same holds for
            // every wrapper in this class.
            throw new ServiceLocatorException
                ("Naming exception error in ServiceLocator.getEJBHome()" +
                 e);
        } catch (Exception e) {
            throw new ServiceLocatorException
                ("General exception in ServiceLocator.getEJBHome" + e);
        } finally {
            // the context is this call's own, so it is closed here
            try { if (remotectx != null) remotectx.close(); } catch (NamingException e) { }
        }
        return ejbHome;
    }


    /**
     * Looks up a remote home through the shared context, creating a default one when none has been
     * set.
     */
    public EJBHome getEJBHome(String serviceName, Class className) throws
        ServiceLocatorException {
        EJBHome ejbHome = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }
            Object jndiRef = ctx.lookup(serviceName);
            Object portableObj = PortableRemoteObject.narrow(jndiRef, className);
            ejbHome = (EJBHome)portableObj;
        } catch (NamingException e) {
            throw new ServiceLocatorException
                ("Naming exception error in ServiceLocator.getEJBHome()" +
                 e);
        } catch (Exception e) {
            throw new ServiceLocatorException
                ("General exception in ServiceLocator.getEJBHome" + e);
        }
        return ejbHome;
    }

    /**
     * Local homes are in-process objects, so a direct cast is used with no narrow.
     */
    public EJBLocalHome getEJBLocalHome(String serviceName) throws
        ServiceLocatorException {
        EJBLocalHome ejbLocalHome = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }
            Object jndiRef = ctx.lookup(serviceName);
            ejbLocalHome = (EJBLocalHome)jndiRef;
        } catch (NamingException e) {
            throw new ServiceLocatorException
                ("Naming exception error in ServiceLocator.getEJBLocalHome()" +
                 e);
        } catch (Exception e) {
            throw new ServiceLocatorException
                ("General exception in ServiceLocator.getEJBLocalHome" + e);
        }
        return ejbLocalHome;
    }
    /**
     * Este método obtiene una conexión de una base de datos a partir de
     * un nombre lógico de DataSource registrado en el JNDI, usando
     * el usuario y la contraseña indicados.
     *
     * @param        serviceName JNDI name of the datasource
     * @param        user Database user.
     * @param        password Database password.
     * @return       <code>java.sql.Connection</code> database connection object
     * @exception    ServiceLocatorException
     * @see          Connection
     */
    public Connection getDBConn(String serviceName, String user,
                                String password) throws ServiceLocatorException {
        Connection conn = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }

            // A fresh lookup is done on every call, with nothing cached. The caller owns the
            // returned connection and must close it.
            DataSource newDataSource = (DataSource)ctx.lookup(serviceName);
            conn = newDataSource.getConnection(user, password);
        } catch (SQLException e) {
            throw new ServiceLocatorException(
                "A SQL error has occurred in ServiceLocator.getDBConn()" + e);
        } catch (NamingException e) {
            throw new ServiceLocatorException(
                "A JNDI Naming exception has occurred in ServiceLocator.getDBConn()" +
                e);
        } catch (Exception e) {
            throw new ServiceLocatorException(
                "An exception has occurred in ServiceLocator.getDBConn()" +
                e);
        }
        return conn;
    }

    /**
     * Este método obtiene una conexión de una base de datos a partir de
     * un nombre lógico de DataSource registrado en el JNDI.
     * <br>
     * this method takes the name of the desired connection as a parameter and
     * returns an <code>java.sql.Connections object</code> that holds a
     * Datasource/database connection.
     *
     * @param        serviceName JNDI name of the datasource
     * @return       <code>java.sql.Connection</code> database connection object
     * @exception    ServiceLocatorException wraps all Exceptions in this one type
     * @see          Connection
     */
    public Connection getDBConn(String serviceName) throws
        ServiceLocatorException {
        Connection conn = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }

            DataSource newDataSource = (DataSource)ctx.lookup(serviceName);
            conn = newDataSource.getConnection();
        } catch (SQLException e) {
            throw new ServiceLocatorException(
                "A SQL error has occurred in ServiceLocator.getDBConn()" + e);
        } catch (NamingException e) {
            throw new ServiceLocatorException(
                "A JNDI Naming exception has occurred in ServiceLocator.getDBConn()" +
                e);
        } catch (Exception e) {
            throw new ServiceLocatorException(
                "An exception has occurred in ServiceLocator.getDBConn()" + e);
        }
        return conn;
    }

    /**
     * this method takes the queue connection factory name by parameter and
     * returns a queueconnection
     *
     * @param serviceName Service's name we want to get
     * @return QueueConnection
     * @exception    ServiceLocatorException wraps all Exceptions in this one type
     * @see          QueueConnection
     */
    public QueueConnection getJMSQueueConn(String serviceName) throws
        ServiceLocatorException {
        QueueConnection qc = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }

           // The caller owns the returned QueueConnection and must close it; it is returned
           // unstarted.
           QueueConnectionFactory qcf=(QueueConnectionFactory)ctx.lookup(serviceName);
           qc=qcf.createQueueConnection();
        } catch (JMSException e) {
            throw new ServiceLocatorException(
                "A JMS exception has occurred in ServiceLocator.getJMSQueueConn()" +
                e);
        } catch (NamingException e) {
            throw new ServiceLocatorException(
                "A JNDI Naming exception has occurred in ServiceLocator.getJMSQueueConn()" +
                e);
        } catch (Exception e) {
            throw new ServiceLocatorException(
                "An exception has occurred in ServiceLocator.getJMSQueueConn()" +
                e);
        }
        return qc;
    }

    /**
     * this method takes the queue name by parameter and
     * returns an queue
     *
     * @param serviceName Service's name we want to get
     * @return Queue
     * @exception    ServiceLocatorException wraps all Exceptions in this one type
     * @see          Queue
     */
    public Queue getJMSQueue(String serviceName) throws ServiceLocatorException {
        Queue newQ = null;
        try {
            if (ctx == null) {
                ctx = new InitialContext();
            }
            newQ = (Queue)ctx.lookup(serviceName);
        } catch (NamingException e) {
            throw new ServiceLocatorException(
                "A JNDI Naming exception has occurred in ServiceLocator.getJMSQueue()" +
                e);
        } catch (Exception e) {
            throw new ServiceLocatorException(
                "An exception has occurred in ServiceLocator.getJMSQueue()" +
                e);
        }
        return newQ;
    }
}
