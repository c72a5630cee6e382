/*
 * Displays a red-packet chat message for the Rong IM kit and reacts to taps on it. newView
 * inflates the row and tags it with a ViewHolder, and bindView picks a background by message
 * direction. A tap sends a query through MycowModel. Because the constructor registers this
 * provider as the model's listener, the reply arrives in OnMessageResponse. That method reads the
 * model's queryRedPacketResponseData and decides which red-packet screen to open.
 */
package com.ixvotra.bld.component;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.M2_TakeRedPacketResultActivity;
import com.ixvotra.bld.activity.M3_RedPacketWindowActivity;
import com.ixvotra.bld.model.MycowModel;
import com.external.androidquery.callback.AjaxStatus;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = HongbaoMessage.class)
public class HongbaoMessageItemProvider extends IContainerItemProvider.MessageProvider<HongbaoMessage> implements BusinessResponse {
    private Context context;
    /**
     * Owned by this provider. Its queryRedPacketResponseData field is the shared state read after
     * each query.
     */
    private MycowModel mycowModel;



    public HongbaoMessageItemProvider(Context context) {
        this.context = context;
        mycowModel = new MycowModel(context);
        // Without this registration, taps would still send queries, but no screen would ever open.
        mycowModel.addResponseListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only queryRedPackets replies are handled. The decision uses the model's parsed fields,
        // not jo.
        if(url.endsWith("/ApiPersonal/queryRedPackets")){
            // ifReceive "0" with ifMySend "1" opens the result screen, and "0" with "0" opens the
            // packet window. ifReceive "1" opens the result screen whatever ifMySend is. Any other
            // value opens nothing; for example, ifReceive "0" with ifMySend null does nothing.
            if("0".equals(mycowModel.queryRedPacketResponseData.ifReceive)){
                if("1".equals(mycowModel.queryRedPacketResponseData.ifMySend)){
                    Intent i=new Intent(context, M2_TakeRedPacketResultActivity.class);
                    i.putExtra("packetData", mycowModel.queryRedPacketResponseData.queryRedPacketData);
                    // The stored Context may not be an Activity, and Android requires NEW_TASK to
                    // start an activity from a non-Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }else if("0".equals(mycowModel.queryRedPacketResponseData.ifMySend)){
                    Intent intent=new Intent(context, M3_RedPacketWindowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The window receives the packet id separately as well as the whole packet
                    // data.
                    intent.putExtra("redId",mycowModel.queryRedPacketResponseData.queryRedPacketData.id);
                    intent.putExtra("packetData", mycowModel.queryRedPacketResponseData.queryRedPacketData);
                    context.startActivity(intent);

                }
            }else if("1".equals(mycowModel.queryRedPacketResponseData.ifReceive)){
                Intent i=new Intent(context, M2_TakeRedPacketResultActivity.class);
                i.putExtra("packetData", mycowModel.queryRedPacketResponseData.queryRedPacketData);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

    @Override
    public void bindView(View v, int position, HongbaoMessage data, UIMessage uiMessage) {


        // Relies on the ViewHolder tag set in newView. A view without it would give null here.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages use _bg_from_hongbao; all others use _bg_to_hongbao.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.background.setBackgroundResource(R.drawable._bg_from_hongbao);
        } else {
            holder.background.setBackgroundResource(R.drawable._bg_to_hongbao);

        }
        holder.message.setText(data.getcontent());


    }

    @Override
    public Spannable getContentSummary(HongbaoMessage data) {

        // The summary is a fixed bracketed label followed by the message content.
        return new SpannableString("[示例红包]"+data.getcontent());
    }

    @Override
    public void onItemClick(View view, int position, HongbaoMessage content, UIMessage message) {

        // Both branches make the same query, so direction does not change tap behaviour. The
        // outcome is handled in OnMessageResponse.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            mycowModel.queryRedPacket(content.getRedPacketsId());
        } else {
            mycowModel.queryRedPacket(content.getRedPacketsId());
        }



    }

    @Override
    public void onItemLongClick(View view, int position, HongbaoMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_red, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.tv_description);
        holder.background = (RelativeLayout) view.findViewById(R.id.rl_hongbao);
        view.setTag(holder);
        return view;
    }


    /**
     * Caches the two looked-up views so bindView does no view search.
     */
    class ViewHolder {
        TextView message;
        RelativeLayout background;
    }


}
