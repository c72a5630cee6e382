/*
 * Lists the user's delivery addresses and handles edit, delete, set-default and pick actions from
 * each row. flag, given at construction, picks between two layouts. In the pick layout (flag 1),
 * tapping a row reports its id to parentHandler. The other layout offers edit, delete and default
 * controls. Delete and set-default send requests through one AddressModel and register a new
 * BusinessResponse listener each time, and those listeners change list and call
 * notifyDataSetChanged only after the matching server reply. Setting a default takes two steps:
 * its reply starts a fresh address list fetch, and that reply replaces list with the model's
 * addressList.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.AdaddRessActivity;
import com.ixvotra.bld.model.AddressModel;
import com.ixvotra.bld.protocol.ADDRESS;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class F0_AddressListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ADDRESS> list;
    /**
     * 1 selects the pick layout in getView; any other value selects the manage layout.
     */
    private int flag;
    public int selected = 0;
    public static Map<Integer, Boolean> isSelected;
    /**
     * Used only in pick mode; it must be set before a row is tapped there.
     */
    public Handler parentHandler;
    /**
     * One model per adapter; every delete and set-default request, and the listeners for their
     * replies, go through it.
     */
    private AddressModel addressModel;

    public F0_AddressListAdapter(Context cx, List<ADDRESS> list, int flag) {
        this.context = cx;
        this.list = list;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
        addressModel = new AddressModel(cx);
    }

    /**
     * Rebuilds the static map so that only the given position maps to true and every other index
     * in the list maps to false.
     */
    private void init(int position) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are kept out of recycling, so a convertView never comes back to a row it was not built
     * for.
     */
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    public int getViewTypeCount() {
        return 1;// 对listview的优化，保证不同类型的item的布局有自己的ConvertView
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.address_new_item, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_address_item);
            holder.name = (TextView) convertView.findViewById(R.id.balance_name);
            holder.address = (TextView) convertView.findViewById(R.id.balance_address);
            holder.phone = (TextView) convertView.findViewById(R.id.balance_phoneNum);
            holder.iv_no = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.iv_yes = (ImageView) convertView.findViewById(R.id.iv_2);
            holder.iv_no_choose = (ImageView) convertView.findViewById(R.id.iv_1_choose);
            holder.iv_yes_choose = (ImageView) convertView.findViewById(R.id.iv_2_choose);
            holder.ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
            holder.fl = (FrameLayout) convertView.findViewById(R.id.fl);
            holder.fl_choose = (FrameLayout) convertView.findViewById(R.id.fl_choose);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.rl_choose = (RelativeLayout) convertView.findViewById(R.id.rl_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every call, since a view handed back in keeps whatever state it had
        // before.
        if (flag == 1) {
            holder.rl_choose.setVisibility(View.VISIBLE);
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.rl_choose.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
        }
        final ADDRESS address = list.get(position);
        // Only the value 1 marks a default address. It gets the filled icon and the highlight
        // colour on the default label, and any other value gets the plain icon and grey text.
        if (address.default_address == 1) {
            holder.iv_yes.setVisibility(View.VISIBLE);
            holder.iv_no.setVisibility(View.GONE);
            holder.tv_moren.setTextColor(Color.parseColor("#ff5900"));
        } else {
            holder.iv_yes.setVisibility(View.GONE);
            holder.iv_no.setVisibility(View.VISIBLE);
            holder.tv_moren.setTextColor(Color.parseColor("#353535"));
        }
        holder.name.setText(address.consignee);
        // Address parts are joined by single spaces: province "P", city "C", district "D" and
        // street "1 Road" give "P C D 1 Road".
        holder.address.setText(address.province_name + " " + address.city_name + " " + address.district_name + " " + address.address);
        holder.phone.setText(address.mobile);
        holder.ll_edit.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        Intent intent = new Intent(context, AdaddRessActivity.class);
                        // The id goes to the edit screen as a String extra.
                        intent.putExtra("address_id", "" + address.id);
                        context.startActivity(intent);
                    }
                });
        holder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is refused with a toast only when this row's address is marked
                // default. In every other case the delete request goes out.
                if (address != null) {
                    if (address.default_address == 1) {
                        String can = context.getResources().getString(
                                R.string.can_not_delete);
                        ToastView toast = new ToastView(context, can);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                }
                // The row's address is removed from the list, and only after the addressDel
                // response arrives.
                addressModel.addResponseListener(new BusinessResponse() {
                    // Lets this listener act on one addressDel reply at most; once it has removed
                    // its address it ignores any later ones.
                    private boolean handled;

                    @Override
                    public void OnMessageResponse(String url, JSONObject jo,
                                                  AjaxStatus status) throws JSONException {

                        if (!handled && url.endsWith("/ApiPersonal/addressDel")) {
                            handled = true;
                            // Removes this row's ADDRESS object from list. After a set-default
                            // reload, list is the model's addressList, so the removal happens
                            // there.
                            list.remove(address);
                            notifyDataSetChanged();
                        }
                    }
                });
                // The request is sent only after its listener is registered, so the reply always
                // has a listener waiting.
                addressModel.addressDelete("" + address.id);
            }
        });

        final ViewHolder choiceHolder=holder;
        holder.fl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only this row's tick; ticks on other rows are not cleared here.
                choiceHolder.iv_yes_choose.setVisibility(View.VISIBLE);
                if (flag == 1) {
                    // what 1 with the address id in arg1, delivered by a direct handleMessage
                    // call.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 =Integer.valueOf( address.id);
                    parentHandler.handleMessage(msg);
                }
            }
        });
        holder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addressModel.addResponseListener(new BusinessResponse() {
                    private boolean handled;

                    @Override
                    public void OnMessageResponse(String url, JSONObject jo,
                                                  AjaxStatus status) throws JSONException {

                        // Only the addressDefault reply starts the reload, and the handled flag
                        // keeps one listener from starting it more than once.
                        if (!handled && url.endsWith("/ApiPersonal/addressDefault")) {
                            handled = true;
                            addressModel.getAddressList();
                            addressModel.addResponseListener(new BusinessResponse() {
                                private boolean listHandled;

                                @Override
                                public void OnMessageResponse(String url, JSONObject jo,
                                                              AjaxStatus status) throws JSONException {

                                    // endsWith "/ApiPersonal/address" matches only the list call.
                                    // A URL ending ".../ApiPersonal/addressDel" or
                                    // ".../ApiPersonal/addressDefault" does not end with that
                                    // text.
                                    if (!listHandled && url.endsWith("/ApiPersonal/address")) {
                                        listHandled = true;
                                        // From here on, list is the model's addressList, not the
                                        // list the adapter was built with.
                                        list = addressModel.addressList;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                });
                // Sends the set-default request once its listener is in place.
                addressModel.addressDefault("" + address.id);
            }
        });


        return convertView;
    }

    class ViewHolder {
        private LinearLayout layout;
        private TextView name;
        private TextView address;
        private TextView phone;
        private ImageView iv_no;
        private ImageView iv_yes;
        private ImageView iv_no_choose;
        private ImageView iv_yes_choose;
        private LinearLayout ll_del;
        private LinearLayout ll_edit;
        private TextView tv_moren;
        private FrameLayout fl;
        private FrameLayout fl_choose;
        private RelativeLayout rl;
        private RelativeLayout rl_choose;
    }

}
