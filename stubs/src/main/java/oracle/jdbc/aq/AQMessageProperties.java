// Stand-in for the JDBC driver's AQ message properties, which can't be had. The producer sets
// priority, correlation, delay, expiration (both in seconds), exception queue and sender; the
// stand-in's queue in OracleConnection sets enqueue time, state and dequeue attempts.
package oracle.jdbc.aq;

import java.sql.Timestamp;

/**
 * The driver's AQMessageProperties is an interface obtained from AQFactory; this stub is a plain
 * class built with new.
 */
public class AQMessageProperties
{
    public enum MessageState
    {
        READY(0), WAITING(1), PROCESSED(2), EXPIRED(3);

        private final int code;
        MessageState(int code) { this.code = code; }
        public int getCode() { return code; }
    }

    private int priority;
    private String correlation;
    private int delay;
    private int expiration = -1;   // never expires
    private String exceptionQueue;
    private AQAgent sender;
    private Timestamp enqueueTime;
    private MessageState state;
    private int dequeueAttemptsCount;
    private byte[] previousQueueMessageId;   // none: the stand-in does not propagate between queues

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public String getCorrelation() { return correlation; }
    public void setCorrelation(String correlation) { this.correlation = correlation; }
    public int getDelay() { return delay; }
    public void setDelay(int delay) { this.delay = delay; }
    public int getExpiration() { return expiration; }
    public void setExpiration(int expiration) { this.expiration = expiration; }
    public String getExceptionQueue() { return exceptionQueue; }
    public void setExceptionQueue(String exceptionQueue) { this.exceptionQueue = exceptionQueue; }
    public AQAgent getSender() { return sender; }
    public void setSender(AQAgent sender) { this.sender = sender; }
    public Timestamp getEnqueueTime() { return enqueueTime; }
    /**
     * In the driver, enqueue time, state and the attempt count can only be read; this stub also
     * has setters for them.
     */
    public void setEnqueueTime(Timestamp enqueueTime) { this.enqueueTime = enqueueTime; }
    public MessageState getState() { return state; }
    public void setState(MessageState state) { this.state = state; }
    public int getDequeueAttemptsCount() { return dequeueAttemptsCount; }
    public void setDequeueAttemptsCount(int count) { this.dequeueAttemptsCount = count; }
    public byte[] getPreviousQueueMessageId() { return previousQueueMessageId; }
}
