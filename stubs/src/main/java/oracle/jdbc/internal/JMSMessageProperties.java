// Stand-in for the JDBC driver's JMS message properties, which can't be had: the message kind and
// the header and user properties as text.
package oracle.jdbc.internal;

public class JMSMessageProperties
{
    public enum JMSMessageType
    {
        TEXT(0), BYTES(1), STREAM(2), MAP(3), OBJECT(4);

        private final int code;
        JMSMessageType(int code) { this.code = code; }
        public int getCode() { return code; }
    }

    private final JMSMessageType type;
    private final String headerProperties;
    private final String userProperties;

    public JMSMessageProperties(JMSMessageType type, String headerProperties, String userProperties)
    {
        this.type = type;
        this.headerProperties = headerProperties;
        this.userProperties = userProperties;
    }

    public JMSMessageType getJMSMessageType() { return type; }
    public String getHeaderProperties() { return headerProperties; }
    public String getUserProperties() { return userProperties; }
}
