/*
 * Helpers for @-mentions and reply markers in chat text. A mention picked in the editor shows as
 * an "@nickname " chip: formatAtSpan draws that text into a bitmap and wraps it in an ImageSpan
 * whose source is the same string. atMe checks a message for the current user's "@nickname " form,
 * and filterCallOther strips encoded markers from text. saveAtRecord keeps a set of entries as one
 * comma-joined string in the default SharedPreferences under "atinfo".
 */
package com.lorvovia.sdk.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 处理@相关工具类
 */
public class CallOtherUtil {
	private static final String	TAG				= CallOtherUtil.class.getSimpleName();
	public static final String CALL_KEY_B = "@";
	public static final String CALL_KEY_B_CN = "＠";
	public static final String CALL_KEY_E = " ";

	/**
	 * The encoded mention form is BEGIN1 + first field + BEGIN2 + second field + END. AT_PATTERN
	 * captures both fields.
	 */
	public final static String BEGIN1 = "{[_";
	public final static String BEGIN2 = "_^";
	public final static String END = "^]}";
	public final static String KEY_AT = "atinfo";
	/**
	 * The reply form is REPLY_BEGIN + three fields joined by REPLY_CONTENT_SPLIT + REPLY_END.
	 * REPLY captures the three fields.
	 */
	public final static String REPLY_BEGIN = "{[^";
	public final static String REPLY_END = "^]}";
	public final static String REPLY_CONTENT_SPLIT ="_";
	/** 客户端内匹配使用的转义 */
	public final static String REPLY_NAME_BEGIN = "{<^";
	public final static String REPLY_NAME_END = "^>}";
	/**
	 * These are regex-escaped versions of the literal markers. The lazy groups keep several
	 * markers in one string from merging into a single match.
	 */
	public final static String REPLY_NAME = "\\{\\<\\^(.*?)\\^\\>\\}";
	public final static String BEGIN_F = "\\{\\[_(.*?)_\\^";
	public final static String END_F = "\\^\\]\\}";
	public final static String REPLY = "\\{\\[\\^(.*?)_(.*?)_(.*?)\\^\\]\\}";
	/**
	 * Matches a reply opener through its three fields and the space that follows, but not the
	 * closing marker.
	 */
	public final static String BEGIN_REPLY_F = "\\{\\[\\^(.*?)_(.*?)_(.*?) ";
	public final static String AT_PATTERN = "\\{\\[_(.*?)_\\^(.*?)\\^\\]\\}";
	
	/**
	 * 标记是否正在处理@
	 */
	public static boolean isClickingAt = false;

    public static class GroupMemeberMatch {

        public String userId;
        public String nickName;
        public boolean isMatch;
    }

    /**
     * 创建@提到我的文本内容
     */
    public static final CharSequence formatAtMeMessage(Context context) {
        return context.getString(ResourceUtils.getResId(context, "string", "weme_chat_at_me"));
    }

     /**
     * 创建提到我的title@提到我的格式字符串
     */
    public static final String formatAtMeSource(BeanSimpleUser u) {
        String nickname = u.getNickname();
        // For example, nickname "Ann" becomes "@Ann " after symbol conversion; the trailing space
        // ends the mention.
        return CALL_KEY_B +
                CharHelper.convertSymbol(nickname) +
                CALL_KEY_E;
    }

    /**
     * 输入的@之后显示的@title
     */
    public static final CharSequence formatImageSpanSource(BeanUserInfoOneItem user) {
        StringBuilder sb = new StringBuilder(CALL_KEY_B);
        sb.append(user.get_nickname_convert_symbol());
        sb.append(CALL_KEY_E);
        return sb;
    }

    public static final boolean atMe(Context context, SessionMessageBean beans) {
        String content = beans.getParsedMessageContent(context);
        // The appended space lets a mention at the very end of the message match the trailing
        // space in the source string.
        content += CALL_KEY_E;
        String source = formatAtMeSource(UserHelper.getUser(context));
        return content.contains(source);
    }

    /**
     * 去除消息中的@及回复标记
     */
    public static String filterCallOther(String _text){
        // Openers go first and closers last, leaving only the visible text. "{[_u1_^Ann^]}"
        // becomes "Ann", and "{[^a_b_c hello^]}" becomes "hello".
        _text = _text.replaceAll(BEGIN_F, "");
        _text = _text.replaceAll(BEGIN_REPLY_F, "");
        _text = _text.replaceAll(END_F,"");
        return _text;
    }

	
    /**
     * 保存艾特信息
     */
    public static final boolean saveAtRecord(Context context, String rn,
            boolean isRemove) {
        SharedPreferences psp = PreferencesUtils.getDefaultSp(context);
        String sr = psp.getString(KEY_AT, "");

        // The stored string ends with a comma, and split drops trailing empty strings, so no blank
        // entry appears. Duplicates collapse, and the set keeps no order.
        HashSet<String> hs = new HashSet<String>();

        if (!TextUtils.isEmpty(sr)) {
        	
            String[] items = sr.split(",");
            hs = new HashSet<String>(Arrays.asList(items));
        }
        // 从艾特记录中移除
        if (isRemove) {
            hs.remove(rn);
        } else {
            hs.add(rn);
        }
        
        StringBuilder sb = new StringBuilder();
        // An empty set writes an empty string, which reads back as an empty set on the next call.
        if (!hs.isEmpty()) {
            for (String r : hs) {
                sb.append(r).append(",");
            }
        }
        // commit writes synchronously, and its result tells the caller whether the save succeeded.
        return psp.edit().putString(KEY_AT, sb.toString()).commit();
    }

    public static final ImageSpan formatAtSpan(Context context, BeanUserInfoOneItem user, boolean isATCollection) {
		
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CharSequence spanText = formatImageSpanSource(user);
        TextView textview = (TextView) layoutInflater.inflate(ResourceUtils.getResId(context, "layout", "weme_chips_edittext"), null);
        textview.setText(spanText);
        textview.setBackgroundColor(context.getResources().getColor(ResourceUtils.getResId(context, "color", "weme_transparent")));
        // 测量并布局TextView，再绘制成位图
        textview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 100);
        textview.layout(0, 0, textview.getMeasuredWidth(), textview.getMeasuredHeight());
        Bitmap viewBmp = Bitmap.createBitmap(textview.getWidth(), textview.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(viewBmp);
        canvas.translate(-textview.getScrollX(), -textview
                .getScrollY());
        textview.draw(canvas);
        textview.setDrawingCacheEnabled(true);
        // Copies the cached rendering into a new mutable bitmap before the cache is destroyed, so
        // the drawable keeps its own pixels.
        Bitmap cacheBmp = textview.getDrawingCache().copy(Bitmap.Config.ARGB_4444, true);
        textview.destroyDrawingCache();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), cacheBmp);
        // The span needs bounds to size itself; the intrinsic size matches the measured view.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        // 替换文本的SPAN
        return new ImageSpan(bitmapDrawable, spanText.toString());
    }

}
