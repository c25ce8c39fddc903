/*
 * Renders one saved bank card as a row in a card-management list. initView binds the inflated
 * convertView to its generated binding. bindData then sets the bank name, a masked card number and
 * a full-colour bank logo. bindData reads the binding field, so initView must have run on the same
 * view first. No click listener is attached here.
 */
package app.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineCardList;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import app.databinding.CardManagerItemBinding;

public class CardManagerViewHolder extends GBaseViewHolder<MineCardList> {

    private CardManagerItemBinding binding;

    public CardManagerViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MineCardList mineCardList) {
        // Every item reports type 0, so all cards share one row layout.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        // The index argument is ignored. The layout must match the one that CardManagerItemBinding
        // was generated from.
        return R.layout.activity_mine_cardmanager_item;
    }

    @Override
    public void initView(int position) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(MineCardList mineCardList, int position) {
        binding.bankName.setText(mineCardList.getBank());
        // Show only the last four digits of the card number
        if (mineCardList.getCardNo().length() == 19) {
            // For 19 digits, substring(15) keeps the last four, as in "**** " plus four digits.
            // For 16 digits, substring(12) does the same. Other lengths leave the text unchanged,
            // and a null number throws on length().
            binding.cardNumber.setText("**** " + mineCardList.getCardNo().substring(15));
        } else if (mineCardList.getCardNo().length() == 16) {
            binding.cardNumber.setText("**** " + mineCardList.getCardNo().substring(12));
        }
        // Pick the bank's logo by its name
        if (mineCardList.getBank().contains("浦发")) {
            // The first contains match wins, so a name containing both "工商" and "中国" gets the 工商
            // logo. The "中国" test is only reached after the earlier ones fail. Unmatched names
            // leave the image unchanged, and a null name throws here.
            binding.bankLogo.setImageResource(R.drawable.pufa_logo);
        } else if (mineCardList.getBank().contains("工商")) {
            binding.bankLogo.setImageResource(R.drawable.icbc_logo);
        } else if (mineCardList.getBank().contains("农业")) {
            binding.bankLogo.setImageResource(R.drawable.nonghang_logo);
        } else if (mineCardList.getBank().contains("建设")) {
            binding.bankLogo.setImageResource(R.drawable.jianhang_logo);
        } else if (mineCardList.getBank().contains("招商")) {
            binding.bankLogo.setImageResource(R.drawable.zhaohang_logo);
        } else if (mineCardList.getBank().contains("兴业")) {
            binding.bankLogo.setImageResource(R.drawable.xingye_logo);
        } else if (mineCardList.getBank().contains("中国")) {
            binding.bankLogo.setImageResource(R.drawable.zhonghang_logo);
        } else if (mineCardList.getBank().contains("光大")) {
            binding.bankLogo.setImageResource(R.drawable.guangda_logo);
        } else if (mineCardList.getBank().contains("全国邮")) {
            binding.bankLogo.setImageResource(R.drawable.youzheng_logo);
        } else if (mineCardList.getBank().contains("广东")) {
            binding.bankLogo.setImageResource(R.drawable.guangfa_logo);
        } else if (mineCardList.getBank().contains("交通")) {
            binding.bankLogo.setImageResource(R.drawable.jiaohang_logo);
        }
    }


}
