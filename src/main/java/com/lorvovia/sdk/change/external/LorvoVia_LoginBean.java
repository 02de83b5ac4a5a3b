package com.lorvovia.sdk.change.external;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LorvoVia_LoginBean
 * 玩家登录信息
 * */
public class LorvoVia_LoginBean {
	/**
	 * Sent as the "sex" value by toJsonString; gender is a plain String and is never checked
	 * against these constants.
	 */
	public static final String GENDER_M = "0";//性别：男
	public static final String GENDER_W = "1";//性别：女
	
	public String nickName;//显示名称
	public String gender;//性别：动态加成时，0-男 1-女
	public String headUrl;//头像：动态加成时，头像URL
	public String gamelevel;//游戏等级    
	public String exparams;//透传参数
	/**
	 * 构造函数
	 * @param nickName 显示名称
	 * @param gender 性别：动态加成时，0-男 1-女
	 * @param headUrl 头像：动态加成时，头像URL  
	 * @param gamelevel 游戏等级    
	 * @param exparams 透传参数，JSON 数组，每项含 id、key、value、icon
	 * */
	public LorvoVia_LoginBean(String nickName, String gender, String headUrl,String gamelevel, String exparams) {
		this.nickName = nickName;
		this.gender = gender;
		this.headUrl = headUrl;
		this.gamelevel = gamelevel;
		this.exparams = exparams;
	}
	/**
	 * JSON 字符串
	 * */
	public String toJsonString(){
		String rt = null;
		try {
			JSONObject json = new JSONObject();
			json.put("nickname", nickName);
			json.put("avatarImg", headUrl);
			json.put("sex", gender);
			json.put("gamelevel", gamelevel);
			// exparams goes in as one string value, not as a nested JSON array.
			json.put("ex_params", exparams);
			rt = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rt;
	}
}
