/*
 * Fills each row from a TAKEPACKETER item: an avatar loaded from IMG_URL plus head_ico, the
 * nickname, the receive time and the sum followed by 元; CommonAdapter supplies the holder and the
 * list handling.
 */
package com.ixvotra.bld.adapter;

import android.content.Context;

import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.TAKEPACKETER;
import com.ixvotra.bld.protocol.ViewHolder;

import java.util.List;

public class M2_TakePacketAdapter extends CommonAdapter<TAKEPACKETER>{

    public M2_TakePacketAdapter(Context context, List<TAKEPACKETER> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper,  TAKEPACKETER item,int position) {

        //设置图片名字和日期
        helper.setImageByUrl(R.id.iv_itemtakePacketIcon, ECMobileAppConst.IMG_URL + item.head_ico,mContext);
        // Prefixing "" makes a null field show as the text "null" instead of passing null to
        // setText.
        helper.setText(R.id.tv_itemPacketName, "" + item.nickName);
        helper.setText(R.id.tv_itemTakePacketDate,""+item.receiveTime );
        helper.setText(R.id.tv_itemResultMoney, item.sum+" 元");
    }
}
