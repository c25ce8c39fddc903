/*
 * Shows a shop's detail info screen. It reads a serialized ShopDataInfo passed under the
 * "SHOP_INFO" extra and inflates the layout through DataBindingFactory. It gets a
 * ShopDetailInfoModel from the shop module's view-model factory, seeds it with that shop data and
 * binds it to the layout. The screen closes when the title bar's left button is pressed.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.draterix.ShopDetailModule;
import com.mx.draterix.xpop.model.bean.ShopDataInfo;
import com.mx.draterix.xpop.viewmodel.ShopDetailInfoModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import app.databinding.ShopDetailInfoBinding;

import org.cyroza.widget.GCommonTitleBar;

public class ShopDetailInfoActivity  extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //拿到参数
        ShopDataInfo shopInfo = (ShopDataInfo) getIntent().getSerializableExtra("SHOP_INFO");
        ShopDetailInfoBinding mBinding = (ShopDetailInfoBinding)DataBindingFactory.setContentView(this,R.layout.activity_shop_xpop_detail_info);
        mBinding.titleBar.setListener(this);

        ShopDetailInfoModel shopDetailInfoMode = ShopDetailModule.getInstance().getViewModelFactory().createViewModel("shop_detail_info_Model",ShopDetailInfoModel.class,this);
        // setInitData runs before setModel, so the layout is bound to a model that already holds
        // the shop data.
        shopDetailInfoMode.setInitData(shopInfo);
        mBinding.setModel(shopDetailInfoMode);
        getViewModelManager().addViewModel(shopDetailInfoMode);
    }

    @Override
    public void onClicked(View v, int action, String title) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }
}
