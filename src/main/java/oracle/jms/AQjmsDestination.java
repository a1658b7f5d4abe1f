/*
 * Names a database queue or topic as owner, a dot and name, and records which of the two it is;
 * consumers and messages hold it as their JMS Destination.
 */
package oracle.jms;

import javax.jms.Destination;

/** A queue or a topic in the database, named OWNER.NAME. */
public class AQjmsDestination implements Destination
{
    private final String owner;
    private final String name;
    private final boolean topic;

    public AQjmsDestination(String owner, String name, boolean topic)
    {
        this.owner = owner;
        this.name = name;
        this.topic = topic;
    }

    String getCompleteName()
    {
        // The parts are not quoted or changed, so OWNER and Q1 give OWNER.Q1, and a null owner
        // gives null.Q1.
        return owner + "." + name;
    }

    boolean isTopic()
    {
        return topic;
    }

    public String toString()
    {
        return getCompleteName();
    }
}
