// Stand-in for the JDBC driver's conversion helper, which can't be had: the hex form of bytes only.
package oracle.jdbc.util;

public class RepConversion
{
    public static String bArray2String(byte[] bytes)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
