/*
 * Holds one plan record filled from a JSON object or JSON text by one private parser. Keys are
 * copied only when present and not JSON null; planName and plan_describe go through
 * CharHelper.convertSymbol, and pubdate comes from update_time's nested "time" long. Errors are
 * printed and swallowed, leaving a partly filled bean; icon, placeId and isRead change only
 * through setters.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

/**
 * 计划实体类
 * 
 */

public class PlanBean {
	/**
	 * Taken from the JSON "id" key as text; the int id field has no accessor and stays 0.
	 */
	private String planId;// 计划Id
	private String planName;
	private String plan_describe;
	private String icon;
	private String gameId;
	private String placeId;
	private int id;
	/**
	 * No default, so getPubdate returns null when update_time is missing.
	 */
	private Long pubdate;
	private String isDelete = "1";
	private String isRead = "0";

	public PlanBean() {
		super();
	}

	public PlanBean(JSONObject jsonObject) {
		super();
		// Re-serialised so both constructors share one parser.
		this.parse_data(jsonObject.toString());
	}

	public PlanBean(String jsonData) {
		super();
		this.parse_data(jsonData);
	}

	private void parse_data(String jsonData) {
		try {
			JSONObject obj = new JSONObject(jsonData);

			if (obj.has("id") && !obj.isNull("id")) {
				this.planId = obj.getString("id");
			}
			if (obj.has("gameId") && !obj.isNull("gameId")) {
				this.gameId = obj.getString("gameId");
			}
			if (obj.has("planName") && !obj.isNull("planName")) {
				this.planName = obj.getString("planName");
				this.planName = CharHelper.convertSymbol(this.planName);
			}
			if (obj.has("plan_describe") && !obj.isNull("plan_describe")) {
				this.plan_describe = obj.getString("plan_describe");
				this.plan_describe = CharHelper.convertSymbol(plan_describe);
			}
			if (obj.has("update_time") && !obj.isNull("update_time")) {
				// For example {"update_time":{"time":1000}} sets pubdate to 1000; another shape
				// throws and skips the isDelete key.
				this.pubdate = obj.getJSONObject("update_time")
						.getLong("time");
			}
			if (obj.has("isDelete") && !obj.isNull("isDelete")) {
				this.isDelete = obj.getString("isDelete");
			}

		} catch (Exception e) {
			// Keys parsed before the failure keep their values; later ones keep their defaults.
			e.printStackTrace();
		}
	}

	public String getGameId() {
		return gameId;
	}

	public String getIcon() {
		return icon;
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

	public String getPlanId() {
		return planId;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPlan_describe() {
		return plan_describe;
	}

	public Long getPubdate() {
		return pubdate;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public void setPlan_describe(String plan_describe) {
		this.plan_describe = plan_describe;
	}

	public void setPubdate(Long pubdate) {
		this.pubdate = pubdate;
	}
}
