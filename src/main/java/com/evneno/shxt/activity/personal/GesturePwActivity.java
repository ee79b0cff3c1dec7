/*
 * Entry to the gesture password. It reads whether a gesture is stored in Person preferences,
 * labels the row 修改 or 开启 to match, and opens CreateGestureActivity with that flag. The state is
 * read again in onRestart, so the label is current after returning from setting a gesture.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.PreferencesUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//手势密码：未设置时开启（创建），已设置时修改
@ContentView(R.layout.activity_gesture_pw)
public class GesturePwActivity extends BaseActivity {

    @ViewInject(R.id.tv_gesture_pw)
    TextView tv_gesture_pw;
    private boolean gestureSet;

    @Override
    protected void initData() {
        setTitle("手势密码");
        showState();
    }

    @Override
    public String getActivityName() {
        return "手势密码";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showState();
    }

    private void showState() {
        // A missing or empty stored string both count as no gesture.
        gestureSet = !TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.Person, mContext, "gesturepw", ""));
        tv_gesture_pw.setText(gestureSet ? "修改" : "开启");
    }

    @Event(R.id.pl_gesture_pw)
    private void onClick(View view) {
        // The "gesturelogin" extra carries gestureSet from the last showState, telling the next
        // screen whether a gesture already exists.
        startActivity(new Intent(this, CreateGestureActivity.class).putExtra("gesturelogin", gestureSet));
    }
}
