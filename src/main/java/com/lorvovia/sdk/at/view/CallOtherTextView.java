/*
 * Parses message text for display. setText rewrites link and mention/reply markup into
 * "[[[type,id,...]]]" tokens, may prefix the current user's nickname and puts ": " after the last
 * token. replaceWithRightStr swaps each token for display text and records its offsets in a
 * NormalClickSpan, then replaceWithEmotton adds spans for bracketed emotion codes and the nickname
 * prefix. setClickableSpan builds a SpannableString and calls setText again with isParse set. That
 * call's emotion pass returns at once and clears the flag, and getText returns the parsed plain
 * string.
 */
package com.lorvovia.sdk.at.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallOtherTextView extends TextView {

	/**
	 * Lazily matches any bracketed run, such as "[smile]".
	 */
	private static final String EMOTION_REGEX = "\\[(.*?)\\]";

	// 用户组
	private static final String GROUP_PATTERN = "http://share.example/g/(\\d+)_(\\d+)_(\\d+)_(\\d+)_(\\d+).html";

	/**
	 * Prefix placed before a person's nickname in display text.
	 */
	private static final String ICON_STR = "1oBBo1";

	/**
	 * Internal token built by filterStrToNormalPattern; the B/E patterns strip its delimiters and
	 * fields are split on commas.
	 */
	private static final String NORMAL_PATTERN = "\\[\\[\\[(.*?)\\]\\]\\]";
	private static final String NORMAL_PATTERN_B = "\\[\\[\\[";
	private static final String NORMAL_PATTERN_E = "\\]\\]\\]";
	private static final String NORMAL_SEPARATOR = ",";

	// 用户个人
	private static final String PERSON_PATTERN = "http://share.example/p/(\\d+)_(\\d+)_(\\d+)_(\\d+).html";

	/**
	 * The first token field holds one of these codes; it chooses the display text and the span
	 * kind.
	 */
	private static final int TYPE_GROUP = 1;
	private static final int TYPE_PERSON = 2;
	private static final int TYPE_AT = 3;
	private static final int TYPE_REPLY = 4;
	private static final int TYPE_EMOTION = 5;
	private static final int TYPE_REPLYNAME = 6;

	Context mContext;

	/** 当前userId */
	private String userId;
	/** 当前用户名称 */
	private String userName;

	private String filterStrToNormalPattern(String url) {
		url = url.replaceAll(GROUP_PATTERN, "[[[" + TYPE_GROUP + "," + "$4]]]");
		url = url.replaceAll(PERSON_PATTERN, "[[[" + TYPE_PERSON + "," + "$4]]]");
		url = url.replaceAll("\\{\\[_(.*?)_\\^(.*?)\\^\\]\\}", "[[[" + TYPE_AT + ",$1,$2]]]");
		url = url.replaceAll("\\{\\[\\^(.*?)_(.*?)_(.*?)\\^\\]\\}", "[[[" + TYPE_REPLY
				+ ",$1,$2,$3]]]");

		return url;
	}

	/**
	 * Empty string when the user cache has no entry.
	 */
	private String getUserNickName(String userId) {
		String nickName = "";
		BeanUserInfoOneItem data = CacheUserInfoListHelper.getInstance().getUserInfo(getContext(),
				userId);
		if (data != null) {
			nickName = CharHelper.convertSymbol(data.get_nickname());
		}

		return nickName;
	}

	private String replaceWithEmotton(String replaceStr) {
		// True only during the nested setText from setClickableSpan; it is reset here so the next
		// external call parses fully.
		if (isParse) {
			isParse = false;
			return replaceStr;
		}

		Pattern emoticon = Pattern.compile(EMOTION_REGEX);
		Matcher matcher = emoticon.matcher(replaceStr);

		// Offsets refer to replaceStr after all tokens were replaced.
		if (matcher.find()) {
			matcher.reset();
			while (matcher.find()) {
				String emotion = matcher.group();
				NormalClickSpan span = new NormalClickSpan(this);
				span.start = matcher.start();
				span.text = emotion;
				span.length = span.text.length();
				span.end = matcher.end();
				span.type = TYPE_EMOTION;

				if (normalClickSpans == null) {
					normalClickSpans = new ArrayList();
				}
				normalClickSpans.add(span);
			}

		}

		// Covers the first userName.length() characters, which is the nickname prefix setText
		// added.
		if (!TextUtils.isEmpty(userName)) {
			NormalClickSpan span1 = new NormalClickSpan(this);
			span1.start = 0;
			span1.text = userName;
			span1.id = userId;
			span1.length = span1.text.length();
			span1.end = span1.start + userName.length();
			span1.type = TYPE_REPLYNAME;
			if (normalClickSpans == null) {
				normalClickSpans = new ArrayList();
			}
			normalClickSpans.add(span1);
		}

		return replaceStr;
	}

	private String replaceWithRightStr(String replaceStr) {

		Pattern normal = Pattern.compile(NORMAL_PATTERN);
		Matcher matcher = normal.matcher(replaceStr);

		if (matcher.find()) {
			matcher.reset();
			// A fresh list whenever tokens exist, discarding spans from earlier parses.
			normalClickSpans = new ArrayList();
			while (matcher.find()) {
				String group = matcher.group();
				NormalClickSpan span = new NormalClickSpan(this);
				// Searches the string as already shortened by earlier replacements, so the offset
				// matches the final text.
				span.start = replaceStr.indexOf(group);
				group = group.replaceFirst(NORMAL_PATTERN_B, "");
				group = group.replaceFirst(NORMAL_PATTERN_E, "");
				String[] params = group.split(NORMAL_SEPARATOR);

				// Tokens with fewer than two fields are kept as-is.
				if (params.length >= 2) {
					// A token whose first field is not numeric is skipped.
					try {
						span.type = Integer.valueOf(params[0]);
					} catch (NumberFormatException e) {
						continue;
					}
					span.id = params[1];
					int start = 0;
					switch (span.type) {
					case TYPE_GROUP: {
						// Group tokens disappear from the display text.
						span.text = "";
						break;
					} case TYPE_PERSON: {
						// 组装显示的nickname
						span.text = ICON_STR + getUserNickName(span.id) + " ";
						break;
					} case TYPE_AT: {
						span.text = params[2];
						break;
					} case TYPE_REPLY: {
						String nick = getUserNickName(params[1]);
						params[2] = params[2].trim();
						// Shows trimmed params[2] plus the cached nickname, or the converted
						// params[3] when none is cached. The clickable range starts two characters
						// in and is two shorter.
						span.text = params[2] + (TextUtils.isEmpty(nick) ? CharHelper.convertSymbol(params[3]) : nick);
						start = 2;
						span.start = span.start + 2;
						break;
					} default:
						continue;
					}
					span.length = span.text.length() - start;
					span.end = span.start + span.length;

					// Replaces the first remaining token; quoteReplacement keeps "$" and "\"
					// literal.
					replaceStr = replaceStr.replaceFirst(NORMAL_PATTERN, Matcher.quoteReplacement(span.text));

					normalClickSpans.add(span);
				}

			}// end while
		}

		return replaceWithEmotton(replaceStr);
	}

	private void setClickableSpan(String replaceStr) {
		// With no recorded spans the plain super.setText result stands.
		if (normalClickSpans == null || normalClickSpans.size() <= 0) {
			return;
		}
		spannable = new SpannableString(replaceStr);

		for (NormalClickSpan span : (List<NormalClickSpan>) normalClickSpans) {
			// Reply and name spans get the click/colour span; emotions with a known id get an
			// image sized to the text; person and @ tokens get none.
			if (span.type == TYPE_REPLY || span.type == TYPE_REPLYNAME) {
				spannable.setSpan(span, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (span.type == TYPE_EMOTION) {
				int size = SmallEmotionDefine.getEmotionSize(getContext(), getTextSize());

				String emotionId = SmallEmotionDefine.mSmileyTextToId.get(span.text);
				if (emotionId != null) {
					try {
						Drawable drawable = SmallEmotionDefine.getDrawable(getContext(), span.text);
						if (null != drawable) {
							drawable.setBounds(0, 0, size, size);
							ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
							spannable.setSpan(imgSpan, span.start, span.end,
							        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		// Clear and set isParse before re-entering setText so the nested call keeps spannable and
		// skips the emotion pass.
		normalClickSpans.clear();
		isParse = true;

		setText(spannable, BufferType.SPANNABLE);
	}

	private SpannableString spannable;
	private List normalClickSpans;

	boolean isParse;

	@Override
	public CharSequence getText() {
		// After a parse, callers get the display string without spans.
		if (spannable != null) {
			return spannable.toString();
		}

		return super.getText();
	}

	boolean needAvoidClickRepeat = false;

	@Override
	public void setText(CharSequence text, BufferType type) {
		// An external call discards the previous parse.
		if (!isParse) {
			spannable = null;
		}
		super.setText(text, type);
		if (!TextUtils.isEmpty(text)) {
			String replaceStr = null;

			String emotionStr = text.toString();
			if (userName != null) {
				String tempStr = filterStrToNormalPattern(emotionStr);
				if (tempStr.contains("]]]")) {
					// ": " goes right after the final token. Example: userName "Ann", text
					// "{[_42_^@Bo ^]}hi" gives "Ann[[[3,42,@Bo ]]]: hi".
					int loc = tempStr.lastIndexOf("]]]");

					StringBuffer sb = new StringBuffer(tempStr);
					sb.insert((loc + 3), ": ".toCharArray());
					replaceStr = userName + new String(sb);

				} else {
					// With no token, the text is "Ann: " followed by the rewritten text.
					replaceStr = userName + ": " + filterStrToNormalPattern(emotionStr);
				}
			} else {

				replaceStr = filterStrToNormalPattern(emotionStr);

				if (replaceStr.contains("]]]")) {
					int loc = replaceStr.lastIndexOf("]]]");

					StringBuffer sb = new StringBuffer(replaceStr);
					sb.insert((loc + 3), ": ".toCharArray());
					replaceStr = new String(sb);

				}
			}
			replaceStr = replaceWithRightStr(replaceStr);
			setClickableSpan(replaceStr);
		}
	}

	private boolean shieldClick = true;

	public CallOtherTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	static class NormalClickSpan extends ClickableSpan {
		final CallOtherTextView owner;

		NormalClickSpan(CallOtherTextView ownerRequest) {
			this.owner = ownerRequest;
		}

		public int end;
		public String id;
		public int length;
		public int start;
		public String text;
		public int type;

		@Override
		public void onClick(View widget) {
			// When avoidance is on, marks the shared flag; every type then returns without further
			// action.
			if (owner.needAvoidClickRepeat) {
				CallOtherUtil.isClickingAt = true;
			}

			switch (type) {
			case TYPE_PERSON:
			case TYPE_AT:
			case TYPE_GROUP:
			case TYPE_REPLY:
			default:
				return;
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// No underline; the colour is read from a theme attribute on every draw.
			ds.setUnderlineText(false);
			int color;
			TypedArray a = owner.getContext().getTheme()
					.obtainStyledAttributes(
			                ResourceUtils.getResId(owner.mContext, "style", "wemeTheme"),
					        new int[] {
					            (ResourceUtils.getResId(owner.mContext, "attr",
							        "wemeUserNameTextColor")) });
			int resIcon = a.getResourceId(0, 0);
			color = owner.getResources().getColor(resIcon);

			ds.setColor(color);
		}
	}

	/**
	 * 是否需要避免点击后引起其他父view事件，如scrollview滚动
	 * 
	 * @param needAvoidClickRepeat
	 */
	public void setAvoidClickRepeat(boolean needAvoidClickRepeat) {
		this.needAvoidClickRepeat = needAvoidClickRepeat;
	}

	public void setShieldClick(boolean shieldClick) {
		this.shieldClick = shieldClick;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		// Must run before setText for the prefix to apply. An unknown id gives "", which is still
		// non-null, so the ": " insertion happens but no name span is added.
		this.userName = getUserNickName(userId);

	}
}
