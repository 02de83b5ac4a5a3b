/*
 * Turns a notice's type byte into the right notice object and reads its body. getSystemMessage
 * picks the class and encode then reads the fields, subclass fields first and content last.
 */
package com.ixtato.pojo.system;

import com.ixtato.io.IoBuffer;

/**
 * A system notice. On the wire a type byte comes first (read by the message, which passes it to
 * getSystemMessage), then the fields of that type; every type ends with its content string.
 */
public abstract class AbstractSystemInfo {
    /** 添加好友请求 */
    public static final byte ADD_FRIEND = 1;

    /**
     * Kept only for toString; no getter returns it.
     */
    private byte type;
    private String content;

    protected AbstractSystemInfo(byte type) {
        this.type = type;
    }

    /**
     * The notice for a type byte: an add-friend request for ADD_FRIEND, a plain notice that holds
     * only its content for any other type.
     */
    public static AbstractSystemInfo getSystemMessage(byte type) {
        if (type == ADD_FRIEND) {
            return new AddFriendSystemInfo();
        }
        // The class is abstract, so an empty anonymous subclass stands in for every type without
        // its own class, reading nothing but the content.
        return new AbstractSystemInfo(type) {
        };
    }

    /**
     * Subclasses that add fields read them and then call this, which keeps the content string last
     * on the wire.
     */
    public void encode(IoBuffer ioBuffer) {
        content = ioBuffer.getString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SystemInfo [type=" + type + ", content=" + content + "]";
    }
}
