/*
 * Wires a session, a queue consumer and a listener over an OracleConnection, enqueues two text
 * messages and waits until the listener has printed both. The listener reads the body, the
 * destination and the user property size. Afterwards the session is closed, the messages left on
 * the queue are counted, and a Swedish text is printed from the oracle.jms.AQjmsMessages bundle.
 */
package example;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;

import javax.jms.Session;
import javax.jms.TextMessage;

import oracle.jdbc.aq.AQMessageProperties;
import oracle.jdbc.internal.JMSMessageProperties;
import oracle.jdbc.internal.OracleConnection;
import oracle.jms.AQjmsConsumer;
import oracle.jms.AQjmsDestination;
import oracle.jms.AQjmsSession;

/** A caller's part: a queue consumer whose listener prints the messages pushed to it. */
public class NotificationExample
{
    public static void main(String[] args) throws Exception
    {
        OracleConnection conn = new OracleConnection();   // the in-memory stand-in in stubs/
        AQjmsSession session = new AQjmsSession(conn, Session.AUTO_ACKNOWLEDGE);
        AQjmsConsumer consumer = new AQjmsConsumer(session, new AQjmsDestination("OWNER", "ORDERS", false), null);
        // The latch has one count per enqueued message; countDown runs only when printing did not
        // throw.
        CountDownLatch done = new CountDownLatch(2);
        consumer.setMessageListener(m -> {
            try
            {
                System.out.println("got " + ((TextMessage)m).getText() + " from " + m.getJMSDestination()
                    + ", size=" + m.getStringProperty("size"));
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            done.countDown();
        });
        // The queue name matches the destination's complete name, OWNER.ORDERS; for order 1 the
        // user property is size=7.
        for (String text : new String[] { "order 1", "order 2" })
            conn.enqueue("OWNER.ORDERS", text.getBytes(StandardCharsets.UTF_8), new JMSMessageProperties(
                JMSMessageProperties.JMSMessageType.TEXT, "JMSType=order", "size=" + text.length()), new AQMessageProperties());
        // There is no timeout, so a message that is never delivered keeps the program waiting
        // here.
        done.await();
        session.close();   // waits until the last message is committed
        System.out.println("left on OWNER.ORDERS: " + conn.count("OWNER.ORDERS"));
        conn.close();
        System.out.println(ResourceBundle.getBundle("oracle.jms.AQjmsMessages", new Locale("sv")).getString("115"));
    }
}
