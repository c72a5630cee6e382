package com.ixvotra.bld.adapter.rollpage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvotra.bld.R;

/**
 * Screen helpers.
 */
public class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Fills the title bar the activity's layout includes (layout/title_bar): shows title and makes
     * the back button finish the activity.
     */
    public static void setTitleBar(final Activity activity, String title) {
        TextView text = (TextView) activity.findViewById(R.id.title_bar_text);
        if (text != null) {
            text.setText(title);
        }
        View back = activity.findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
