/*
 * Checks the Swedish oracle.jms.AQjmsMessages bundle: key 115 gives a plain text, key 108 gives a
 * MessageFormat pattern whose two placeholders are filled with Text and Bytes, and key 215 is
 * absent, so getString throws MissingResourceException.
 */
package oracle.jms;

import static org.junit.Assert.*;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.Test;

public class AQjmsMessages_svTest
{
    @Test
    public void swedishTextsAreLookedUpByKey()
    {
        ResourceBundle texts = ResourceBundle.getBundle("oracle.jms.AQjmsMessages", new Locale("sv"));
        assertEquals("Konsumenten är stängd", texts.getString("115"));
        assertEquals("Meddelanden av typen Text är inte tillåtna med destinationer som innehåller nyttolast av typen Bytes",
            MessageFormat.format(texts.getString("108"), "Text", "Bytes"));
        assertThrows(MissingResourceException.class, () -> texts.getString("215"));
    }
}
