/*
 * Hosts the bank-card screens as three fragments that swap in one container: no card, bind form,
 * and card details. initData picks the first one from the stored is_bind_card state and the
 * "booleantype" extra. chanePage lets the fragments move between screens. Both the title-bar back
 * icon and the hardware back key go to onBack, which uses the "main" extra to decide between
 * opening MainActivity and finishing.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.entity.BindCardInfoEntity;
import com.evneno.shxt.fragment.personal.BindCardFragment;
import com.evneno.shxt.fragment.personal.BindCardNullFragment;
import com.evneno.shxt.fragment.personal.BindCardSuccessFragment;
import com.evneno.shxt.utils.PreferencesUtil;

import org.xutils.view.annotation.ContentView;

// 银行卡绑定
@ContentView(R.layout.activity_bind_card)
public class BindCardActivity extends BaseActivity {
    /**
     * All three fragments are created once in initData and reused by chanePage, so they must exist
     * before chanePage is called.
     */
    private BindCardSuccessFragment mSuccessFragment;
    private BindCardNullFragment mNullFragment;
    private BindCardFragment mBindFragment;
    /**
     * Set from the "booleantype" extra; when no card is bound, true opens the bind form instead of
     * the empty screen.
     */
    private boolean editBindCard = false;//编辑绑定银行卡
    /**
     * Set from the "main" extra; makes back open MainActivity instead of closing this screen.
     */
    private boolean goMain;

    /**
     * 页面初始化
     */
    @Override
    protected void initData() {
        if (getIntent().getStringExtra("title") == null) {
            setTitle(true, "我的银行卡", true);
        } else {
            setTitle(true, getIntent().getStringExtra("title"), true);
        }
        editBindCard = getIntent().getBooleanExtra("booleantype", false);
        goMain = getIntent().getBooleanExtra("main",false);
        mNullFragment = new BindCardNullFragment();
        mBindFragment = new BindCardFragment();
        mSuccessFragment = new BindCardSuccessFragment();
        String isBindCard = PreferencesUtil.getString(Constants.Preferences.User, mContext, "is_bind_card", "");
        // "SUC" or "SUB" shows the card details no matter what the extras say; any other value,
        // including the empty default, falls to the extra check.
        if (isBindCard != null && ("SUC".equals(isBindCard) || "SUB".equals(isBindCard))) {
            //是否绑定银行卡为成功或交易验证则显示银行卡详情界面
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mSuccessFragment).commit();
        } else {
            if (editBindCard) {
                //进入银行卡绑定界面
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mBindFragment).commit();
            } else {
                //未进行绑定银行卡
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mNullFragment).commit();
            }
        }
        // The title-bar back icon follows the same route as the hardware back key.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public String getActivityName() {
        return "我的银行卡";
    }

    /**
     * 跳转设置界面
     *
     * @param index 跳转标识
     */
    public void chanePage(int index) {
        // Passes null card info and bank code, which reach the bind form if index is 2.
        chanePage(index, null, null);
    }

    public void chanePage(int index, BindCardInfoEntity entity, String bankCode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 1:
                transaction.replace(R.id.fragment, mNullFragment);
                // Screens 1 and 2 go on the back stack so screen 3 can clear them later.
                transaction.addToBackStack(null);
                break;
            case 2:
                transaction.replace(R.id.fragment, mBindFragment);
                mBindFragment.setBindInfo(entity, bankCode);
                transaction.addToBackStack(null);
                break;
            case 3:
                transaction.replace(R.id.fragment, mSuccessFragment);
                // The count is read before the loop, so each entry present now gets one pop
                // request; for example, two entries mean two popBackStack calls.
                int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < backStackCount; i++) {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                // Any other index commits an empty transaction and leaves the current screen.
                break;
        }
        transaction.commit();
    }

    public void onBack(){
        if (goMain){
            // Starts MainActivity without finishing this activity.
            startActivity(new Intent(this,MainActivity.class));
        }else {
            finish();
        }
    }

    /**
     * 添加手机返回键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken on ACTION_DOWN and returns true, so the default back handling, including
        // popping fragment back-stack entries, never runs; onBack decides alone.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
           onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
