/*
 * Combines a text field with a clear button, both inflated from a layout resource. A text watcher
 * switches this container's background state and shows the button only while there is text.
 * Tapping the button empties the field, and the watcher then hides the button again. After layout,
 * the button's touch area is widened through a TouchDelegate on its parent. The other methods pass
 * focus, text and hints through to the inner EditText after null-checking it.
 */
package com.lorvovia.sdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.TextWatcherImpl;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class WemeClearableEditText extends LinearLayout implements View.OnClickListener{
    /**
     * 输入框
     */
    EditText input;
    /**
     * 清除按钮
     */
    ImageView close;

    private Context mContext;

    static final String TAG = WemeClearableEditText.class.getSimpleName();

    public WemeClearableEditText(Context context) {
        this(context, null);
    }

    /**
     * mContext is set before init() because init looks up resource ids with it.
     */
    public WemeClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.init();
    }

    public WemeClearableEditText(Context context, AttributeSet attrs, int defStyle){
        super(context ,attrs ,defStyle);
        mContext = context;
        this.init();
    }

    /**
     * 初始化布局和大小，以及文字大于0 是打开关闭按钮
     */
    private void init(){
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(ResourceUtils.getResId(mContext, "layout", "weme_clearable_edit_text"), this);

        input = (EditText) findViewById(ResourceUtils.getResId(mContext, "id", "weme_id_clearable_input"));
        input.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Empty text selects the drawable state state_first and any text selects
                // state_last; the result is set on this container, not on the EditText.
                setBackgroundDrawable(Utils.getDrawableWithState(getContext(),ResourceUtils.getResId(getContext(), "attr", "wemeDefaultEditTextBackground"), new int[]{TextUtils.isEmpty(s) ? android.R.attr.state_first : android.R.attr.state_last}));
                // INVISIBLE keeps the button's space in the layout while hiding it.
                close.setVisibility(TextUtils.isEmpty(s)? View.INVISIBLE : View.VISIBLE);
            }
        });

        close = (ImageView) findViewById(ResourceUtils.getResId(getContext(), "id", "weme_id_clearable_close"));
        close.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, which hides the button and resets the
                // background state.
                input.setText("");
            }
        });
        // Posted so the hit rect is read after layout, when the button has its real bounds.
        close.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                close.getHitRect(rect);
                LLog.i(TAG, "ORIGIN RECT "+rect);
                // Widens the tap area 30 px to the left and 10 px downward, so a rect
                // 200,10-240,50 becomes 170,10-240,60; the values are raw pixels, not scaled by
                // density.
                rect.left -= 30;
                rect.bottom += 10;
                LLog.i(TAG, "EXPANDED RECT "+rect);
                final TouchDelegate delegate = new TouchDelegate(rect, close);
                // This delegate replaces any the parent already had.
                if (View.class.isInstance(close.getParent())) {
                    ((View) close.getParent()).setTouchDelegate(delegate);
                }
            }
        });
    }
    /**
     * 调用这个方法让不管以前是否获得过输入焦点在得到一次得焦点
     */
    public void focusInput(){
        if(input != null){
            input.requestFocus();
            // The caret moves to the end, and a null text gives position 0.
            Editable edittext =input.getText();
            int textLength = edittext == null ? 0 : edittext.length();
            input.setSelection(textLength);
            /**
             * 弹出输入键盘
             * @see PhoneHelper#inputMethodShow(android.content.Context, android.view.View, boolean)
             */
            PhoneHelper.inputMethodShow(getContext(), input, true);
        }
    }

    /**
     * 获得输入框
     */
    public EditText getInput(){
        return input;
    }

    /**
     * Does nothing; the clear button uses its own anonymous listener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 获取文字
     */
    public Editable getText(){
        return input == null ? null: input.getText();
    }

    /**
     * 设置文字
     */
    public void setText(CharSequence text){
        if(input != null){
            input.setText(text);
            // Sets the button's visibility here directly as well, by the same rule the watcher
            // uses.
            close.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 设置文字提示
     */
    public void setHint(int resid){
        if(input != null){
            input.setHint(resid);
        }
    }

    /**
     * 设置文字提示
     */
    public void setHint(CharSequence hint){
        if(input != null){
            input.setHint(hint);
        }
    }

}
