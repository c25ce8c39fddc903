/*
 * Renders one row of a card-picker list: a logo chosen from the bank code, the bank name joined to
 * the card type, the card's tail number, and a tick for the selected card. The base holder calls
 * getLayoutId, then initView to find the four views, then bindData for each card.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineCardList;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;

public class BankCardViewHolder extends GBaseViewHolder<MineCardList> {
    public BankCardViewHolder(Context context) {
        super(context);
    }

    private SimpleDraweeView iv_item_bank_icon;
    private TextView tv_item_bank_name;
    private TextView tv_item_tail_number;
    private ImageView iv_item_select;

    @Override
    public int getViewItemType(MineCardList mineCardList) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.dialog_item_mycard;
    }

    @Override
    public void initView(int viewType) {
        iv_item_bank_icon = (SimpleDraweeView) findViewById(R.id.iv_item_bank_icon);
        tv_item_bank_name = (TextView) findViewById(R.id.tv_item_bank_name);
        tv_item_tail_number = (TextView) findViewById(R.id.tv_item_tail_number);
        iv_item_select = (ImageView) findViewById(R.id.iv_item_select);
    }

    @Override
    protected void bindData(MineCardList bean, int position) {
        // The logo resource comes from getResIdByBankCode, which returns 0 for any code it does
        // not list.
        GImageLoader.displayRes(context, iv_item_bank_icon, getResIdByBankCode(bean.getBankCode()));
        // The two strings are joined with no separator between them.
        tv_item_bank_name.setText(bean.getBank() + bean.getCardType());
        tv_item_tail_number.setText("(尾号" + bean.getTailNumber() + ")");
        // The tick's visibility is set in both branches, so only checked cards show it after rows
        // are recycled. Unchecked cards use GONE, so they take up no space.
        if (bean.isCheck()) {
            iv_item_select.setVisibility(View.VISIBLE);
        } else {
            iv_item_select.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a bank code string to a logo drawable by exact string match against eleven codes; any
     * other code leaves resId at 0. bankCode must not be null, because equals is called on it.
     */
    private int getResIdByBankCode(String bankCode) {
        int resId = 0;
        if (bankCode.equals("310"))
            resId = R.drawable.pufa_logo; //浦发
        else if (bankCode.equals("102"))
            resId = R.drawable.icbc_logo; //工行
        else if (bankCode.equals("103"))
            resId = R.drawable.nonghang_logo; //农行
        else if (bankCode.equals("105"))
            resId = R.drawable.jianhang_logo; // 建行
        else if (bankCode.equals("308"))
            resId = R.drawable.zhaohang_logo; // 招行
        else if (bankCode.equals("309"))
            resId = R.drawable.xingye_logo; //兴业
        else if (bankCode.equals("104"))
            resId = R.drawable.zhonghang_logo; // 中行
        else if (bankCode.equals("303"))
            resId = R.drawable.guangda_logo;  // 光大
        else if (bankCode.equals("403"))
            resId = R.drawable.youzheng_logo; // 邮政
        else if (bankCode.equals("306"))
            resId = R.drawable.guangfa_logo;  // 广发
        else if (bankCode.equals("301"))
            resId = R.drawable.jiaohang_logo;     // 交行

        return resId;
    }
}
