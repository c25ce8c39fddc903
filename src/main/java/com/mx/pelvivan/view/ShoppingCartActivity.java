/*
 * Hosts the shopping cart screen and owns its two dialogs, acting as both CartSkuQuantityProxy and
 * CartPickCouponProxy. onCreate binds the cart layout to ShoppingCartViewModel, creates the
 * quantity and coupon view models, registers all three with the view model manager and gives each
 * one the activity as its proxy. When a view model calls show, the activity loads the matching
 * view model and then opens its dialog; dismiss closes whichever dialog is open. The dialogs and
 * bindings are built only in onCreate, so the proxy methods must not run before it.
 */
package com.mx.pelvivan.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.databinding.DialogShoppingCartCouponBinding;
import app.databinding.DialogShoppingCartQuantityEditBinding;
import app.databinding.FragmentShoppingCartV2Binding;
import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.pelvivan.view.proxy.CartPickCouponProxy;
import com.mx.pelvivan.view.proxy.CartSkuQuantityProxy;
import com.mx.pelvivan.viewmodel.CartCouponViewModel;
import com.mx.pelvivan.viewmodel.CartSkuQuantityViewModel;
import com.mx.pelvivan.viewmodel.ShoppingCartViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The shopping cart screen (ShoppingCartViewModel), with its quantity edit dialog and shop coupon
 * dialog, which the view models drive through the two proxies.
 */
public class ShoppingCartActivity extends GBaseActivity implements CartSkuQuantityProxy, CartPickCouponProxy {

    /**
     * Built once in onCreate and reused for every edit. quantityBinding is kept so that show can
     * prefill the EditText and getInputQuantity can read it back.
     */
    private Dialog quantityDialog;
    private DialogShoppingCartQuantityEditBinding quantityBinding;
    private CartSkuQuantityViewModel quantityViewModel;
    /**
     * Reused for every shop; show(shopId) reloads couponViewModel before the dialog opens.
     */
    private Dialog couponDialog;
    private CartCouponViewModel couponViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentShoppingCartV2Binding binding = (FragmentShoppingCartV2Binding) DataBindingFactory.setContentView(this, R.layout.fragment_shopping_cart_v2);
        binding.titleBar.getCenterTextView().setText(R.string.shopping_cart_title);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        ViewModelFactory factory = new ViewModelFactory(null);
        ShoppingCartViewModel cartViewModel = factory.createViewModel("shopping_cart_view_model", ShoppingCartViewModel.class, this);
        quantityViewModel = factory.createViewModel("shopping_cart_quantity_view_model", CartSkuQuantityViewModel.class, this);
        couponViewModel = factory.createViewModel("shopping_cart_coupon_view_model", CartCouponViewModel.class, this);
        // Setting the proxies here lets the cart view model and both dialog view models reach the
        // dialogs through this activity.
        cartViewModel.setSkuQuantityProxy(this);
        cartViewModel.setCouponProxy(this);
        quantityViewModel.setSkuQuantityProxy(this);
        couponViewModel.setCouponProxy(this);
        getViewModelManager().addViewModel(cartViewModel);
        getViewModelManager().addViewModel(quantityViewModel);
        getViewModelManager().addViewModel(couponViewModel);
        binding.setViewModel(cartViewModel);

        quantityBinding = DialogShoppingCartQuantityEditBinding.bind(
                LayoutInflater.from(this).inflate(R.layout.dialog_shopping_cart_quantity_edit, null), null);
        quantityBinding.setViewModel(quantityViewModel);
        quantityDialog = new Dialog(this);
        quantityDialog.setContentView(quantityBinding.getRoot());

        DialogShoppingCartCouponBinding couponBinding = DialogShoppingCartCouponBinding.bind(
                LayoutInflater.from(this).inflate(R.layout.dialog_shopping_cart_coupon, null), null);
        couponBinding.setViewModel(couponViewModel);
        couponDialog = new Dialog(this);
        couponDialog.setContentView(couponBinding.getRoot());
        // The coupon dialog sits at the bottom at full width and content height, while the
        // quantity dialog keeps the default window layout.
        couponDialog.getWindow().setGravity(Gravity.BOTTOM);
        couponDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * CartSkuQuantityProxy: edits a cart line's quantity.
     */
    @Override
    public void show(long shopId, long mshopId, long skuId, int stock, int quantity, String kid, String sourceCode) {
        // The view model is updated before the dialog opens, so bindings that read it already show
        // this line's values.
        quantityViewModel.update(shopId, mshopId, skuId, stock, quantity, kid, sourceCode);
        // Prefills the field with the current quantity and puts the cursor after its last digit.
        // For quantity 12 the text is "12" and the selection index is 2.
        quantityBinding.quantityEdit.setText(String.valueOf(quantity));
        quantityBinding.quantityEdit.setSelection(quantityBinding.quantityEdit.getText().length());
        quantityDialog.show();
    }

    @Override
    public String getInputQuantity() {
        // Returns the raw text, which may be empty or not a number; parsing and range checks are
        // up to the caller.
        return quantityBinding.quantityEdit.getText().toString();
    }

    /**
     * CartPickCouponProxy: shows a shop's coupons.
     */
    @Override
    public void show(long shopId) {
        couponViewModel.show(shopId);
        couponDialog.show();
    }

    /**
     * Closes whichever of the two dialogs is showing.
     */
    @Override
    public void dismiss() {
        // Both checks run, so a call with both dialogs open closes both, and a call with neither
        // open does nothing.
        if (quantityDialog.isShowing()) {
            quantityDialog.dismiss();
        }
        if (couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }
}
