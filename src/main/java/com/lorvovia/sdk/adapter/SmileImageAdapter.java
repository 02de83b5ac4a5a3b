/*
 * Feeds grid or list cells that show PNG images read from the app's private files directory, one
 * per name in the array. getView sizes each cell to the item size plus 8dp and pads the image by a
 * quarter of the item width. On tablets, as reported by isPad, images are cropped instead of
 * fitted. setItemWH changes the size used for cells created after the call.
 */
package com.lorvovia.sdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvovia.comfirm.utils.Auto_PhoneHelper;
import com.lorvovia.sdk.helper.PhoneHelper;

import java.io.File;

public class SmileImageAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mImages;
    /**
     * Passed straight into layout params, so these are pixels. The 8dp margin is converted to
     * pixels and added on top.
     */
    private int mItemW = 44;
    private int mItemH = 44;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

    public SmileImageAdapter(Context context, String[] images) {
        mContext = context;
        if (Auto_PhoneHelper.isPad(mContext)) {
            mScaleType = ImageView.ScaleType.CENTER_CROP;
        }
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the image name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        int delta = PhoneHelper.screenDpToPx(mContext, 8.0F);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(mItemW + delta, mItemH + delta);
        // Only new views get padding, layout params and scale type; recycled views keep what they
        // were built with. With the default width of 44, the padding is 11 on each side.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setPadding(mItemW / 4, mItemW / 4, mItemW / 4, mItemW / 4);
            imageView.setLayoutParams(params);
            imageView.setScaleType(mScaleType);
        } else {
            imageView = (ImageView) convertView;
        }
        // Reads filesDir/<name>.png. createFromPath gives null for a file it cannot decode, which
        // leaves the cell blank.
        imageView.setImageDrawable(Drawable.createFromPath(mContext.getFilesDir()
                + File.separator + mImages[position] + ".png"));

        return imageView;
    }

    public void setItemWH(int w, int h) {
        mItemW = w;
        mItemH = h;
    }
}
