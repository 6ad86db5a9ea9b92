/*
 * Sends and receives JMS text and byte messages through Resource against an embedded ActiveMQ
 * broker, and looks up the factory and the queue through ServiceLocator. The broker and the JNDI
 * names jms/Fabrica and jms/Cola are set up once for the class, and the broker is stopped after
 * the last test.
 */
package ws.synopsis.common.utils;

import static org.junit.Assert.*;

import javax.jms.BytesMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ws.synopsis.Entorno;
import ws.synopsis.frmwrk.common.ServiceLocator;

/**
 * Mensajes en colas JMS del servidor (ActiveMQ embebido en la prueba).
 */
public class ColasTest {

	private static BrokerService broker;

	@BeforeClass
	public static void iniciar() throws Exception {
		Entorno.iniciar();
		broker = new BrokerService();
		broker.setBrokerName("frmwrk");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		Entorno.enlazar("jms/Fabrica", new ActiveMQConnectionFactory("vm://frmwrk?create=false"));
		Entorno.enlazar("jms/Cola", new ActiveMQQueue("COLA.PRUEBA"));
	}

	@AfterClass
	public static void terminar() throws Exception {
		broker.stop();
	}

	@Test
	public void enviaYRecibeTextoYBytes() throws Exception {
		Resource.sendMessage("jms/Cola", "jms/Fabrica", "hola cola");
		assertEquals("hola cola", ((TextMessage) Resource.receiveMessage("jms/Cola", "jms/Fabrica")).getText());

		Resource.sendByteMessage("jms/Cola", "jms/Fabrica", new byte[] {1, 2, 3});
		BytesMessage bytes = (BytesMessage) Resource.receiveMessage("jms/Cola", "jms/Fabrica");
		byte[] leidos = new byte[3];
		assertEquals(3, bytes.readBytes(leidos));
		assertArrayEquals(new byte[] {1, 2, 3}, leidos);
		// The test expects sendByteMessage to set the correlation id to PRUEBA.
		assertEquals("PRUEBA", bytes.getJMSCorrelationID());
	}

	@Test
	public void localizaFabricaYCola() throws Exception {
		QueueConnection conexion = ServiceLocator.getInstance().getJMSQueueConn("jms/Fabrica");
		assertNotNull(conexion);
		conexion.close();
		Queue cola = ServiceLocator.getInstance().getJMSQueue("jms/Cola");
		assertEquals("COLA.PRUEBA", cola.getQueueName());
	}

	/**
	 * An unbound queue name is reported as ResourceException.
	 */
	@Test(expected = ResourceException.class)
	public void colaDesconocida() throws Exception {
		Resource.sendMessage("jms/NoExiste", "jms/Fabrica", "hola");
	}
}
