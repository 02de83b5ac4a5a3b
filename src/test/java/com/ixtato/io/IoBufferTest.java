/*
 * Writes values to an IoBuffer and reads them back, pinning the byte layout and the failure on a
 * short read.
 */
package com.ixtato.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IoBufferTest {

	@Test
	public void everyTypeReadsBackWhatWasWritten() {
		byte[] bytes = IoBuffer.allocate().putInt(-7).putByte((byte) -2).putShort((short) 40000)
				.putLong(1L << 40).putBoolean(true).putBoolean(false).putString("好友 ok").putString("")
				.putString(null).array();
		IoBuffer in = IoBuffer.allocate(bytes);
		assertEquals(bytes.length, in.length());
		assertEquals(-7, in.getInt());
		assertEquals(-2, in.getByte());
		// 40000 does not fit a short, so it is stored as the wrapped short -25536 and reads back
		// as that.
		assertEquals((short) 40000, in.getShort());
		assertEquals(1L << 40, in.getLong());
		assertTrue(in.getBoolean());
		assertFalse(in.getBoolean());
		assertEquals("好友 ok", in.getString());
		assertEquals("", in.getString());
		// A null string is written so that it reads back as an empty one.
		assertEquals("", in.getString());
	}

	/** The layout the server writes: big-endian numbers, a string as a 16-bit length and its UTF-8 bytes. */
	@Test
	public void wireLayoutIsBigEndianWithLengthPrefixedStrings() {
		// 258 is 0x0102, so the int's last two bytes are 1 and 2; "hi" follows as length 2 and its
		// two bytes.
		assertArrayEquals(new byte[] { 0, 0, 1, 2, 0, 2, 'h', 'i' },
				IoBuffer.allocate().putInt(258).putString("hi").array());
		// One character takes three UTF-8 bytes, so the length prefix is 3, not 1.
		assertArrayEquals(new byte[] { 0, 3, (byte) 0xe5, (byte) 0xa5, (byte) 0xbd },
				IoBuffer.allocate().putString("好").array());
	}

	@Test
	public void readingPastTheEndFails() {
		// Three bytes are one short of an int.
		IoBuffer in = IoBuffer.allocate(new byte[] { 0, 0, 0 });
		try {
			in.getInt();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
