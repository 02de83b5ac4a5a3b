/*
 * Converts between a short and two big-endian bytes; for example, 0x1234 maps to {0x12, 0x34} and
 * back.
 */
package com.ixtato.chat.util;

/**
 * Numbers in the chat frames, big-endian as netty's buffers hold them.
 */
public class BitConverter {

	public static short getShort(byte[] bytes) {
		return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
	}

	public static byte[] getBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}
}
