/*
 * Lets the user set a gesture unlock pattern by drawing it twice, or change an existing one by
 * first drawing the old pattern. Pattern events from LockPatternView arrive in patternListener,
 * which decides an outcome and passes it to updateStatus. updateStatus sets the message text and
 * colour and redraws the view; once the confirmation matches, it also saves the pattern and closes
 * the screen. Two fields hold the shared state: gestureLogin, true while the old pattern still
 * needs verifying, and mChosenPattern, the first draw awaiting confirmation. Patterns are stored
 * as concatenated cell indices in the Person preferences under gesturepw.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.view.gesture.LockPatternView;
import com.evneno.shxt.develop.utils.network.ACache;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_create_gesture)
public class CreateGestureActivity extends BaseActivity
{

    private static final String TAG = "CreateGestureActivity";

    //两次绘制不一致时，错误图案保留的时间，600ms
    private static final long DELAYTIME = 600L;

    @ViewInject(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @ViewInject(R.id.messageTv)
    TextView        messageTv;
    @ViewInject(R.id.resetBtn)
    Button          resetBtn;

    /**
     * 第一次绘制的手势（最少为4个点），等待再次确认
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * True only when started with the gesturelogin extra, meaning the old pattern must be matched
     * first; set to false after a successful match, so later draws follow the create path.
     */
    private boolean gestureLogin;
    /**
     * Stored pattern string, or empty if none; read once in initData and compared only in the
     * verify path.
     */
    private String  gesturePassword;
    private ACache aCache;

    @Override
    protected void initData()
    {
        gestureLogin = getIntent().getBooleanExtra("gesturelogin", false);
        if (gestureLogin)
        {
            setTitle("修改密码", true);
            messageTv.setText("绘制旧的密码");
        }
        else
        {
            setTitle("创建手势密码", true);
        }
        // Read before the listener is attached so verification has the value to compare against;
        // saveChosenPattern writes the same key.
        gesturePassword = PreferencesUtil.getString(Constants.Preferences.Person, mContext, "gesturepw", "");
        init();
    }

    @Override
    public String getActivityName() {
        return "创建手势密码";
    }

    private void init()
    {
        lockPatternView.setOnPatternListener(patternListener);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener()
    {
        @Override
        public void onPatternStart()
        {
            // Cancels a pending clear from an earlier mismatch so it cannot wipe the pattern now
            // being drawn.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern)
        {
            if (gestureLogin)
            {
                // Fewer than four cells is rejected before any comparison, as in the create path.
                if (pattern.size() < 4)
                {
                    updateStatus(Status.LESSERROR, pattern);
                }
                else
                {
                    // Builds the same string form saveChosenPattern writes: cells with indices 2,
                    // 4, 6 and 8 give "2468", which must equal the stored string exactly.
                    StringBuilder buffer = new StringBuilder();
                    for (LockPatternView.Cell cell : pattern)
                    {
                        buffer.append(cell.getIndex());
                    }
                    if (gesturePassword.equals(buffer.toString()))
                    {
                        // Turning verification off makes the next draw the first draw of the new
                        // pattern, with mChosenPattern still null.
                        gestureLogin = false;
                        updateStatus(Status.VERIFICATIONSUCCESS, pattern);
                    }
                    else
                    {
                        updateStatus(Status.ERROR, pattern);
                    }
                }
            }
            else
            {
                // The branch depends on whether a first draw exists. With none, a draw of 4 or
                // more cells is kept and one of 1 to 3 cells is rejected; once one exists, every
                // later draw is compared against it.
                if (mChosenPattern == null && pattern.size() >= 4)
                {
                    mChosenPattern = new ArrayList<>(pattern);
                    updateStatus(Status.CORRECT, pattern);
                }
                else if (mChosenPattern == null && pattern.size() < 4)
                {
                    updateStatus(Status.LESSERROR, pattern);
                }
                else if (mChosenPattern != null)
                {
                    // List.equals needs the same length and equal cells in the same order.
                    if (mChosenPattern.equals(pattern))
                    {
                        updateStatus(Status.CONFIRMCORRECT, pattern);
                    }
                    else
                    {
                        updateStatus(Status.CONFIRMERROR, pattern);
                    }
                }
            }
        }
    };

    private void updateStatus(Status status, List<LockPatternView.Cell> pattern)
    {
        // Every status sets its own message text and colour before the view is updated.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText(status.strId);
        switch (status)
        {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                // A mismatch keeps mChosenPattern, so the user can retry the confirmation; the red
                // display clears itself after DELAYTIME.
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // Saving comes before finish, so the new pattern is stored by the time the screen
                // closes.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                finish();
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case VERIFICATIONSUCCESS:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
        }
    }

    /**
     * Pairs each outcome with a message string and a text colour; the three failure outcomes
     * LESSERROR, CONFIRMERROR and ERROR use red.
     */
    private enum Status
    {
        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5), CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5), LESSERROR(R.string.create_gesture_less_error, R.color
                .red_f4333c), CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5), ERROR(R.string.gesture_error, R.color.red_f4333c), VERIFICATIONSUCCESS(R.string.verificationsuccess, R
                .color.grey_a5a5a5);

        private Status(int strId, int colorId)
        {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    private void updateLockPatternIndicator()
    {
        if (mChosenPattern == null)
        {

        }
    }

    @Event(R.id.resetBtn)
    private void onClick(View view)
    {
        // Discards the first draw so the next one starts over. gestureLogin is untouched, so a
        // reset during verification still asks for the old pattern.
        mChosenPattern = null;
        // Passing null works because the DEFAULT case never reads the pattern.
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    /**
     * 设置手势解锁成功
     */
    private void setLockPatternSuccess()
    {
        Toast.makeText(CreateGestureActivity.this, "设置手势密码成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 存储用户选择的密码
     *
     * @param pattern
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern)
    {
        // Cell indices are appended with no separator, giving the exact string compared during
        // verification.
        StringBuilder buffer = new StringBuilder();
        for (LockPatternView.Cell cell : pattern)
        {
            buffer.append(cell.getIndex());
        }
        PreferencesUtil.putString(Constants.Preferences.Person,mContext,"gesturepw",buffer.toString());
    }

    //按返回键时，若从主页进入则重新打开主页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first reopens MainActivity when the main extra is true, then falls through to the
        // default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (getIntent().getBooleanExtra("main", false))
            {
                Intent intent = new Intent(CreateGestureActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
