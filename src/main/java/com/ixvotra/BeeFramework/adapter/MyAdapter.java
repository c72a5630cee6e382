/*
 * List adapter over Images entities that declares three row types, taken directly from each
 * entity's getTypes value. Only type 0 rows build a view: they inflate a header layout holding a
 * RollPagerView, set its play delay and animation duration, attach an icon indicator and the
 * page_adapter field, and store the holder in the view's tag. For types 1 and 2, only a holder
 * object is created and the convertView passed in is returned as it is.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.adapter.rollpage.IconHintView;
import com.ixvotra.bld.adapter.rollpage.RollPagerView;
import com.ixvotra.bld.model.entity.Images;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private List<Images> myList;
    private Context context;
    private LayoutInflater mInflater;
    private CustomLoopAdapter page_adapter;
    /**
     * These values are compared with getItemViewType's result in getView.
     */
    public static final int LV_NO_PIC = 0;
    public static final int LV_LITTLE_PIC = 1;
    public static final int LV_BIG_PIC = 2;
    public MyAdapter(Context context, List<Images> l) {
        this.myList = l;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires view types in the range 0 to count minus 1, so getTypes must return 0,
        // 1 or 2.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        Images msg = myList.get(position);
        int type = msg.getTypes();
        Log.e("TYPE:",type+"");
        return type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Images entity = myList.get(position);
        int type=getItemViewType(position);

        ViewNoPic holderNoPic = null;
        ViewLittlePic holderLittlePic= null;
        ViewBigPic holderBigPic = null;
        // A non-null convertView comes from a row of the same view type, because the list recycles
        // rows by type, so a type 0 row already holds its configured pager.
        if(convertView==null){
            switch(type) {
                case LV_NO_PIC:
                    holderNoPic=new ViewNoPic();
                    convertView = mInflater.inflate(R.layout.layout_video_headview, null);
                    holderNoPic.pager = (RollPagerView) convertView.findViewById(R.id.rpv_head);

                    // The delay and duration are applied only once, when the row is first built;
                    // recycled rows keep them.
                    holderNoPic.pager.setPlayDelay(3000);
                    holderNoPic.pager.setAnimationDurtion(500);
                    //设置指示器
                    holderNoPic.pager.setHintView(new IconHintView(context, R.drawable.point_focus, R.drawable.point_normal));
                    //设置适配器
                    holderNoPic.pager.setAdapter(page_adapter);
                    convertView.setTag(holderNoPic);
                    break;
                case LV_LITTLE_PIC:
                    holderLittlePic=new ViewLittlePic();

                    break;
                case LV_BIG_PIC:
                    holderBigPic=new ViewBigPic();

                    break;
            }
        }else{
            // In this branch convertView is non-null, so the logged value is always false.
            Log.d("baseAdapter", "Adapter_:" + (convertView == null) );
            switch(type) {

                case LV_NO_PIC:

                    break;
                case LV_LITTLE_PIC:

                    break;
                case LV_BIG_PIC:

                    break;
            }
        }
        return convertView;
    }


    class ViewNoPic {
        private RollPagerView pager;

    }

    class ViewLittlePic {
        private ImageView iv_newspic;
        private TextView tv_title;
    }
    class ViewBigPic {
        private ImageView iv_newspic,iv_newspic1,iv_newspic2;
        private TextView tv_title;
    }

}
