/*
 * Keeps a list of @-mentions typed into an edit field, inserted through insertAtStr or rebuilt
 * through resumeTextWithAtInfo. Each mention is shown as an ImageSpan that holds a bitmap of a
 * freshly inflated label. refreshAtInfo finds each mention's offsets with indexOf, attaches the
 * spans and resets the text. The TextWatcher callbacks record the changed range in start/end, and
 * after a deletion they drop one mention whose span has left the text. getReplaceAtMessage turns
 * the mentions into "{[_id_^name ^]}" tokens, and paste is intercepted so bracketed emotion codes
 * are converted.
 */
package com.lorvovia.sdk.at.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallOtherEditText extends EditText implements TextWatcher {
	
	/**
	 * Changed range from beforeTextChanged: end is start - count + after. For example, replacing 1
	 * char with 3 at offset 5 gives start 5 and end 7, so end > start means text was added.
	 */
	private int start;
	private int end;
	
	private CallOtherListener mCallback;

	/**
	 * One mention: name is "@" plus nickname, start/end are its offsets in the text, and imageSpan
	 * is created lazily and then reused.
	 */
	static class AtInfo {
		final CallOtherEditText owner;
		
		ImageSpan imageSpan;
		String name;// @xxx，实际插入edittext的
		String userId;
		boolean isReply;
		int start;
		int end;

		AtInfo(CallOtherEditText ownor) {
			this.owner = ownor;

			isReply = true;
			name = "";
			userId = "";
		}
	}

	private boolean enableAt = false;
	private boolean manualEnableAt = true;

	private static final int ID_PASTE = android.R.id.paste;
	private Context mContext;

	public CallOtherEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initCall();
	}

	private SpannableString mSpannableString;

	public interface CallOtherListener {
		/** 触发@ */
		public void onTriggerAt();

		/** 删除@好友 */
		public void onDeleteAtUser(String searchAt);

		/** 粘贴中发现@的用户id */
		public void onPasteAddUser(BeanUserInfoOneItem userInfo);

	}

	/** 添加@<b>到列表里 */
	private void addToAtInfoList(AtInfo atInfo) {
		// A name already in the list is ignored and no refresh happens, so an inserted duplicate
		// stays as plain text; the empty-list branch skips the check.
		if (listAtInfo.size() > 0) {
			for (AtInfo info : listAtInfo) {
				if (info.name.equals(atInfo.name)) {
					return;
				}
			}

			listAtInfo.add(atInfo);
			refreshAtInfo();
		} else {
			listAtInfo.add(atInfo);
			refreshAtInfo();
		}
	}

	/** 是否可以触发@ */
	private boolean enableTriggerAt() {
		// @ triggering needs both the programmatic and the manual flag set.
		return enableAt && manualEnableAt;
	}

	/**
	 * Renders the name into a bitmap-backed ImageSpan. It inflates a label, colours its background
	 * by isReply, measures and lays it out, draws it, copies its drawing cache into an RGB_565
	 * bitmap and wraps that at intrinsic size.
	 */
	private ImageSpan getImageSpan(CharSequence name, boolean isReply) {
		// 每次都新建textview
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// 从layout中加载控件
		TextView tempTextView = (TextView) mInflater.inflate(
				ResourceUtils.getResId(mContext, "layout", "weme_chips_edittext"), null);
		tempTextView.setText(name);
		if (isReply) {
			tempTextView.setBackgroundColor(getContext().getResources().getColor(
					Utils.getAttributeResourceId(getContext(),
					        ResourceUtils.getResId(mContext, "attr", "wemeColorSpecialText"))));
		} else {
			tempTextView.setBackgroundColor(getContext().getResources().getColor(
			        ResourceUtils.getResId(mContext, "color", "weme_white")));
			tempTextView.setTextSize(17);
		}

		// Unspecified width lets the label size itself to the name.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		tempTextView.measure(spec, 100);
		// Layout must run before getWidth/getHeight, which size the bitmap, return non-zero.
		tempTextView.layout(0, 0, tempTextView.getMeasuredWidth(), tempTextView.getMeasuredHeight());
		Bitmap loadBitmap = Bitmap.createBitmap(tempTextView.getWidth(), tempTextView.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(loadBitmap);
		canvas.translate(-tempTextView.getScrollX(), -tempTextView.getScrollY());
		tempTextView.draw(canvas);
		tempTextView.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = tempTextView.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.RGB_565, true);
		tempTextView.destroyDrawingCache(); // 释放
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), viewBmp);
		bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(),
				bitmapDrawable.getIntrinsicHeight());
		return new ImageSpan(bitmapDrawable);
	}

	private void initCall() {
		addTextChangedListener(this);
	}

	/**
	 * Order matters: getReplaceAtMessage rewrites one occurrence per entry, in this order.
	 */
	private List<AtInfo> listAtInfo = new ArrayList<AtInfo>();
	private String curInput;

	/** 刷新@info位置 */
	private void refreshListAtInfo() {
		for (AtInfo info : listAtInfo) {
			// indexOf takes the first occurrence. A name missing from the text gets start -1,
			// which refreshAtInfo skips.
			info.start = getText().toString().indexOf(info.name);
			info.end = info.start + info.name.length();
		}
	}

	private boolean deleteByUser = true;

	@Override
	public void afterTextChanged(Editable s) {
		// Insertion: keeps the inserted characters in curInput.
		if ((end > start)) {
			if (s != null && s.length() >= end) {
				curInput = s.subSequence(start, end).toString();
			}
		} else {
			// delete
			if (listAtInfo == null) {
				return;
			}
			// 只移除第一个图片已不在文本中的@
			for (Iterator it = listAtInfo.iterator(); it.hasNext();) {
				AtInfo info = (AtInfo) it.next();
				if (getText().getSpanStart(info.imageSpan) != -1) {
					continue;
				}

				if (deleteByUser) {
					it.remove();
					break;
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.start = start;
		this.end = start - count + after;

	}

	/**
	 * Deletes the last recorded changed range, e.g. a just-typed "@" at offset 4 gives 4..5.
	 */
	public void deleteAtKey() {
		getText().delete(start, end);
	}

	/**
	 * str is the nickname without its "@"; only the first matching entry is removed.
	 */
	public void deleteAtStr(String str) {
		if (listAtInfo == null || listAtInfo.size() <= 0) {
			return;
		}

		AtInfo clb = null;
		for (Iterator it = listAtInfo.iterator(); it.hasNext();) {
			AtInfo info = (AtInfo) it.next();
			if (info.name.equals("@" + str)) {
				clb = info;
				it.remove();
				break;
			}
		}

		if (clb != null) {
			deleteByUser = false;
			// replace drops every occurrence of the name, and the flag stays false until
			// refreshAtInfo has run.
			String newStr = getText().toString().replace(clb.name, "");
			setText(newStr);
			refreshAtInfo();
			deleteByUser = true;
		}
	}

	/** 获取@的替换后的内容 */
	public String getReplaceAtMessage() {
		String des = getText().toString();
		if (listAtInfo == null || listAtInfo.size() <= 0) {
			return des;
		}

		for (AtInfo info : listAtInfo) {
			// quote/quoteReplacement keep names literal. Example: name "@Ann", id "42" becomes
			// "{[_42_^@Ann ^]}".
			des = des.replaceFirst(Pattern.quote(info.name),
					Matcher.quoteReplacement("{[_" + info.userId + "_^" + info.name + " ^]}"));
		}

		return des;
	}

	/** 插入@<b> */
	public void insertAtStr(String str, String userId, boolean reply) {

		AtInfo info = new AtInfo(this);
		info.name = "@" + str;
		info.userId = userId;
		info.isReply = reply;
		info.start = getSelectionStart();
		// end covers the name only, not the trailing space inserted below.
		info.end = getSelectionStart() + info.name.length();

		// 插入添加的@到当前输入的位置
		getText().insert(
		        info.start,
		        new StringBuilder(String.valueOf(info.name)).append(" ").toString());
		// Puts the caret after the name; addToAtInfoList's refresh then moves it to the end.
		setSelection(info.end);
		addToAtInfoList(info);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void refreshAtInfo() {
		// Copies the current text, recomputes offsets, attaches a span per found mention, replaces
		// the text and puts the caret at the end.
		SpannableStringBuilder sp = new SpannableStringBuilder(getText());

		refreshListAtInfo();

		for (AtInfo info : listAtInfo) {
			if (info.imageSpan == null) {
				info.imageSpan = getImageSpan(info.name, info.isReply);
			}
			if (info.start >= 0) {
				sp.setSpan(info.imageSpan, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		setText(sp);
		setSelection(getText().length());
	}

	/** 还原带@信息的文本 */
	public void resumeTextWithAtInfo(String content, List listUserInfo, boolean isReply) {
		// Replaces the text and rebuilds mentions from the users; a user whose converted name is
		// absent from content gets no span.
		setText(content);
		listAtInfo.clear();

		// Elements must be BeanUserInfoOneItem, or the cast throws.
		for (BeanUserInfoOneItem userInfo : (List<BeanUserInfoOneItem>) listUserInfo) {
			AtInfo newInfo = new AtInfo(this);

			newInfo.name = "@" + CharHelper.convertSymbol(userInfo.get_nickname());
			newInfo.userId = userInfo.get_userid();
			newInfo.isReply = isReply;
			listAtInfo.add(newInfo);
		}

		refreshAtInfo();
	}

	public void setEnableAt(boolean enableAt) {
		this.enableAt = enableAt;
	}

	public void setInputCallBack(CallOtherListener c) {
		mCallback = c;
	}

	public void setManualEnableAt(boolean manualEnableAt) {
		this.manualEnableAt = manualEnableAt;
		// Passes the unchanged enableAt back through the setter.
		setEnableAt(enableAt);// 刷新
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// Paste reads clipboard text, converts bracketed emotion codes, inserts at the selection
		// end and returns true so the default paste is skipped; with no clipboard service it falls
		// back.
		if (id == ID_PASTE) {
			ClipboardManager manager = (ClipboardManager) getContext().getSystemService(
					Context.CLIPBOARD_SERVICE);

			if (null == manager) {
				return super.onTextContextMenuItem(id);
			}
			mSpannableString = SmallEmotionDefine.getExpressionString(getContext(), manager
					.getText().toString(), "\\[\\S*?\\]");

			getText().insert(getSelectionEnd(), mSpannableString);
			return true;
		}

		return super.onTextContextMenuItem(id);
	}

}
