/*
 * Converts between Java values and big-endian byte arrays at the sizes Constants defines, and
 * joins or slices arrays. Every method is static. Each writer returns a new array. Each reader
 * wraps the caller's array and reads exactly one value's size from the offset, so the array must
 * hold that many bytes past it. Strings go through the platform's default charset both ways, so a
 * round trip keeps its text only on the same platform settings.
 */
package com.renrolin.core;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Conversions between values and their bytes, big-endian, at the sizes given in Constants.<br>
 * 数据与字节之间的转换
 */
public abstract class ByteEncoder extends Constants
{
	public static byte[] appendToByteArray(byte [] array, byte [] newArray)
	{
		// Appends the whole of newArray, the same as an offset of 0.
		return appendToByteArray(array, newArray, 0);
	}
	
	/**
	 * Appends the bytes of newArray from offset to its end.
	 */
	public static byte[] appendToByteArray(byte [] array, byte [] newArray, int offset)
	{
		// The result is array.length + newArray.length - offset long; a 2-byte array plus a 3-byte
		// newArray at offset 1 gives 4 bytes. An offset past newArray's end makes the length
		// negative, and copyOf throws.
		byte [] result = Arrays.copyOf(array, array.length + newArray.length - offset);
		// copyOf kept the original bytes at the front, so the tail of newArray goes straight after
		// them.
		System.arraycopy(newArray, offset, result, array.length, newArray.length - offset);
		return result;
	}
	
	/**
	 * The end index is exclusive, so (0, 4) gives four bytes.
	 */
	public static byte[] getSubByteArray(byte [] array, int start, int end)
	{
		// copyOfRange pads with zero bytes when end runs past the array, and throws when start is
		// greater than end.
		return Arrays.copyOfRange(array, start, end);
	}
	
	public static byte[] booleanToByteArray(boolean value)
	{
		// A single byte, 1 for true and 0 for false.
		return new byte [] { (byte)(value ? 0x01 : 0x00) };
	}
	
	public static byte[] intToByteArray(int value)
	{
		// ByteBuffer is big-endian by default, so 0x00010002 becomes the bytes 00 01 00 02.
		return ByteBuffer.allocate(INTEGERSIZE).putInt(value).array();
	}
	
	public static byte[] longToByteArray(long value)
	{
		return ByteBuffer.allocate(LONGSIZE).putLong(value).array();
	}
	
	public static byte[] floatToByteArray(float value)
	{
		return ByteBuffer.allocate(FLOATSIZE).putFloat(value).array();
	}
	
	public static byte[] doubleToByteArray(double value)
	{
		return ByteBuffer.allocate(DOUBLESIZE).putDouble(value).array();
	}
	
	public static byte[] charToByteArray(char value)
	{
		// putChar writes the UTF-16 code unit, high byte first.
		return ByteBuffer.allocate(CHARSIZE).putChar(value).array();
	}
	
	public static byte[] stringToByteArray(String value)
	{
		return value.getBytes();
	}
	
	public static char byteArrayToChar(byte [] array)
	{
		// Unlike the other readers, this one takes no offset and always reads from index 0.
		return ByteBuffer.wrap(array, 0, CHARSIZE).getChar();
	}
	
	public static int byteArrayToInt(byte [] array, int offset)
	{
		// wrap throws IndexOutOfBoundsException when fewer than INTEGERSIZE bytes follow offset;
		// otherwise getInt reads from offset itself.
		return ByteBuffer.wrap(array, offset, INTEGERSIZE).getInt();
	}
	
	public static long byteArrayToLong(byte [] array, int offset)
	{
		return ByteBuffer.wrap(array, offset, LONGSIZE).getLong();
	}
	
	public static short byteArrayToShort(byte [] array, int offset)
	{
		return ByteBuffer.wrap(array, offset, SHORTSIZE).getShort();
	}
	
	public static float byteArrayToFloat(byte [] array, int offset)
	{
		return ByteBuffer.wrap(array, offset, FLOATSIZE).getFloat();
	}
	
	public static double byteArrayToDouble(byte [] array, int offset)
	{
		return ByteBuffer.wrap(array, offset, DOUBLESIZE).getDouble();
	}
	
	public static String byteArrayToString(byte [] array)
	{
		return new String(array);
	}
}
