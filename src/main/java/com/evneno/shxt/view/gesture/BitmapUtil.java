/*
 * Scales a bitmap uniformly to cover the requested size, then crops its top-left width-by-height
 * region.
 */
package com.evneno.shxt.view.gesture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    public static Bitmap resizeBitmap(int width, int height, Bitmap oBitmap) {
        float sp = 1;
        float xp = (float) width / oBitmap.getWidth();
        float yp = (float) height / oBitmap.getHeight();
        //判断缩放比例
        if ((xp >= yp && yp >= 1) || ((xp >= yp) && xp < 1) || (xp >= 1 && yp < 1)) {
            sp = xp;
        }
        if ((yp > xp && xp >= 1) || ((yp > xp) && yp < 1) || (xp < 1 && yp >= 1)) {
            sp = yp;
        }

        //设置缩放比例
        Matrix mtx = new Matrix();
        mtx.postScale(sp, sp);

        Bitmap b1 = Bitmap.createBitmap(oBitmap, 0, 0, oBitmap.getWidth(), oBitmap
                .getHeight(), mtx, true);
        return Bitmap.createBitmap(b1, 0, 0, width, height);
    }
}
