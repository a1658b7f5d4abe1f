// Stand-in for the JDBC driver's AQ agent, which can't be had: the sender of a queued message.
package oracle.jdbc.aq;

/**
 * Unlike the driver's AQAgent, an interface with setters, this stub is a class fixed at
 * construction.
 */
public class AQAgent
{
    private final String name;
    private final String address;
    private final int protocol;

    public AQAgent(String name, String address, int protocol)
    {
        this.name = name;
        this.address = address;
        this.protocol = protocol;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getProtocol() { return protocol; }
}
