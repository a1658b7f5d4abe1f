// Stand-in for the JDBC driver's JMS notification listener interface, which can't be had.
package oracle.jdbc.internal;

public interface JMSNotificationListener
{
    void onJMSNotification(JMSNotificationEvent event);
}
