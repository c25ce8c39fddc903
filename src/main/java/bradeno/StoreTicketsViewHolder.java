/*
 * Binds one coupon to a single-type list item showing the shop name, amount, minimum spend rule
 * and validity dates. A coupon counts as fully received when its total quantity is above zero and
 * equals the received quantity. That test picks which label, date line, stamp and red strip are
 * shown, and together with batchType it picks the colors and the background. Clicks on the ticket
 * body go through this holder's onClick to the base holder.
 */
package bradeno;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description:门店狂欢购物券ViewHolder
 */
public class StoreTicketsViewHolder  extends GBaseViewHolder<CommonTicketsBean> implements View.OnClickListener{
    private TextView tvTicketsShopName;// 门店名称
    private TextView tvTicketsMoneySign;// 金额符号
    private TextView txtMoney;// 金额
    private TextView txtDatabeginEnd;// 展示时间
    private TextView txtDescription;// 描述
    private TextView tvTicketsReceive;// 领取展示
    /**
     * The ticket body; bindData sets its background and click listener on every bind.
     */
    private RelativeLayout rlTickets;
    private TextView tvTicketsReceiveTwo;// 已领完
    private TextView txtDatabeginEndReceive;// 展示全部时间
    /**
     * Visible only in the fully received state, and GONE otherwise.
     */
    private ImageView ivReceiveState;
    /**
     * Visible only when fully received, and INVISIBLE otherwise.
     */
    private RelativeLayout rl_receive_red;
    public StoreTicketsViewHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public int getViewItemType(CommonTicketsBean commonTicketsBean) {
        // Every coupon uses view type 0, so getLayoutId returns one layout whatever viewType it is
        // given.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_bradeno_store_tickets;
    }

    @Override
    public void initView(int viewType) {
        // Both date lines and both receive labels are looked up so that bindData can switch
        // between the normal and the fully received layouts.
        rlTickets = (RelativeLayout) findViewById(R.id.rl_tickets);
        tvTicketsShopName = (TextView) findViewById(R.id.tv_tickets_shop_name);
        tvTicketsMoneySign = (TextView) findViewById(R.id.tv_tickets_money_sign);
        tvTicketsReceive = (TextView) findViewById(R.id.tv_tickets_receive);
        txtMoney = (TextView) findViewById(R.id.tv_tickets_money);
        txtDatabeginEnd = (TextView) findViewById(R.id.tv_tickets_starting_time);
        txtDescription = (TextView) findViewById(R.id.tv_tickets_description);
        ivReceiveState= (ImageView) findViewById(R.id.iv_receive_state);
        txtDatabeginEndReceive = (TextView) findViewById(R.id.tv_tickets_starting_time_two);
        tvTicketsReceiveTwo = (TextView) findViewById(R.id.tv_tickets_receive_two);
        rl_receive_red = (RelativeLayout) findViewById(R.id.rl_receive_red);
    }

    @Override
    protected void bindData(CommonTicketsBean commonTicketsBean, int position) {
        // The date pattern comes from a string resource. Start and end are passed to Date as epoch
        // milliseconds and formatted in the default locale and time zone.
        SimpleDateFormat dateZhNowDate = new SimpleDateFormat(context.getResources().getString(R.string.bradeno_common_date));
        Date dateCurrent=new Date(commonTicketsBean.getEffectiveStartTime());
        Date dateEnd=new Date(commonTicketsBean.getEffectiveEndTime());
        String currentDateStr=dateZhNowDate.format(dateCurrent);
        String endDateStr=dateZhNowDate.format(dateEnd);

        // Fully received needs a positive total. 100 of 100 received matches, while a total of 0
        // never does, so such a coupon shows the normal state.
        if (commonTicketsBean.getQuantity().getAllQuantity()>0&&commonTicketsBean.getQuantity().getAllQuantity()==commonTicketsBean.getQuantity().getReceiveQuantity()){//领完
            tvTicketsReceiveTwo.setVisibility(View.VISIBLE);
            tvTicketsReceive.setVisibility(View.INVISIBLE);
            ivReceiveState.setVisibility(View.VISIBLE);
            txtDatabeginEndReceive.setVisibility(View.VISIBLE);
            rl_receive_red.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the normal date line's space while the received date line sits in
            // view.
            txtDatabeginEnd.setVisibility(View.INVISIBLE);


        }else{
            tvTicketsReceiveTwo.setVisibility(View.INVISIBLE);
            tvTicketsReceive.setVisibility(View.VISIBLE);
            ivReceiveState.setVisibility(View.GONE);
            if (commonTicketsBean.getBatchType()==2){ //平台 批次优惠券 红色
                tvTicketsReceive.setTextColor(context.getResources().getColor(R.color.bradeno_platform_tickets_color));
            }else{  //门店通用优惠券  蓝色
                tvTicketsReceive.setTextColor(context.getResources().getColor(R.color.bradeno_store_tickets_color));
            }
            // The normal state hides the received date line and the red strip but keeps their
            // space in the layout.
            txtDatabeginEndReceive.setVisibility(View.INVISIBLE);
            rl_receive_red.setVisibility(View.INVISIBLE);

            txtDatabeginEnd.setVisibility(View.VISIBLE);

        }



        //描述
        txtDescription.setText(context.getResources().getString(R.string.bradeno_tickets_str_two) + commonTicketsBean.getUsageRule().getMinAmount().getYuanFormat(2) + context.getResources().getString(R.string.bradeno_tickets_ismake));

        //门店名字
        tvTicketsShopName.setText(commonTicketsBean.getShopName());
        //金额
        if ((commonTicketsBean.getMoney().getYuanFormat(0)+"").length()>3){

            // A whole-yuan amount longer than three characters, such as 1000, gets size 20; 500
            // keeps size 30.
            txtMoney.setTextSize(20);

        }else{

            txtMoney.setTextSize(30);

        }

        txtMoney.setText(commonTicketsBean.getMoney().getYuanFormat(0));
        // For the amount color the fully received test comes before batchType, so a received
        // platform coupon still gets ee2f2f.
        if (commonTicketsBean.getQuantity().getAllQuantity()>0&&(commonTicketsBean.getQuantity().getAllQuantity()-commonTicketsBean.getQuantity().getReceiveQuantity())==0){
            txtMoney.setTextColor(context.getResources().getColor(R.color.im_color_ee2f2f));
        }else if (commonTicketsBean.getBatchType()==2){ //平台 批次优惠券 红色
            txtMoney.setTextColor(context.getResources().getColor(R.color.bradeno_platform_tickets_color));
        }else{  //门店通用优惠券  蓝色
            txtMoney.setTextColor(context.getResources().getColor(R.color.bradeno_store_tickets_color));
        }
        //金额符号
        tvTicketsMoneySign.setTextColor(context.getResources().getColor(commonTicketsBean.getQuantity().getAllQuantity()>0&&(commonTicketsBean.getQuantity().getAllQuantity()-commonTicketsBean.getQuantity().getReceiveQuantity())==0?R.color.im_color_ee2f2f: commonTicketsBean.getBatchType()==2?R.color.bradeno_platform_tickets_color: R.color.bradeno_store_tickets_color ));
        //展示时间
        txtDatabeginEnd.setText(context.getResources().getString(R.string.bradeno_tickets_date)+currentDateStr+"—"+endDateStr);
        //已领完的展示时间
        txtDatabeginEndReceive.setText(context.getResources().getString(R.string.bradeno_tickets_date)+currentDateStr+"—"+endDateStr);
        // The background is picked on two axes. batchType 2 gives bradeno_platform_receive_bg_plat
        // when fully received and bradeno_platform_bg otherwise; any other batch type gets
        // bradeno_store_receive_bg or bradeno_store_gb by the same test.
        rlTickets.setBackgroundResource(commonTicketsBean.getBatchType()==2? (commonTicketsBean.getQuantity().getAllQuantity()>0&&(commonTicketsBean.getQuantity().getAllQuantity()-commonTicketsBean.getQuantity().getReceiveQuantity())==0? R.drawable.bradeno_platform_receive_bg_plat: R.drawable.bradeno_platform_bg) : (commonTicketsBean.getQuantity().getAllQuantity()>0&&(commonTicketsBean.getQuantity().getAllQuantity()-commonTicketsBean.getQuantity().getReceiveQuantity())==0? R.drawable.bradeno_store_receive_bg: R.drawable.bradeno_store_gb));

        // The listener is set again on each bind, and onClick below forwards only this view's id.
        rlTickets.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the ticket body goes on to the adapter's click listener.
            case R.id.rl_tickets:
                super.onClick(v);
                break;
        }
    }
}
