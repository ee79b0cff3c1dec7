/*
 * A menu entry made of an icon, a name and an optional number badge, inflated from menu_view. The
 * constructors that take attributes apply the menuview styleable values after inflating. In the
 * layout editor nothing is inflated and every attribute step is skipped, so the children stay null
 * there. Getters expose the three child views for styling beyond these attributes.
 */
package com.evneno.shxt.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evneno.shxt.R;

public class MenuView extends RelativeLayout
{
    private ImageView mImgMenu;

    private TextView mTvMenuName;

    private TextView mTvMenuNumber;

    public MenuView(Context context)
    {
        super(context);
        // The one-argument constructor reads no attributes, so the badge keeps whatever visibility
        // menu_view gives it until setHintNumer is called.
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
        initAttributeSet(context, attrs);
    }
    
    public MenuView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributeSet(context, attrs);
    }
    
    private void initView(Context context){
        // Skipped in edit mode and when already inflated; each later step checks isInEditMode
        // because the child views are null there.
        if(mTvMenuName == null && !isInEditMode()){
            View view = View.inflate(context, R.layout.menu_view, null);
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mTvMenuName = (TextView) view.findViewById(R.id.tv_menu_name);
            mTvMenuNumber = (TextView) view.findViewById(R.id.tv_menu_number);
            mImgMenu = (ImageView) view.findViewById(R.id.img_menu);
        }
    }
    
    // 读取 menuview 样式属性：0 图标，1 名称，2 名称颜色，4 数字，5 数字颜色
    private void initAttributeSet(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.menuview);
        String name = typedArray.getString(R.styleable.menuview_menuName);
        // The name color is applied only together with a name; it defaults to opaque black.
        if(name != null && !isInEditMode()){
            mTvMenuName.setText(name);
            mTvMenuName.setTextColor(typedArray.getColor(R.styleable.menuview_menuNameColor, 0xff000000));
        }
        String number = typedArray.getString(R.styleable.menuview_menuNumber);
        if(!isInEditMode()){
            // With no menuNumber attribute the badge is hidden; its text color defaults to opaque
            // white.
            setHintNumer(number);
            mTvMenuNumber.setTextColor(typedArray.getColor(R.styleable.menuview_menuNumberColor, 0xffffffff));
        }
        if(!isInEditMode()){
            // With no menuIcon the id is 0, which clears the image.
            mImgMenu.setImageResource(typedArray.getResourceId(R.styleable.menuview_menuIcon, 0));
        }
        // The TypedArray goes back to the framework pool here, so it must not be read after this
        // line.
        typedArray.recycle();
    }
    
    public void setName(String name){
        // A null name leaves the current text in place.
        if(name != null){
            mTvMenuName.setText(name);
        }
    }

    public void setHintNumer(String number){
        // A null or empty number hides the badge with GONE, so it takes no space; any other text
        // shows it.
        if(number != null && number.length() > 0 && !isInEditMode()){
            mTvMenuNumber.setVisibility(VISIBLE);
            mTvMenuNumber.setText(number);
        }else{
            mTvMenuNumber.setVisibility(GONE);
        }
    }
    
    public void setIcon(int icon){
        mImgMenu.setImageResource(icon);
    }
    
    public TextView getMenuName(){
        return mTvMenuName;
    }
    
    public TextView getMenuNumber(){
        return mTvMenuNumber;
    }
    
    public ImageView getIcon(){
        return mImgMenu;
    }
}
