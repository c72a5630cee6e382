/*
 * Binds ShopCar items into check_item rows, showing image, title, jingle text and money. Taps on
 * the checkbox, minus, plus and delete controls all go to one allCallback. Each of those four
 * handlers passes only the position, so the callback cannot tell from its argument which control
 * was tapped. MyHolder looks the views up once and exposes them through getters and setters, which
 * onBindViewHolder uses. No checked state or count is kept here.
 */
package com.ixvotra.BeeFramework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.DisPlayHelper;
import com.ixvotra.BeeFramework.model.ShopCar;
import com.ixvotra.BeeFramework.view.BaseEditText;
import com.ixvotra.bld.R;

import java.util.List;

public class RecycleAdapter1 extends RecyclerView.Adapter<RecycleAdapter1.MyHolder> {


    public List<ShopCar> mChild;
    public Context context;
    /**
     * Optional; while it is null, taps on the row controls are ignored.
     */
    private allCallback mAllback;

    public RecycleAdapter1(List<ShopCar> mChild, Context context) {

        this.mChild = mChild;
        this.context = context;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        DisPlayHelper.display1(context, mChild.get(position).getImg(), holder.getImg_child());
        holder.getTv_title().setText(mChild.get(position).getTitle());
        holder.getTv_jngle().setText(mChild.get(position).getJingle());
        holder.getTv_money().setText(mChild.get(position).getMoney());


        // Only reports the tap. The checkbox toggles itself, and nothing here records the new
        // state.
        holder.getCheck_child().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mAllback is read at tap time, not bind time, so setmAllback takes effect on rows
                // that are already bound.
                if (mAllback != null) {
                    mAllback.OnClickListerner(position);
                }

            }
        });

        holder.getMin_goods().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAllback != null) {
                    mAllback.OnClickListerner(position);
                }
            }
        });


        holder.getAdd_goods().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAllback != null) {
                    mAllback.OnClickListerner(position);
                }

            }
        });


        holder.getImg_delete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mAllback != null) {
                    mAllback.OnClickListerner(position);
                }

            }
        });

        // Uses the position as the row view's id, so the third row gets id 2. This overwrites any
        // id the layout gave the root view.
        holder.itemView.setId(position);

    }

    @Override
    public int getItemCount() {
        return mChild.size();
    }


    /**
     * Being static, it holds no reference to the adapter and can be created outside it.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private TextView tv_jngle;
        private CheckBox check_child;
        private ImageView img_child;
        private TextView tv_title;
        private TextView tv_money;
        private ImageView img_delete;
        private ImageView add_goods, min_goods;
        private BaseEditText et_goods_num;

        public ImageView getAdd_goods() {
            return add_goods;
        }

        /**
         * The setters swap a looked-up view for another one, and onBindViewHolder then binds
         * whatever view the field holds at that time.
         */
        public void setAdd_goods(ImageView add_goods) {
            this.add_goods = add_goods;
        }

        public CheckBox getCheck_child() {
            return check_child;
        }

        public void setCheck_child(CheckBox check_child) {
            this.check_child = check_child;
        }

        public BaseEditText getEt_goods_num() {
            return et_goods_num;
        }

        public void setEt_goods_num(BaseEditText et_goods_num) {
            this.et_goods_num = et_goods_num;
        }

        public ImageView getImg_child() {
            return img_child;
        }

        public void setImg_child(ImageView img_child) {
            this.img_child = img_child;
        }

        public ImageView getImg_delete() {
            return img_delete;
        }

        public void setImg_delete(ImageView img_delete) {
            this.img_delete = img_delete;
        }

        public ImageView getMin_goods() {
            return min_goods;
        }

        public void setMin_goods(ImageView min_goods) {
            this.min_goods = min_goods;
        }

        public TextView getTv_jngle() {
            return tv_jngle;
        }

        public void setTv_jngle(TextView tv_jngle) {
            this.tv_jngle = tv_jngle;
        }

        public TextView getTv_money() {
            return tv_money;
        }

        public void setTv_money(TextView tv_money) {
            this.tv_money = tv_money;
        }

        public TextView getTv_title() {
            return tv_title;
        }


        public void setTv_title(TextView tv_title) {
            this.tv_title = tv_title;
        }


        public MyHolder(View itemView) {
            super(itemView);

            check_child = (CheckBox) itemView.findViewById(R.id.check_child);
            img_child = (ImageView) itemView.findViewById(R.id.img_child);
            tv_title = (TextView) itemView.findViewById(io.rong.imkit.R.id.tv_title);
            // The jingle text goes into the view with id tv_small_name, which NewRecycleAdapter
            // fills with the spec string.
            tv_jngle = (TextView) itemView.findViewById(R.id.tv_small_name);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);


            add_goods = (ImageView) itemView.findViewById(R.id.add_goods);
            min_goods = (ImageView) itemView.findViewById(R.id.min_goods);
            et_goods_num = (BaseEditText) itemView.findViewById(R.id.et_goods_num);


        }


    }


    /**
     * One callback serves all four row controls and is keyed only by position.
     */
    public interface allCallback {

        void OnClickListerner(int position);


    }


    public void setmAllback(allCallback mAllback) {
        this.mAllback = mAllback;
    }


}
