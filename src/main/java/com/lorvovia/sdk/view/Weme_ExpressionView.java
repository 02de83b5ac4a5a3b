/*
 * Builds a paged emoji panel that inserts emoji text into an EditText. The constructor sizes the
 * panel and square cells from screen metrics and pager padding. It then fills a ViewPager with one
 * GridView per page, each holding 20 emoji plus a trailing delete cell, and builds a row of page
 * dots kept in step through onPageSelected. show and hide toggle the panel's visibility and report
 * it to the status listener. recycle removes the layout listener that the constructor registers,
 * and mItemW doubles as a flag that layout has run, so setmHeight clears it to force a rebuild.
 */
package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lorvovia.sdk.adapter.SmileImageAdapter;
import com.lorvovia.sdk.adapter.Weme_PagerAdapter;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.comm.SmallEmotionUtils;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.util.ArrayList;

public class Weme_ExpressionView {

    private final int mColumn = 7; // 列
    private final int mRow = 3; // 行

    private int mHorSpace = 0; // 间隔
    private int mVerSpace = 0; // 间隔

    /**
     * 7 columns by 3 rows gives 21 cells. 20 of them are emoji and one is the delete key, matching
     * the literal 20 used when slicing pages.
     */
    private final int mItemPerPage = mColumn * mRow; // 每页显示的数量
    private final int mSmilePerPage = mItemPerPage - 1; // 每页显示的表情数量

    private int mItemW = 0;
    private int mItemH = 0;
    private int mPages = 0; // 表情包一共多少页

    private LinearLayout lyParentLayout; // 表情区父布局
    private LinearLayout point;// 动态添加分页效果

    private EditText mInputEditText;
    private ViewPager mPager;
    OnExpressionStatusChangeListener mOnExpressionStatusChangeListener;
    OnClickListener mDeleteClickListener;
    Activity activity;
    int mRootViewOrgHeight = 0;
    View vRootView;
    private int mHeight = 0;

    /**
     * Stores the root view's measured height once, at the first global layout. After that the
     * field is non-zero, so later layout passes leave it alone.
     */
    private OnGlobalLayoutListener mOnGlobalLayoutListener = new OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (mRootViewOrgHeight == 0) {
                // 获取初始的视图高度
                mRootViewOrgHeight = vRootView.getMeasuredHeight();
            }

        }
    };

    public Weme_ExpressionView(Activity activity, EditText inputEditText, View rootView) {
        this(activity, inputEditText, rootView, 0);
    }

    /**
     * Both layouts must already exist in the activity's content view, because they are looked up
     * with findViewById. A height of 0 falls back to 120dp. vRootView is assigned before the
     * layout listener is added, so the listener never reads a null root.
     */
    public Weme_ExpressionView(Activity activity, EditText inputEditText, View rootView, int height) {
        this.activity = activity;

        lyParentLayout = (LinearLayout) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_ll_emotion_item_layout"));
        mPager = (ViewPager) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_vp_emotion_area_item"));
        mInputEditText = inputEditText;

        mHeight = height;
        if (mHeight == 0) {
            mHeight = PhoneHelper.screenDpToPx(activity, 120);
        }
        initLayout(mHeight);

        vRootView = rootView;
        lyParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    /**
     * 创建表情包（只有表情和退格键）
     */
    private GridView createGridView(final int page, final EditText editText) {
        GridView gridView = new GridView(activity);

        // 每页20表情
        int currentPage = 20;
        // Only the last, partial page takes the remainder. For example, with 50 ids, page 2 gives
        // 60 > 50, so it shows 50 % 20 = 10 emoji.
        if ((page + 1) * 20 > SmallEmotionDefine.samllResId.length) {
            currentPage = SmallEmotionDefine.samllResId.length % 20;
        }
        // There is one extra slot so the delete icon always sits in the cell after the last emoji.
        String[] resids = new String[currentPage + 1];
        for (int j = 0; j < currentPage; j++) {
            resids[j] = SmallEmotionDefine.samllResId[page * 20 + j];
        }
        resids[currentPage] = "weme_emotion_clear";

        SmileImageAdapter adapter = new SmileImageAdapter(activity, resids);
        adapter.setItemWH(mItemW, mItemH);
        gridView.setAdapter(adapter);
        Theme theme = activity.getTheme();
        // Resolves wemeItemBackground from the wemeTheme style for the grid's pressed selector. If
        // the attribute is absent, getResourceId returns 0.
        TypedArray typeArray = theme.obtainStyledAttributes(ResourceUtils.getResId(activity, "style", "wemeTheme"), new int[]{
                ResourceUtils.getResId(activity, "attr", "wemeItemBackground")});
        int resourceId = typeArray.getResourceId(0, 0);
        gridView.setSelector(resourceId);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position except the last is an emoji. page * 20 + position indexes
                // smallTxt the same way resids was filled from samllResId.
                if (position < parent.getAdapter().getCount() - 1) {
                    String txt = SmallEmotionDefine.smallTxt[page * 20 + position];
                    StringBuffer editPlace = new StringBuffer(editText.getText().toString());
                    // The emoji text is inserted at the selection end. The whole string is then
                    // re-parsed, so every bracketed token, not just the new one, is rebuilt as an
                    // image span.
                    editPlace.insert(editText.getSelectionEnd(), txt);
                    // 将表情符号字符串转换成带表情的图片文字
                    SpannableString spannableString = SmallEmotionDefine.getExpressionString(activity, editPlace.toString(), "\\[\\S*?\\]");
                    editText.setText(spannableString);
                    editText.setSelection(editText.getText().length()); // 将光标定位到最后

                } else {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onClick(view);
                    }
                }
            }
        });
        return gridView;

    }

    private ArrayList createListView() {
        // The page count comes from mSmileyTextToId minus one, while the cells come from
        // samllResId. Both tables therefore need to agree in size. For example, 105 entries become
        // 104, and ceil(104 / 20) gives 6 pages.
        int count = SmallEmotionDefine.mSmileyTextToId.size();

        count = count - 1;
        // 增加退格键，因此每页20个表情
        mPages = (int) Math.ceil(count * 1.0f / 20);

        ArrayList viewPager = new ArrayList();
        for (int i = 0; i < mPages; i++) {
            GridView gv = createGridView(i, mInputEditText);
            gv.setHorizontalSpacing(mHorSpace);
            gv.setVerticalSpacing(mVerSpace);
            gv.setNumColumns(mColumn);
            viewPager.add(gv);
        }
        return viewPager;
    }

    private void initDotLayout() {
        point = (LinearLayout) activity.findViewById(ResourceUtils.getResId(activity, "id", "weme_ll_emotion_img_spls_status"));
        point.removeAllViews();

        // Dots are squares sized by the normal dot drawable's intrinsic width, with a third of
        // that width as side margin. A 12px dot gets 4px on each side.
        int size = activity.getResources().getDrawable(ResourceUtils.getResId(activity, "drawable", "weme_common_img_pagedot_normal")).getIntrinsicWidth();
        ImageView[] dotImgs = new ImageView[mPages];
        for (int i = 0; i < mPages; i++) {
            dotImgs[i] = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 3, 0, size / 3, 0);
            dotImgs[i].setLayoutParams(params);
            point.addView(dotImgs[i]);
        }

    }

    /**
     * Runs only while mItemW is 0, which is true from the constructor and after setmHeight resets
     * it. The width budget subtracts margins, pager padding, a fixed 100px button and a tab
     * dimension from the screen width.
     */
    private void initLayout(int height) {
        // 设定Page的大小,计算初始view的大小,由GridView的设定等得来,在此处实现,让所有Page中view的大小都相同
        if (mItemW == 0) {
            // 设定 表情Page 宽度
            int mParentWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels // 屏幕宽度
                    - 2.0f * activity.getResources().getDimension(ResourceUtils.getResId(activity, "dimen", "wemeBasicLayoutHorizontalMargin")) // 内容区的margin
                    - mPager.getPaddingLeft() // 练习界面的里面的内容的margin,也可能是padding
                    - 100.0f // 按钮的宽度
                    - activity.getResources().getDimension(ResourceUtils.getResId(activity, "dimen", "autoBottomTabHeight_b")) // 底部 Tab的宽度
                    - mPager.getPaddingRight() + PhoneHelper.screenDpToPx(activity, 7)); // page右侧的空余量
            // A height that is not positive leaves the parent's existing layout params unchanged.
            if (height > 0) {
                lyParentLayout.setLayoutParams(new LayoutParams(mParentWidth, height));
            }
            // 计算 横向分割线的间隙
            mItemW = mParentWidth - mPager.getPaddingLeft() - mPager.getPaddingRight();
            // Each cell gets an equal share of the inner width less 7dp. For example, 420px over 7
            // columns with 7dp equal to 14px gives 46px.
            mItemW = mItemW / mColumn - PhoneHelper.screenDpToPx(activity, 7); // 表情宽度=总体宽度/每行的数量-正方形表情的间隔（7dp）
            // 去掉自身的padding后再去除dot的位置后,页面的高度,除以3后就是每个表情的高度
            int mChildHeight = (int) Math.ceil((height - mPager.getPaddingTop() - mPager.getPaddingBottom() - PhoneHelper.screenDpToPx(activity, 15)) / mRow);
            mItemH = mChildHeight - PhoneHelper.screenDpToPx(activity, 8); // 表情的高度，减去与上一个表情的间隔（8dp）
            // Forces square cells by shrinking the larger side to the smaller one and turning the
            // difference into grid spacing. For example, W = 46 and H = 30 gives a horizontal
            // spacing of 16 and W = 30.
            if (mItemW < mItemH) {
                mVerSpace = mItemH - mItemW;
                mItemH = mItemW;
            } else {
                mHorSpace = mItemW - mItemH;
                mItemW = mItemH;
            }

            // The order matters. createListView sets mPages, which initDotLayout needs, and the
            // dots must exist before loadImageDot highlights one. On a rebuild the old dots are
            // cleared and the adapter is replaced.
            ArrayList listPage = createListView();
            initPager(listPage);
            initDotLayout();
            loadImageDot(0);
        }
    }

    private void initPager(ArrayList listPage) {
        mPager.setAdapter(new Weme_PagerAdapter(activity, listPage));
        mPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                LLog.d("表情包", "onPageScrollStateChanged...");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LLog.d("表情包", "onPageScrolled...");
            }

            @Override
            public void onPageSelected(int position) {
                LLog.d("表情包", "onPageScrolled...");
                loadImageDot(position);
            }
        });
        // Selecting page 0 is not relied on to fire onPageSelected. The first dot is lit
        // explicitly after the dots are created.
        mPager.setCurrentItem(0);
    }

    /**
     * Looks up the emoji icon through a theme attribute, which must resolve to a
     * StateListDrawable. The state_first image is used while the panel is visible and state_last
     * otherwise. The method returns null when the attribute resolves to no resource.
     */
    public Drawable getEmojiIconSrc(Context context) {

        int attrId = ResourceUtils.getResId(activity, "attr", "wemeSessionEmojiIcon");
        int id = Utils.getAttributeResourceId(context, attrId);
        if (id > 0) {
            StateListDrawable iconDrawable = (StateListDrawable) context.getResources().getDrawable(id);
            iconDrawable.setState(new int[]{isShow() ? android.R.attr.state_first : android.R.attr.state_last}); // state_first表示选中SimleIcon选择器的第一张图片
            Drawable d = iconDrawable.getCurrent();
            return d;
        }
        return null;
    }

    public void hide() {

        // The listener hears false only when the panel was actually visible, so repeated calls
        // stay silent.
        if (isShow()) {
            if ((lyParentLayout.getVisibility()) == View.VISIBLE) {
                lyParentLayout.setVisibility(View.GONE);
            }
            if (mOnExpressionStatusChangeListener != null) {
                mOnExpressionStatusChangeListener.onChange(false);
            }
        }

    }

    public boolean isShow() {
        return lyParentLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The dot at currentImg gets the disable drawable and all others get the normal one. An index
     * outside the dot count leaves every dot normal.
     */
    public void loadImageDot(int currentImg) {
        int sum = point.getChildCount();
        for (int i = 0; i < sum; i++) {
            if (i == currentImg) {
                ((ImageView) point.getChildAt(i)).setImageResource(ResourceUtils.getResId(activity, "drawable", "weme_common_img_pagedot_disable"));
            } else {
                ((ImageView) point.getChildAt(i)).setImageResource(ResourceUtils.getResId(activity, "drawable", "weme_common_img_pagedot_normal"));

            }
        }
    }

    public void recycle() {
        // removeOnGlobalLayoutListener is used on API 16. Every other level uses the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT == 16) {
            lyParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            lyParentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public void setDeleteOnClickListener(OnClickListener l) {
        mDeleteClickListener = l;
    }

    public void setOnExpressionStatusChangeListener(OnExpressionStatusChangeListener l) {
        mOnExpressionStatusChangeListener = l;
    }

    /**
     * Clearing mItemW is what lets initLayout run again. The pages, adapter and dots are then
     * rebuilt for the new height.
     */
    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
        mItemW = 0;
        initLayout(mHeight);
    }

    public void show() {
        // If the emoji download has not succeeded, a tip is shown and the panel's state is left
        // unchanged.
        if (!SmallEmotionUtils.downloadSuccess(activity)) {
            WindowHelper.showTips(activity, "表情下载失败，无法使用表情");
            return;
        }
        if (!isShow()) {
            // hasDraw makes this listener report true only on the first pre-draw after the panel
            // turns visible. Returning true lets that frame and later frames draw normally.
            lyParentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
                boolean hasDraw = false;

                @Override
                public boolean onPreDraw() {
                    if (!hasDraw) {
                        if (mOnExpressionStatusChangeListener != null) {
                            mOnExpressionStatusChangeListener.onChange(true);
                        }
                        hasDraw = true;
                    }

                    return hasDraw;
                }
            });
            lyParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onChange receives true once the shown panel first reaches a pre-draw, and false when hide
     * closes a visible panel.
     */
    public interface OnExpressionStatusChangeListener {

        void onInputManagerChange(boolean isShowInput);

        void onChange(boolean isShowExpression);
    }
}
