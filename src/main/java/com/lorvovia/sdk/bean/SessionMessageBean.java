/*
 * Models one chat message received as JSON. convertJson copies server keys into fields, fills
 * defaults for absent keys and rebuilds the sender as a BeanUserInfoOneItem from its nested
 * object. Both JSON constructors and convertJsonList go through convertJson, while the no-argument
 * constructor and the setters let callers build a message locally. getParsedMessageContent turns
 * the type code into preview text, and isMyMessage compares the sender with the current user from
 * UserHelper.
 */
package com.lorvovia.sdk.bean;

import android.content.Context;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：会话消息
 * 
 */

public class SessionMessageBean implements Serializable {

	/**
	 * Fixed so that serialized beans stay compatible when fields change; a different value makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 4444110465168610172L;

	/**
	 * Never set by convertJson, so it stays 0 unless setId is called.
	 */
	private int id = 0;
	private int message_id = 0;
	private String message_sn_ex = "";
	private String message_session_id = "";
	private long message_send_time = 0;
	private String message_sender_id = "";
	/**
	 * Parsed sender, kept alongside str_message_sender, the JSON text it was built from. Both are
	 * reset together when the payload has no sender object.
	 */
	private BeanUserInfoOneItem message_sender = null;
	private String str_message_sender = "";
	private String message_content = "";
	private int message_type = 0;
	
	/**
	 * Values of message_type, counting up from 0: picture 1, emotion 2, audio 3, video 4, red
	 * envelope 5, propaganda 6.
	 */
	public static final int TYPE_TEXT=0;
	public static final int TYPE_PICTURE=TYPE_TEXT+1;
	public static final int TYPE_EMOTION=TYPE_PICTURE+1;
	public static final int TYPE_AUDIO=TYPE_EMOTION+1;
	public static final int TYPE_VIDEO=TYPE_AUDIO+1;
	public static final int TYPE_REDENVELOPE=TYPE_VIDEO+1;
	public static final int TYPE_PROPAGANDA=TYPE_REDENVELOPE+1;
	
	public static final String PROPAGANDATAG = "__tag_propaganda__";
	
	/**
	 * Values for message_status, matching the comment on that field below.
	 */
	public static final int SUCCESS = 0;
	public static final int SENDING = 1;
	public static final int FAILED = 2;
	
	private String message_pictures_url = "";
	private int receiver_type = 1;
	private int message_main = 1;//0:个人  1：部落
	private int message_status = 0;// 本端发送标识 0：发送成功 1：发送中 2：发送失败
	private int is_read = 1;
	private int audio_time = 0;
	private int imgHeight=0;
	private int imgWidth=0;
	
	public SessionMessageBean() {
		super();
	}

	/**
	 * A malformed string is only logged through printStackTrace, so the bean keeps its field
	 * defaults instead of the constructor throwing.
	 */
	public SessionMessageBean(String strJson) {
		super();
		try {
			JSONObject json = new JSONObject(strJson);
			convertJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public SessionMessageBean(JSONObject json){
		super();
		convertJson(json);
	}
	
	/**
	 * A null object changes nothing. Missing keys take the optXxx defaults: 0 for ids, times and
	 * sizes, "" for strings, and 1 for receiver_type, message_main and is_read. The JSON names
	 * differ from the fields: "message_sn" fills message_sn_ex, "receiver" fills
	 * message_session_id and "sender" fills message_sender_id.
	 */
	private void convertJson(JSONObject json) {
		if (json != null) {
			this.message_id = json.optInt("message_id");
			this.message_sn_ex = json.optString("message_sn");
			this.message_session_id = json.optString("receiver");
			this.message_send_time = json.optLong("send_time");
			this.message_sender_id = json.optString("sender");
			
			this.message_content = json.optString("message_content");
			// Content goes through CharHelper.convertSymbol once at parse time, so
			// getMessage_content returns the converted text.
			this.message_content = CharHelper.convertSymbol(this.message_content);
			
			this.message_type = json.optInt("message_type",0);
			this.receiver_type = json.optInt("receiver_type",1);//默认为个人聊天
			this.message_main = json.optInt("message_main",1);
			this.message_pictures_url = json.optString("picture_url");
			this.message_status = json.optInt("message_status",0);
			this.is_read = json.optInt("is_read",1);//默认为已读
			this.audio_time = json.optInt("audio_time",0);
			
			// Before the sender object is serialized and passed to BeanUserInfoOneItem, its "mac"
			// value is copied under a "userid" key.
			JSONObject senderJson = json.optJSONObject("message_sender");
			if (senderJson != null) {
				try {
					String key = "userid";
					Object obj;
					// JSONObject.get throws JSONException when "mac" is absent. The catch only
					// prints the trace, so str_message_sender and message_sender keep the values
					// they had before this call.
					if (senderJson.get("mac") == null) {
						obj = "";
					} else {
						obj = senderJson.get("mac");
					}
					senderJson.put(key, obj);
					str_message_sender = senderJson.toString();
					message_sender = new BeanUserInfoOneItem(str_message_sender);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
					
			} else {
				str_message_sender = "";
				message_sender = null;
			}
			
			//图片的宽高
			this.imgWidth = json.optInt("img_width");
			this.imgHeight = json.optInt("img_height");
		}
	}
	/**
	 * Returns an empty list for a null or empty array. Otherwise it makes one bean per index in
	 * array order, logging each element before converting it. The list is raw and holds
	 * SessionMessageBean elements.
	 */
	public static List convertJsonList(JSONArray array) {
		List list = new ArrayList();
		
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				LLog.e("解析对话消息", json.toString());
				SessionMessageBean bean = new SessionMessageBean(json);
				list.add(bean);
			}
		}
		return list;
	}
	
	/**
	 * @return the 音频时长
	 */
	public int getAudio_time() {
		return audio_time;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the message_id
	 */
	public int getMessage_id() {
		return message_id;
	}

	/**
	 * @return the message_sn_ex
	 */
	public String getMessage_sn_ex() {
		return message_sn_ex;
	}

	/**
	 * @return the message_session_id
	 */
	public String getMessage_session_id() {
		return message_session_id;
	}

	/**
	 * @return the message_send_time
	 */
	public long getMessage_send_time() {
		return message_send_time;
	}

	/**
	 * @return the message_sender_id
	 */
	public String getMessage_sender_id() {
		return message_sender_id;
	}

	/**
	 * @return the message_content
	 */
	public String getMessage_content() {
		return message_content;
	}

	/**
	 * @return the message_type
	 */
	public int getMessage_type() {
		return message_type;
	}
	
	/**
	 * Builds preview text. Picture, emotion, audio and video become bracketed placeholders, and
	 * text becomes its content through CharHelper.stringSpace. Any other code, including
	 * TYPE_REDENVELOPE 5 and TYPE_PROPAGANDA 6, becomes a string resource. For example,
	 * message_type 3 yields "[语音]".
	 */
	public String getParsedMessageContent(Context context) {
		StringBuilder sb = new StringBuilder();
		if (this.message_type == TYPE_PICTURE) {
			sb.append("[图片]");
		} else if (this.message_type == TYPE_EMOTION) {
			sb.append("[表情]");
		} else if (this.message_type == TYPE_AUDIO) {
			sb.append("[语音]");
		} else if (this.message_type == TYPE_VIDEO) {
			sb.append("[视频]");
		} else if (this.message_type == TYPE_TEXT) {
			sb.append(CharHelper.stringSpace(this.message_content));
		} else {
			//未知的消息类型
			sb.append(context.getString(ResourceUtils.getResId(context, "string", "weme_session_chat_message_type_unknown")));
		}
		
		 // The whole result goes through stringSpace again, so text content is processed twice and
		 // the placeholders pass through it as well.
		 return CharHelper.stringSpace(sb.toString());
	}

	/**
	 * @return the message_pictures_url
	 */
	public String getMessage_pictures_url() {
		return message_pictures_url;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param message_id
	 *            the message_id to set
	 */
	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	/**
	 * @param message_sn_ex
	 *            the message_sn_ex to set
	 */
	public void setMessage_sn_ex(String message_sn_ex) {
		this.message_sn_ex = message_sn_ex;
	}

	/**
	 * @param message_session_id
	 *            the message_session_id to set
	 */
	public void setMessage_session_id(String message_session_id) {
		this.message_session_id = message_session_id;
	}

	/**
	 * @param message_send_time
	 *            the message_send_time to set
	 */
	public void setMessage_send_time(long message_send_time) {
		this.message_send_time = message_send_time;
	}

	/**
	 * @param message_sender_id
	 *            the message_sender_id to set
	 */
	public void setMessage_sender_id(String message_sender_id) {
		this.message_sender_id = message_sender_id;
	}

	/**
	 * @param message_content
	 *            the message_content to set
	 */
	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	/**
	 * @param message_type
	 *            the message_type to set
	 */
	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	/**
	 * @param message_pictures_url
	 *            the message_pictures_url to set
	 */
	public void setMessage_pictures_url(String message_pictures_url) {
		this.message_pictures_url = message_pictures_url;
	}

	/**
	 * @return the message_sender
	 */
	public BeanUserInfoOneItem getMessage_sender() {
		return message_sender;
	}

	/**
	 * @param message_sender
	 *            the message_sender to set
	 */
	public void setMessage_sender(BeanUserInfoOneItem message_sender) {
		this.message_sender = message_sender;
	}

	/**
	 * @return the str_message_sender
	 */
	public String getStr_message_sender() {
		return str_message_sender;
	}

	/**
	 * @param str_message_sender
	 *            the str_message_sender to set
	 */
	public void setStr_message_sender(String str_message_sender) {
		this.str_message_sender = str_message_sender;
	}

	/**
	 * @return the receiver_type
	 */
	public int getReceiver_type() {
		return receiver_type;
	}

	/**
	 * @param receiver_type
	 *            the receiver_type to set
	 */
	public void setReceiver_type(int receiver_type) {
		this.receiver_type = receiver_type;
	}
	
	public int getMessage_main() {
		return message_main;
	}

	/**
	 * The parameter is named message_type but writes message_main, the flag where 0 means personal
	 * and 1 means tribe.
	 */
	public void setMessage_main(int message_type) {
		this.message_main = message_type;
	}
	
	/**
	 * Calls equals on message_sender_id, so that field must be non-null. Default and parsed beans
	 * hold a string, which is "" when the sender key is missing.
	 */
	public boolean isMyMessage(Context context) {
		return message_sender_id.equals(UserHelper.getUserid(context));
	}

	public int getMessage_status() {
		return message_status;
	}

	public void setMessage_status(int message_status) {
		this.message_status = message_status;
	}
	
	/**
	 * @param is_read the is_read to set
	 */
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	/**
	 * @return the is_read
	 */
	public int getIs_read() {
		return is_read;
	}

	@Override
	public String toString() {
		// Leaves out is_read, audio_time, the image size and the deduction fields.
		return "SessionMessageBean [id=" + id + ", message_id=" + message_id + ", message_sn_ex=" + message_sn_ex
				+ ", message_session_id=" + message_session_id + ", message_send_time=" + message_send_time
				+ ", message_sender_id=" + message_sender_id + ", message_sender=" + message_sender
				 + ", str_message_sender=" + str_message_sender
				+ ", message_content=" + message_content + ", message_type=" + message_type 
				+ ", message_pictures_url=" + message_pictures_url
				+ ", receiver_type="
				+ receiver_type + ", message_main=" + message_main + ", message_status=" + message_status + "]";
	}

	/**
	 * @param audio_time
	 *            the audio_time to set
	 */
	public void setAudio_time(int audio_time) {
		this.audio_time = audio_time;
	}
	
	/** -------------------------------------------------社区商业化相关 start !</br> **/
	
	private int DeductionStatus = 0;// 预扣费状态 0：未扣费 1：虚拟扣费  2：真实扣费
	private int DeductionNum = 0;// 扣费数量
	private int DeductionType = 0;// 扣费类型
	/**
	 * 扣费状态 (社区商业化)
	 */
	public static final int unDeduction = 0;// 未扣费 
	public static final int virDeduction = 1;// 虚拟扣费
	public static final int realDeduction = 2;// 真实扣费
	
	
	/** ---------------------------------------------- 社区商业化相关 end !</br> **/
	
	/**
	 * @return the deductionStatus
	 */
	public int getDeductionStatus() {
		return DeductionStatus;
	}
	/**
	 * @param deductionStatus the deductionStatus to set
	 */
	public void setDeductionStatus(int deductionStatus) {
		DeductionStatus = deductionStatus;
	}
	/**
	 * @return the deductionNum
	 */
	public int getDeductionNum() {
		return DeductionNum;
	}
	/**
	 * @param deductionNum the deductionNum to set
	 */
	public void setDeductionNum(int deductionNum) {
		DeductionNum = deductionNum;
	}
	/**
	 * @return the deductionType
	 */
	public int getDeductionType() {
		return DeductionType;
	}
	/**
	 * @param deductionType the deductionType to set
	 */
	public void setDeductionType(int deductionType) {
		DeductionType = deductionType;
	}
	
	/**
	 * @return the imgHeight
	 */
	public int getImgHeight() {
		return imgHeight;
	}
	/**
	 * @param imgHeight the imgHeight to set
	 */
	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}
	/**
	 * @return the imgWidth
	 */
	public int getImgWidth() {
		return imgWidth;
	}
	/**
	 * @param imgWidth the imgWidth to set
	 */
	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}
	
	
}
