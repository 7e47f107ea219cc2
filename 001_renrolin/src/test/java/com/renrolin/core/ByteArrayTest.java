/*
 * Checks that ByteArray stores each appended value big-endian at the expected offsets and reads it
 * back by type. It also checks that ByteDecoder cuts a byte stream into the commands framed by
 * com_START and com_END and passes each one to parser in order.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ByteArrayTest {

	@Test
	public void everyTypeReadsBack() {
		ByteArray a = new ByteArray();
		a.appendTo(true);
		a.appendTo((byte) 5);
		a.appendTo(0x00010002);
		a.appendTo(-9L);
		a.appendTo(1.5f);
		a.appendTo(-2.25d);
		a.appendTo('Z');
		a.appendTo(new ByteArray("ab".getBytes()));
		a.appendTo(new byte[] { 'x', 'c', 'd' }, 1);
		
		// 32 bytes: boolean 1, byte 1, int 4, long 8, float 4, double 8, char 2, "ab" 2, and "cd"
		// 2 from offset 1 of "xcd".
		assertEquals(32, a.length());
		assertEquals(1, a.subArray(0, 1).toByte());
		assertEquals(5, a.subArray(1, 2).toByte());
		assertEquals(0x00010002, a.subArray(2, 6).toInt());
		// Bytes 4 and 5 are the low half of the int, 00 02, so read as a short they give 2.
		assertEquals(2, a.subArray(4, 6).toShort());
		assertEquals(-9L, a.subArray(6, 14).toLong());
		assertEquals(1.5f, a.subArray(14, 18).toFloat(), 0f);
		assertEquals(-2.25d, a.subArray(18, 26).toDouble(), 0d);
		assertEquals('Z', a.subArray(26, 28).toChar());
		assertEquals("abcd", a.subArray(28, 32).toString());
	}

	@Test
	public void decoderSplitsFramedCommands() {
		final Vector<String> commands = new Vector<String>();
		ByteDecoder decoder = new ByteDecoder() {
			public void parser(ByteArray command) {
				commands.add(command.toString());
			}
		};
		
		ByteArray data = new ByteArray();
		// A byte before the first START belongs to no command.
		data.appendTo((byte) 9);
		data.appendTo(Constants.com_START);
		data.appendTo("ab");
		data.appendTo(Constants.com_END);
		data.appendTo(Constants.com_START);
		data.appendTo("c");
		data.appendTo(Constants.com_END);
		// A START inside a command's payload begins no command of its own.
		data.appendTo(Constants.com_START);
		data.appendTo(-128);
		data.appendTo(Constants.com_END);
		// A START with no END is dropped.
		data.appendTo(Constants.com_START);
		data.appendTo("lost");
		decoder.decode(data);
		
		// Three commands: "ab", "c", and the int -128 inside the third frame; the unterminated
		// "lost" gives none, and only the first two are compared as text.
		assertEquals(3, commands.size());
		assertEquals("[ab, c]", commands.subList(0, 2).toString());
	}
}
