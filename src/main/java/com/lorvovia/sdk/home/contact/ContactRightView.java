/*
 * Draws a vertical strip of index labels (a top arrow, A to Z, and '#') split into equal rows, and
 * turns touches on it into row selections. Each touch position is mapped to a row, that row's
 * label is shown in a floating overlay window, and the registered listener gets the label and its
 * position. The overlay is added to the window manager while the view is built and stays there
 * until destory is called.
 */
package com.lorvovia.sdk.home.contact;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class ContactRightView extends View {

    public static final String SCROLL_TO_TOP = "↑";
    public static final String SCROLL_TO_SELECTED = "√";
    public static final String NON_LETTER = "#";
    /**
     * Row last reported to the listener, or -1 when no touch is active; comparing against it keeps
     * repeated moves within one row from firing again.
     */
    private int choose;
    private String[] indexers;
    Paint paint;
    private WindowManager windowManager;
    private Drawable indexerDrawable;
    private TextView overlay;
    private OnIndexerChangedListener listener;
    private boolean showBkg = false;
    private boolean isOverlay=true;
    private boolean isShowBg=false;

    public ContactRightView(Context context) {
        super(context);
        initIndexerView();
    }

    public ContactRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are recycled right away; nothing is read from them. A styleable has
        // no id to look up by name, so the array is built from its attr's id.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {ResourceUtils.getResId(getContext(), "attr", "wemeColorMinorText")});
        a.recycle();
        initIndexerView();
    }

    public ContactRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIndexerView();
    }


    private void initIndexerView() {
        showBkg = false;
        choose = -1;
        indexerDrawable=getResources().getDrawable(ResourceUtils.getResId(getContext(), "drawable", "weme_contact_right_bar_bg"));
        
        // 28 rows: slot 0 is the scroll-to-top arrow, slots 1 to 26 hold A to Z, and slot 27 holds
        // '#'.
        indexers = new String[28];
        indexers[0] = SCROLL_TO_TOP;
        indexers[27] = NON_LETTER;
        for (int i = 0; i < 26; i++) {
            indexers[i+1] = String.valueOf((char) ('A' + i));
        }
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);

        // Deferred with post because getHeight is zero until the view is laid out. The text size
        // is four fifths of a row: a 560-pixel view gives 560/28 = 20 per row and a 16-pixel size.
        post(new Runnable() {
            
            @Override
            public void run() {
                int itemHeight=(int) (getHeight()/28f*4f/5f);
                paint.setTextSize(itemHeight);
            }
        });

        // The label color comes from a theme attribute, resolved to a color resource.
        paint.setColor(getContext().getResources().getColor(Utils.getAttributeResourceId(getContext(),ResourceUtils.getResId(getContext(), "attr", "wemeColorMinorText"))));

        if(isOverlay){
            initOverlay();
        }
    }

    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        overlay = (TextView) inflater.inflate(ResourceUtils.getResId(getContext(), "layout", "weme_contact_overlay"), null);
        overlay.setVisibility(View.INVISIBLE);
        // A separate application window that wraps the overlay text and is neither touchable nor
        // focusable, so touches still reach whatever lies underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Removes the overlay window added during construction; that window is not tied to this view's
     * lifetime, so it stays attached until this is called.
     */
    public void destory(){
        if(windowManager!=null && overlay!=null){
            windowManager.removeViewImmediate(overlay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final float y = event.getY();
        final int oldChoose = choose;
        // Maps y inside the padded area to a row. With no padding, a height of 560 and 28 rows, y
        // = 100 gives 100/560*28 = 5, the label 'E'. Points just above the top truncate toward
        // zero to row 0. Points below the bottom give an index past the end, and the range check
        // ignores them.
        final int newChoose = (int) ((y - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * indexers.length);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The selection is stored and reported only when a listener is registered and the
                // row has changed.
                if (oldChoose != newChoose && listener != null) {
                    if (newChoose >= 0 && newChoose < indexers.length) {
                        if(overlay!=null){
                            overlay.setText(indexers[newChoose]);
                            overlay.setVisibility(View.VISIBLE);
                        }
                        listener.OnIndexerChanged(indexers[newChoose],newChoose);
                        this.choose = newChoose;
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                if (oldChoose != newChoose && listener != null) {
                    if (newChoose >= 0 && newChoose < indexers.length) {
                        if(overlay!=null){
                            overlay.setText(indexers[newChoose]);
                            overlay.setVisibility(View.VISIBLE);
                        }
                        listener.OnIndexerChanged(indexers[newChoose],newChoose);
                        this.choose = newChoose;
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                showBkg = false;
                // Resetting to -1 lets the next press on the same row report it again.
                choose = -1;
                if(overlay!=null){
                    overlay.setVisibility(View.GONE);
                }

                invalidate();

                break;
        }

        // The event is always consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }
    
    public void hideIndexView(){
        if(overlay!=null){
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the rows with a 29-entry set that adds a scroll-to-selected mark at slot 1. This
     * moves A to Z to slots 2 to 27 and '#' to slot 28, and positions sent to the listener follow
     * the new layout.
     */
    public void indexForCreateChatGroup() {
        indexers = new String[29];
        indexers[0] = SCROLL_TO_TOP;
        indexers[1] = SCROLL_TO_SELECTED;
        indexers[28] = NON_LETTER;
        for (int i = 0; i < 26; i++) {
            indexers[i+2] = String.valueOf((char) ('A' + i));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LLog.w("xxx", getPaddingBottom()+","+getPaddingTop());
        indexerDrawable.setBounds(0, 0,getWidth(),getHeight());
        canvas.save();


        if (showBkg && isShowBg) {
            indexerDrawable.draw(canvas);
        }

        for (int i = 0; i < indexers.length; i++) {
            // Each label is centered horizontally, with its baseline at the middle of its row.
            // With no padding, a height of 560 and 28 rows, row 0 sits at y = 10 and row 1 at y =
            // 30.
            canvas.drawText(indexers[i], getWidth()/2-paint.measureText(indexers[i]) / 2, (i + 0.5f) * ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1.0f / indexers.length) + getPaddingTop(), paint);
        }

        canvas.restore();
    }

    public void setOnIndexerChangedListener(OnIndexerChangedListener listener) {
        this.listener = listener;
    }

    /**
     * position is the index into the current label array, so its meaning depends on whether
     * indexForCreateChatGroup was called.
     */
    public static interface OnIndexerChangedListener {
        public void OnIndexerChanged(String index, int position);
    }
}
