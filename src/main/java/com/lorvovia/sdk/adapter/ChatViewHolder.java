/*
 * Caches one chat row's child views, found once when SessionChatAdapter inflates the row and kept
 * as the view's tag so recycled rows skip findViewById. Rows from the received-message layout
 * leave imgDisplayFail and progressBar null.
 */
package com.lorvovia.sdk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
	TextView tv_msg_time;
	ImageView iv_sender_avatar;
	TextView tv_sender_name;
	TextView tv_msg_content;
	TextView tv_game_level;
	TextView tv_msg_system;
	ImageView imgDisplayFail;
	View progressBar;
	View msg_view;
	ImageView imgContentImage;
	ImageView imgContentImageBg;
	View imgLayout;
	TextView imgUploadProgress;

	View uploadProgress;
	View audio_view;
	View redEnv_layout;
	TextView redEnv_theme;
	
	View audio_bg_view;

	TextView tv_audio_time;
	ImageView img_audio;

	ImageView img_audio_unread;
	ImageView imgManagerIcon;
	
	final SessionChatAdapter adapter;

	ChatViewHolder(SessionChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
