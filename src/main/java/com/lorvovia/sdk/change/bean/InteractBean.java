/*
 * Holds one interactive message, made up of a question, its answer, the asker and read/delete
 * state, filled from JSON by parse_data. Each field is set only when its key is present and not
 * JSON null; otherwise it keeps its default (isDelete "1", isRead "0", readNum 0). Text fields
 * pass through CharHelper.convertSymbol. A parse error is printed and swallowed, and the bean
 * keeps whatever fields were set before the failing key. parse_data does not touch isRead.
 */
package com.lorvovia.sdk.change.bean;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

/**
 * 互动消息列表bean。</br>
 * 
 */
public class InteractBean {

	/**
	 * 提出问题
	 */
	private String Content;
	/**
	 * 建议令的答复
	 */
	private String Answer;
	/**
	 * 代表那一场，对应唯一的场。
	 */
	private String gameId;
	/**
	 * 建议哨的id
	 */
	private String uuid;
	/**
	 * 是否删除..0代表删除。
	 */
	private String isDelete ="1";
	/**
	 * 时间
	 */
	private Long pubdate;
	/**
	 * 是否已读。0代表已读。
	 */
	private String isRead = "0";
	/**
	 * 点击次数
	 */
	private int readNum = 0;
	/**
	 * uerid
	 */
	private String userid;
	/**
	 * nickname
	 */
	private String nickname;
	
	/**
	 * 是否为私密信息 大于0等级   0 不是
	 */
	private int isPublic;

	public InteractBean() {
		super();
	}

	public InteractBean(String json) {
		super();
		parse_data(json);
	}

	public InteractBean(JSONObject json) {
		super();
		// The object is turned back into text and parsed again, so both constructors share one
		// parsing path.
		parse_data(json.toString());
	}

	private void parse_data(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// The server key indexid fills uuid, suggest fills Content, askUser fills nickname,
			// and askuserid fills userid.
			if (object.has("indexid") && !object.isNull("indexid")) {
				this.uuid = object.getString("indexid");
			}
			if (object.has("indexid") && !object.isNull("indexid")) {
				this.uuid = object.getString("indexid");
			}
			if (object.has("gameId") && !object.isNull("gameId")) {
				this.gameId = object.getString("gameId");
			}
			if (object.has("answer") && !object.isNull("answer")) {
				this.Answer = object.getString("answer");
				this.Answer = CharHelper.convertSymbol(this.Answer);
			}
			if (object.has("suggest") && !object.isNull("suggest")) {
				this.Content = object.getString("suggest");
				this.Content = CharHelper.convertSymbol(this.Content);
			}
			if(object.has("askUser") && !object.isNull("askUser")){
				this.nickname = object.getString("askUser");
				this.nickname = CharHelper.convertSymbol(this.nickname);
			}
			if(object.has("looktimes") && !object.isNull("looktimes")){
				// getInt throws if looktimes cannot be read as a number; the catch then skips
				// every key after this one.
				this.readNum = object.getInt("looktimes");
			}
			if(object.has("askuserid") && !object.isNull("askuserid")){
				this.userid = object.getString("askuserid");
			}
			if(object.has("updatetime") && !object.isNull("updatetime")){
				// updatetime is a nested object whose time field holds the long value; for example
				// {"updatetime":{"time":1500}} sets pubdate to 1500. Without that key pubdate
				// stays null, so getPubdate can return null.
				this.pubdate = object.getJSONObject("updatetime").getLong("time");
			}
			if(object.has("isDelete") && !object.isNull("isDelete")){
				this.isDelete = object.getString("isDelete");
			}
			if(object.has("level") && !object.isNull("level")){
				// The level key fills isPublic; 0 means not private, and a larger value is a
				// level.
				this.isPublic = object.getInt("level");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addReadNum(){
		// Changes only this object's count; nothing else is updated.
		readNum ++;
	}
	
	public String getAnswer() {
		return Answer;
	}

	public String getContent() {
		return Content;
	}

	public String getGameId() {
		return gameId;
	}

	public String getIsDelete() {
		return isDelete;
	}
	
	public int getIsPublic() {
		return isPublic;
	}
	
	public String getIsRead() {
		return isRead;
	}

	public String getNickname() {
		return nickname;
	}

	public Long getPubdate() {
		return pubdate;
	}

	public int getReadNum() {
		return readNum;
	}

	public String getUserid() {
		return userid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}
	
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPubdate(Long pubdate) {
		this.pubdate = pubdate;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {
		return "InteractBean [Content=" + Content + ", Answer=" + Answer
				+ ", gameId=" + gameId + ", uuid=" + uuid + ", isDelete="
				+ isDelete + ", pubdate=" + pubdate + ", isRead=" + isRead
				+ ", readNum=" + readNum + ", userid=" + userid + ", nickname="
				+ nickname + ", isPublic=" + isPublic + "]";
	}
}
