/*
 * Adapter for a list of shop coupon entries. bindConvertView fills a row's logo, name and coupon
 * count from a ShopTicketsBean, stores the bean as the row's tag and makes the adapter the row's
 * click listener. onClick reads the bean back from that tag and opens the shop's coupon page, so
 * binding must happen before a press can do anything.
 */
package bradeno;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.image.AspectRatio;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description:领券中心 店铺券列表，点击一行进入该店铺的优惠券
 */
public class ShopTicketsAdapter extends GBaseAdapter<ShopTicketsBean> implements View.OnClickListener {

    /**
     * Activity handed to BradeNoStoreTicketsActivity.start when a row is pressed.
     */
    private final Activity activity;

    public ShopTicketsAdapter(Activity activity, List<ShopTicketsBean> list) {
        super(activity, list);
        this.activity = activity;
    }

    @Override
    public int setViewResource() {
        return R.layout.listitem_bradeno_shop_tickets;
    }

    @Override
    public View bindConvertView(int position, View view, ShopTicketsBean bean) {
        SimpleDraweeView logo = (SimpleDraweeView) view.findViewById(R.id.iv_shop_tickets_logo);
        TextView name = (TextView) view.findViewById(R.id.tv_shop_tickets_name);
        TextView count = (TextView) view.findViewById(R.id.tv_shop_tickets_count);
        // Without a shop the name is cleared rather than left as it was, and the logo is not
        // touched.
        if (bean.getShop() != null) {
            GImageLoader.displayResizeUrl(context, logo, bean.getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            name.setText(bean.getShop().getName());
        } else {
            name.setText("");
        }
        // The count resource is a format pattern filled with getTotalQuantity().
        count.setText(String.format(context.getResources().getString(R.string.bradeno_tickets_center_tickets_count), bean.getTotalQuantity()));
        view.setTag(bean);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag set in bindConvertView carries the row's bean; an untagged view gives null and
        // nothing happens.
        ShopTicketsBean bean = (ShopTicketsBean) v.getTag();
        // A bean without a shop is ignored here, matching the blank name shown for it.
        if (bean != null && bean.getShop() != null) {
            BradeNoStoreTicketsActivity.start(activity, bean.getShopId(), bean.getShop().getName(), bean.getShop().getIcon());
        }
    }
}
