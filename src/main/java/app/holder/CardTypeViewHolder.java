/*
 * Renders one selectable bank as a row in a card type list, showing the bank's name and a logo
 * chosen from substrings of that name. Unlike the card rows, no card number is shown. initView
 * binds convertView once and bindData reads that binding, so initView must come first.
 */
package app.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeList;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import app.databinding.CardTypeItemBinding;

public class CardTypeViewHolder extends GBaseViewHolder<MineCardTypeList> {

    private CardTypeItemBinding binding;

    public CardTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MineCardTypeList mineCardTypeList) {
        // Every item reports type 0, so all rows share one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        // The index argument is ignored. The layout must match the one that CardTypeItemBinding
        // was generated from.
        return R.layout.activity_mine_choicecardtype_item;
    }

    @Override
    public void initView(int position) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(MineCardTypeList mineCardTypeList, int position) {
        binding.bankName.setText(mineCardTypeList.getBankName());
        // Pick the bank's logo by its name
        if (mineCardTypeList.getBankName().contains("浦发")) {
            // Tests run top to bottom and stop at the first contains hit, so a name with both "建设"
            // and "中国" takes the 建设 logo. A name matching none leaves the image unchanged, and a
            // null name throws on contains.
            binding.bankLogo.setImageResource(R.drawable.pufa_logo);
        } else if (mineCardTypeList.getBankName().contains("工商")) {
            binding.bankLogo.setImageResource(R.drawable.icbc_logo);
        } else if (mineCardTypeList.getBankName().contains("农业")) {
            binding.bankLogo.setImageResource(R.drawable.nonghang_logo);
        } else if (mineCardTypeList.getBankName().contains("建设")) {
            binding.bankLogo.setImageResource(R.drawable.jianhang_logo);
        } else if (mineCardTypeList.getBankName().contains("招商")) {
            binding.bankLogo.setImageResource(R.drawable.zhaohang_logo);
        } else if (mineCardTypeList.getBankName().contains("兴业")) {
            binding.bankLogo.setImageResource(R.drawable.xingye_logo);
        } else if (mineCardTypeList.getBankName().contains("中国")) {
            binding.bankLogo.setImageResource(R.drawable.zhonghang_logo);
        } else if (mineCardTypeList.getBankName().contains("光大")) {
            binding.bankLogo.setImageResource(R.drawable.guangda_logo);
        } else if (mineCardTypeList.getBankName().contains("全国邮")) {
            binding.bankLogo.setImageResource(R.drawable.youzheng_logo);
        } else if (mineCardTypeList.getBankName().contains("广东")) {
            binding.bankLogo.setImageResource(R.drawable.guangfa_logo);
        } else if (mineCardTypeList.getBankName().contains("交通")) {
            binding.bankLogo.setImageResource(R.drawable.jiaohang_logo);
        }
    }
}
