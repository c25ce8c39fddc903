/*
 * Renders one saved bank card as a row in a deletable list. initView binds the inflated
 * convertView to its generated binding. bindData then fills in the bank name, a masked card number
 * and a grey bank logo, and sends taps on the delete view to this holder. bindData reads the
 * binding field, so initView must have run on the same view first.
 */
package app.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineCardList;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import app.databinding.CardDeleteItemBinding;

public class CardDeleteViewHolder extends GBaseViewHolder<MineCardList> {

    private CardDeleteItemBinding binding;

    public CardDeleteViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MineCardList mineCardList) {
        // Every item reports type 0, so all cards share one row layout.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        // The index argument is ignored. This layout must be the one whose binding provides
        // bankName, cardNumber, bankLogo and deleteView.
        return R.layout.activity_mine_carddelete_item;
    }

    @Override
    public void initView(int position) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(MineCardList mineCardList, int position) {
        // A null bank name is set here, but it throws later in the first contains test.
        binding.bankName.setText(mineCardList.getBank());
        // Show only the last four digits of the card number
        if (mineCardList.getCardNo().length() == 19) {
            // For 19 digits, substring(15) keeps indices 15 to 18, the last four, giving "**** "
            // plus four digits. For 16 digits, substring(12) does the same. Any other length
            // leaves the text unchanged, and a null number throws on length().
            binding.cardNumber.setText("**** " + mineCardList.getCardNo().substring(15));
        } else if (mineCardList.getCardNo().length() == 16) {
            binding.cardNumber.setText("**** " + mineCardList.getCardNo().substring(12));
        }
        // Pick the bank's logo by its name
        if (mineCardList.getBank().contains("浦发")) {
            // Branches are tested in order and the first contains match wins. A name holding both
            // "农业" and "中国" gets the 农业 logo, because the "中国" test comes later. No match leaves
            // the image unchanged.
            binding.bankLogo.setImageResource(R.drawable.pufa_logo_gary);
        } else if (mineCardList.getBank().contains("工商")) {
            binding.bankLogo.setImageResource(R.drawable.gonghang_logo_gary);
        } else if (mineCardList.getBank().contains("农业")) {
            binding.bankLogo.setImageResource(R.drawable.nonghang_logo_gary);
        } else if (mineCardList.getBank().contains("建设")) {
            binding.bankLogo.setImageResource(R.drawable.jianhang_logo_gary);
        } else if (mineCardList.getBank().contains("招商")) {
            binding.bankLogo.setImageResource(R.drawable.zhaohang_logo_gary);
        } else if (mineCardList.getBank().contains("兴业")) {
            binding.bankLogo.setImageResource(R.drawable.xingye_logo_gary);
        } else if (mineCardList.getBank().contains("中国")) {
            binding.bankLogo.setImageResource(R.drawable.zhonghang_logo_gary);
        } else if (mineCardList.getBank().contains("光大")) {
            binding.bankLogo.setImageResource(R.drawable.guangda_logo_gary);
        } else if (mineCardList.getBank().contains("全国邮")) {
            binding.bankLogo.setImageResource(R.drawable.youzheng_logo_gary);
        } else if (mineCardList.getBank().contains("广东")) {
            binding.bankLogo.setImageResource(R.drawable.guangfa_logo_gary);
        } else if (mineCardList.getBank().contains("交通")) {
            binding.bankLogo.setImageResource(R.drawable.jiaohang_logo_gary);
        }
        // The listener is the holder itself, so its onClick must come from GBaseViewHolder, since
        // none is declared here.
        binding.deleteView.setOnClickListener(this);
    }


}
