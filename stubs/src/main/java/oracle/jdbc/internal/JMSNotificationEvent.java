// Stand-in for the JDBC driver's JMS notification event, which can't be had: one pushed message.
package oracle.jdbc.internal;

import oracle.jdbc.aq.AQMessageProperties;

public class JMSNotificationEvent
{
    private final byte[] messageId;
    private final byte[] payload;
    private final JMSMessageProperties jmsMessageProperties;
    private final AQMessageProperties messageProperties;

    JMSNotificationEvent(byte[] messageId, byte[] payload, JMSMessageProperties jms, AQMessageProperties aq)
    {
        this.messageId = messageId;
        this.payload = payload;
        this.jmsMessageProperties = jms;
        this.messageProperties = aq;
    }

    public byte[] getMessageId() { return messageId; }
    public byte[] getPayload() { return payload; }
    public JMSMessageProperties getJMSMessageProperties() { return jmsMessageProperties; }
    public AQMessageProperties getMessageProperties() { return messageProperties; }
}
