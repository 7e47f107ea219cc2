/*
 * Wraps a byte array that grows as values are appended: each appendTo converts its value with
 * ByteEncoder helpers and stores the longer array that appendToByteArray returns, and each to*
 * method decodes from offset 0. Avatar.save builds a whole record this way, and its parse methods
 * read fixed-width fields back by cutting pieces out with subArray.
 */
package com.renrolin.core;

/**
 * This class is originally a byte array list, but I promoted it
 * so it can be easily converted to other data formats.
 * 
 */
public final class ByteArray extends ByteEncoder 
{
	public final int length()
	{
		return byteArray.length;
	}
	
	public ByteArray()
	{
		byteArray = new byte[0];
	}
	
	/**
	 * Keeps the given array itself rather than a copy, so later writes to that array show through
	 * this object.
	 */
	public ByteArray(byte [] newArray)
	{
		byteArray = newArray;
	}
	
	public final void appendTo(ByteArray newByteArray)
	{
		appendTo(newByteArray.toArray());
	}
	
	public final void appendTo(boolean newBool)
	{
		byte[] newArray = booleanToByteArray(newBool);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(byte newByte)
	{
		byte [] newArray= new byte[1];
		newArray[0] = newByte;
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(int newInt)
	{
		byte[] newArray = intToByteArray(newInt);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(long newLong)
	{
		byte[] newArray = longToByteArray(newLong);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(float newFloat)
	{
		byte[] newArray = floatToByteArray(newFloat);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(double newDouble)
	{
		byte[] newArray = doubleToByteArray(newDouble);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(String newString)
	{
		byte[] newArray = stringToByteArray(newString);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(char newChar)
	{
		byte[] newArray = charToByteArray(newChar);
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(byte[] newArray)
	{
		byteArray = appendToByteArray(byteArray, newArray);
	}
	
	public final void appendTo(byte [] newArray, int offset)
	{
		byteArray = appendToByteArray(byteArray, newArray, offset);
	}
	
	/**
	 * Returns a new ByteArray over the result of getSubByteArray, leaving this object's array as
	 * it was.
	 */
	public final ByteArray subArray(int start, int end)
	{
		return new ByteArray(getSubByteArray(byteArray, start, end));
	}
	
	/**
	 * Returns the internal array, not a copy; ByteDecoder.decode and Avatar.save use it directly.
	 */
	public final byte[] toArray()
	{
		return byteArray;
	}
	
	public final char toChar()
	{
		return byteArrayToChar(toArray());
	}
	
	public final int toInt()
	{
		return byteArrayToInt(toArray(),0);
	}
	
	public final long toLong()
	{
		return byteArrayToLong(toArray(),0);
	}
	
	public final short toShort()
	{
		return byteArrayToShort(toArray(),0);
	}
	
	public final float toFloat()
	{
		return byteArrayToFloat(toArray(),0);
	}
	
	public final double toDouble()
	{
		return byteArrayToDouble(toArray(),0);
	}
	
	public final String toString()
	{
		return byteArrayToString(toArray());
	}
	
	public final void setArray(byte [] newArray)
	{
		this.byteArray = newArray;
	}
	
	/**
	 * Reads only the first byte, and throws ArrayIndexOutOfBoundsException if the array is empty.
	 */
	public final byte toByte()
    {
		return toArray()[0];
    }
	
	/**
	 * Reassigned on every append, and shared with any caller that passed it in or got it from
	 * toArray.
	 */
	private byte[] byteArray;
}
