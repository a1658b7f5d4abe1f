// Stand-in for the JDBC driver's conversion helper, which can't be had: the hex form of bytes only.
package oracle.jdbc.util;

import java.util.HexFormat;

public class RepConversion
{
    public static String bArray2String(byte[] bytes)
    {
        return HexFormat.of().withUpperCase().formatHex(bytes);
    }
}
