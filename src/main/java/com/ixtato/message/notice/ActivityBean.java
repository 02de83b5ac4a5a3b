/*
 * Holds one activity record and fills it from a JSON object or JSON text; both constructors end in
 * the same string parser. Each known key is copied only when it is present and not JSON null, so
 * missing keys leave the field defaults in place. Name and description pass through
 * CharHelper.convertSymbol, and the three timestamps are read from a nested object's "time" long.
 * A parse error is printed and swallowed, so a bad payload gives a partly filled bean instead of
 * an exception; icon, placeId, id and isRead change only through setters.
 */
package com.ixtato.message.notice;

import com.lorvovia.sdk.helper.CharHelper;

import org.json.JSONObject;

/**
 * 活动实体类
 * 
 */

public class ActivityBean {
	/**
	 * Filled from the JSON "id" key as text; the int id field is a separate value that parsing
	 * leaves at 0.
	 */
	private String activityId;// 活动Id
	private String activityName;
	private String activityMethod;
	private String incentive;
	private String describe;
	private String icon;
	private String gameId;
	private String placeId;
	private int id;
	private String startTime;
	private String endTime;
	/**
	 * Starts at 0, not null, so getPubdate returns 0 for a payload without update_time and
	 * unboxing it cannot throw.
	 */
	private Long pubdate = Long.valueOf(0);
	private String isDelete = "1";
	private String isRead = "0";

	public ActivityBean() {
		super();
	}

	public ActivityBean(JSONObject jsonObject) {
		super();
		// Re-serialises the object to text so both constructors share one parser.
		this.parse_data(jsonObject.toString());
	}

	public ActivityBean(String jsonData) {
		super();
		this.parse_data(jsonData);
	}

	private void parse_data(String jsonData) {
		try {
			JSONObject obj = new JSONObject(jsonData);

			if (obj.has("id") && !obj.isNull("id")) {
				this.activityId = obj.getString("id");
			}
			if (obj.has("gameId") && !obj.isNull("gameId")) {
				this.gameId = obj.getString("gameId");
			}
			if (obj.has("activityName") && !obj.isNull("activityName")) {
				this.activityName = obj.getString("activityName");
				this.activityName = CharHelper
						.convertSymbol(this.activityName);
			}
			if (obj.has("activity_describe")
					&& !obj.isNull("activity_describe")) {
				this.describe = obj.getString("activity_describe");
				this.describe = CharHelper.convertSymbol(this.describe);
			}
			if (obj.has("incentive") && !obj.isNull("incentive")) {
				this.incentive = obj.getString("incentive");
			}
			if (obj.has("activityMethod") && !obj.isNull("activityMethod")) {
				this.activityMethod = obj.getString("activityMethod");
			}
			if (obj.has("update_time") && !obj.isNull("update_time")) {
				// update_time must be an object holding a numeric "time", e.g. {"time":1000} gives
				// pubdate 1000; any other shape throws and stops parsing, so the keys after it are
				// skipped.
				this.pubdate = obj.getJSONObject("update_time")
						.getLong("time");
			}
			if (obj.has("startTime") && !obj.isNull("startTime")) {
				// Kept as the decimal text of the long, e.g. {"time":1500} becomes "1500", unlike
				// pubdate which keeps the long itself.
				this.startTime = String.valueOf(obj.getJSONObject("startTime")
						.getLong("time"));
			}
			if (obj.has("endTime") && !obj.isNull("endTime")) {
				this.endTime = String.valueOf(obj.getJSONObject("endTime")
						.getLong("time"));
			}
			if (obj.has("isDelete") && !obj.isNull("isDelete")) {
				this.isDelete = obj.getString("isDelete");
			}

		} catch (Exception e) {
			// Fields assigned before the failing key keep their new values; later ones keep their
			// defaults.
			e.printStackTrace();
		}
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityMethod() {
		return activityMethod;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getDescribe() {
		return describe;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGameId() {
		return gameId;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getIncentive() {
		return incentive;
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

	public String getStartTime() {
		return startTime;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setActivityMethod(String activityMethod) {
		this.activityMethod = activityMethod;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIncentive(String incentive) {
		this.incentive = incentive;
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

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
