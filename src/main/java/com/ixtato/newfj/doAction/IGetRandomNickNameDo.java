package com.ixtato.newfj.doAction;

/**
 * 获取随机昵称
 * 
 */
public interface IGetRandomNickNameDo {
	/**
	 * The nickname read by GetRandomNickNameMessage.
	 */
	public void doGetRandomNickName(String nickName);
}
