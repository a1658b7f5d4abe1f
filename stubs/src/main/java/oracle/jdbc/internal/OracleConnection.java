// Stand-in for the JDBC driver's connection and the database behind it, which can't be had: an
// in-memory connection holding its queues. A name is a queue's complete name, or QUEUE:SUBSCRIBER
// for a topic's subscriber. Registered listeners are told of each message on the stand-in's own
// thread; a COMMIT acknowledgement dequeues the message in the open transaction, a ROLLBACK puts
// it back with one more attempt and tells it again, until MAX_ATTEMPTS.
package oracle.jdbc.internal;

import java.nio.ByteBuffer;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.aq.AQMessageProperties;
import oracle.jdbc.aq.AQMessageProperties.MessageState;

/**
 * Unlike the driver, where OracleConnection is an interface extending java.sql.Connection, this is
 * a concrete class that keeps its queues in memory.
 */
public class OracleConnection
{
    public static final int MAX_ATTEMPTS = 5;

    private static final class Queued
    {
        final String name;
        final JMSNotificationEvent event;

        Queued(String name, JMSNotificationEvent event)
        {
            this.name = name;
            this.event = event;
        }
    }

    private final Map<String, List<Queued>> queues = new HashMap<>();
    private final Map<String, JMSNotificationRegistration> registrations = new HashMap<>();
    private final List<Queued> transaction = new ArrayList<>();   // dequeued, not yet committed
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "notification pusher");
        t.setDaemon(true);
        return t;
    });
    private long lastId;
    private boolean closed;

    private void checkOpen() throws SQLException
    {
        if (closed)
            throw new SQLException("Connection is closed");
    }

    private List<Queued> queue(String name)
    {
        return queues.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized Map<String, JMSNotificationRegistration> registerJMSNotification(String[] names,
        Map<String, Properties> options) throws SQLException
    {
        checkOpen();
        Map<String, JMSNotificationRegistration> regs = new HashMap<>();
        for (String name : names)
        {
            JMSNotificationRegistration reg = new JMSNotificationRegistration(name);
            registrations.put(name, reg);
            regs.put(name, reg);
        }
        return regs;
    }

    public synchronized void unregisterJMSNotification(JMSNotificationRegistration reg) throws SQLException
    {
        if (reg == null || !registrations.remove(reg.name, reg))
            throw new SQLException("Registration not held by this connection: " + reg);
    }

    /** Puts a message in for a name and returns its new message id. */
    public synchronized byte[] enqueue(String name, byte[] payload, JMSMessageProperties jms,
        AQMessageProperties aq) throws SQLException
    {
        checkOpen();
        byte[] id = ByteBuffer.allocate(16).putLong(8, ++lastId).array();
        aq.setEnqueueTime(new Timestamp(System.currentTimeMillis()));
        aq.setState(aq.getDelay() > 0 ? MessageState.WAITING : MessageState.READY);
        aq.setDequeueAttemptsCount(0);
        Queued q = new Queued(name, new JMSNotificationEvent(id, payload, jms, aq));
        queue(name).add(q);
        pusher.schedule(() -> tell(q), Math.max(aq.getDelay(), 0), TimeUnit.SECONDS);
        return id;
    }

    // Runs on the pusher thread; the listeners are called without this connection's lock.
    private void tell(Queued q)
    {
        JMSNotificationRegistration reg;
        synchronized (this)
        {
            reg = registrations.get(q.name);
            if (reg == null || !queue(q.name).contains(q))
                return;
            q.event.getMessageProperties().setState(MessageState.READY);
        }
        reg.tell(q.event);
    }

    public synchronized void ackJMSNotification(JMSNotificationRegistration reg, byte[] messageId,
        JMSNotificationRegistration.Directive directive) throws SQLException
    {
        checkOpen();
        List<Queued> queue = queue(reg.name);
        Queued q = queue.stream().filter(m -> Arrays.equals(m.event.getMessageId(), messageId))
            .findFirst().orElseThrow(() -> new SQLException("No such message on " + reg.name));
        queue.remove(q);
        if (directive == JMSNotificationRegistration.Directive.COMMIT)
            transaction.add(q);
        else
            putBack(q);
    }

    private void putBack(Queued q)
    {
        AQMessageProperties aq = q.event.getMessageProperties();
        aq.setDequeueAttemptsCount(aq.getDequeueAttemptsCount() + 1);
        if (aq.getDequeueAttemptsCount() >= MAX_ATTEMPTS)
            return;
        queue(q.name).add(q);
        pusher.execute(() -> tell(q));
    }

    public synchronized void commit() throws SQLException
    {
        checkOpen();
        transaction.clear();
    }

    public synchronized void rollback() throws SQLException
    {
        checkOpen();
        transaction.forEach(this::putBack);
        transaction.clear();
    }

    /** The number of messages that a name still holds, uncommitted dequeues included. */
    public synchronized int count(String name)
    {
        return queue(name).size() + (int)transaction.stream().filter(q -> q.name.equals(name)).count();
    }

    /**
     * Declares no SQLException, unlike java.sql.Connection.close, which does.
     */
    public synchronized void close()
    {
        closed = true;
        registrations.clear();
        pusher.shutdownNow();
    }
}
