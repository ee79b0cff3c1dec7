/*
 * A full-screen popup for choosing between the camera and the album. It opens itself in the
 * constructor, anchored at the bottom center of the activity's layout_setting view, so that view
 * must exist in the activity. Both buttons share the caller's click listener, which tells them
 * apart by view id. A tap released above the pop_layout panel closes the popup.
 */
package com.evneno.shxt.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evneno.shxt.R;

public class PicPopupWindow extends PopupWindow {

	private Button btn_photograph, btn_user_album;
	private View mMenuView;
	private Activity mContext;

	@SuppressWarnings("deprecation")
	public PicPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
		super(context);

		mContext=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_camera, null);
        btn_user_album = (Button) mMenuView.findViewById(R.id.btn_user_album);
        btn_photograph = (Button) mMenuView.findViewById(R.id.btn_photograph);
        //设置按钮监听
        btn_user_album.setOnClickListener(itemsOnClick);
        // One listener serves both buttons, so the caller must branch on the clicked view's id.
        btn_photograph.setOnClickListener(itemsOnClick);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的背景
        // 设置布局充满屏幕
		this.setBackgroundDrawable(null);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);

		// Showing from the constructor means creating the popup also displays it; the activity
		// must already have layout_setting in its view tree.
		showAtLocation((View) mContext.findViewById(R.id.layout_setting),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                
                // The panel's top edge marks the border: a finger lifted above it counts as a tap
                // outside the choices.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();

                int y=(int) event.getY();

                if(event.getAction()==MotionEvent.ACTION_UP) {

                    if(y<height){

                    	dismiss();
                    }
                }                 
                // Returns true for every event, so the popup's root view consumes every touch it
                // receives.
                return true;
            }
        });
	}

}
