/*
 * Holds one fish-game gift, filled from a buffer by init and shown only through toString.
 */
package com.ixtato.pojo.fish;

import com.ixtato.io.IoBuffer;

/**
 * A gift of the fish game: id, name and count, read in that order.
 */
public class FishGift {
    private int id;
    private String name;
    private int num;

    /**
     * Reads three values in a fixed order and leaves the buffer just past the count.
     */
    public void init(IoBuffer data) {
        id = data.getInt();
        name = data.getString();
        num = data.getInt();
    }

    @Override
    public String toString() {
        return "FishGift [id=" + id + ", name=" + name + ", num=" + num + "]";
    }
}
