/*
 * Builds a centred dialog that reports the result of claiming a red envelope. Every view is filled
 * once, in the constructor, from two beans. The envelope supplies the theme text, the icon and the
 * unit word used after the count. The claim record supplies the claimer's avatar, nickname, count
 * and time. Nothing is refreshed after construction, and the only control is the close view.
 */
package com.lorvovia.sdk.change.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.sdk.change.bean.RedEnvGetBean;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 领取红包的结果：红包的主题和内容，领取者的头像、昵称，领到的个数和领取时间。
 * A count that is not a positive number means nothing was left to claim.
 */
public class redEnvelopeDetailsDialog extends Dialog {

	private Context mContext;

	public redEnvelopeDetailsDialog(Context context, int theme, RedEnvelopeBean redEnv,
			RedEnvGetBean getBean) {
		super(context, theme);
		this.mContext = context;
		getWindow().setGravity(Gravity.CENTER);
		// The layout has to be set before any of the findViewById calls below. All ids are
		// resolved by name at runtime through ResourceUtils rather than through R constants.
		setContentView(ResourceUtils.getResId(mContext, "layout", "auto_redenvelopedetails"));

		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenvdetails_theme"))).setText(redEnv.getmDesCripetion());

		// The envelope's icon is a drawable name given by the host, as in the send dialog.
		int iconId = mContext.getResources().getIdentifier(redEnv.getmIcon(), "drawable",
				mContext.getApplicationInfo().packageName);
		((ImageView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenvdetails_icon"))).setImageResource(iconId);

		// The avatar loads asynchronously through the Universal Image Loader singleton with the
		// round-rect display options. The stored avatar value passes through CharHelper.AvatarUrl
		// before it is loaded.
		ImageLoader.getInstance().displayImage(CharHelper.AvatarUrl(mContext, getBean.getAvatar()),
				(ImageView) findViewById(ResourceUtils.getResId(mContext, "id",
						"id_redenvdetails_avatar")), ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT));
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenvdetails_nickname"))).setText(getBean.getNickname());

		// parseInt is reached only for values that CharHelper.isInteger accepts; any other value
		// counts as 0. A count of "3" with content "金币" shows "领取了 3 个金币". A count of "0", "-1" or
		// a non-number shows the "红包已被领完" text.
		int num = CharHelper.isInteger(getBean.getRedenvnum()) ? Integer.parseInt(getBean
				.getRedenvnum()) : 0;
		String result;
		if (num > 0) {
			result = "领取了 " + num + " 个" + redEnv.getmContent();
		} else {
			result = "手慢了，红包已被领完";
		}
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenvdetails_result"))).setText(result);
		((TextView) findViewById(ResourceUtils.getResId(mContext, "id",
				"id_redenvdetails_time"))).setText(ServerTimeHelper.changeChatTime(getBean
				.gettime()));

		// Closing only dismisses, because the dialog holds nothing else to release.
		findViewById(ResourceUtils.getResId(mContext, "id", "id_close_redenvdetails"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
