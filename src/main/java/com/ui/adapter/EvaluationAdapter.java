/*
 * Shows EvaluationBean reviews in item_evaluation rows. getView writes the member name, date, star
 * score, review text and any merchant reply into views cached in a ViewHolder. The score string
 * goes through Integer.parseInt, so it must hold a whole number, or NumberFormatException is
 * thrown. The activity passed in is used only to inflate rows.
 */
package com.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.my.bar.StarLinearLayout;
import com.external.maxwin.view.MyGridView;
import com.ui.bean.EvaluationBean;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter{
   /**
    * Must be non-null; getCount and getView read it directly on every call.
    */
   private List<EvaluationBean>  evaluationBean;
    private Activity mcontext;
   public EvaluationAdapter(Activity mcontext,List<EvaluationBean>  evaluationBean){
       this.mcontext=mcontext;
       this.evaluationBean=evaluationBean;
   }
    @Override
    public int getCount() {
        return evaluationBean.size();
    }

    @Override
    public Object getItem(int i) {
        return  evaluationBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and are taken from the tag afterwards.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.item_evaluation,null);
            holder.tv_geval_frommembername=(TextView)convertView.findViewById(R.id.tv_geval_frommembername);
            holder.tv_geval_addtime_date=(TextView)convertView.findViewById(R.id.tv_geval_addtime_date);
            holder.ll_Star=(StarLinearLayout) convertView.findViewById(R.id.ll_Star);
            holder.tv_geval_content=(TextView)convertView.findViewById(R.id.tv_geval_content);
            holder.gv_name3_typesetting=(MyGridView)convertView.findViewById(R.id.gv_name3_typesetting);
            holder.tv_geval_explain=(TextView)convertView.findViewById(R.id.tv_geval_explain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 姓名
         */
        holder.tv_geval_frommembername.setText(evaluationBean.get(i).getTv_geval_frommembername());
        /**
         * 提交时间
         */
        holder.tv_geval_addtime_date.setText(evaluationBean.get(i).getTv_geval_addtime_date());
        /**
         * 评价星数
         */
        holder.ll_Star.setScore(Integer.parseInt(evaluationBean.get(i).getGeval_scores()));
        /**
         * 评论内容
         */
        holder.tv_geval_content.setText(evaluationBean.get(i).getTv_geval_content());
        /**
         * 商家回复内容
         */
        if(!evaluationBean.get(i).getTv_geval_explain().equals("")){
            // A non-empty reply gets the 商家回复： prefix, so a reply of Thanks shows as 商家回复：Thanks.
            holder.tv_geval_explain.setText("商家回复："+evaluationBean.get(i).getTv_geval_explain());
        } else {
            // An empty reply clears the text, so a recycled row does not keep the previous
            // review's reply.
            holder.tv_geval_explain.setText("");
        }
        return convertView;
    }
    /**
     * Cache of the row's child views, created once per inflated row and stored as its tag.
     */
    class ViewHolder {
        private TextView tv_geval_frommembername;
        private TextView tv_geval_addtime_date;
        private StarLinearLayout ll_Star;
        private TextView tv_geval_content;
        private MyGridView gv_name3_typesetting;
        private TextView tv_geval_explain;
    }
}
