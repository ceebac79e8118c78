/*
 * Turns strings into hex digests: MD5 as 32 uppercase hex digits, SHA-1 as 40 lowercase hex digits
 * built by convertToHex. get chooses between them by a lowercase algorithm name. Both digest
 * methods return an empty string instead of throwing when hashing fails.
 */
package fr.seltetix.supervisionagent.enrolment.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumGenerator {

	public static String MD5gen(String uniqueString) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(uniqueString.getBytes(), 0, uniqueString.getBytes().length);
			// Signum 1 keeps the digest positive, and %032X left-pads with zeros, so a digest
			// whose first byte is 0x00 still yields 32 digits.
			result = String.format("%1$032X", new BigInteger(1, md.digest()));
		} catch (NoSuchAlgorithmException e) {
		}

		return result;

	}

	public static String SHA1(String text){
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");

            byte[] sha1hash;
            md.update(text.getBytes("UTF-8"));
            sha1hash = md.digest();

            return convertToHex(sha1hash);
        }
        catch(Exception e) {
        }

        return "";
    }

    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (byte aData : data) {
            // The byte is sign-extended before the shift, so the mask is what keeps only the high
            // nibble: (byte)0xA3 gives 0xA, then the low nibble gives 3, appended as "a3".
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }
	
	public static void testAlgorithmPresence() throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
	}

    /**
     * Names match case-sensitively, so "MD5" comes back unhashed like any unknown name; a null
     * text or algorithm returns text as it is.
     */
    public static String get(String text, String algorithm)
    {
        if(text != null && algorithm!= null) {
            if(algorithm.equals("md5")) {
                return MD5gen(text);
            }
            else if(algorithm.equals("sha1")) {
                return SHA1(text);
            }
            else {
                return text;
            }
        }
        return text;
    }

}
