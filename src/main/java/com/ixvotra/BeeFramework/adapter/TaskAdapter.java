/*
 * Shows task articles in a BaseAdapter list, one title per item_task row. Tapping a row opens
 * WebarticleActivity with that article's URL as the url extra. Row views are reused through a
 * holder kept in the view's tag.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.WebarticleActivity;
import com.ui.bean.TaskBean;

import java.util.List;

public class TaskAdapter extends BaseAdapter{

    private final Context context;
    private List<TaskBean> taskBeanList;
    public TaskAdapter(Context context, List<TaskBean> taskBeanList) {
        this.context = context;
        this.taskBeanList = taskBeanList;
    }

    @Override
    public int getCount() {
        return taskBeanList.size();
    }

    @Override
    public TaskBean getItem(int i) {
        return taskBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHloder viewHloder;
        // A recycled view already carries its holder in its tag, so only new rows are inflated and
        // searched for tv_taskname.
        if (view == null) {
            viewHloder = new ViewHloder();
            view = View.inflate(context, R.layout.item_task, null);
            viewHloder.tv_taskname = (TextView) view.findViewById(R.id.tv_taskname);
            view.setTag(viewHloder);
        } else {
            viewHloder = (ViewHloder) view.getTag();
        }
        viewHloder.tv_taskname.setText(getItem(i).getArticle_title());
        // Set on every call so that a reused row opens the article at the position it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,WebarticleActivity.class);
                intent.putExtra("url",getItem(i).getArticle_url());
                context.startActivity(intent);
            }
        });

        return view;
    }
   class ViewHloder{
        private TextView tv_taskname;
   }

}
