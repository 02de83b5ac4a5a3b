/*
 * Holds one chat session notice for caching. parse and createSynchBean build a new bean from a
 * JSON object, and EncodeJson writes it back as a JSON string under the same keys. Both builders
 * reset the sender fields to an empty string and null. isShow changes only through setShow.
 */
package com.lorvovia.sdk.change.bean;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.helper.CharHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话公告bean（Chat里面的消息）</br>
 * 
 */
public class SessionNoticeBean implements Serializable {
	private static final long serialVersionUID = 6538775498035044417L;
	
	/**
	 * Starts false and is not set by either builder.
	 */
	private boolean isShow = false;//是否显示
	private String session_notice_uuid;// uuid
	private String gameid = "";// 对应的game ID
	private String placeid = "";//counter
	private String content = "";        //公告内容
	private String notice_name = "";	//会话公告名称
	private String time = "";			//缓存时间
	/**
	 * Unlike the other text fields this has no default, so it stays null when last_time is absent.
	 */
	private String lastTime;//这个缓存的会话公告，在本地能保持的时间 
	private BeanUserInfoOneItem message_sender = null;
	/**
	 * Both builders reset this to an empty string; only setStr_message_sender fills it.
	 */
	private String str_message_sender = "";//json string
	
	/**
	 * The bean is created before any parsing, so a JSON error still returns a non-null bean
	 * holding the keys read before the failure.
	 */
	public static SessionNoticeBean parse(String jsonData) {
		SessionNoticeBean bean = null;
		try {
			bean = new SessionNoticeBean();
			JSONObject json = new JSONObject(jsonData);
			// Only has() is checked, so each key is read whenever it exists.
			if(json.has("session_notice_uuid")){
				bean.setSession_notice_uuid(json.getString("session_notice_uuid"));
			}
			if(json.has("game_id")){
				bean.setGameid(json.getString("game_id"));
			}
			if(json.has("placeid")){
				bean.setPlaceid(json.getString("placeid"));
			}
			if(json.has("content")){
				String content = json.getString("content");
				bean.setContent(content);
			}
			if(json.has("notice_name")){
				String notice_name = json.getString("notice_name");
				bean.setNotice_name(notice_name);
			}
			if(json.has("time")){
				// time and last_time are read as ints and stored as decimal text, so 300 becomes
				// "300".
				bean.setTime(""+json.getInt("time"));
			}
			if(json.has("last_time")){
				bean.setLastTime(""+json.getInt("last_time"));
			}
			
			bean.str_message_sender = "";
			bean.message_sender = null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Each value is wrapped in double quotes as it stands. A null field such as a missing lastTime
	 * is written as "last_time":"null".
	 */
	public String EncodeJson(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("\"session_notice_uuid\":");
		buffer.append("\""+this.getSession_notice_uuid()+"\",");
		buffer.append("\"notice_name\":");
		// notice_name passes only through reConvertSymbol before it is quoted.
		String noticeName = CharHelper.reConvertSymbol(this.getNotice_name());
		buffer.append("\""+noticeName+"\",");
		buffer.append("\"game_id\":");
		buffer.append("\""+this.getGameid()+"\",");
		buffer.append("\"placeid\":");
		buffer.append("\""+this.getPlaceid()+"\",");
		buffer.append("\"content\":");
		
		// The steps run in order: backslashes become &#092;, then quotes get a backslash, then &
		// becomes &amp;, which also rewrites the & of &#092;. For example, a\b"c becomes
		// a&amp;#092;b\"c. notice_name only passes through reConvertSymbol.
		String content = CharHelper.reConvertSymbol(this.getContent()).replaceAll("\\\\", "&#092;")
				.replaceAll("\"", "\\\\\"").replaceAll("&", "&amp;");
		buffer.append("\""+content+"\",");
		buffer.append("\"time\":");
		buffer.append("\""+this.getTime()+"\",");
		buffer.append("\"last_time\":");
		// time and last_time are written as quoted text, while parse and createSynchBean read them
		// back with getInt.
		buffer.append("\""+this.getLastTime()+"\"");
		buffer.append("}");
		return  buffer.toString();
	}

	/**
	 * Builds a new bean and ignores this one. Unlike parse, it does not read session_notice_uuid,
	 * so that field stays null. JSON errors propagate to the caller instead of being caught.
	 */
	public SessionNoticeBean createSynchBean(JSONObject json) throws JSONException {
		SessionNoticeBean bean = new SessionNoticeBean();
		if(json.has("game_id")){
			bean.setGameid(json.getString("game_id"));
		}
		if(json.has("placeid")){
			bean.setPlaceid(json.getString("placeid"));
		}
		if(json.has("content")){
			String content = json.getString("content");
			bean.setContent(content);
		}
		if(json.has("notice_name")){
			String notice_name = json.getString("notice_name");
			bean.setNotice_name(notice_name);
		}
		if(json.has("time")){
			bean.setTime(""+json.getInt("time"));
		}
		if(json.has("last_time")){
			bean.setLastTime(""+json.getInt("last_time"));
		}
		bean.str_message_sender = "";
		bean.message_sender = null;
		return bean;
	}

	public String getContent() {
		return content;
	}

	public String getGameid() {
		return gameid;
	}

	public String getLastTime() {
		return lastTime;
	}

	public BeanUserInfoOneItem getMessage_sender() {
		return message_sender;
	}

	public String getNotice_name() {
		return notice_name;
	}

	public String getPlaceid() {
		return placeid;
	}

	public String getSession_notice_uuid() {
		return session_notice_uuid;
	}

	public String getStr_message_sender() {
		return str_message_sender;
	}
	
	public String getTime() {
		return time;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMessage_sender(BeanUserInfoOneItem message_sender) {
		this.message_sender = message_sender;
	}

	public void setNotice_name(String notice_name) {
		this.notice_name = notice_name;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public void setSession_notice_uuid(String session_notice_uuid) {
		this.session_notice_uuid = session_notice_uuid;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setStr_message_sender(String str_message_sender) {
		this.str_message_sender = str_message_sender;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "SessionNoticeBean [ gameid=" + gameid + ", placeid=" + placeid + ", content=" + content
				+ ", notice_name=" + notice_name + ", time=" + time + ", lastTime=" + lastTime + "]";
	}
}
