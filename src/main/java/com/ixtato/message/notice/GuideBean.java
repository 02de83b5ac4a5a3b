/*
 * Holds one guide record filled from a JSON object or JSON text by one private parser. Each key is
 * copied only when present and not JSON null; guideName and guide_describe go through
 * CharHelper.convertSymbol, and pubdate comes from update_time's nested "time" long. Errors are
 * printed and swallowed, leaving a partly filled bean, and icon, placeId, id and isRead change
 * only through setters.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

/**
 * 指南实体类
 * 
 */

public class GuideBean {
	/**
	 * Taken from the JSON "id" key as text; the int id field stays 0 after parsing.
	 */
	private String guideId;// 指南Id
	private String guideName;
	private String guide_describe;
	private String icon;
	private String gameId;
	private String placeId;
	private int id;
	/**
	 * Has no default, so getPubdate returns null when update_time is absent, and unboxing that
	 * into a long throws.
	 */
	private Long pubdate;
	private String isDelete = "1";
	private String isRead = "0";

	public GuideBean() {
		super();
	}

	public GuideBean(JSONObject jsonObject) {
		super();
		// Re-serialised to text so both constructors run the same parser.
		this.parse_data(jsonObject.toString());
	}

	public GuideBean(String jsonData) {
		super();
		this.parse_data(jsonData);
	}

	private void parse_data(String jsonData) {
		try {
			JSONObject obj = new JSONObject(jsonData);

			if (obj.has("id") && !obj.isNull("id")) {
				this.guideId = obj.getString("id");
			}
			if (obj.has("gameId") && !obj.isNull("gameId")) {
				this.gameId = obj.getString("gameId");
			}
			if (obj.has("guideName") && !obj.isNull("guideName")) {
				this.guideName = obj.getString("guideName");
				this.guideName = CharHelper.convertSymbol(this.guideName);
			}
			if (obj.has("guide_describe") && !obj.isNull("guide_describe")) {
				this.guide_describe = obj.getString("guide_describe");
				this.guide_describe = CharHelper.convertSymbol(guide_describe);
			}
			if (obj.has("update_time") && !obj.isNull("update_time")) {
				// For example {"update_time":{"time":1000}} sets pubdate to 1000; a non-object
				// value throws and skips the isDelete key.
				this.pubdate = obj.getJSONObject("update_time")
						.getLong("time");
			}
			if (obj.has("isDelete") && !obj.isNull("isDelete")) {
				this.isDelete = obj.getString("isDelete");
			}

		} catch (Exception e) {
			// Keys read before the failure keep their values; the rest keep their defaults.
			e.printStackTrace();
		}
	}

	public String getGameId() {
		return gameId;
	}

	public String getGuideId() {
		return guideId;
	}

	public String getGuideName() {
		return guideName;
	}

	public String getGuide_describe() {
		return guide_describe;
	}

	public String getIcon() {
		return icon;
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

	public String getPlaceId() {
		return placeId;
	}

	public Long getPubdate() {
		return pubdate;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public void setGuide_describe(String guide_describe) {
		this.guide_describe = guide_describe;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public void setPubdate(Long pubdate) {
		this.pubdate = pubdate;
	}
}
