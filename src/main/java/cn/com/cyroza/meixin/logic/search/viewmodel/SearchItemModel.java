/*
 * Binds one recycler row that shows two search-result products side by side, one from each product
 * bean in the row's bean. createViewDataBinding inflates the double-item layout and puts this
 * model on the binding so the layout's bindings can use it. onUpdateView fills each half with
 * name, price, struck-through original price, image and monthly sales, or leaves that half
 * invisible when its bean is null. The click listener maps the tapped half back to its bean and
 * opens the product detail screen for that product.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.viewmodel.bean.SearchItemDoubleBean;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.SearchDoubleItemBinding;
import app.databinding.SearchProductItemBinding;

public class SearchItemModel extends RecyclerItemViewModel<SearchDoubleItemBinding,SearchItemDoubleBean> {
    @Override
    public SearchDoubleItemBinding createViewDataBinding() {
        // Inflated with no parent and attachToRoot false, so the root view is not attached to
        // anything here.
        SearchDoubleItemBinding searchItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.search_double_item_layout, null, false);
        searchItemBinding.setModel(this);
        return searchItemBinding;
    }

    @Override
    protected void onUpdateView(SearchDoubleItemBinding binding, SearchItemDoubleBean bean) {
        // A null binding or null bean leaves the row as it was.
        if (binding!=null && bean!=null){
            if (bean.getItemBean1()!=null) {
                SearchProductItemBinding binding1 = binding.item1;
                // A positive prospective rebate puts a small white-on-red rounded "返" label before
                // the name; the leading space keeps the label from touching the name text.
                if (bean.getItemBean1().getItemProspectiveRebateAmount()>0) {
                    SimplifySpanBuild build = new SimplifySpanBuild(getContext(), binding.item1.name);
                    SpecialLabelUnit span = new SpecialLabelUnit("返", Color.WHITE, 10, 0xffEE2F2F)
                            .setLabelBgRadius(3)
                            .setPadding(2)
                            .setPaddingLeft(2)
                            .setPaddingRight(2)
                            .setGravity(SpecialGravityEnum.CENTER);
                    build.appendSpecialUnit(span)
                            .appendNormalText(" " + bean.getItemBean1().getName());
                    binding1.name.setText(build.build());
                }else {
                    binding1.name.setText(bean.getItemBean1().getName());
                }

                binding1.price.setText(bean.getItemBean1().getSalePriceString());
                // The original price is shown only when list price and sale price differ, compared
                // with ==; for example price 99 and sale price 79 shows "¥" plus the price string,
                // struck through.
                if (bean.getItemBean1().getPrice() == bean.getItemBean1().getSalePrice()) {
                    binding1.oldPrice.setVisibility(View.GONE);
                } else {
                    binding1.oldPrice.setVisibility(View.VISIBLE);
                    binding1.oldPrice.setText("¥" + bean.getItemBean1().getPriceString());
                    // setFlags replaces every paint flag with just strike-through and anti-alias,
                    // so no other flag set earlier on this paint survives.
                    binding1.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding1.oldPrice.getPaint().setAntiAlias(true);
                }
                // The main image is requested resized to 260 through the shared image loader.
                GImageLoader.displayResizeUrl(getContext(), binding1.image, bean.getItemBean1().getMainImage(), 260);
                // Sales are shown only for a product that has them and hidden otherwise.
                if (bean.getItemBean1().isbSale()) {
                    binding1.sales.setVisibility(View.VISIBLE);
                    binding1.sales.setText("月销" + bean.getItemBean1().getSaleQuantity());
                } else {
                    binding1.sales.setVisibility(View.GONE);
                }
            }else {
                // INVISIBLE rather than GONE, so the empty half still takes up its space in the
                // layout.
                binding.item1Layout.setVisibility(View.INVISIBLE);
            }
            if (bean.getItemBean2()!=null) {
                SearchProductItemBinding binding2 = binding.item2;
                // Visibility is set back explicitly so an INVISIBLE set earlier on this binding,
                // for a bean without a second item, does not stay.
                binding.item2Layout.setVisibility(View.VISIBLE);
                if (bean.getItemBean2().getItemProspectiveRebateAmount()>0) {
                    SimplifySpanBuild build = new SimplifySpanBuild(getContext(), binding.item1.name);
                    SpecialLabelUnit span = new SpecialLabelUnit("返", Color.WHITE, 10, 0xffEE2F2F)
                            .setLabelBgRadius(3)
                            .setPadding(2)
                            .setPaddingLeft(2)
                            .setPaddingRight(2)
                            .setGravity(SpecialGravityEnum.CENTER);
                    build.appendSpecialUnit(span)
                            .appendNormalText(" " + bean.getItemBean2().getName());
                    binding2.name.setText(build.build());
                }else {
                    binding2.name.setText(bean.getItemBean2().getName());
                }

                binding2.price.setText(bean.getItemBean2().getSalePriceString());
                if (bean.getItemBean2().getPrice() == bean.getItemBean2().getSalePrice()) {
                    binding2.oldPrice.setVisibility(View.GONE);
                } else {
                    binding2.oldPrice.setVisibility(View.VISIBLE);
                    binding2.oldPrice.setText("¥" + bean.getItemBean2().getPriceString());
                    binding2.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    binding2.oldPrice.getPaint().setAntiAlias(true);

                }
                GImageLoader.displayResizeUrl(getContext(), binding2.image, bean.getItemBean2().getMainImage(), 260);
                if (bean.getItemBean2().isbSale()) {
                    binding2.sales.setVisibility(View.VISIBLE);
                    binding2.sales.setText("月销" + bean.getItemBean2().getSaleQuantity());
                } else {
                    binding2.sales.setVisibility(View.GONE);
                }
            }else {
                binding.item2Layout.setVisibility(View.INVISIBLE);
            }

        }
    }
    /**
     * Builds a new listener on each call; it finds binding and bean from the clicked view at click
     * time instead of capturing them, so it stays correct for whichever bean the row holds.
     */
    public View.OnClickListener onClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the row's binding from the clicked view, then the row's bean from that
                // binding's root.
                SearchDoubleItemBinding binding= findDataBindingByView(v);
                SearchItemDoubleBean bean= getItemByView(binding.getRoot());
                if (bean!=null){
                    // Clicks are matched by identity against each half's layout; a click on any
                    // other view, or on a half whose bean is null, does nothing.
                    if (v==binding.item1Layout){
                        if (bean.getItemBean1()!=null){
                            // Opens the detail screen with the product's shop id, product id, main
                            // image and an empty last argument.
                            ProductDetailActivity.start(getContext(), bean.getItemBean1().getShopId(), bean.getItemBean1().getId(), bean.getItemBean1().getMainImage(), "");
                        }

                    }
                    if (v==binding.item2Layout){
                        if (bean.getItemBean2()!=null) {
                            ProductDetailActivity.start(getContext(), bean.getItemBean2().getShopId(), bean.getItemBean2().getId(), bean.getItemBean2().getMainImage(), "");
                        }
                    }
                }
            }
        };
    }
}
