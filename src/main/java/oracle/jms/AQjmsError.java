/*
 * Wraps a failed SQL call as an AQjmsException with the SQLException linked, and always throws it.
 */
package oracle.jms;

import java.sql.SQLException;

class AQjmsError
{
    static void throwEx(String msg, SQLException sqlEx) throws AQjmsException
    {
        throw new AQjmsException(msg, sqlEx);
    }
}
