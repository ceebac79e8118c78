/*
 * Converts NFC tag ids between a hex string and an "MF-" label that holds the byte-reversed value
 * as 13 decimal digits.
 */
package fr.seltetix.supervisionagent.util;

import java.text.DecimalFormat;

public class DecodeNFC {

    /**
     * Example: "0A0B0C0D" is read in pairs and prepended into "0D0C0B0A", which parses as
     * 218893066 and returns "MF-0000218893066". On any exception, such as odd length, over 16 hex
     * digits or null, the partly built string is returned without the prefix.
     */
    public static String decode(String nfcHexCode)
    {
        String nfcInverted = "";

        String code = nfcHexCode;
        String codeHexa = new String();
        String codeDecimal="";
        try
        {
            long nfcNumber;
            int i=0;
            // byte pairs are reversed to build the decimal value
            while (i<code.length())
            {
                String temp = code.substring(i, i + 2);
                if (temp.length() == 1) temp = "0" + temp;
                codeHexa = codeHexa + temp;
                codeDecimal = temp + codeDecimal;
                i = i + 2;
            }
            nfcNumber = Long.parseLong(codeDecimal,16);
            final DecimalFormat format13 = new DecimalFormat("0000000000000");
            codeDecimal = "MF-" + format13.format(nfcNumber);
            System.out.println("OnNewIntent tagId : "+ code);
            System.out.println("OnNewIntent CodeHexa : "+ codeHexa);
            System.out.println("DEC DUMP = "+ codeDecimal);
        }
        catch (Exception e)
        {

        }
        nfcInverted = codeDecimal;
        return nfcInverted;
    }

    /**
     * Reverses decode: drops the first three characters, converts the rest to lowercase hex and
     * zero-pads it to an even length of at least 8, then reverses the byte pairs. Example:
     * "MF-0000218893066" gives "d0c0b0a", which becomes "0d0c0b0a" and is returned as "0a0b0c0d".
     * Non-numeric input throws.
     */
    public static String encode(String nfcDecimalCode)
    {
        System.out.println("MF = " + nfcDecimalCode);
        String tagIdHexa = Long.toHexString(Long.parseLong(nfcDecimalCode.substring(3)));
        tagIdHexa = String.format("%" + Math.max(8, (tagIdHexa.length() + 1) / 2 * 2) + "s",tagIdHexa).replaceAll(" ", "0");
        String tagId = "";
        int i = 0;
        while (i<tagIdHexa.length())
        {
            String temp = tagIdHexa.substring(i,i+2);
            tagId = temp + tagId;
            i = i+2;
        }
        System.out.println("tagId=" + tagId);
        return tagId;
    }
}
