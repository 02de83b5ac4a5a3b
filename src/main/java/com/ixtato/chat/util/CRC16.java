/*
 * A table-driven CRC. The constructor precomputes each byte's remainder once per process, and
 * getCrc folds the input bytes through that table, high bit first.
 */
package com.ixtato.chat.util;

/**
 * The check sum of a chat frame's content: CRC-16/CCITT (polynomial 0x1021, start 0xFFFF).
 * It is returned as the short the frame carries, so it compares with the frame's field as is.
 */
public class CRC16 {

	private static final CRC16 instance = new CRC16();

	private final int[] table = new int[256];

	private CRC16() {
		for (int i = 0; i < 256; i++) {
			int crc = i << 8;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
			table[i] = crc & 0xffff;
		}
	}

	public static CRC16 getInstance() {
		return instance;
	}

	public short getCrc(byte[] bytes) {
		int crc = 0xffff;
		for (byte b : bytes) {
			// Masking after the XOR removes the sign extension of negative bytes, which keeps the
			// index within 0 to 255.
			crc = ((crc << 8) ^ table[((crc >> 8) ^ b) & 0xff]) & 0xffff;
		}
		// Empty input returns the start value 0xFFFF unchanged, which is -1 as a short.
		return (short) crc;
	}
}
