/*
 * Holds a group's id, name and theme count, filled either from a buffer by init or through the
 * setters.
 */
package com.ixtato.pojo;

import com.ixtato.io.IoBuffer;

/**
 * A group: id, name and theme number, read in that order.
 */
public class Group {
    private int id; // 群ID
    private String name; // 群名称
    private int themeNum; // 主题数

    public void init(IoBuffer buffer) {
        // The id, name and theme count are read in this order, so init must start where the
        // group's record starts in the buffer.
        id = buffer.getInt();
        name = buffer.getString();
        themeNum = buffer.getInt();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThemeNum(int themeNum) {
        this.themeNum = themeNum;
    }

    @Override
    public String toString() {
        return "Group [id=" + id + ", name=" + name + ", themeNum=" + themeNum + "]";
    }
}
