/*
 * Tests the gesture lock screens by sending synthetic touches to the pattern view and reading the
 * stored pattern from the Person preferences. It also makes one check of BitmapUtil scaling on
 * real pixels.
 */
package com.evneno.shxt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.activity.personal.CreateGestureActivity;
import com.evneno.shxt.activity.personal.GesturePwActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.view.gesture.BitmapUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class MeGestureTest extends ShxtTestCase {

    /** Draws the cells (0..8, row by row) with one finger, then checks the message the screen shows. */
    private static void draw(CreateGestureActivity screen, int message, int... cells) {
        // Cell c sits at column c % 3 and row c / 3, and its centre is at width * (2 * col + 1) /
        // 6. For example, cell 5 lands at 5/6 of the width and half the height.
        View view = screen.findViewById(R.id.lockPatternView);
        long time = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: DOWN on the first cell, MOVE through the rest,
        // then an extra UP that Math.min keeps on the last cell.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    view.getWidth() * (cell % 3 * 2 + 1) / 6f, view.getHeight() * (cell / 3 * 2 + 1) / 6f, 0));
        }
        assertEquals(screen.getString(message), ((TextView) screen.findViewById(R.id.messageTv)).getText().toString());
    }

    private static String stored(GesturePwActivity screen) {
        return PreferencesUtil.getString(Constants.Preferences.Person, screen, "gesturepw", "");
    }

    @Test
    public void gestureLockIsCreatedAndChanged() throws Exception {
        click(security(a -> { }).get().findViewById(R.id.pl_gesture_pw));
        ActivityController<GesturePwActivity> gesture = followController(GesturePwActivity.class);
        TextView state = gesture.get().findViewById(R.id.tv_gesture_pw);
        assertEquals("开启", state.getText().toString());
        CreateGestureActivity create = open(gesture.get(), R.id.pl_gesture_pw, CreateGestureActivity.class);
        // Three cells are too few and four are accepted as the first draw; a different fourth cell
        // then fails the confirmation, and nothing is stored.
        draw(create, R.string.create_gesture_less_error, 0, 1, 2);
        draw(create, R.string.create_gesture_correct, 0, 1, 2, 5);
        draw(create, R.string.create_gesture_confirm_error, 0, 1, 2, 4);
        // Lets 600 ms of looper time pass before the next draw.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("", stored(gesture.get()));
        // Repeating 0,1,2,5 confirms the pattern, which is stored as the cell digits in order:
        // 0125.
        draw(create, R.string.create_gesture_confirm_correct, 0, 1, 2, 5);
        assertEquals("设置手势密码成功", latestToast());
        assertEquals("0125", stored(gesture.get()));

        // Back on the gesture screen, the label switches from the enable text to the change text.
        returnTo(gesture);
        assertEquals("修改", state.getText().toString());
        CreateGestureActivity change = open(gesture.get(), R.id.pl_gesture_pw, CreateGestureActivity.class);
        // Changing first verifies the old pattern: 0,3,6,7 fails and 0,1,2,5 passes; then 8,7,6,3
        // drawn twice replaces it.
        draw(change, R.string.gesture_error, 0, 3, 6, 7);
        draw(change, R.string.verificationsuccess, 0, 1, 2, 5);
        draw(change, R.string.create_gesture_correct, 8, 7, 6, 3);
        draw(change, R.string.create_gesture_confirm_correct, 8, 7, 6, 3);
        assertEquals("8763", stored(gesture.get()));
    }

    /** A square picture shrunk to a smaller square keeps all of it: its blue lower right stays lower right. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void squarePictureShrinksWhole() {
        // The blue square covers 50 to 100 on both axes, and at half size it covers 25 to 50.
        // Pixel (40,40) is therefore blue only if the whole picture was scaled rather than
        // cropped. NATIVE graphics mode gives real pixel drawing.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 50, 100, 100, blue);
        assertEquals(Color.BLUE, BitmapUtil.resizeBitmap(50, 50, picture).getPixel(40, 40));
    }
}
