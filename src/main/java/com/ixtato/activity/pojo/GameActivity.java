/*
 * Holds one activity record that decode reads from an IoBuffer; fields are filled in wire order,
 * and only the type id is exposed, apart from toString.
 */
package com.ixtato.activity.pojo;

import com.ixtato.io.IoBuffer;

/**
 * 活动信息: id, type id, title, content, begin and end time, read in that order.
 */
public class GameActivity {

	private int id;

	/**
	 * 活动类型
	 */
	private int typeId;

	private String title;

	private String content;

	private String beginTime;

	private String endTime;

	/**
	 * The reads must stay in this order, two ints and then four strings, to match the reply
	 * layout.
	 */
	public void decode(IoBuffer data) {
		id = data.getInt();
		typeId = data.getInt();
		title = data.getString();
		content = data.getString();
		beginTime = data.getString();
		endTime = data.getString();
	}

	public int getTypeId() {
		return typeId;
	}

	@Override
	public String toString() {
		return "GameActivity [id=" + id + ", typeId=" + typeId + ", title=" + title + ", content=" + content
				+ ", beginTime=" + beginTime + ", endTime=" + endTime + "]";
	}
}
