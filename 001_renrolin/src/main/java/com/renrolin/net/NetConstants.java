/*
 * Shared wire constants and a prefix test, inherited by every AbstractNetObject: END_CHAR marks
 * where a UDP message ends, and the four-byte arrays are message codes that a received block can
 * be matched against with compare.
 */
package com.renrolin.net;

public class NetConstants {
	public static final byte END_CHAR=(byte)0x03;
	public static final byte SEP_CHAR=(byte)0x1f;
	public static final byte[] END_SEQ=new byte[]{END_CHAR};
	public static final byte[] SEP_SEQ=new byte[]{SEP_CHAR};

	/**
	 * Each code is four bytes long, so a message that starts with one can be tested with
	 * compare(code, message).
	 */
	public static final byte[] REQUEST_CONNECTION=new byte[]{ (byte)0x61, (byte)0x72, (byte)0x65, (byte)0x71 };
	public static final byte[] REQUEST_NEW_ACCOUNT=new byte[]{ (byte)0x7e, (byte)0x61, (byte)0x63, (byte)0x63 };
	public static final byte[] FAILED_MAKE_NEW_ACCOUNT=new byte[]{ (byte)0x66, (byte)0x61, (byte)0x63, (byte)0x63 };
	public static final byte[] REQUEST_LOGIN=new byte[]{ (byte)0x72, (byte)0x6c, (byte)0x7f, (byte)0x67 };
	public static final byte[] FAILED_LOGIN=new byte[]{ (byte)0x66, (byte)0x6c, (byte)0x7f, (byte)0x67 };
	public static final byte[] ACCOUNT_BANNED=new byte[]{ (byte)0x61, (byte)0x62, (byte)0x61, (byte)0x7e };
	public static final byte[] RANDOMIZE_STATS=new byte[]{ (byte)0x72, (byte)0x73, (byte)0x74, (byte)0x61 };
	public static final byte[] REQUEST_CLASS_LIST=new byte[]{ (byte)0x72, (byte)0x63, (byte)0x6c, (byte)0x73 };
	public static final byte[] REQUEST_CLASS_INFO=new byte[]{ (byte)0x72, (byte)0x63, (byte)0x69, (byte)0x66 };

	public static boolean compare(final byte[] byteblock1,final byte[] byteblock2){
		// Arrays don't override equals, so this only catches the very same array object; arrays
		// with equal contents fall through to the loop.
		if(byteblock1.equals(byteblock2)){
			return true;
		}else{
			// Tells whether byteblock2 starts with byteblock1, as a received message starts with its
			// code; a shorter byteblock2 does not match.
			if(byteblock2.length<byteblock1.length){
				return false;
			}
			for(int i=0;i<byteblock1.length;i++){
				if(byteblock1[i]!=byteblock2[i]){
					return false;
				}
			}
		}
		return true;
	}
}
