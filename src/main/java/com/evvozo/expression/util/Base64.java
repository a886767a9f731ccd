/*
 * Converts between byte arrays and standard Base64 text using the 64-character ALPHABET with '='
 * padding. encode packs each 3 bytes into a 24-bit number and emits four 6-bit indexes, inserting
 * a space after every 15 groups. decode feeds decodeTo, which skips those spaces and reverses the
 * packing.
 */
package com.evvozo.expression.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {

	static private final char[] ALPHABET =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Maps one character back to its 6-bit index, the inverse of ALPHABET; '=' counts as 0 so
	 * padding adds no bits, and any other character throws.
	 */
	static private int decodeChar(char chr) {
		if (chr>='A' && chr<='Z') {
			return chr-'A';
		} else if (chr>='a' && chr<='z') {
			return chr-'a'+26;
		} else if (chr>='0' && chr<='9') {
			return chr-'0'+26+26;
		} else {
			switch(chr) {
			case '+' : return 62;
			case '/' : return 63;
			case '=' : return 0;
			default : throw new RuntimeException("unexpected code: "+chr);
			}
		}
	}

	static private void decodeTo(String s, OutputStream out) throws IOException {
		int index = 0;
		int length = s.length();

		// Whitespace is skipped only between groups, so each group must be four consecutive
		// characters.
		while (true) {
			// dismiss all non-data characters
			while (index<length && s.charAt(index) <= ' ')	index++;

			// we need four characters
			if (index==length) { break; }

			// group consists of 4 characters;
			int triple = (decodeChar(s.charAt(index))<<18)+
			(decodeChar(s.charAt(index+1))<<12)+
			(decodeChar(s.charAt(index+2))<<6)+
			(decodeChar(s.charAt(index+3)));

			// output up to 3 bytes
			int a  = (triple >> 16) & 0xFF;
			// For "TWE=" the triple is 19<<18 + 22<<12 + 4<<6 = 0x4D6100, giving bytes 0x4D and
			// 0x61; the '=' in the fourth position stops before a third byte.
			out.write( a );
			if( s.charAt(index+2) == '=' ) { break; }
			int b =  (triple >>  8) & 0xFF;
			out.write(b);
			if( s.charAt(index+3) == '=' ) { break; }
			int c = (triple      ) & 0xFF;
			out.write(c);
			index += 4;
		}
	}


	static public byte[] decode(String s) {
		ByteArrayOutputStream out =  new ByteArrayOutputStream();
		try {
			// An IOException is rethrown as an unchecked RuntimeException, so decode declares no
			// checked exceptions.
			decodeTo(s, out);
		} catch (IOException e) { throw new RuntimeException(); }
		byte[] result = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}
		return result;
	}

    public static String encode(byte[] binaryData) {
        StringBuffer encodedData = new StringBuffer(binaryData.length * 3 / 2);
        int i = 0, caracCount = 0;
        // Runs while at least three bytes remain, so i ends on the first unconsumed byte with 0, 1
        // or 2 bytes left.
        for (i = 0; i <= binaryData.length -3 ; i += 3) {
            int oneBigNumber = (binaryData[i]&0xff) << 16
                | (binaryData[i + 1]&0xff) << 8
                | (binaryData[i + 2]&0xff);
            encodedData.append(ALPHABET[oneBigNumber >> 18 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber >> 12 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber >> 6 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber & 0x3F]);
            caracCount++;
            // A space after every 15 groups breaks the output into 60-character runs, which
            // decodeTo skips.
            if( caracCount>=15){
            	encodedData.append(" ");
            	caracCount=0;
            }
        }
        // Two leftover bytes yield three characters plus '=', one leftover byte yields two plus
        // '=='; an empty array matches neither branch and returns an empty string.
        if (i == binaryData.length + 0 - 2) {
            int oneBigNumber = (binaryData[i]&0xff) << 16
                | (binaryData[i + 1]&0xff) << 8;
            encodedData.append(ALPHABET[oneBigNumber >> 18 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber >> 12 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber >> 6 & 0x3F]);
            encodedData.append("=");
        } else if (i == binaryData.length + 0 - 1) {
            int oneBigNumber = (binaryData[i]&0xff) << 16;
            encodedData.append(ALPHABET[oneBigNumber >> 18 & 0x3F]);
            encodedData.append(ALPHABET[oneBigNumber >> 12 & 0x3F]);
            encodedData.append("==");
        }
        return encodedData.toString();
    }
}
