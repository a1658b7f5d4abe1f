/*
 * Drives consumers end to end against an OracleConnection. Messages are enqueued with fixed AQ and
 * JMS properties and pushed to a listener that collects them in a blocking queue; the count left
 * on the queue shows whether they were committed. put, listen, next and awaitCount wrap
 * enqueueing, registering, taking a message with a timeout, and polling that count.
 */
package oracle.jms;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.*;

import oracle.jdbc.aq.AQAgent;
import oracle.jdbc.aq.AQMessageProperties;
import oracle.jdbc.internal.JMSMessageProperties;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.util.RepConversion;

import org.junit.After;
import org.junit.Test;

public class AQjmsNtfRegistrationTest
{
    /**
     * JUnit makes a new instance for each test, so each test has its own connection and received
     * queue.
     */
    private final OracleConnection conn = new OracleConnection();
    private final AQjmsDestination queue = new AQjmsDestination("OWNER", "Q1", false);
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private final MessageListener collect = received::add;

    @After
    public void close()
    {
        conn.close();
    }

    private byte[] put(String name, String text) throws SQLException
    {
        AQMessageProperties aq = new AQMessageProperties();
        // The priority, correlation and sender set here are the values
        // queueConsumerGetsMessagesAndCommitsThem expects back on the message.
        aq.setPriority(2);
        aq.setCorrelation("corr-" + text);
        aq.setExpiration(60);
        aq.setSender(new AQAgent("APP", "addr", 0));
        return conn.enqueue(name, text.getBytes(StandardCharsets.UTF_8), new JMSMessageProperties(
            JMSMessageProperties.JMSMessageType.TEXT, "JMSType=greeting\nJMSTimestamp=1000", "count=3"), aq);
    }

    private AQjmsConsumer listen(int ackMode, Destination dest, String subscriber, MessageListener l) throws JMSException
    {
        AQjmsConsumer consumer = new AQjmsConsumer(new AQjmsSession(conn, ackMode), dest, subscriber);
        consumer.setMessageListener(l);
        return consumer;
    }

    private Message next() throws InterruptedException
    {
        Message m = received.poll(5, TimeUnit.SECONDS);
        assertNotNull("no message told", m);
        return m;
    }

    private void awaitCount(String name, int n) throws InterruptedException
    {
        // The count is polled up to 250 times at 20 ms, about five seconds, since the commit may
        // land after the listener has returned.
        for (int i = 0; i < 250 && conn.count(name) != n; i++)
            Thread.sleep(20);
        assertEquals(n, conn.count(name));
    }

    @Test
    public void queueConsumerGetsMessagesAndCommitsThem() throws Exception
    {
        listen(Session.AUTO_ACKNOWLEDGE, queue, null, collect);
        byte[] id = put("OWNER.Q1", "hello");
        put("OWNER.Q1", "world");
        AQjmsTextMessage m = (AQjmsTextMessage)next();
        assertEquals("hello", m.getText());
        assertEquals("ID:" + RepConversion.bArray2String(id), m.getJMSMessageID());
        assertEquals(2, m.getJMSPriority());
        assertEquals("corr-hello", m.getJMSCorrelationID());
        assertEquals("greeting", m.getJMSType());
        // count arrives as the String 3 and is parsed to an int.
        assertEquals(3, m.getIntProperty("count"));
        assertTrue(m.getEnqueueTime() > 0);
        assertEquals(0, m.getAttempts());
        assertFalse(m.getJMSRedelivered());
        assertEquals("APP", m.getSenderID().getName());
        // The message carries the consumer's own destination object, not an equal copy.
        assertSame(queue, m.getJMSDestination());
        assertEquals(61000, m.getJMSExpiration());
        assertEquals("world", ((TextMessage)next()).getText());
        awaitCount("OWNER.Q1", 0);
    }

    @Test
    public void topicSubscriberRegistersItsOwnName() throws Exception
    {
        listen(Session.AUTO_ACKNOWLEDGE, new AQjmsDestination("OWNER", "T1", true), "SUB1", collect);
        // A topic subscriber's queue is named OWNER.T1, followed by a colon and the subscriber
        // name.
        put("OWNER.T1:SUB1", "news");
        assertEquals("news", ((TextMessage)next()).getText());
    }

    @Test
    public void throwingListenerRollsBackAndIsToldAgain() throws Exception
    {
        AtomicInteger calls = new AtomicInteger();
        listen(Session.AUTO_ACKNOWLEDGE, queue, null, m -> {
            received.add(m);
            // Only the first call throws, so the message is rolled back and delivered once more,
            // marked redelivered with one attempt.
            if (calls.getAndIncrement() == 0)
                throw new RuntimeException("fails once");
        });
        put("OWNER.Q1", "again");
        assertFalse(next().getJMSRedelivered());
        AQjmsMessage m = (AQjmsMessage)next();
        assertTrue(m.getJMSRedelivered());
        assertEquals(1, m.getAttempts());
        awaitCount("OWNER.Q1", 0);
    }

    @Test
    public void clientAcknowledgeKeepsMessageUntilAcknowledged() throws Exception
    {
        listen(Session.CLIENT_ACKNOWLEDGE, queue, null, collect);
        put("OWNER.Q1", "keep");
        Message m = next();
        // The pause gives time for any commit that must not happen; the message must still be
        // there.
        Thread.sleep(100);
        assertEquals(1, conn.count("OWNER.Q1"));
        // acknowledge commits before it returns, so the count is checked without waiting.
        m.acknowledge();
        assertEquals(0, conn.count("OWNER.Q1"));
    }

    @Test
    public void newListenerTakesLaterMessagesAndNullUnregisters() throws Exception
    {
        AQjmsConsumer consumer = listen(Session.AUTO_ACKNOWLEDGE, queue, null, m -> fail("old listener"));
        consumer.setMessageListener(collect);
        put("OWNER.Q1", "new");
        assertEquals("new", ((TextMessage)next()).getText());
        consumer.setMessageListener(null);
        put("OWNER.Q1", "later");
        // No listener is set now, so nothing arrives within 200 ms and the message stays queued.
        Thread.sleep(200);
        assertTrue(received.isEmpty());
        awaitCount("OWNER.Q1", 1);
    }

    @Test
    public void failedUnregisterThrowsAndLeavesRegistrationOpen() throws Exception
    {
        AQjmsConsumer consumer = listen(Session.AUTO_ACKNOWLEDGE, queue, null, collect);
        // With the connection closed, the consumer's close must fail and link a SQLException.
        conn.close();
        try
        {
            consumer.close();
            fail("close succeeded on a closed connection");
        }
        catch (JMSException e)
        {
            assertTrue(e.getLinkedException() instanceof SQLException);
        }
        assertFalse(consumer.registration.isClosed());
    }

    @Test
    public void propertiesFollowJmsConversionsAndReadOnlyRule() throws Exception
    {
        // Type 0 is the TEXT code, and the empty payload gives empty text. The header is null, and
        // the user properties n=300 and f=1.5 are both Strings.
        AQjmsMessage m = AQjmsConsumer.convertToAQjmsMessages(null, 0, new byte[0], null, "n=300\nf=1.5", new byte[1], 4, null);
        assertEquals(300L, m.getLongProperty("n"));
        // 300 is outside the byte range, and a String property is parsed, so the failure is
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> m.getByteProperty("n"));
        m.setFloatProperty("f", 2.5f);
        assertEquals(2.5, m.getDoubleProperty("f"), 0);
        // The Float just set widens to double, but reading it as int is refused.
        assertThrows(MessageFormatException.class, () -> m.getIntProperty("f"));
        assertThrows(MessageFormatException.class, () -> m.setObjectProperty("o", new Object()));
        m.setPropReadOnly(true);
        assertThrows(MessageNotWriteableException.class, () -> m.setIntProperty("n", 1));
        // clearProperties drops the properties and the read-only flag, so setting works again.
        m.clearProperties();
        m.setIntProperty("n", 1);
        assertEquals("1", m.getStringProperty("n"));
    }
}
