/*
 * Builds a bottom-anchored dialog in code, with two action rows and a cancel row stacked
 * vertically and a 1-pixel grey divider after each of the first two rows. The constructor builds
 * the layout through createContentView, which also wires each row's click handler, and then pins
 * the window to the bottom of the screen. Tapping the camera or album row passes the tapped view
 * to the OnMenuItemClickListener, if one is set, and then dismisses the dialog. The cancel row
 * only dismisses.
 */
package com.ixvotra.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * 底部菜单对话框
 * @FileName: com.ixvotra.BeeFramework.view.BottomMenuDialog.java
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Set by the constructor or the setter and read only when a row is tapped.
     */
    private OnMenuItemClickListener listener;

    public BottomMenuDialog(Context context, OnMenuItemClickListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        View v = createContentView(context);
        // A minimum width far larger than any screen makes the content stretch to the widest width
        // the window allows.
        v.setMinimumWidth(10000);
        Window wnd = this.getWindow();
        WindowManager.LayoutParams wl = wnd.getAttributes();
        wl.x = 0;
        // With BOTTOM gravity, y is an offset from the bottom edge, so this negative value pushes
        // the window downward rather than lifting it.
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        // Hands the edited attributes back through Dialog's window-attribute callback so the
        // position and gravity are applied.
        onWindowAttributesChanged(wl);
        // A touch outside the menu cancels the dialog without calling either listener method.
        this.setCanceledOnTouchOutside(true);
        this.setContentView(v);
    }

    /**
     * Returns a vertical LinearLayout with five children in this order: camera row, divider, album
     * row, divider, cancel row. The three rows are kept in locals so that click handlers can be
     * attached after all of them are added.
     */
    private View createContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.BOTTOM);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 64 dp becomes pixels at the current density, so density 2.0 gives 128 px and density 1.5
        // gives 96 px; the int cast drops any fraction.
        int itemHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());

        //拍照
        TextView takePhoto;
        {
            takePhoto = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This fixed height overrides the WRAP_CONTENT passed to the constructor, so each row
            // is exactly itemHeight pixels tall.
            lp.height = itemHeight;
            takePhoto.setText("相机拍照");
            takePhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // getContext() returns the dialog's themed context, while the views themselves are
            // built from the context argument.
            takePhoto.setTextColor(getContext().getResources().getColor(
                    R.color.text_black));
            takePhoto.setBackgroundResource(R.drawable.sel_settings_view_bg);
            takePhoto.setGravity(Gravity.CENTER);
            takePhoto.setLayoutParams(lp);
            layout.addView(takePhoto);

            View line = new View(context);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dividers are 1 raw pixel tall rather than 1 dp, so they stay thin at any density.
            lp.height = 1;
            line.setBackgroundColor(getContext().getResources().getColor(
                    R.color.grey));
            line.setLayoutParams(lp);
            layout.addView(line);
        }
        //选择照片
        TextView album;
        {
            album = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = itemHeight;
            album.setText("手机相册");
            album.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            album.setTextColor(getContext().getResources().getColor(
                    R.color.text_black));
            album.setBackgroundResource(R.drawable.sel_settings_view_bg);
            album.setGravity(Gravity.CENTER);
            album.setLayoutParams(lp);
            layout.addView(album);

            View line = new View(context);
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = 1;
            line.setBackgroundColor(getContext().getResources().getColor(
                    R.color.grey));
            line.setLayoutParams(lp);
            layout.addView(line);
        }
        TextView cancel;
        {
            cancel = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.height = itemHeight;
            cancel.setText("取消");
            cancel.setBackgroundResource(R.drawable.sel_settings_view_bg);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The cancel text uses a literal colour instead of R.color.text_black, which sets it
            // apart from the two action rows.
            cancel.setTextColor(Color.parseColor("#50B8DD"));
            cancel.setGravity(Gravity.CENTER);
            cancel.setLayoutParams(lp);
            layout.addView(cancel);
        }

        // Cancel never reaches the listener; it only closes the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, and in that case the row only closes the dialog.
                if (listener != null) {
                    listener.onCameraClick(view);
                }
                // Dismissal happens after the callback returns, so the listener runs while the
                // dialog is still showing.
                dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAlbumClick(view);
                }
                dismiss();
            }
        });

        return layout;
    }

    /**
     * Replaces the listener without rebuilding any views, because the click handlers read the
     * field on each tap.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * listener of menu item click
     */
    public interface OnMenuItemClickListener {
        /**
         * Receives the tapped camera row, not the dialog.
         */
        void onCameraClick(View v);

        /**
         * Receives the tapped album row; the dialog is dismissed right after this returns.
         */
        void onAlbumClick(View v);
    }

}
