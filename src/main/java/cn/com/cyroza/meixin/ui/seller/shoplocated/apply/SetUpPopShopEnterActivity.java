/*
 * Shows the shop settle-in confirmation screen with the referrer's name and avatar taken from the
 * launching intent. A view model from the seller module is bound both ways with the layout
 * binding, then registered with the activity's view model manager.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerEnterConfirmViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerEnterConfirmViewBean;

import com.cyroza.common.base.GBaseActivity;

import app.databinding.SellerEnterBinding;

/**
 * 开店入驻确认页：展示推荐人（recommendName、recommendLogoUrl），同意协议后由
 * SellerEnterConfirmViewModel 进入开店申请（recommendID 随之带入）。
 */
public class SetUpPopShopEnterActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SellerEnterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_set_up_pop_shop_enter);
        // Created through the module's factory with this activity, rather than constructed here.
        SellerEnterConfirmViewModel viewModel = SellerModule.getInstance().getViewModelFactory().createViewModel(SellerEnterConfirmViewModel.class, this);
        // The view model gets the binding and the binding gets the view model, so each can reach
        // the other.
        viewModel.setDataBinding(binding);
        binding.setViewModel(viewModel);

        SellerEnterConfirmViewBean viewBean = new SellerEnterConfirmViewBean();
        viewBean.recommendName = getIntent().getStringExtra("recommendName");
        binding.setViewBean(viewBean);
        // 没有推荐人时不显示推荐人信息
        binding.userInfoLayout.setVisibility(TextUtils.isEmpty(viewBean.recommendName) ? View.GONE : View.VISIBLE);
        String recommendLogoUrl = getIntent().getStringExtra("recommendLogoUrl");
        // The avatar is set only for a non-empty URL; otherwise the view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(recommendLogoUrl)) {
            binding.photoView.setImageURI(Uri.parse(recommendLogoUrl));
        }
        getViewModelManager().addViewModel(viewModel);
    }
}
