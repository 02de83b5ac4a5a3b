/*
 * Holds one game activity, filled from one record of the reply by encode or field by field through
 * the setters. encode turns the two long values into Dates and collects the reward strings into
 * rewardInfoList; the getters return the fields as they stand, including the list itself.
 */
package com.ixtato.pojo.activity;

import com.ixtato.io.IoBuffer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A game activity as the activity list (GameActivityHolidayMessage) sends it and ActivityDB stores
 * it. encode reads id, type, count, isOPen, start and end time (long milliseconds), title,
 * content, isReceive, g1 to g5, icon URL, extended field, then a count and that many reward
 * strings.
 */
public class GameActivity {
    private int id;
    private int type; // 活动类型
    private int count;
    /**
     * isOPen is kept as the int flag that was sent; nothing here turns it into a boolean.
     */
    private int isOPen; // 是否开启
    /**
     * Both dates stay null until encode or the setters assign them.
     */
    private Date startDate;
    private Date endDate;
    private String title;
    private String content;
    private boolean isReceive; // 是否已领取
    private String g1;
    private String g2;
    private String g3;
    private String g4;
    private String g5;
    private String iconUrl;
    private String extendedField;
    /**
     * Created once per object and only appended to by encode; no setter replaces it, and
     * getRewardInfoList returns this list itself.
     */
    private List rewardInfoList = new ArrayList(); // 奖励信息

    public void encode(IoBuffer ioBuffer) {
        id = ioBuffer.getInt();
        type = ioBuffer.getInt();
        count = ioBuffer.getInt();
        isOPen = ioBuffer.getInt();
        // Each long is taken as milliseconds since the epoch, as java.util.Date expects; a value
        // of 86400000 gives a Date one day after the epoch.
        startDate = new Date(ioBuffer.getLong());
        endDate = new Date(ioBuffer.getLong());
        title = ioBuffer.getString();
        content = ioBuffer.getString();
        // isReceive sits between the content string and the g fields; moving any read shifts every
        // later field.
        isReceive = ioBuffer.getBoolean();
        g1 = ioBuffer.getString();
        g2 = ioBuffer.getString();
        g3 = ioBuffer.getString();
        g4 = ioBuffer.getString();
        g5 = ioBuffer.getString();
        iconUrl = ioBuffer.getString();
        extendedField = ioBuffer.getString();
        // The count is read last and gives that many strings; 0 or less adds none, and a second
        // encode call appends to the rewards already there.
        int size = ioBuffer.getInt();
        for (int i = 0; i < size; i++) {
            rewardInfoList.add(ioBuffer.getString());
        }
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getExtendedField() {
        return extendedField;
    }

    public String getG1() {
        return g1;
    }

    public String getG2() {
        return g2;
    }

    public String getG3() {
        return g3;
    }

    public String getG4() {
        return g4;
    }

    public String getG5() {
        return g5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsOPen() {
        return isOPen;
    }

    public List getRewardInfoList() {
        return rewardInfoList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setExtendedField(String extendedField) {
        this.extendedField = extendedField;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    public void setG2(String g2) {
        this.g2 = g2;
    }

    public void setG3(String g3) {
        this.g3 = g3;
    }

    public void setG4(String g4) {
        this.g4 = g4;
    }

    public void setG5(String g5) {
        this.g5 = g5;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOPen(int isOPen) {
        this.isOPen = isOPen;
    }

    /**
     * setReceive sets isReceive; the name drops the is prefix, matching the getter isReceive.
     */
    public void setReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GameActivity [id=" + id + ", type=" + type + ", count=" + count + ", isOPen=" + isOPen
                + ", startDate=" + startDate + ", endDate=" + endDate + ", title=" + title + ", content="
                + content + ", isReceive=" + isReceive + ", g1=" + g1 + ", g2=" + g2 + ", g3=" + g3 + ", g4="
                + g4 + ", g5=" + g5 + ", iconUrl=" + iconUrl + ", extendedField=" + extendedField
                + ", rewardInfoList=" + rewardInfoList + "]";
    }
}
