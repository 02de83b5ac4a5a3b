/*
 * Turns emotion codes in chat text into inline images. A static block pairs the two arrays by
 * index into mSmileyTextToId. getExpressionString runs the caller's regex over the text, and for
 * each match getDrawable loads the mapped PNG from the app's files directory. The match is then
 * replaced by an ImageSpan whose side comes from getEmotionSize.
 */
package com.lorvovia.sdk.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小表情定义: the emotion codes typed in chat text ("[微笑]") and the image file of each. The
 * images come in the emotion pack (mid 141, SmallEmotionUtils) and are kept as
 * "<filesDir>/<samllResId>.png"; the panel (Weme_ExpressionView) shows them 20 to a page.
 */
public class SmallEmotionDefine {

	/** 表情图片文件名 (without ".png"), in panel order */
	public static final String[] samllResId = { "weme_emotion_01", "weme_emotion_02",
			"weme_emotion_03", "weme_emotion_04", "weme_emotion_05", "weme_emotion_06",
			"weme_emotion_07", "weme_emotion_08", "weme_emotion_09", "weme_emotion_10",
			"weme_emotion_11", "weme_emotion_12", "weme_emotion_13", "weme_emotion_14",
			"weme_emotion_15", "weme_emotion_16", "weme_emotion_17", "weme_emotion_18",
			"weme_emotion_19", "weme_emotion_20" };

	/** 表情代码, one for each file above at the same index */
	public static final String[] smallTxt = { "[微笑]", "[大笑]", "[害羞]", "[眨眼]", "[得意]",
			"[流泪]", "[大哭]", "[生气]", "[惊讶]", "[疑问]", "[晕]", "[睡觉]", "[酷]", "[可怜]",
			"[再见]", "[鼓掌]", "[赞]", "[握手]", "[爱心]", "[玫瑰]" };

	/** 表情代码 -> 图片文件名 */
	public static final Map<String, String> mSmileyTextToId = new HashMap<String, String>();

	static {
		// The loop runs over smallTxt, so both arrays must keep the same length and order. A code
		// added without a file name makes samllResId[i] throw while the class loads.
		for (int i = 0; i < smallTxt.length; i++) {
			mSmileyTextToId.put(smallTxt[i], samllResId[i]);
		}
	}

	/**
	 * The text with each match of regex that is a known code drawn as its image. A code whose
	 * image is not on disk stays text.
	 */
	public static SpannableString getExpressionString(Context context, String text, String regex) {
		SpannableString spannable = new SpannableString(text);
		// sized for 16sp text, the chat text size
		int size = getEmotionSize(context, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		// The caller's pattern decides what counts as a candidate, and it is compiled again on
		// every call. Matches that are not in the map are left as plain text.
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			Drawable drawable = getDrawable(context, matcher.group());
			if (drawable != null) {
				// The bounds must be set explicitly, because a Drawable loaded from a file has no
				// bounds of its own for ImageSpan to draw with.
				drawable.setBounds(0, 0, size, size);
				// With exclusive-exclusive flags, text typed right before or after a code does not
				// join its image span.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
						matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** Side in pixels of an emotion shown in text of the given size (pixels): a little taller. */
	public static int getEmotionSize(Context context, float textSize) {
		return Math.round(textSize * 1.3f);
	}

	/** The image of a code; null when the code is unknown or its file is missing. */
	public static Drawable getDrawable(Context context, String text) {
		String resId = mSmileyTextToId.get(text);
		if (resId == null) {
			return null;
		}
		File file = new File(context.getFilesDir(), resId + ".png");
		// createFromPath can still give null for a file that exists but cannot be decoded, and
		// callers already treat null as "show the text".
		return file.exists() ? Drawable.createFromPath(file.getAbsolutePath()) : null;
	}
}
