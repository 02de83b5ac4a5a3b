/*
 * Holds one notice record and builds lists of them from a JSON array string. parseJsonArray hands
 * each non-empty element's text to the string constructor, which runs parse_data. parse_data
 * copies a key only when present and not JSON null, converts name and description with
 * CharHelper.convertSymbol and takes pubdate from update_time's nested "time". Being public,
 * parse_data can be called again on a bean, overwriting only the keys the new JSON carries.
 */
package com.ixtato.message.notice;

import android.text.TextUtils;

import com.lorvovia.sdk.helper.CharHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告实体类
 * 
 */
public class NoticeBean {
	/**
	 * Never set by parsing; the JSON "id" goes to noticeId as text.
	 */
	private int id;
	private String noticeId; // 公告ID
	private String noticeName; // 公告名称
	private String describe; // 公告说明
	private String gameId;
	private String placeId;
	private Long pubdate; // 发布时间
	private String isDelete = "1"; // 是否删除
	private String isRead = "0"; // 是否已经阅读

	public NoticeBean() {
		super();
	}

	public NoticeBean(JSONObject jsonObject) {
		super();
		this.parse_data(jsonObject.toString());
	}

	public NoticeBean(String jsonData) {
		super();
		parse_data(jsonData);
	}

	/**
	 * Returns an empty list for null, empty or blank input, and throws JSONException when the text
	 * is not an array; errors inside one element are swallowed by parse_data instead. The raw List
	 * holds NoticeBean objects, so callers cast.
	 */
	public static List parseJsonArray(String jsonData) throws JSONException {
		List noticeList = new ArrayList();
		if (!TextUtils.isEmpty(jsonData) && !TextUtils.isEmpty(jsonData.trim())) {
			JSONArray jsonArray = new JSONArray(jsonData);
			int size = jsonArray.length();

			for (int i = 0; i < size; i++) {
				// getString gives an object element's JSON text, which the constructor parses
				// again; e.g. {"id":"7"} yields a bean whose noticeId is "7".
				String jdata = jsonArray.getString(i);
				// Empty strings are skipped; other non-object elements still add a bean, left with
				// default fields because parse_data fails on them.
				if (!TextUtils.isEmpty(jdata)) {
					NoticeBean bean = new NoticeBean(jdata);
					noticeList.add(bean);
				}
			}
		}
		return noticeList;
	}

	public String getDescribe() {
		return describe;
	}

	public String getGameId() {
		return gameId;
	}

	public int getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getNoticeName() {
		return noticeName;
	}

	public String getPlaceId() {
		return placeId;
	}

	public Long getPubdate() {
		return pubdate;
	}

	public void parse_data(String jsonData) {
		try {
			JSONObject obj = new JSONObject(jsonData);

			if (obj.has("id") && !obj.isNull("id")) {
				this.noticeId = obj.getString("id");
			}
			if (obj.has("gameId") && !obj.isNull("gameId")) {
				this.gameId = obj.getString("gameId");
			}
			if (obj.has("noticeName") && !obj.isNull("noticeName")) {
				this.noticeName = obj.getString("noticeName");
				this.noticeName = CharHelper.convertSymbol(this.noticeName);
			}
			if (obj.has("notice_describe") && !obj.isNull("notice_describe")) {
				this.describe = obj.getString("notice_describe");
				this.describe = CharHelper.convertSymbol(this.describe);
			}
			if (obj.has("isDelete") && !obj.isNull("isDelete")) {
				this.isDelete = obj.getString("isDelete");
			}
			if (obj.has("update_time") && !obj.isNull("update_time")) {
				this.pubdate = obj.getJSONObject("update_time")
						.getLong("time");
			}
		} catch (Exception e) {
			// Keys before the failing one stay assigned; later ones keep their defaults.
			e.printStackTrace();
		}
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setNoticeName(String noticeName) {
		this.noticeName = noticeName;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setPubdate(Long pubdate) {
		this.pubdate = pubdate;
	}
}
