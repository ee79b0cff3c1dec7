package com.evneno.shxt.custom;

import android.view.View;

/**
 * Click callback for adapter rows. T is the data type passed with each click.
 */
public interface OnAdapterClickListener<T>
{
    /**
     * 针对RecyclerView或ListView或GridView等的点击事件.这里有两个参数一个是整个View，另外是针对这个View的一个数据是
     * 哪个部分而设定的可以方便获取数据就是在ViewHolder中截取数据的时候获取的数据放在这里面
     * @param view 你要操作的View,注意修改这个View最好使用get(int position)重新获取
     * @param t 特指一个类型，一般是一个Entity或一个String,因为在不同之间中具体业务要区分。我是拿来区分这一行的某一个小建
     */
    public void onAdapterClick(View view, T t);
}
