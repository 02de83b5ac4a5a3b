/*
 * Holds one event record, an int kind code from the nested Type constants plus message, user,
 * group and message-type strings, and carries it through a Parcel so it can travel in an Intent
 * extra. writeToParcel writes the int and then the four strings, and CREATOR reads them back in
 * the same order, so the two must change together.
 */
package com.lorvovia.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BroadcastData implements Parcelable {
	/**
	 * Rebuilds an instance by reading fields in exactly the sequence writeToParcel wrote them.
	 * Reading out of order would shift values, for example putting the user id into messageId.
	 */
	public static final Creator CREATOR = new Parcelable.Creator() {
		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public BroadcastData createFromParcel(Parcel source) {
			BroadcastData data = new BroadcastData();
			data.setType(source.readInt());
			data.setMessageId(source.readString());
			data.setUserId(source.readString());
			data.setGroupId(source.readString());
			data.setMsgType(source.readString());
			return data;
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public BroadcastData[] newArray(int size) {
			return new BroadcastData[size];
		}
	};
	private int type;
    private String messageId;
    private String userId;
    private String groupId;
    private String msgType;
    
    /**
     * Kind codes stored in type: 0x500 to 0x502 are the request codes and 0x602 to 0x603 the
     * completion codes that BroadcastHelper sends.
     */
    public class Type {
        public static final int SEND_MESSAGE = 0x500;
        public static final int DOWNLOAD_USER_INFO = 0x501;
        public static final int UPDATE_USER_STATUS = 0x502;
        public static final int DOWNLOAD_USER_INFO_OK = 0x602;
        public static final int UPDATE_USER_STATUS_OK = 0x603;
    }
    
    public BroadcastData() {
    }

    /**
     * Leaves groupId and msgType null. Parcel.writeString accepts null, so they come back null
     * after parceling.
     */
    public BroadcastData(int type, String messageId, String userId) {
        super();
        this.type = type;
        this.messageId = messageId;
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content holds no file descriptors.
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }
    
    public String getMsgType() {
        return msgType;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(messageId);
        dest.writeString(userId);
        dest.writeString(groupId);
        dest.writeString(msgType);
    }
}
