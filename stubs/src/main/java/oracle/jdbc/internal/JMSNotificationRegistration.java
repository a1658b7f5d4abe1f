// Stand-in for the JDBC driver's JMS notification registration, which can't be had: the listeners
// that OracleConnection tells of the messages put in for one name.
package oracle.jdbc.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JMSNotificationRegistration
{
    public enum Directive { COMMIT, ROLLBACK }

    final String name;
    private final List<JMSNotificationListener> listeners = new CopyOnWriteArrayList<>();

    JMSNotificationRegistration(String name)
    {
        this.name = name;
    }

    public void addListener(JMSNotificationListener listener)
    {
        listeners.add(listener);
    }

    void tell(JMSNotificationEvent event)
    {
        for (JMSNotificationListener listener : listeners)
            listener.onJMSNotification(event);
    }

    public String toString()
    {
        return "JMSNotificationRegistration(" + name + ")";
    }
}
