/*
 * Binds one shop-application record row, turning its numeric status into a title and its timestamp
 * into a date-time string. A view that is bound again keeps any title not overwritten by the
 * status mapping.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.VRecordDetailBean;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordItemViewHolder extends GBaseViewHolder<VRecordDetailBean.VRecordDetailList> {


    private TextView tv_record_title;
    private TextView tv_record_time;

    public RecordItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(VRecordDetailBean.VRecordDetailList tcbVendorLicenseArchives) {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.mine_record_item_layout;
    }

    @Override
    public void initView(int i) {
        tv_record_title = (TextView) findViewById(R.id.tv_record_title);
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
    }

    @Override
    protected void bindData(VRecordDetailBean.VRecordDetailList tcbShopRecordInfoData, int i) {
        if (!TextUtils.isEmpty(tcbShopRecordInfoData.getStatus()+"")) {
            // Statuses 0 to 3 map to started, under review, succeeded and rejected. Any other
            // value leaves the title as set by an earlier bind of this view.
            if (tcbShopRecordInfoData.getStatus() == 0) {
                tv_record_title.setText("开始入驻");
            } else if(tcbShopRecordInfoData.getStatus() == 1) {
                tv_record_title.setText("审核中");
            } else if(tcbShopRecordInfoData.getStatus() == 2) {
                tv_record_title.setText("入驻成功");
            } else if(tcbShopRecordInfoData.getStatus() == 3) {
                tv_record_title.setText("审核不通过");
            }
        }

        // The pattern has two spaces between date and time. A new formatter is built on each bind
        // and uses the device's default zone, so a time of 0 shows as 1970-01-01  00:00 only in a
        // UTC zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        // The Date constructor reads getTime as milliseconds since the epoch.
        String time = sdf.format(new Date(tcbShopRecordInfoData.getTime()));
        tv_record_time.setText(time);
    }
}
