/*
 * Writes trace lines and stack traces to standard error when their level is at or below the
 * configured one.
 */
package oracle.jms;

/**
 * Tracing to standard error. The system property oracle.jms.traceLevel sets the highest level
 * written; by default nothing is.
 */
class AQjmsOracleDebug
{
    /**
     * The level is read once, when the class loads; a missing or non-numeric property gives 0.
     */
    private static final int level = Integer.getInteger("oracle.jms.traceLevel", 0);

    static void trace(int lvl, String where, String msg)
    {
        if (lvl <= level)
            System.err.println(where + ": " + msg);
    }

    static void traceEx(int lvl, String where, Exception ex)
    {
        if (lvl <= level)
        {
            System.err.println(where);
            // printStackTrace also writes to standard error, below the location line.
            ex.printStackTrace();
        }
    }
}
