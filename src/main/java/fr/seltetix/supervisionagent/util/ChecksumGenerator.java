/*
 * Hashes strings to hex digests: MD5 as 32 uppercase digits and SHA-1 as lowercase digits, with
 * get choosing between them by name.
 */
package fr.seltetix.supervisionagent.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumGenerator {

    public static String MD5gen(String target) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes here uses the platform default charset, unlike SHA1, which always encodes
            // as UTF-8.
            md.update(target.getBytes(), 0, target.getBytes().length);
            // Signum 1 makes the digest a positive number, and %032X left-pads with zeros, so a
            // digest starting with a zero byte still yields exactly 32 digits.
            return String.format("%1$032X", new BigInteger(1, md.digest()));
        }
        catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String SHA1(String passwordToHash) {

        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(passwordToHash.getBytes("UTF-8"));
            return convertToHex(digest.digest());
        }
        catch(Exception ex){
        }
        return "";
    }

    private static String convertToHex(byte[] data)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The >>> on a negative byte sign-extends first, but the mask keeps the correct
            // nibble: byte 0xA3 (-93) gives 0xA, then 0x3, producing "a3". The do-while runs twice
            // per byte, high nibble first.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }
    public static void testAlgorithmPresence() throws NoSuchAlgorithmException
    {
        MessageDigest.getInstance("MD5");
    }

    /**
     * "md5" and "sha1" must match in lower case; any other algo, or a null argument, returns str
     * unchanged.
     */
    public static String get(String str, String algo) {
        if (str!=null && algo!=null)
        {
            if(algo.equals("md5"))
                str = MD5gen(str);
            else
            if(algo.equals("sha1"))
                str = SHA1(str);
        }
        return str;
    }
}
