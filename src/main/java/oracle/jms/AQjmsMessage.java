/*
 * Holds a JMS message's header fields, its typed properties and the AQ delivery data copied from
 * the queue. Properties live in one map of boxed values or Strings. Every typed getter goes
 * through property, which lets a String through to be parsed and otherwise checks the stored type
 * against the widenings JMS allows. All setters funnel into setObjectProperty, which
 * setPropReadOnly can lock until clearProperties. acknowledge works through the session given to
 * the constructor.
 */
package oracle.jms;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.Session;

import oracle.jdbc.internal.JMSNotificationRegistration;

/**
 * A JMS message with its header fields, typed properties read with the JMS conversions, and the
 * AQ properties that came with it from the queue.
 */
public class AQjmsMessage implements Message
{
    /**
     * These are exact classes, matched with getClass: the boxed primitives and String. Character,
     * arrays and any other object are refused.
     */
    private static final List<Class<?>> PROPERTY_TYPES = List.of(Boolean.class, Byte.class, Short.class,
        Integer.class, Long.class, Float.class, Double.class, String.class);

    private final AQjmsSession session;
    /**
     * Each name maps to a value of one of those types, or to null; a null value still makes
     * propertyExists true while getObjectProperty returns null.
     */
    private final Map<String, Object> properties = new HashMap<>();
    private boolean propReadOnly;

    private String messageID;
    private long timestamp;
    private String correlationID;
    private Destination replyTo;
    private Destination destination;
    /**
     * Until they are set, delivery is persistent and priority is the JMS default;
     * convertToAQjmsMessages overwrites the priority with the queue's.
     */
    private int deliveryMode = DeliveryMode.PERSISTENT;
    private boolean redelivered;
    private String type;
    private long expiration;
    private int priority = Message.DEFAULT_PRIORITY;

    /**
     * This is delivery data from the queue. Callers outside this package can only read it, since
     * the setters below are package-private.
     */
    private long enqueueTime;
    private int messageState;
    private int delay;
    private int attempts;
    private String exceptionQueue;
    private AQjmsAgent senderID;
    private byte[] originalMessageId;
    private long receiveTime;

    /**
     * The session may be null, as when a message is converted directly; only acknowledge uses it.
     */
    AQjmsMessage(AQjmsSession session)
    {
        this.session = session;
    }

    public String getJMSMessageID() { return messageID; }
    public void setJMSMessageID(String id) { messageID = id; }
    public long getJMSTimestamp() { return timestamp; }
    public void setJMSTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getJMSCorrelationID() { return correlationID; }
    public void setJMSCorrelationID(String id) { correlationID = id; }
    public Destination getJMSReplyTo() { return replyTo; }
    public void setJMSReplyTo(Destination replyTo) { this.replyTo = replyTo; }
    public Destination getJMSDestination() { return destination; }
    public void setJMSDestination(Destination destination) { this.destination = destination; }
    public int getJMSDeliveryMode() { return deliveryMode; }
    public void setJMSDeliveryMode(int mode) { deliveryMode = mode; }
    public boolean getJMSRedelivered() { return redelivered; }
    public void setJMSRedelivered(boolean redelivered) { this.redelivered = redelivered; }
    public String getJMSType() { return type; }
    public void setJMSType(String type) { this.type = type; }
    public long getJMSExpiration() { return expiration; }
    public void setJMSExpiration(long expiration) { this.expiration = expiration; }
    public int getJMSPriority() { return priority; }
    public void setJMSPriority(int priority) { this.priority = priority; }

    public byte[] getJMSCorrelationIDAsBytes()
    {
        // The ID is taken as UTF-8 bytes, so bytes that are not valid UTF-8 do not come back
        // unchanged through the setter below.
        return correlationID == null ? null : correlationID.getBytes(StandardCharsets.UTF_8);
    }

    public void setJMSCorrelationIDAsBytes(byte[] id)
    {
        correlationID = id == null ? null : new String(id, StandardCharsets.UTF_8);
    }

    public long getEnqueueTime() { return enqueueTime; }
    void setEnqueueTime(long enqueueTime) { this.enqueueTime = enqueueTime; }
    public int getMessageState() { return messageState; }
    void setMessageState(int state) { messageState = state; }
    public int getDelay() { return delay; }
    void setDelay(int delay) { this.delay = delay; }
    public int getAttempts() { return attempts; }
    void setAttempts(int attempts) { this.attempts = attempts; }
    public String getExceptionQueue() { return exceptionQueue; }
    void setExceptionQueue(String queue) { exceptionQueue = queue; }
    public AQjmsAgent getSenderID() { return senderID; }
    void setSenderID(AQjmsAgent sender) { senderID = sender; }
    public byte[] getOriginalMessageId() { return originalMessageId; }
    void setOriginalMessageId(byte[] id) { originalMessageId = id; }
    public long getReceiveTime() { return receiveTime; }
    void setReceiveTime(long time) { receiveTime = time; }

    /** Read-only properties throw MessageNotWriteableException when set, until clearProperties. */
    void setPropReadOnly(boolean readOnly)
    {
        propReadOnly = readOnly;
    }

    public void clearProperties()
    {
        properties.clear();
        propReadOnly = false;
    }

    public boolean propertyExists(String name)
    {
        return properties.containsKey(name);
    }

    public Enumeration getPropertyNames()
    {
        // The enumeration walks a copy of the key set, so properties set or cleared while it is
        // walked do not affect it.
        return Collections.enumeration(new ArrayList<>(properties.keySet()));
    }

    public Object getObjectProperty(String name)
    {
        return properties.get(name);
    }

    public String getStringProperty(String name)
    {
        Object value = properties.get(name);
        // Any stored type reads as its toString, so an int property set to 1 reads as "1", and no
        // type error can occur here.
        return value == null ? null : value.toString();
    }

    // The value when it has one of the types given, or a String or null for the caller to parse.
    private Object property(String name, Class<?>... types) throws MessageFormatException
    {
        // Null and String pass through unchanged. Each getter parses them itself, so an absent
        // property gives whatever the parse method does with null.
        Object value = properties.get(name);
        if (value == null || value instanceof String)
            return value;
        for (Class<?> t : types)
            if (t.isInstance(value))
                return value;
        throw new MessageFormatException("Property " + name + " cannot be read as " + types[0].getSimpleName());
    }

    public boolean getBooleanProperty(String name) throws JMSException
    {
        Object v = property(name, Boolean.class);
        // Boolean.parseBoolean(null) is false, so an absent property reads as false, and so does
        // any String other than true, in any case.
        return v instanceof Boolean ? (Boolean)v : Boolean.parseBoolean((String)v);
    }

    public byte getByteProperty(String name) throws JMSException
    {
        Object v = property(name, Byte.class);
        // A String outside -128..127, such as 300, throws NumberFormatException here rather than
        // MessageFormatException.
        return v instanceof Byte ? (Byte)v : Byte.parseByte((String)v);
    }

    public short getShortProperty(String name) throws JMSException
    {
        Object v = property(name, Short.class, Byte.class);
        // A stored Byte widens to short; a stored Integer or Long does not, and is refused.
        return v instanceof Number ? ((Number)v).shortValue() : Short.parseShort((String)v);
    }

    public int getIntProperty(String name) throws JMSException
    {
        Object v = property(name, Integer.class, Short.class, Byte.class);
        // A stored Float, like a Long, is refused with MessageFormatException.
        return v instanceof Number ? ((Number)v).intValue() : Integer.parseInt((String)v);
    }

    public long getLongProperty(String name) throws JMSException
    {
        Object v = property(name, Long.class, Integer.class, Short.class, Byte.class);
        return v instanceof Number ? ((Number)v).longValue() : Long.parseLong((String)v);
    }

    public float getFloatProperty(String name) throws JMSException
    {
        Object v = property(name, Float.class);
        // Only Float is accepted; a stored Double would have to narrow, so it is refused.
        return v instanceof Float ? (Float)v : Float.parseFloat((String)v);
    }

    public double getDoubleProperty(String name) throws JMSException
    {
        Object v = property(name, Double.class, Float.class);
        // A Float widens, so 2.5f stored reads as 2.5.
        return v instanceof Number ? ((Number)v).doubleValue() : Double.parseDouble((String)v);
    }

    public void setObjectProperty(String name, Object value) throws JMSException
    {
        // The read-only check comes first, so on a read-only message even a bad name or type gives
        // MessageNotWriteableException.
        if (propReadOnly)
            throw new MessageNotWriteableException("Message properties are read-only");
        if (name == null || name.isEmpty())
            throw new IllegalArgumentException("Property name must be given");
        // The primitive setters below box into exactly these classes, so they always pass this
        // check; a null value is stored as it is.
        if (value != null && !PROPERTY_TYPES.contains(value.getClass()))
            throw new MessageFormatException("Invalid property type " + value.getClass().getName());
        // An existing property with the same name is replaced, whatever its type; names are not
        // checked against JMS identifier rules.
        properties.put(name, value);
    }

    public void setBooleanProperty(String name, boolean value) throws JMSException { setObjectProperty(name, value); }
    public void setByteProperty(String name, byte value) throws JMSException { setObjectProperty(name, value); }
    public void setShortProperty(String name, short value) throws JMSException { setObjectProperty(name, value); }
    public void setIntProperty(String name, int value) throws JMSException { setObjectProperty(name, value); }
    public void setLongProperty(String name, long value) throws JMSException { setObjectProperty(name, value); }
    public void setFloatProperty(String name, float value) throws JMSException { setObjectProperty(name, value); }
    public void setDoubleProperty(String name, double value) throws JMSException { setObjectProperty(name, value); }
    public void setStringProperty(String name, String value) throws JMSException { setObjectProperty(name, value); }

    /**
     * Under CLIENT_ACKNOWLEDGE, acknowledges the last message of each of the session's consumers and
     * commits; under other modes it does nothing.
     */
    public void acknowledge() throws JMSException
    {
        // Every consumer of the session is acknowledged, not just the one that got this message.
        // The cast relies on every child of a consumer being an AQjmsNtfRegistration.
        if (session.getAcknowledgeMode() != Session.CLIENT_ACKNOWLEDGE)
            return;
        for (AQjmsObject consumer : session.children)
            for (AQjmsObject reg : consumer.children)
                ((AQjmsNtfRegistration)reg).ackLastJMSNotification(JMSNotificationRegistration.Directive.COMMIT);
        // The commit runs even when no consumer has a registration; an SQLException from it
        // arrives as an AQjmsException.
        session.commitNoCheck();
    }

    /**
     * The base message has no body to clear; AQjmsTextMessage overrides this to drop its text.
     */
    public void clearBody() throws JMSException
    {
    }
}
