/*
 * Gives sessions, consumers and registrations one close that walks the tree depth first: children
 * close before their parent, and each closed object removes itself from its parent's list. The
 * constructor links a child into its parent, so the tree is built only by passing the parent.
 * Subclasses release their own resources in localClose.
 */
package oracle.jms;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jms.JMSException;

/**
 * Base of the objects that are closed as a tree: a session holds its consumers, a consumer its
 * notification registration. Closing an object closes its children, then the object itself, once.
 */
abstract class AQjmsObject
{
    private final String name;
    private final AQjmsObject parent;
    /**
     * The list is copy-on-write, so a child that removes itself during the parent's loop in close
     * does not disturb that loop.
     */
    final List<AQjmsObject> children = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    AQjmsObject(String name, AQjmsObject parent)
    {
        this.name = name;
        this.parent = parent;
        if (parent != null)
            parent.children.add(this);
    }

    boolean isClosed()
    {
        return closed;
    }

    /** A failure in localClose leaves the object open, so that close can be called again. */
    public synchronized void close() throws JMSException
    {
        if (closed)
            return;
        AQjmsOracleDebug.trace(4, name + ".close", "entry");
        for (AQjmsObject child : children)
            child.close();
        localClose();
        closed = true;
        if (parent != null)
            parent.children.remove(this);
    }

    // Releases what this object itself holds.
    protected void localClose() throws JMSException
    {
    }
}
