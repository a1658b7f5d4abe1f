/*
 * Connects a consumer's MessageListener to a notification registration, and turns pushed queue
 * data into JMS text messages. setMessageListener keeps at most one open registration in the
 * registration field and passes later listeners to it. convertToAQjmsMessages builds an
 * AQjmsTextMessage from a payload and two blocks of property text, and load parses both blocks.
 */
package oracle.jms;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageListener;

import oracle.jdbc.internal.JMSMessageProperties;
import oracle.jdbc.util.RepConversion;

/**
 * A consumer of a queue, or of a topic under a subscriber name, whose messages reach its
 * MessageListener through an AQjmsNtfRegistration.
 */
public class AQjmsConsumer extends AQjmsObject
{
    private final AQjmsSession session;
    Destination cons_dest;
    String cons_name;
    AQjmsNtfRegistration registration;

    public AQjmsConsumer(AQjmsSession session, Destination dest, String subscriberName)
    {
        super("AQjmsConsumer", session);
        this.session = session;
        cons_dest = dest;
        cons_name = subscriberName;
    }

    /** Registers for notifications when no registration is open; else hands l, null included, to it. */
    public synchronized void setMessageListener(MessageListener l) throws JMSException
    {
        // A null listener with no open registration does nothing, and a closed registration is
        // replaced by a new one.
        if (registration != null && !registration.isClosed())
            registration.setMessageListener(l);
        else if (l != null)
        {
            AQjmsNtfRegistration reg = new AQjmsNtfRegistration(this, session, l);
            try
            {
                reg.registerJdbcNotification();
            }
            catch (JMSException e)
            {
                // The failed registration is taken off the children list that close and
                // acknowledge walk, so it is never reached later, and the registration field keeps
                // its earlier value.
                children.remove(reg);
                throw e;
            }
            registration = reg;
        }
    }

    /**
     * Makes the JMS message of a pushed one. The header and user properties are name=value lines as
     * java.util.Properties reads them; of the header, JMSType and JMSTimestamp are taken.
     */
    static AQjmsMessage convertToAQjmsMessages(AQjmsSession session, int type, byte[] payload,
        String headerProperties, String userProperties, byte[] msgId, int priority, String corrId)
        throws JMSException
    {
        // Only the TEXT code passes; bytes, map and other kinds fail before the payload is read.
        if (type != JMSMessageProperties.JMSMessageType.TEXT.getCode())
            throw new MessageFormatException("Unsupported message type " + type);
        AQjmsTextMessage message = new AQjmsTextMessage(session, new String(payload, StandardCharsets.UTF_8));
        message.setJMSMessageID("ID:" + RepConversion.bArray2String(msgId));
        message.setJMSPriority(priority);
        message.setJMSCorrelationID(corrId);
        // Null text gives empty Properties, so the type stays null and the timestamp stays 0;
        // header names other than these two are ignored.
        Properties header = load(headerProperties);
        message.setJMSType(header.getProperty("JMSType"));
        String timestamp = header.getProperty("JMSTimestamp");
        // For example, JMSTimestamp=1000 gives 1000; a non-numeric value throws
        // NumberFormatException, which is not a JMSException.
        if (timestamp != null)
            message.setJMSTimestamp(Long.parseLong(timestamp));
        Properties user = load(userProperties);
        // Each user property is stored as a String, so count=3 reads as 3 only by parsing. A line
        // such as =x gives an empty name, which setObjectProperty refuses.
        for (String name : user.stringPropertyNames())
            message.setStringProperty(name, user.getProperty(name));
        return message;
    }

    private static Properties load(String text) throws JMSException
    {
        Properties props = new Properties();
        try
        {
            if (text != null)
                props.load(new StringReader(text));
        }
        catch (IOException | IllegalArgumentException e)
        {
            // Properties.load rejects a malformed unicode escape with IllegalArgumentException;
            // that, like an IOException, becomes an AQjmsException with the cause linked.
            throw new AQjmsException("Malformed message properties", e);
        }
        return props;
    }
}
