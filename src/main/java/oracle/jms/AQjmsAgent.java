/*
 * Carries the sender of a pushed message as the queue reported it: its name, address and protocol
 * number, set once by code in this package and only read afterwards.
 */
package oracle.jms;

/** The sender of a message: name, address and protocol. */
public class AQjmsAgent
{
    private final String name;
    private final String address;
    private final int protocol;

    AQjmsAgent(String name, String address, int protocol)
    {
        this.name = name;
        this.address = address;
        this.protocol = protocol;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getProtocol() { return protocol; }
}
