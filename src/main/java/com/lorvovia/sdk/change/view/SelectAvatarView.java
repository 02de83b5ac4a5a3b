/*
 * An ImageView that draws the normal image and then a rounded-rectangle border whose color follows
 * a selected/unselected status. init reads both colors from theme attributes and sets up a stroke
 * paint with an SRC_IN transfer mode on a software layer. setOnSelectedStatus picks the color, and
 * onDraw paints the border over the image.
 */
package com.lorvovia.sdk.change.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

/**
 * 选择头像/群聊
 */
public class SelectAvatarView extends ImageView {

	private Context mContext;
	private int selectedColor = 0;
	private int normalColor = 0;
	private int color = 0;
	private float stroke_width = 0.0f;
	private int width = 0;
	private int height = 0;
	private int redius = 0;
	private PorterDuffXfermode xfermode = null;
	private Paint mPaint = null;
	private String onSelected = "0";

	public SelectAvatarView(Context context) {
		super(context);
		color = normalColor;
		mContext = context;
		init(context);
	}

	public SelectAvatarView(Context context, AttributeSet attrs) {

		super(context, attrs);
		mContext = context;
		init(context);
	}

	/**
	 * Saving and restoring the canvas keeps any canvas state changed during border drawing from
	 * leaking into later drawing.
	 */
	private void drawBorder(Canvas canvas) {

		canvas.save();
		drawOnlineStatusCircle(canvas);
		canvas.restore();
	}

	/**
	 * 用当前颜色绘制圆角边框
	 */
	private void drawOnlineStatusCircle(Canvas canvas) {

		// Size and corner radius are read lazily at first draw, when measurement has happened;
		// until then both fields are 0.
		if (width == 0 || height == 0) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			redius = PhoneHelper.screenDpToPx(mContext, 3);
		}
		mPaint.setColor(color);
		// SRC_IN keeps the stroke only where the image has already drawn pixels, so the border
		// does not show over transparent areas.
		mPaint.setXfermode(xfermode);
		// The stroke is centered on the view's edges, so about half of its 3dp width falls outside
		// the canvas.
		canvas.drawRoundRect(new RectF(0, 0, width, height), redius, redius, mPaint);
		mPaint.setXfermode(null);
	}

	/**
	 * Same geometry as the border, but always painted in the unselected color.
	 */
	private void drawWhiteCircle(Canvas canvas) {

		if (width == 0 || height == 0) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			redius = PhoneHelper.screenDpToPx(mContext, 3);
		}
		mPaint.setColor(normalColor);
		mPaint.setXfermode(xfermode);
		canvas.drawRoundRect(new RectF(0, 0, width, height), redius, redius, mPaint);
		mPaint.setXfermode(null);
	}

	private void init(Context context) {
		// 选中颜色
		selectedColor = getResources().getColor(
				Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeOnlineStatusPlayingGame")));
		// 未选中颜色
		normalColor = getResources().getColor(
				Utils.getAttributeResourceId(context, ResourceUtils.getResId(mContext, "attr", "wemeOnlineStatusOffline")));
		color = normalColor;
		stroke_width = PhoneHelper.screenDpToPx(context, 3);
		// 关闭硬件加速
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		mPaint = new Paint();
		mPaint.setStrokeWidth(stroke_width);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}

	/**
	 * 接受系统自带的ImageView.onDraw()函数,然后再自绘一层border
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// The image is drawn first, because SRC_IN needs it as the destination.
		super.onDraw(canvas);
		drawBorder(canvas);
	}

	// 设置选中状态
	public void setOnSelectedStatus(String onSelectedStatus) {

		// A null or empty status sets the normal color and returns before onSelected or a redraw
		// is touched.
		if (CharHelper.isNull(onSelectedStatus)) {
			color = normalColor;
			return;
		}

		if ("1".equals(onSelectedStatus)) {
			color = selectedColor;
		} else {
			color = normalColor;
		}

		// Only "1" selects. A repeat of the last status, for example "1" after "1", returns here
		// without posting a redraw.
		if (onSelectedStatus.equals(onSelected)) {
			return;
		}

		onSelected = onSelectedStatus;
		// postInvalidate can be called from any thread and schedules onDraw on the UI thread.
		this.postInvalidate();
	}

}
