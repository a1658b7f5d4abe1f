package oracle.jms;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;

import oracle.jdbc.aq.AQAgent;
import oracle.jdbc.aq.AQMessageProperties;
import oracle.jdbc.internal.JMSMessageProperties;
import oracle.jdbc.internal.JMSNotificationEvent;
import oracle.jdbc.internal.JMSNotificationListener;
import oracle.jdbc.internal.JMSNotificationRegistration;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.util.RepConversion;

/**
 * Connects one consumer's MessageListener to JDBC JMS notifications. The driver pushes each
 * message with its payload, and this class converts it and calls onMessage while holding the
 * session lock. Under AUTO or DUPS_OK acknowledge mode it then acknowledges the message and either
 * commits or rolls back.
 */
class AQjmsNtfRegistration extends AQjmsObject
{
    private AQjmsSession session;
	
    private AQjmsConsumer  consumer;
    private MessageListener msgListener;   // null if not set by consumer call backs interface
    private JMSNotificationRegistration registration;
    private AQjmsNotificationListener aqjmsListener; // do not register AQjmsNtfRegistration directly	
    /**
     * Id of the last message handed to the listener. It is cleared only after a successful
     * acknowledgement, so null means nothing is pending.
     */
    private byte[] lastMessageID;
    
    AQjmsNtfRegistration(AQjmsConsumer c, AQjmsSession sess, MessageListener l) throws JMSException
    {
        super("AQjmsNtfRegistration", c);
        consumer = c;
        session = sess;
        msgListener = l;
        aqjmsListener = new AQjmsNotificationListener();
    }
  
    /**
     * The registration name is the destination's complete name. For a topic, ":" and the
     * subscriber name are appended, so "OWNER.T1" with subscriber "SUB1" registers "OWNER.T1:SUB1"
     * and each subscriber gets its own registration.
     */
    synchronized void registerJdbcNotification() throws JMSException
    {
        // register AQjmsNotificationListener for the consumer to JDBC driver to be notified of
        // the arrival of the message
        AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.registerJdbcNotification", "entry");
		
        // get the destination name from the AQjmsConsumer
        AQjmsDestination dest = (AQjmsDestination)consumer.cons_dest;
        String destName = dest.getCompleteName();
		
        String name = null;

        // if it is a topic, we add the subscriber name
        // otherwise, we don't need to add it
        if (dest.isTopic())
            name = destName + ":" + consumer.cons_name;
        else // queue
          name = destName;

        String[] names = { name };

        // Options are keyed by the same name string that is passed in names and later used to read
        // regs.
        Map<String, Properties> opts = new HashMap<>();
        Properties opt = new Properties();
        // requiring AQ notification payload along with notification
        opt.setProperty("NTF_AQ_PAYLOAD", "true");
        opt.setProperty("NTF_QOS_SECURE", "true");
        opt.setProperty("NTF_ASYNC_DEQ", "true");
        opt.setProperty("NTF_QOS_TX_ACK", "true");
        opts.put(name, opt);

        OracleConnection conn = session.getDBConnection();
	try {
        AQjmsOracleDebug.trace(5, "AQjmsNtfRegistration.registerJdbcNotification", "before conn.registerJMSNotification, name: " + names[0]);
	    Map<String, JMSNotificationRegistration> regs = conn.registerJMSNotification(names, opts);
            // The lookup must use exactly the registered name, otherwise registration is null
            // here.
            registration = regs.get(name);
	    AQjmsOracleDebug.trace(5, "AQjmsNtfRegistration.registerJdbcNotification", "after conn.registerJMSNotification, registration: " + registration);
	    registration.addListener(aqjmsListener);
	    AQjmsOracleDebug.trace(5, "AQjmsNtfRegistration.registerJdbcNotification", "listener added for the registration: " + registration);	   
	}catch (SQLException sqlEx)
        {
	  AQjmsError.throwEx("Failed to register notification", sqlEx);
	}
    }
		
    /**
     * Not synchronized; it is reached through localClose, which holds this object's monitor. The
     * registration is set to null only after a successful unregister, so a failure leaves it set.
     */
    private void unregisterJdbcNotification() throws JMSException
    {
	AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.unregisterJdbcNotification", "entry");
	AQjmsOracleDebug.trace(5, "AQjmsNtfRegistration.unregisterJdbcNotification", "registration: " + registration);	   

	OracleConnection conn = session.getDBConnection();
	try {
        // unregister the notification
        conn.unregisterJMSNotification(registration);
		    AQjmsOracleDebug.trace(5, "AQjmsNtfRegistration.unregisterJdbcNotification", "conn.unregisterJMSNotification is done for registration: " + registration);	   
        registration = null;
	} catch (SQLException sqlEx)
        {
	  AQjmsError.throwEx("Failed to unregister notification", sqlEx);
	}
    }
	
    /**
     * A null listener closes the whole registration. A non-null listener only replaces the one
     * that later notifications call.
     */
    synchronized void setMessageListener(MessageListener l) throws JMSException
    {
        msgListener = l;
        if (msgListener == null)
    	  close();
    }   
	
    // Close the registration.
    protected synchronized void localClose() throws JMSException
    {
        AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.localClose", "entry");

        msgListener     = null;
	
	// unregister jdbc notification
	unregisterJdbcNotification();
    }

    // ackLastJMSNotification is called to ack the last JDBC Notification received.
    synchronized void ackLastJMSNotification(JMSNotificationRegistration.Directive hint) throws JMSException
    {
        AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.ackLastJMSNotification", "entry registration=" + this.registration + " lastMessageID=" + (this.lastMessageID == null ? "null" : RepConversion.bArray2String(this.lastMessageID)));	   

	if ((this.registration != null) &&
		(this.lastMessageID != null)) {
			OracleConnection conn = session.getDBConnection();

	try {

	     conn.ackJMSNotification(this.registration, this.lastMessageID, hint);
	     AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.ackLastJMSNotification", "after called db conn.ackJMSNotification");
	     this.lastMessageID = null; // this avoids duplicate acks

	    } catch (SQLException sqlEx)
        	{
                  AQjmsError.throwEx("failed to ack last notified message", sqlEx);
		} 
    	}
    	else
       		AQjmsOracleDebug.trace(4, "AQjmsNtfRegistration.ackLastJMSNotification", "no registration or last message id is null, nothing needs to be done");	   
  }

    // this class implements a JDBC JMSNotificationListener
    // it is set as a listener on the JDBC JMSNotificationRegistration
    // the onJMSNotification is called by JDBC driver when a new JMS message notification arrives.
    private class AQjmsNotificationListener implements JMSNotificationListener
    {
        /**
         * Runs on a driver thread. Conversion happens outside any lock. Any failure there is
         * rethrown to the driver as a RuntimeException before lastMessageID is touched, so nothing
         * is acknowledged.
         */
        public void onJMSNotification(JMSNotificationEvent event)
        {
        AQjmsOracleDebug.trace(4, "AQjmsNotificationListener.onJMSNotification", "entry registration" + AQjmsNtfRegistration.this.registration);
                
	    byte[] msgId = null;
	    AQjmsMessage message = null;
            try {

	    // get information from the notification
            msgId = event.getMessageId();
            byte[] payload = event.getPayload();
            JMSMessageProperties jmsMsgProps = event.getJMSMessageProperties();
            AQMessageProperties  aqMsgProps = event.getMessageProperties();

	    // jmsMsgProps related
            String headerProperties = jmsMsgProps.getHeaderProperties();
            String userProperties   = jmsMsgProps.getUserProperties();
            int type = jmsMsgProps.getJMSMessageType().getCode();
	
	    // aqMsgProps related
	    int priority = aqMsgProps.getPriority();
            String corrId = aqMsgProps.getCorrelation();

            AQjmsOracleDebug.trace(5, "AQjmsNotificationListener.onJMSNotification", "msg_id: " + RepConversion.bArray2String(msgId) + " type: " + type + 
				  " corrid: " + corrId + " priority: " + priority + " headerProperties: " + headerProperties +
				  " userProperties: " + userProperties);

            // convert to AQjmsMessage
            message = AQjmsConsumer.convertToAQjmsMessages(AQjmsNtfRegistration.this.session, type, payload, headerProperties, userProperties,
					    msgId, priority, corrId);
	
	    // set properties from aqMsgProps into AQjmsMessage
	    // start with AQjmsMessageProperty ones

	    // A null enqueue time throws here and takes the conversion-failure path.
            message.setEnqueueTime(aqMsgProps.getEnqueueTime().getTime());
	    message.setMessageState(aqMsgProps.getState().getCode());

	    // set delay
            message.setDelay(aqMsgProps.getDelay());

	    // set expiration
            // This holds the raw AQ expiration in seconds and is turned into an absolute time
            // further down.
            message.setJMSExpiration(aqMsgProps.getExpiration());

	    // set attempts
	    int attempts = aqMsgProps.getDequeueAttemptsCount();
           //set the attempts number(AT)
           message.setAttempts(attempts); 

	   // set attempts. JMSRedelivered = true if attempts > 0 else it's false. At the receiver
           // where the message is being received for the first time, it would be false and at the 
           // receiver where the message is being received after rollback or recover, it would, be true
           if (attempts > 0)
           {
	     message.setJMSRedelivered(true);
           }
           else
           {
	     message.setJMSRedelivered(false);
           }

	    // set exception queue
            message.setExceptionQueue(aqMsgProps.getExceptionQueue());
	
	    // set sender ID
	    AQAgent jdbcAQAgent = aqMsgProps.getSender();
	    if (jdbcAQAgent != null) {
                // A sender is recorded only when it has a non-empty name; an agent with only an
                // address or protocol is dropped.
                if (jdbcAQAgent.getName() != null && !jdbcAQAgent.getName().equals("")) { 
                AQjmsAgent sender = new AQjmsAgent(jdbcAQAgent.getName(), jdbcAQAgent.getAddress(), jdbcAQAgent.getProtocol());
                message.setSenderID(sender);
		}
	        } 
		     
	   // set original message id
	   message.setOriginalMessageId(aqMsgProps.getPreviousQueueMessageId());

	   // calculate and set JMSExpiration
	   if (message.getJMSExpiration() <= 0)
            {  
              message.setJMSExpiration(0);
            }
          else
            {          
              message.setJMSExpiration(message.getJMSExpiration()*(long)1000 + message.getJMSTimestamp());
            }

	   //Set the receive time at the consumer
	   message.setReceiveTime(System.currentTimeMillis());
           // Properties of a received message are read-only to the listener.
           message.setPropReadOnly(true);

	   // set destination from the consumer into the message
	   message.setJMSDestination(consumer.cons_dest);

          }
          catch (Exception exp)
          {        
         AQjmsOracleDebug.traceEx(3, "AQjmsNotificationListener.onJMSNotification: Got Exception when fetching message from JMSNotificationEvent " 
			 + event, exp);
	 // rethrow the exception
	 throw new RuntimeException(exp);
          }

	    // notify the message listener when the AQ message has been received.
	Exception oe = null;
        	// This is the same monitor as localClose, setMessageListener and
        	// ackLastJMSNotification. A close from another thread therefore waits until onMessage
        	// and the acknowledgement have finished.
        	synchronized (AQjmsNtfRegistration.this)
        	{
	    try {
       // check registration is closed or listener is set to null
          	if (AQjmsNtfRegistration.this.isClosed() ||AQjmsNtfRegistration.this.msgListener == null)
          	{
            		AQjmsOracleDebug.trace(3,
                    		"AQjmsNotificationListener.onJMSNotification", "consumer is closed or listener is set to null");

            return;
          	}

	  // save the message id to be ack-ed
            lastMessageID = msgId;

	  // lock the session
          	try
          	{
            		AQjmsNtfRegistration.this.session.lock("AQjmsNotificationListener.onJMSNotification", -1);
            		AQjmsOracleDebug.trace(3,
                    		"AQjmsNotificationListener.onJMSNotification", "locked the session");
          	}
          	catch (javax.jms.IllegalStateException ise)
          	{
            		// When the session cannot be locked, the message is neither delivered nor
            		// acknowledged.
            		AQjmsOracleDebug.traceEx(3,
                    		"AQjmsNotificationListener.onJMSNotification: Got IllegalStateException when try to lock session", ise);

            return;
          	}

	    AQjmsNtfRegistration.this.session.startListener();      
            AQjmsOracleDebug.trace(3,
                    "AQjmsNotificationListener.onJMSNotification", 
                   "before calling onMessage method");
            AQjmsNtfRegistration.this.msgListener.onMessage(message);
            AQjmsOracleDebug.trace(3,
                    "AQjmsNotificationListener.onJMSNotification", 
                    "after calling onMessage method");
          }
	    catch (Throwable th)
          {     
	    // Any Throwable from the listener is kept rather than propagated, and it decides between
	    // commit and rollback below.
	    oe = new AQjmsException("Error in onMessage Method", th);
            AQjmsOracleDebug.traceEx(3,
                    "AQjmsNotificationListener.onJMSNotification: error in onMessage of MessageListener class", oe);

          }
	    finally {
		AQjmsNtfRegistration.this.session.stopListener();
	    }
	    
        	// Reached only after the session lock was taken, because both early returns leave
        	// before this point. This keeps the unlock below balanced.
        	try
          	{
            		int mode = AQjmsNtfRegistration.this.session.getAcknowledgeMode();
            		AQjmsOracleDebug.trace(3,
                    		"AQjmsNotificationListener.onJMSNotification", "session.getAcknowledgeMode: " + mode);

          // acknowledge the message only under AUTO_ACKNOWLEDGE
          // or DUPS_OK_ACKNOWLEDGE mode
         if (mode == Session.AUTO_ACKNOWLEDGE || mode == Session.DUPS_OK_ACKNOWLEDGE)
         {
           if (oe == null)
           {
		// acknowledge and commit using JMS so JMS transaction can be committed
		AQjmsNtfRegistration.this.ackLastJMSNotification(JMSNotificationRegistration.Directive.COMMIT);	
            	AQjmsNtfRegistration.this.session.commitNoCheck();
		
            AQjmsOracleDebug.trace(3,
                                 "AQjmsNotificationListener.onJMSNotification",
                                 "acknowledged the message just received");

             }
             else
             {
		// rollback the JDBC Notification
		AQjmsNtfRegistration.this.ackLastJMSNotification(JMSNotificationRegistration.Directive.ROLLBACK);

                // rollback and mark the session as recovery
             	AQjmsNtfRegistration.this.session.forceRollback();
             	AQjmsOracleDebug.trace(3,
                 	"AQjmsNotificationListener.onJMSNotification",
                 	"recovered the message just received");

             }
         }
     }
     catch (Exception exp)
     {
       AQjmsOracleDebug.traceEx(3,
             "AQjmsNotificationListener.onJMSNotification: error in acknowledgement or recovery after onMessage", exp);

   // rethrow the exception
   throw new RuntimeException(exp);
      }
     finally
     {
       // unlock the session
       AQjmsNtfRegistration.this.session.unlock("AQjmsNotificationListener.onJMSNotification");
       AQjmsOracleDebug.trace(3,
             "AQjmsNotificationListener.onJMSNotification", "unlocked the session");
     }
   }
    	}
    }
}
