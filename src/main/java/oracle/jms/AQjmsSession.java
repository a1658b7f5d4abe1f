/*
 * Wraps one OracleConnection with an acknowledge mode, a lock that lets one listener run at a
 * time, and a commit and rollback that turn SQLException into AQjmsException. Callers take the
 * lock with lock, which fails once the session is closed, and release it with unlock on the same
 * thread. A session has no parent, so it is a root of the close tree.
 */
package oracle.jms;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.jms.JMSException;

import oracle.jdbc.internal.OracleConnection;

/**
 * A JMS session on one database connection. Its lock lets one message listener of its consumers
 * run at a time; closing the session closes its consumers.
 */
public class AQjmsSession extends AQjmsObject
{
    private final OracleConnection dbConnection;
    private final int acknowledgeMode;
    private final ReentrantLock sessionLock = new ReentrantLock();

    public AQjmsSession(OracleConnection dbConnection, int acknowledgeMode)
    {
        super("AQjmsSession", null);
        this.dbConnection = dbConnection;
        this.acknowledgeMode = acknowledgeMode;
    }

    OracleConnection getDBConnection()
    {
        return dbConnection;
    }

    public int getAcknowledgeMode()
    {
        return acknowledgeMode;
    }

    /** Takes the session lock, waiting up to timeout milliseconds, or as long as it takes for -1. */
    void lock(String who, int timeout) throws javax.jms.IllegalStateException
    {
        AQjmsOracleDebug.trace(5, "AQjmsSession.lock", who);
        try
        {
            // A negative timeout waits with no practical limit, and 0 tries once without waiting;
            // for example, 500 gives up after half a second. Closed is checked again after the
            // lock is won, since the session may close while a caller waits.
            if (!isClosed() && sessionLock.tryLock(timeout < 0 ? Long.MAX_VALUE : timeout, TimeUnit.MILLISECONDS))
            {
                if (!isClosed())
                    return;
                sessionLock.unlock();
            }
        }
        catch (InterruptedException ie)
        {
            // The interrupt flag is restored, and the call still fails with IllegalStateException.
            Thread.currentThread().interrupt();
        }
        throw new javax.jms.IllegalStateException("Session is closed or not locked for " + who);
    }

    void unlock(String who)
    {
        AQjmsOracleDebug.trace(5, "AQjmsSession.unlock", who);
        // ReentrantLock throws IllegalMonitorStateException when this thread does not hold the
        // lock, and a lock taken twice by one thread needs two unlocks.
        sessionLock.unlock();
    }

    // Mark the run of a message listener; this part of the library keeps no state for it.
    void startListener()
    {
    }

    void stopListener()
    {
    }

    void commitNoCheck() throws JMSException
    {
        try
        {
            dbConnection.commit();
        }
        catch (SQLException sqlEx)
        {
            AQjmsError.throwEx("Failed to commit", sqlEx);
        }
    }

    void forceRollback() throws JMSException
    {
        try
        {
            dbConnection.rollback();
        }
        catch (SQLException sqlEx)
        {
            AQjmsError.throwEx("Failed to roll back", sqlEx);
        }
    }
}
