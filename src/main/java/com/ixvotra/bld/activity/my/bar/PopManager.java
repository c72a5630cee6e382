/*
 * Shows a dropdown list popup under a view, keeping one static PopupWindow that showPaixuPop and
 * popDismiss share. showPaixuPop inflates item_pop, fills its ListView from the given strings, and
 * sizes the popup to locationView's width. The caller's listener receives item clicks, and
 * popDismiss closes the popup from outside. A detach listener clears the static reference once the
 * content view leaves its window, so a later popDismiss does nothing.
 */
package com.ixvotra.bld.activity.my.bar;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.MyStringAdapter;

import java.util.List;

/**
 * 列表弹窗控制类
 */
public class PopManager {
    /**
     * Holds only the most recently shown popup. A second showPaixuPop overwrites it, so popDismiss
     * can close only the newest one.
     */
    static PopupWindow popupWindow;
    public static void showPaixuPop(Activity context, List<String> list, View clickView, View locationView, AdapterView.OnItemClickListener lisenter) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_pop, null);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        MyStringAdapter adater = new MyStringAdapter(context, 1, list);
        listview.setAdapter(adater);
        listview.setOnItemClickListener(lisenter);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取手机屏幕的大小
        popupWindow = new PopupWindow(clickView);   //新建一个PopupWindow
        // locationView must already be laid out, because getWidth returns 0 before layout.
        popupWindow.setWidth(locationView.getWidth()); //popupWindow 宽度与 locationView 的宽度一样
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //popupWindow 高度自适应内容
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置popupWindow 背景
        popupWindow.setOutsideTouchable(true); //设置popupWindow外部可点击，当触摸界面外时关闭该popupWindow
        popupWindow.setFocusable(true);     //  设置popupWindow需要获取焦点，当有多个popupWindow同时存在时，只有获取焦点的popupWindow响应器键盘物理按键
        popupWindow.setContentView(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Comparing content views stops the detach of an older popup from clearing the
                // reference to a newer one.
                if (popupWindow != null && popupWindow.getContentView() == v) {
                    popupWindow = null;
                }
            }
        });
        // Anchored to clickView, while only the width comes from locationView, so the two may be
        // different views.
        popupWindow.showAsDropDown(clickView);   //popupWindow 显示在clickView 正下方

    }
    public static void popDismiss(){
        if(popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

}
