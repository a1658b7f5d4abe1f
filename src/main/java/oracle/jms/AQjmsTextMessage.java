/*
 * Adds a text body to AQjmsMessage. setText replaces the text and clearBody sets it to null;
 * neither checks a read-only state.
 */
package oracle.jms;

import javax.jms.TextMessage;

/** A JMS message whose body is a text. */
public class AQjmsTextMessage extends AQjmsMessage implements TextMessage
{
    private String text;

    AQjmsTextMessage(AQjmsSession session, String text)
    {
        super(session);
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public void clearBody() { text = null; }
}
