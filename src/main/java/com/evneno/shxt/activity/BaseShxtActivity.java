/*
 * Supplies the login check shared by app activities, which reads the saved mobile number and
 * password from the User preferences store.
 */
package com.evneno.shxt.activity;

import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.PreferencesUtil;

public abstract class BaseShxtActivity extends BaseActivity {

    /**
     * 判断，是否已经登录
     * @return 已经登录：TRUE；否则FALSE
     */
    @Override
    public boolean isLogin() {
        String user = PreferencesUtil.getString(Constants.Preferences.User,mContext,"user_mobile","");
        String pass = PreferencesUtil.getString(Constants.Preferences.User,mContext,"user_pass","");
        // Logged in only when both values are non-empty; a missing key yields the empty default,
        // which counts as logged out.
        if(user != null && pass != null && user.length()>0 && pass.length()>0)
            return true;
        else
            return false;
    }
}
