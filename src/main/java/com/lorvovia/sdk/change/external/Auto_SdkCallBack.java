package com.lorvovia.sdk.change.external;

import java.util.List;

/**
 * openAutoSdk hands the instance to Auto_SdkCBManager. A later openAutoSdk call replaces it,
 * including with null.
 */
public interface Auto_SdkCallBack {
	boolean getMoneyNumberCallBack(int photoNumber,int moneyNumber);
	boolean returnMoneyCallBack(int photoNumber,int moneyNumber);
	boolean deductMoneyCallBack(int photoNumber,int moneyNumber);
	
	/***
	 * 发红包的时候SDK调用，用于获取业务方红包列表数据
	 */
	List GetRedEnvContentCallBack();  
	
	/***
	 * 红包已发出去
	 * @param data 发出去的红包
	 */
	void sendRedEnvelopeCallBack(RedEnvCBBean data);
	
	/***
	 * 波期退款
	 * @param data 波期退款的红包列表
	 */
	void returnRedEnvelopeCallBack(List data);
	
	/***
	 * 收到红包
	 * @param data 收到的红包
	 */
	void receiveRedEnvelopeCallBack(RedEnvCBBean data);
}
