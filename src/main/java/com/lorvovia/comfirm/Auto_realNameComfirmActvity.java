/*
 * Real-name verification screen: the user enters a name and an ID number, and the confirm button
 * is enabled only while the ID field matches REGEX_ID_CARD. On click, realnameComfirm checks that
 * the name is one to nine Chinese characters, then posts it with the ID, game, channel, device and
 * version fields to the server URL. On success it sets the HasIDcard preference, hands the ID back
 * to the calling activity and closes. On failure it shows the server's error description. The
 * underlined description text opens Auto_realNameComfirmDescActivity.
 */
package com.lorvovia.comfirm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aoad.common.tools.PubUtils;
import com.lorvovia.comfirm.base.Auto_ActionbarBaseActivity;
import com.lorvovia.comfirm.http.Auto_HttpClientEx;
import com.lorvovia.comfirm.http.bean.Auto_BeanHttpError;
import com.lorvovia.comfirm.http.callback.Auto_HttpPostSimpleCallback;
import com.lorvovia.comfirm.utils.Auto_PhoneHelper;
import com.lorvovia.comfirm.utils.Auto_PreferencesUtils;
import com.lorvovia.comfirm.utils.Auto_ResourceUtils;
import com.lorvovia.comfirm.utils.Auto_WindowHelper;
import com.lorvovia.sdk.change.Utils.UrlHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

public class Auto_realNameComfirmActvity extends Auto_ActionbarBaseActivity {

    Context mContext;
    Button btn_comfirm;
    EditText et_idcard;
    private EditText et_name;
    private TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(Auto_ResourceUtils.getLayoutResId(mContext,
                "auto_realname_comfirm_activity"));
        setTitlebarTitle("实名认证");
        tv_desc = (TextView) findViewById(Auto_ResourceUtils.getIdsResId(
                mContext, "id_real_name_confirm_discripcation"));
        tv_desc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 添加下划线
        tv_desc.getPaint().setAntiAlias(true);// 抗锯齿
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Auto_realNameComfirmActvity.this,
                        Auto_realNameComfirmDescActivity.class);
                Auto_WindowHelper.enterNextActivity(
                        Auto_realNameComfirmActvity.this, intent);
            }
        });
        et_name = (EditText) findViewById(Auto_ResourceUtils.getIdsResId(
                mContext, "auto_id_real_name"));
        et_idcard = (EditText) findViewById(Auto_ResourceUtils.getIdsResId(
                mContext, "auto_id_id_card"));
        btn_comfirm = (Button) findViewById(Auto_ResourceUtils.getIdsResId(
                mContext, "id_real_name_confirm_btn"));
        // The button stays disabled until the ID field first holds a valid number, so an empty
        // form cannot be submitted.
        btn_comfirm.setEnabled(false);
        et_idcard.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-evaluated on every edit, so the button follows the current text: 15 digits
                // enables it, a 16th digit disables it, and 17 digits plus X enables it again.
                Editable etable = et_idcard.getText();
                if (etable.length() > 0 && isIDCard(etable.toString())) {
                    btn_comfirm.setEnabled(true);
                } else {
                    btn_comfirm.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realnameComfirm();
            }
        });
    }

    /**
     * Accepts only 1 to 9 characters in the range U+4E00 to U+9FA5, so Latin letters, spaces or a
     * tenth character fail.
     */
    public static final String REGEX_CHINESE = "^[\\u4e00-\\u9fa5]{1,9}$"; // 中文
    // 身份证
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";

    public static boolean isChinese(String xstr) {
        return Pattern.matches(REGEX_CHINESE, xstr);
    }

    public static boolean isIDCard(String idcard) {
        return Pattern.matches(REGEX_ID_CARD, idcard);
    }

    /**
     * The ID number is not checked again here, since the button can only be enabled while the ID
     * field matches the pattern.
     */
    final void realnameComfirm() {
        // Both values are captured as finals, so the callback returns the ID exactly as it was
        // submitted, even if the field is edited later.
        final String name = et_name.getText().toString();
        final String idcard = et_idcard.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Auto_WindowHelper.showTips(Auto_realNameComfirmActvity.this,
                    "姓名不能为空！");
            return;
        }
        if (!isChinese(name)) {
            Auto_WindowHelper.showTips(Auto_realNameComfirmActvity.this,
                    "请输入真实姓名！");
            return;
        }

        // The mid and version entries are fixed integers, while the game, channel and version-code
        // values come from PubUtils for this app.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mid", 1055);
        parameters.put("username", name);
        parameters
                .put("gameid", PubUtils.getGameID(Auto_realNameComfirmActvity.this));
        parameters.put("cardno", idcard);
        parameters.put("MAC", Auto_PhoneHelper.getDeviceId(this));
        parameters.put("version", 104);
        parameters.put("game_version", PubUtils.getVserionCode(this));
        parameters
                .put("channelid", PubUtils.getAppID(Auto_realNameComfirmActvity.this));
        Auto_HttpClientEx.SyncHcPost(UrlHelper.GetServerUrl(), parameters,
                new Auto_HttpPostSimpleCallback(this, true) {

                    @Override
                    public void onFailure(Auto_BeanHttpError err) {
                        super.onFailure(err);
                        Auto_WindowHelper.showTips(
                                Auto_realNameComfirmActvity.this,
                                err.description);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        Auto_WindowHelper.showTips(
                                Auto_realNameComfirmActvity.this, "信息已保存");
                        Intent intent = new Intent();
                        // The caller reads the submitted ID number from the "return" extra.
                        intent.putExtra("return", idcard);
                        // The HasIDcard flag is stored before finishing, so other code can tell
                        // that verification already succeeded.
                        Auto_PreferencesUtils.setBoolean(mContext,
                                "HasIDcard", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onTitlebarBackIconClick(View view) {
        super.onTitlebarBackIconClick(view);
        // Finishing without calling setResult leaves the caller with the default RESULT_CANCELED
        // and no ID number.
        finish();
    }

    @Override
    protected View inflateMenuView() {
        // Returning null means this screen adds no menu view to the title bar.
        return null;
    }

}
