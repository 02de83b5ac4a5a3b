/*
 * Lists groups found by a search. Decode adds nothing to the map. Encode reads an int count
 * followed by that many records of id, name and theme number, each stored in a Group object.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查找毛线
 */
public class FindGroupMessage extends AbstractMessage {

	// 客户端信息
	// size
	private List groupList = new ArrayList();

	// 玩家查找毛线请求
	public FindGroupMessage() {
		super(50);
	}

	@Override
	public void decode(Map map) {

	}

	@Override
	public void encode(IoBuffer data) {
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			Group group = new Group();
			// The fields are read in the order int id, string name, int theme; changing that order
			// would misalign every later record.
			group.setId(data.getInt());
			group.setName(data.getString());
			group.setThemeNum(data.getInt());
			groupList.add(group);
		}
	}

	public List getGroupList() {
		return groupList;
	}

}
