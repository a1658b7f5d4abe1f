/*
 * Builds a JMSException whose cause is set from the given Throwable.
 */
package oracle.jms;

import javax.jms.JMSException;

/** A JMSException with its cause linked. */
public class AQjmsException extends JMSException
{
    public AQjmsException(String msg, Throwable cause)
    {
        super(msg);
        initCause(cause);
        // An Error cause is kept only as the cause, since setLinkedException takes an Exception.
        if (cause instanceof Exception)
            setLinkedException((Exception)cause);
    }
}
