package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixvotra.bld.R;

import java.util.List;

/**
 * Rows of the notice list; each item is {notice_title, notice_url} and the row shows the title.
 */
public class NewsListAdatper extends CommonAdapter<String[]> {
    private final int layout;

    public NewsListAdatper(Context context, List<String[]> data, int layout) {
        super(context, data);
        this.layout = layout;
    }

    @Override
    public void inflateContent(ViewHolder holder, int position, String[] item) {
        TextView title = holder.getView(R.id.tv_newslist_title);
        title.setText(item[0]);
    }

    @Override
    public int setItemLayout(int type) {
        return layout;
    }
}
