/*
 * Renders a product card in the chat list and sends that product as a chat message when it is
 * tapped. onUpdateView reads the Product from a ProductInfoViewBean and fills the image, name and
 * price, plus a rebate line when the rebate price is positive. Unlike the other items it does not
 * call the base updateView, so no avatar, timestamp or status is bound. A tap goes to
 * IMUseCase.sendProductMsg with the bean's group id and chat type.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.CustomImMessageSendProductBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.share.Product;

import com.cyroza.common.image.GImageLoader;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.ProductInfoViewBean;

/**
 * Product-preview item, with no state of its own.
 */
public class ProductInfoViewModel extends ChatBaseItemViewModel{

    @Override
    public ViewDataBinding createViewDataBinding() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_send_product, null, false);
        convertView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (CustomImMessageSendProductBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        CustomImMessageSendProductBinding binding = (CustomImMessageSendProductBinding) viewDataBinding;
        final ProductInfoViewBean productInfoViewBean = (ProductInfoViewBean) baseViewBean;
        final Product product = productInfoViewBean.getProduct();

        // Loads the product logo through the resized-image path, passing 260 as the size argument.
        GImageLoader.displayResizeUrl(getContext(), binding.productImage, product.getProductLogo(), 260);

        binding.productNameText.setText(product.getProdName());

        // Set VISIBLE on every update so that the price always shows, even in a reused row.
        binding.priceText.setVisibility(View.VISIBLE);
        // The price format string comes from resources and is applied with String.format to the
        // product's price. The rebate line below reuses it.
        String priceFormat = getContext().getResources().getString(com.mx.pay.R.string.str_symbol_price);
        binding.priceText.setText(String.format(priceFormat,product.getProdPirce()));

        // Only a rebate price above zero shows the rebate line. Zero or a negative value hides it
        // with GONE.
        if(product.getRebatePrice()>0){
            binding.rebatePriceText.setVisibility(View.VISIBLE);
            binding.rebatePriceText.setText("返利"+String.format(priceFormat,product.getRebatePrice()));
        } else {
            binding.rebatePriceText.setVisibility(View.GONE);
        }

        binding.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the group id and chat type from the bean at tap time and passes the same
                // Product that was rendered.
                obtainUseCase(IMUseCase.class).sendProductMsg(productInfoViewBean.getGroupId(),productInfoViewBean.getChatType(),product);
            }
        });
    }
}
