/*
 * Holds one game read from an IoBuffer; encode must run before toString shows anything but
 * defaults.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

/**
 * The cyber game an ad offers: id, name, icon URL and link URL, read in that order.
 */
public class CyberGame {
    private int id;
    private String name;
    private String iconUrl;
    private String url;

    public void encode(IoBuffer ioBuffer) {
        // The four reads must stay in this order to match the reply layout.
        id = ioBuffer.getInt();
        name = ioBuffer.getString();
        iconUrl = ioBuffer.getString();
        url = ioBuffer.getString();
    }

    @Override
    public String toString() {
        return "CyberGame [id=" + id + ", name=" + name + ", iconUrl=" + iconUrl + ", url=" + url + "]";
    }
}
