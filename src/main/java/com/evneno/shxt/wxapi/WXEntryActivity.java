/*
 * Declares an Activity that adds nothing to the platform Activity.
 */
package com.evneno.shxt.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
