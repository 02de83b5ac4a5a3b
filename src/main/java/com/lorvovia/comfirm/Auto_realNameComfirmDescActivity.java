/*
 * Shows a static description page inside the base activity's title bar, with no menu view; the
 * back icon finishes the activity.
 */
package com.lorvovia.comfirm;

import android.os.Bundle;
import android.view.View;

import com.lorvovia.comfirm.base.Auto_ActionbarBaseActivity;
import com.lorvovia.comfirm.utils.Auto_ResourceUtils;

/**
 * 实名认证说明页：说明为什么要实名认证以及填写的信息如何使用。由实名认证页的说明链接打开，返回按钮关闭。
 */
public class Auto_realNameComfirmDescActivity extends Auto_ActionbarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time, so renaming the layout file breaks this
        // without a compile error.
        setContentView(Auto_ResourceUtils.getLayoutResId(this,
                "auto_realname_comfirm_desc_activity"));
        setTitlebarTitle("实名认证说明");
    }

    @Override
    protected View inflateMenuView() {
        // null leaves the title bar without a menu view.
        return null;
    }

    @Override
    protected void onTitlebarBackIconClick(View v) {
        finish();
    }
}
