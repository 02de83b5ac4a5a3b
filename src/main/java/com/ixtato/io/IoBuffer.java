/*
 * Wraps one byte array for reading and a separate growable stream for writing, both through
 * java.io Data streams. Getters consume the supplied bytes from front to back, and putters append
 * to the output. A buffer made by allocate(byte[]) serves reading, and one made by allocate()
 * serves writing. array returns only the written bytes, never the read ones. Every IOException,
 * including reading past the end, surfaces as IllegalStateException.
 */
package com.ixtato.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game server's message buffer. Values are big-endian, as the reply length that
 * DataInputStream.readInt reads; a string is written as DataOutputStream.writeUTF writes it
 * (unsigned 16-bit length, then the bytes). Reads go in sequence from the start.
 */
public class IoBuffer {
    /**
     * data feeds only in, and bytes collects only what out writes, so reads and writes never see
     * each other.
     */
    private final byte[] data;
    private final DataInputStream in;
    private final ByteArrayOutputStream bytes;
    private final DataOutputStream out;

    private IoBuffer(byte[] data) {
        this.data = data;
        this.in = new DataInputStream(new ByteArrayInputStream(data));
        this.bytes = new ByteArrayOutputStream();
        this.out = new DataOutputStream(bytes);
    }

    /** A buffer that reads the given bytes. */
    public static IoBuffer allocate(byte[] data) {
        return new IoBuffer(data);
    }

    /** An empty buffer to write to. */
    public static IoBuffer allocate() {
        // The empty array keeps length at zero until something is written, and any get on this
        // buffer throws.
        return new IoBuffer(new byte[0]);
    }

    /** The number of bytes read from, or written so far. */
    public int length() {
        // Written bytes take precedence once any exist. For example, a read buffer of 10 bytes
        // reports 10 until something is put, then reports 4 after a single putInt.
        return bytes.size() > 0 ? bytes.size() : data.length;
    }

    public int getInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte getByte() {
        try {
            // Signed: the byte 0xFF reads as -1.
            return in.readByte();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public short getShort() {
        try {
            // Signed: the bytes 0xFF 0xFE read as -2.
            return in.readShort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public long getLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getBoolean() {
        try {
            // Any nonzero byte reads as true.
            return in.readBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString() {
        try {
            // Expects a two-byte unsigned length followed by modified UTF-8 bytes; malformed input
            // raises UTFDataFormatException, which is wrapped like any other IOException.
            return in.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public IoBuffer putInt(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Returning this lets puts be chained in one expression.
        return this;
    }

    public IoBuffer putByte(byte v) {
        try {
            out.writeByte(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public IoBuffer putShort(short v) {
        try {
            out.writeShort(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public IoBuffer putLong(long v) {
        try {
            out.writeLong(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public IoBuffer putBoolean(boolean v) {
        try {
            out.writeBoolean(v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public IoBuffer putString(String v) {
        try {
            // Null is written as an empty string, that is, two zero length bytes, so a reader gets
            // "" back rather than null. A string that encodes to more than 65535 bytes throws.
            out.writeUTF(v == null ? "" : v);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The bytes written so far. */
    public byte[] array() {
        // Returns a new copy on each call, so later puts do not change an array already returned.
        return bytes.toByteArray();
    }

    public void close() {
        try {
            // Closing byte-array backed streams leaves their contents and array() untouched.
            in.close();
            out.close();
        } catch (IOException e) {
            // nothing held open
        }
    }
}
