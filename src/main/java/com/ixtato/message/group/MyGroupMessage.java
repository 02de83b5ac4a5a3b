/*
 * Fetches the groups a user belongs to. setUserId fills the request, and decode sends it as a
 * string. Encode reads an int count followed by that many UserGroup records filled by init.
 */
package com.ixtato.message.group;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.pojo.UserGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拉取我的毛线
 */
public class MyGroupMessage extends AbstractMessage {

	private int userId;// 玩家Id

	// 客户端信息
	// groupList size
	private List myGroups = new ArrayList();

	// 玩家拉取我的毛线请求
	public MyGroupMessage() {
		super(29);
	}

	@Override
	public void decode(Map map) {
		map.put("userId", "" + userId);
	}

	@Override
	public void encode(IoBuffer data) {
		 
		// A count of 0 leaves myGroups empty. Records are appended without clearing.
		int size = data.getInt();
		for (int i = 0; i < size; i++) {
			UserGroup userGroup = new UserGroup();
			userGroup.init(data);
			this.myGroups.add(userGroup);
		}
	}

	public List getMyGroups() {
		return myGroups;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
