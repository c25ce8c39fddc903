/*
 * Bottom panel dialog that lets a shopper pick a product's SKU by attribute values, set a count,
 * and then add the SKU to the cart or go to order confirmation. bind() takes a
 * ProductDetailResponseV2 and groups every SKU attribute value by name into attributeValues. It
 * builds one AttributeGroup per name, pre-checks options that leave no real choice, and refreshes
 * stock, price and image. Each option change runs attributeSelectListener, which narrows the other
 * level's options to in-stock pairings, calls updateStockDisplay and reports the resolved SKU or
 * the missing names through selectionListener. The count in f is clamped by addOrMinus,
 * numberTextWatcher and checkQuantityLimit against a cap of 20 and the selected SKU's stock.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.ui.shopping.dialog.AttributeGroup;
import cn.com.cyroza.meixin.ui.shopping.dialog.AttributeOption;
import app.databinding.DialogProductSkuPanelBinding;
import api.client.ServiceFactory;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;
import cn.com.cyroza.meixin.bean.shopping.ProductV2;
import cn.com.cyroza.meixin.bean.shopping.UpdateShoppingCartNumBodyV2;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.utils.StringUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;
import com.mx.widget.GCommonDialog;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener: the constructor registers it on a, b, c, d, e and g, and onClick
 * dispatches on the view id.
 */
public final class ProductSkuDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for strings, toasts, image loading and for starting OrderConfirmActivity.
     */
    public Context context;

    /**
     * Inflated once in the constructor; bind() refills it and buildAttributeViews clears j first,
     * so the same dialog can be bound again.
     */
    public DialogProductSkuPanelBinding binding;

    /**
     * Sum of getStock() over all SKUs, recomputed by calculateTotalStock; checkQuantityLimit uses
     * it to tell an unresolved selection apart from a product with no stock at all.
     */
    private int totalStock;

    public ProductV2 product;

    /**
     * Maps each attribute name to its distinct values. LinkedHashMap keeps names in first-seen
     * order, which becomes group order and therefore the order findSelectedSku compares in. Each
     * HashSet leaves the values unordered.
     */
    private Map<String, Set<String>> attributeValues;

    /**
     * The list index equals the level passed to attributeSelectListener; only levels 0 and 1 are
     * cross-filtered.
     */
    private List<AttributeGroup> attributeGroups;

    /**
     * In bind, 0 shows k and hides c, and any other value does the reverse. btn_cart_submit passes
     * it to submitSelection, where 1 adds to cart and anything else goes to order confirmation.
     */
    public int mode;

    /**
     * Copied unchanged into the cart request body and the order item.
     */
    public String kid;

    /**
     * Format string with one integer argument, filled with 0, totalStock or selectedStock.
     */
    private String stockText;

    //上报页面统计
    public long statShopId;

    /**
     * Sent together with statShopId in every statistics event fired from onClick.
     */
    public long statProductId;

    /**
     * Source of product and of the shop id: getMshop() when isMshopProduct() is true, getShop()
     * otherwise.
     */
    public ProductDetailResponseV2 detailResponse;

    /**
     * Stock of the fully resolved SKU, or 0 while none is resolved; checkQuantityLimit caps the
     * count with it.
     */
    private int selectedStock;

    /**
     * Its borough id is sent with online stock lookups, so it must be set before a SKU resolves
     * for a product where isGomeOnlineProduct() is true.
     */
    public AddressInfo address;

    /**
     * Called from autoSelectAttributes and attributeSelectListener without a null check, so it
     * must be assigned before bind().
     */
    public SelectionListener selectionListener;

    /**
     * Wires every control before the view is attached, then turns the window into a full-width
     * panel at the bottom. Zero decor padding lets the layout reach the screen edges.
     */
    public ProductSkuDialog(Context context) {
        super(context, R.style.dialog_fragment_style);
        this.context = context;

        stockText = this.context.getString(R.string.shopping_sku_stock);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_product_sku_panel, null, false);
        // Shows a stock of 0 until bind() runs updateStockDisplay.
        binding.s.setText(String.format(stockText, 0));
        int length = binding.f.getText().toString().length();
        // Puts the cursor after any preset text.
        binding.f.setSelection(length);
        binding.f.addTextChangedListener(this.numberTextWatcher);
        binding.f.setOnEditorActionListener(this.editorActionListener);
        binding.e.setOnClickListener(this);
        binding.d.setOnClickListener(this);
        // Starts with the disabled minus image, matching what addOrMinus shows for a count of 1.
        binding.d.setImageResource(R.drawable.product_num_minus_disable);
        binding.a.setOnClickListener(this);
        binding.b.setOnClickListener(this);
        binding.c.setOnClickListener(this);
        binding.g.setOnClickListener(this);
        binding.r.getPaint().setAntiAlias(true); //抗锯齿
        // Strike-through for the pre-discount price that bind() fills in when getDiscount() is
        // positive.
        binding.r.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after the window is shown lets it
     * interact with the soft keyboard, so f can be typed into. The input mode keeps the keyboard
     * hidden on open and resizes the panel when the keyboard appears.
     */
    @Override
    public void show() {
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The call order matters. totalStock must be summed before the stock text is built, and
     * attributeGroups must exist before autoSelectAttributes runs. Auto-selection must finish
     * before updateStockDisplay reads the selection. An empty SKU list leaves attributeValues
     * empty and later makes updatePriceRange throw.
     */
    public void bind(int mode, ProductDetailResponseV2 detailResponse, String kid, AddressInfo address) {
        this.kid = kid;
        this.mode = mode;
        this.detailResponse = detailResponse;
        product = detailResponse.getItem();
        this.address = address;
        calculateTotalStock();
        List<ProductSkuV2> skus = product.getSkus();
        // Empty names or values are skipped. Example: SKUs (颜色=红, 尺寸=L) and (颜色=白, 尺寸=L) give
        // 颜色→{红, 白} and 尺寸→{L}, which become two groups in that order.
        attributeValues = new LinkedHashMap<>();
        for (int i = 0; i < skus.size(); i++) {
            List<ProductSkuV2.Attribute> attributes = skus.get(i).getAttributes();
            for (int j = 0; j < attributes.size(); j++) {
                ProductSkuV2.Attribute attribute = attributes.get(j);
                String k = attribute.getName();
                String v = attribute.getValue();
                if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) continue;

                if (!attributeValues.containsKey(k)) {
                    attributeValues.put(k, new HashSet<String>());
                }
                attributeValues.get(k).add(v);
            }
        }
        buildAttributeViews();
        autoSelectAttributes();
        updateStockDisplay();
        GImageLoader.displayResizeUrl(context, binding.i, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        binding.o.setText(product.getName());
        if (mode == 0) {
            binding.k.setVisibility(View.VISIBLE);
            binding.c.setVisibility(View.GONE);
        } else {
            binding.k.setVisibility(View.GONE);
            binding.c.setVisibility(View.VISIBLE);
        }

        updatePriceRange();

        // When getDiscount() is positive, r shows getPrice() divided by 100; e.g. 5990 is passed
        // as 59.9 to the shopping_price format.
        if (product.getDiscount() > 0) {
            double prePrice = (double) product.getPrice() / 100;
            binding.r.setVisibility(View.VISIBLE);
            binding.r.setText(String.format(context.getString(R.string.shopping_price), prePrice));
        } else {
            binding.r.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_add_cart always submits with 1 and btn_buy_now with 2, while btn_cart_submit uses
        // the mode given to bind() and logs two events. Every submit path hides the keyboard from
        // f before submitting.
        switch (v.getId()) {
            case R.id.btn_number_minus:
                addOrMinus(-1);
                break;
            case R.id.btn_number_plus:
                addOrMinus(1);
                break;
            case R.id.ib_sku_cancel:
                ScreenUtils.hideSoftInputKeyBoard(context, binding.f);
                dismiss();
                break;
            case R.id.btn_add_cart:
                StatisticsUtil.statisticProduct(context, "商品详情页选择规格浮层选择规格-立即购买", statProductId, statShopId, "B000A074");
                ScreenUtils.hideSoftInputKeyBoard(context, binding.f);
                submitSelection(1);
                break;
            case R.id.btn_buy_now:
                StatisticsUtil.statisticProduct(context, "商品详情页选择规格浮层选择规格-加入购物车", statProductId, statShopId, "B000A073");
                ScreenUtils.hideSoftInputKeyBoard(context, binding.f);
                submitSelection(2);
                break;
            case R.id.btn_cart_submit:
                StatisticsUtil.statisticProduct(context, "商品详情页加入购物车-确定按钮", statProductId, statShopId, "B000A067");
                StatisticsUtil.statisticProduct(context, "商品详情页立即购买-确定按钮", statProductId, statShopId, "B000A068");
                ScreenUtils.hideSoftInputKeyBoard(context, binding.f);
                submitSelection(mode);
                break;
        }
    }

    /**
     * 数量按钮event
     * @param numberSpan 数量步长(+1|-1)
     */
    private void addOrMinus(int numberSpan) {
        // Empty text becomes 1 whatever the step. Plus applies only when checkQuantityLimit(count
        // + 1) returns null, meaning the new count fits, and minus never goes below 1.
        String text = binding.f.getText().toString();
        if (TextUtils.isEmpty(text)) {
            binding.f.setText("1");
        } else {
            int count = Integer.valueOf(text);
            if (numberSpan > 0) {
                // Example: with selectedStock 3 and count 3, checkQuantityLimit(4) shows the
                // stock-limit toast and returns 3, so the text stays 3.
                if (checkQuantityLimit(count + 1) == null) {
                    binding.f.setText(String.valueOf(count + 1));
                }
            } else if (numberSpan < 0) {
                if (count > 1) binding.f.setText(String.valueOf(count - 1));
            }
        }
        int length = binding.f.getText().toString().length();
        binding.f.setSelection(length);

        // Refreshes the button images: 1 gets the disabled minus image, and exactly 20 (the cap in
        // checkQuantityLimit) gets the disabled plus image. Integer.parseInt throws if the text is
        // not a plain integer.
        int count = Integer.parseInt(binding.f.getText().toString());
        if (count == 1) {
            binding.d.setImageResource(R.drawable.product_num_minus_disable);
            binding.e.setImageResource(R.drawable.product_num_plus_normal);
        } else if (count == 20) {
            binding.d.setImageResource(R.drawable.product_num_minus_normal);
            binding.e.setImageResource(R.drawable.product_num_plus_disable);
        } else {
            binding.d.setImageResource(R.drawable.product_num_minus_normal);
            binding.e.setImageResource(R.drawable.product_num_plus_normal);
        }
    }

    /**
     * Returns null when count is allowed, otherwise the largest allowed count, which callers write
     * back into f. The cap is min(selectedStock, 20). If some SKU has stock but none is resolved
     * (cap 0), it prompts for the missing attribute through findSelectedSku(true) and returns 0.
     * Examples: stock 5 and count 6 give the stock-limit toast and 5; stock 50 and count 21 give
     * the full toast and 20.
     */
    private Integer checkQuantityLimit(int count) {
        final int maxNumber = 20;
        int maxCount = Math.min(selectedStock, maxNumber); //选中sku当前可购买最大数
        if (totalStock > 0 && maxCount == 0) {
            findSelectedSku(true); //提示选择规格
            return maxCount;
        }

        if (count > maxCount) {
            if (count > maxNumber) {
                GCommonToast.show(context, R.string.shopping_sku_xpop_product_full);
            } else {
                GCommonToast.show(context, R.string.shopping_sku_stock_limit);
            }
            return maxCount;
        }
        return null;
    }

    /**
     * Resets to 0 before summing so repeated calls do not accumulate; with no SKUs the total stays
     * 0.
     */
    public void calculateTotalStock() {
        totalStock = 0;
        List<ProductSkuV2> skus = product.getSkus();
        for (int i = 0; i < skus.size(); i++) {
            totalStock += skus.get(i).getStock();
        }
    }

    /**
     * Removes the old views and rebuilds the groups so rebinding does not append duplicates. Each
     * group gets its position as its level and the shared attributeSelectListener. Values are
     * copied from the HashSet into a list, and getValueImages returns images in the same order, so
     * values and images line up by index.
     */
    private void buildAttributeViews() {
        binding.j.removeAllViews();
        attributeGroups = new ArrayList<>();
        int i = 0;
        LayoutInflater inflater = getLayoutInflater();
        for (Map.Entry<String, Set<String>> entry : attributeValues.entrySet()) {
            String key = entry.getKey();
            List<String> values = new ArrayList<>(entry.getValue());
            AttributeGroup group = new AttributeGroup(context, i++, key);
            group.listener = attributeSelectListener;
            attributeGroups.add(group);
            LinearLayout layout = group.createView(inflater, values, getValueImages(key, values));
            // i was already incremented, so i - 1 is this group's position and the views end up in
            // map order.
            binding.j.addView(layout, i - 1);
        }
    }

    /**
     * One entry per value, an empty string where no image applies.
     */
    private List<String> getValueImages(String key, List<String> values) {
        List<String> images = new ArrayList<>();
        for (String value : values) {
            images.add(getImageForValue(key, value));
        }
        return images;
    }

    /**
     * An image counts only when the SKU's attribute with this name and value is isImageRelated()
     * and the SKU has images. The break leaves only the inner loop, so the scan continues and the
     * last matching SKU's first image wins. For example, if SKUs 2 and 5 both match, SKU 5's image
     * is returned; with no match the result is "".
     */
    private String getImageForValue(String key, String value) {
        String image = "";
        List<ProductSkuV2> skus = product.getSkus();
        for (int i = 0; i < skus.size(); i++) {
            ProductSkuV2 sku = skus.get(i);
            List<ProductSkuV2.Attribute> attributes = sku.getAttributes();
            for (int j = 0; j < attributes.size(); j++) {
                ProductSkuV2.Attribute attribute = attributes.get(j);
                if (key.equals(attribute.getName()) && value.equals(attribute.getValue()) && attribute.isImageRelated()
                        && !ListUtils.isEmpty(sku.getImages())) {
                    image = sku.getImages().get(0);
                    break;
                }
            }
        }
        return image;
    }

    /**
     * Pre-checks options that leave no real choice; with no groups it does nothing.
     */
    private void autoSelectAttributes() {
        if (ListUtils.isEmpty(attributeGroups)) return;

        //线上商品单SKU时自动选中
        if (product.isGomeOnlineProduct() && product.getSkus().size() == 1) {
            // Only that one SKU fed the groups, so option 0 of each group is one of that SKU's
            // values.
            if (!ListUtils.isEmpty(product.getSkus().get(0).getAttributes())) {
                for (AttributeGroup group : attributeGroups) {
                    group.options.get(0).setChecked(true);
                }
            }
        } else {
            AttributeGroup firstAttr = attributeGroups.get(0);
            // A first group with a single option is checked regardless of stock.
            if (firstAttr.getOptionCount() == 1) {
                firstAttr.options.get(0).setChecked(true);
            }

            if (attributeGroups.size() > 1 && firstAttr.getOptionCount() == 1) { //当前逻辑未完全考虑多种规格的情况
                // When both of the first two groups have one option, product.getSkus().get(0) is
                // taken as the match. Its option is checked and the SKU reported if it has stock;
                // otherwise the option is made unselectable.
                AttributeGroup secondAttr = attributeGroups.get(1);
                if (secondAttr.getOptionCount() == 1) {
                    AttributeOption option = secondAttr.options.get(0);
                    ProductSkuV2 sku = product.getSkus().get(0);
                    if (sku.getStock() > 0) {
                        option.setChecked(true);
                        selectionListener.onSelected(sku);
                    } else {
                        option.setSelectable(false);
                    }
                } else {
                    //根据第一级选中项更新第二级可用选项
                    AttributeOption reqAttributeOption = firstAttr.options.get(0);
                    String selAttributeName = reqAttributeOption.attributeName;
                    String selAttributeValue = reqAttributeOption.attributeValue;
                    // Passes null as the selected name and the first group's attribute name as the
                    // unselected one.
                    if (firstAttr.hasSelection()) selectionListener.onUnselect(null, selAttributeName); //第一级已选中, 回调未选中状态

                    //可用属性集合
                    List<String> enableAttrs = new ArrayList<>();
                    List<ProductSkuV2> skuList = product.getSkus();
                    // For each in-stock SKU without invalid attributes whose first or second
                    // attribute carries the first group's value, collects the value at the other
                    // position. Example: SKUs 红/L (stock 2) and 红/XL (stock 0) give [L], so only L
                    // stays enabled in the second group.
                    for (ProductSkuV2 sku : skuList) {
                        if (sku.hasInvalidAttribute() || sku.getStock() == 0)
                            continue;

                        List<ProductSkuV2.Attribute> attrs = sku.getAttributes();
                        for (int j = 0; j < attrs.size(); j++) {
                            ProductSkuV2.Attribute attribute = attrs.get(j);
                            if (!selAttributeName.equals(attribute.getName()))
                                continue; //未找到任何同级属性key-value

                            if (selAttributeValue.equals(attribute.getValue())) {
                                // Only the first two attributes are considered; this pairing
                                // assumes at most two attribute levels. A single-attribute SKU
                                // adds no second-level value.
                                if (j == 0 && attrs.size() > 1) {
                                    String otherValue = attrs.get(1).getValue();
                                    enableAttrs.add(otherValue);
                                } else if (j == 1) {
                                    String otherValue = attrs.get(0).getValue();
                                    enableAttrs.add(otherValue);
                                }
                                break;
                            }
                        }
                    }
                    secondAttr.updateEnabledOptions(enableAttrs);
                }
            }
        }
    }

    /**
     * Returns SkuResult(isComplete, sku). It gives (true, null) when there are no groups or some
     * group has no selection, and (true, sku) on a match. It gives (false, null) when every group
     * is selected but no SKU carries that combination. toastRequestAttributeName shows a prompt
     * naming the first unselected group.
     */
    public SkuResult findSelectedSku(boolean toastRequestAttributeName) {
        if (ListUtils.isEmpty(attributeGroups)) return new SkuResult(true, null);

        List<ProductSkuV2> skus = product.getSkus();
        int attributeSize = attributeGroups.size();
        //老商品SKU有可能出现与当前用户浏览规格等级不符 eg：只有1级规格 但当前展示了2级规格
        if (skus.size() == 1 && skus.get(0).getAttributes().size() == 1 && attributeGroups.get(0).hasSelection()) {
            return new SkuResult(true, skus.get(0));
        } else {
            List<ProductSkuV2.Attribute> attrs = new ArrayList<>();
            for (int i = 0; i < attributeSize; i++) {
                AttributeGroup group = attributeGroups.get(i);
                if (!group.hasSelection()) {
                    if (toastRequestAttributeName) {
                        GCommonToast.show(context, "请选择" + group.name);
                    }
                    return new SkuResult(true, null);
                }
                AttributeOption option = group.getSelectedOption();
                // Attributes are gathered in group order, which isSameAttributes compares by
                // position.
                attrs.add(new ProductSkuV2.Attribute(option.attributeName, option.attributeValue));
            }
            // The first SKU whose attribute list matches wins.
            for (ProductSkuV2 sku : skus) {
                if (isSameAttributes(attrs, sku.getAttributes())) {
                    return new SkuResult(true, sku);
                }
            }
            return new SkuResult(false, null);
        }
    }

    /**
     * Order-sensitive: the lists must have equal size and the same name and value at each index,
     * so [颜色=红, 尺寸=L] does not match [尺寸=L, 颜色=红]. An empty list never matches.
     */
    private static boolean isSameAttributes(List<ProductSkuV2.Attribute> attrs1, List<ProductSkuV2.Attribute> attrs2) {
        if (attrs1.size() == 0 || attrs2.size() == 0) return false;

        if (attrs1.size() != attrs2.size()) return false;
        for (int i = 0; i < attrs1.size(); i++) {
            ProductSkuV2.Attribute a1 = attrs1.get(i);
            ProductSkuV2.Attribute a2 = attrs2.get(i);
            if (!a1.getName().equals(a2.getName()) || !a1.getValue().equals(a2.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles three outcomes of findSelectedSku(false): selection incomplete, a SKU resolved, or a
     * full selection with no SKU. Controls m, f, a, b and c are switched together, except when an
     * online SKU resolves, whose stock and price arrive later through StockCallback. An unmatched
     * selection on a non-online product changes nothing.
     */
    public void updateStockDisplay() {
        SkuResult result = findSelectedSku(false);
        if (result.isComplete && result.sku == null) {
            selectedStock = 0;

            // Online products show only a has-stock or no-stock text instead of a number.
            if (product.isGomeOnlineProduct()) {
                if (totalStock > 0) {
                    binding.s.setText(R.string.product_detail_sku_has_stock);
                } else {
                    binding.s.setText(R.string.product_detail_sku_no_stock);
                }
            } else {
                binding.s.setText(String.format(stockText, totalStock));
                String imageUrl = null;
                // Uses the image of the last group whose selected option has one, falling back to
                // the main image.
                for (int i = 0; i < attributeGroups.size(); i++) {
                    AttributeOption option = attributeGroups.get(i).getSelectedOption();
                    if (option != null && !TextUtils.isEmpty(option.imageUrl)) {
                        imageUrl = option.imageUrl;
                    }
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    GImageLoader.displayResizeUrl(context, binding.i, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                } else {
                    GImageLoader.displayResizeUrl(context, binding.i, imageUrl, ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                }
            }
            // With no SKU resolved, the controls are disabled.
            binding.m.setEnabled(false);
            binding.f.setEnabled(false);
            binding.a.setEnabled(false);
            binding.b.setEnabled(false);
            binding.c.setEnabled(false);
        } else if (result.isComplete && result.sku != null){
            ProductSkuV2 sku = result.sku;
            selectedStock = sku.getStock();

            if (product.isGomeOnlineProduct()) {
                // Online stock and price come from a server call. number defaults to 1 when f is
                // empty, and address must be set for getBoroughId().
                ShoppingService service = ServiceFactory.getInstance().createService(ShoppingService.class);
                String s = binding.f.getText().toString();
                int number = !TextUtils.isEmpty(s) ? Integer.valueOf(s) : 1;
                service.getSkuStockAndPrice(product.getId(), sku.getId(), address.getBoroughId(), number)
                        .enqueue(new StockCallback(this, sku));
            } else {
                // Controls are usable only when the resolved SKU has stock. The price is
                // getSalePrice() divided by 100, e.g. 12900 is passed as 129.0 to formatPrice.
                binding.m.setEnabled(selectedStock > 0);
                binding.f.setEnabled(selectedStock > 0);
                binding.a.setEnabled(selectedStock > 0);
                binding.b.setEnabled(selectedStock > 0);
                binding.c.setEnabled(selectedStock > 0);
                binding.s.setText(String.format(stockText, selectedStock));
                binding.p.setText(NumberFormatUtil.formatPrice((double) sku.getSalePrice() / 100));

                List<String> images = sku.getImages();
                if (ListUtils.isEmpty(images)) {
                    GImageLoader.displayResizeUrl(context, binding.i, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                } else {
                    GImageLoader.displayResizeUrl(context, binding.i, images.get(0), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                }
            }
        } else {
            //线上商品所选规格无对应SKU
            if (product.isGomeOnlineProduct()) {
                binding.s.setText(R.string.product_detail_sku_no_stock);
                binding.m.setEnabled(false);
                binding.f.setEnabled(false);
                binding.a.setEnabled(false);
                binding.b.setEnabled(false);
                binding.c.setEnabled(false);
            }
        }
    }

    /**
     * skuMode 1 posts the SKU and count to the cart with AddToCartCallback; any other value
     * dismisses the dialog and opens order confirmation with a single item. When no SKU resolves,
     * only the prompt toast from findSelectedSku appears. An empty or zero count shows a toast,
     * and a logged-out user gets a login dialog instead of either action.
     */
    private void submitSelection(int skuMode) {
        SkuResult result = findSelectedSku(true);
        if (result.sku != null) {
            String number = binding.f.getText().toString();
            if (!TextUtils.isEmpty(number) && Integer.valueOf(number) != 0) {
                int num = Integer.valueOf(number);
                if (!GomeUser.user().isLogined()) {
                    GCommonDialog loginDialog = new GCommonDialog.Builder(context)
                            .setTitle(StringUtils.getString(context, R.string.comm_login_title))
                            .setContent(StringUtils.getString(context, R.string.comm_login_msg))
                            .setCancelable(false)
                            .setPositiveName(StringUtils.getString(context, R.string.comm_login_submit))
                            .setPositiveCallBack(new LoginCallback(this))
                            .build();
                    loginDialog.show();
                } else {
                    if (skuMode == 1) {
                        long skuId = result.sku == null ? 0 : result.sku.getId();
                        long shopId = detailResponse.isMshopProduct() ? detailResponse.getMshop().getId() : detailResponse.getShop().getId();
                        UpdateShoppingCartNumBodyV2 body = new UpdateShoppingCartNumBodyV2();
                        body.setSkuId(skuId);
                        body.setMshopId(shopId);
                        body.setKid(kid);
                        body.setSourceCode(OrderOrigin.getOrderFinalOrigin(context));
                        body.setQuantity(num);
                        ServiceFactory.getInstance().createService(ShoppingService.class).addSkuToShoppingCart(body).enqueue(new AddToCartCallback(this, num));
                    } else {
                        // The cart path leaves the dialog open while its request runs; this path
                        // closes it before starting OrderConfirmActivity.
                        dismiss();
                        ArrayList<OrderDivisionItemV2> items = new ArrayList<>();
                        OrderDivisionItemV2 item = new OrderDivisionItemV2();
                        item.setKid(kid);
                        item.setShopId(detailResponse.isMshopProduct() ? detailResponse.getMshop().getId() : detailResponse.getShop().getId());
                        item.setSkuId(result.sku.getId());
                        item.setSourceCode(OrderOrigin.getOrderFinalOrigin(context));
                        item.setQuantity(num);
                        items.add(item);
                        OrderConfirmActivity.into(context, 0, items);
                    }
                }
            } else {
                GCommonToast.show(context, R.string.shopping_sku_product_num_empty);
            }
        }
    }

    /**
     * Runs on each option check or uncheck. For non-online products it cross-filters levels 0 and
     * 1: checking a value enables, in the other group, only values that pair with it in an
     * in-stock SKU without invalid attributes, and unchecking resets that group. Online products
     * skip filtering and set the controls from product status and total stock.
     */
    AttributeGroup.AttributeGroupListener attributeSelectListener = new AttributeGroup.AttributeGroupListener() {
        @Override
        public void onAttributeSelected(int groupLevel, AttributeOption option) {
            if (!product.isGomeOnlineProduct()) {
                if (option.checkBox.isChecked()) {
                    /**
                     * 按照(名称-尺寸 件数-box)维度循环 [红色, 白色],[L, XL, XXL],剩余可售size - [S, M]
                     */
                    List<String> checkedAttrs = new ArrayList<>();
                    // Example: SKUs 红/L (3), 红/XL (0), 白/XL (2). Checking 红 at level 0 collects
                    // [L], so level 1 keeps only L; checking XL at level 1 collects [白].
                    List<ProductSkuV2> skuList = product.getSkus();
                    String cname = option.attributeName; //属性名(两级规格级别分别为 0 1)
                    String cvalue = option.attributeValue; //属性值 eg:红，白
                    //循环选中同属性值 其他属性名数据集合
                    for (int i = 0; i < skuList.size(); i++) {
                        ProductSkuV2 sku = skuList.get(i);
                        if (sku.hasInvalidAttribute() || sku.getStock() == 0)
                            continue;

                        List<ProductSkuV2.Attribute> attrs = sku.getAttributes();
                        int attributeSize = attrs.size();
                        for (int j = 0; j < attributeSize; j++) {
                            ProductSkuV2.Attribute attribute = attrs.get(j);
                            if (!cname.equals(attribute.getName()))
                                continue; //未找到任何同级属性key-value

                            if (cvalue.equals(attribute.getValue())) {
                                if (j == 0 && attributeSize > 1) {
                                    String otherValue = attrs.get(1).getValue();
                                    checkedAttrs.add(otherValue);
                                } else if (j == 1) {
                                    String otherValue = attrs.get(0).getValue();
                                    checkedAttrs.add(otherValue);
                                }
                                break;
                            }
                        }
                    }
                    //剔除非上述关联属性值选项
                    if (groupLevel == 0 && attributeGroups.size() > 1) {
                        attributeGroups.get(groupLevel + 1).updateEnabledOptions(checkedAttrs);
                    } else if (groupLevel == 1) {
                        // A change at level 2 or higher filters nothing.
                        attributeGroups.get(groupLevel - 1).updateEnabledOptions(checkedAttrs);
                    }

                } else {
                    if (groupLevel == 0 && attributeGroups.size() > 1) {
                        attributeGroups.get(groupLevel + 1).resetOptions();
                    } else if (groupLevel == 1) {
                        attributeGroups.get(groupLevel - 1).resetOptions();
                    }
                }
            } else {
                // Controls follow status 1 and total stock, but updateStockDisplay below can still
                // disable them when the selection is incomplete or unmatched.
                calculateTotalStock();
                boolean enable = product.getStatus() == 1 && totalStock > 0;
                binding.m.setEnabled(enable);
                binding.f.setEnabled(enable);
                binding.a.setEnabled(enable);
                binding.b.setEnabled(enable);
                binding.c.setEnabled(enable);
            }

            //更新sku选中价格与库存展示
            updateStockDisplay();
            //sku选中项回调
            SkuResult skuResult = findSelectedSku(false);
            // Selection is re-read after the display update to drive the callback; a full
            // selection with no matching SKU fires neither callback.
            ProductSkuV2 selectedSku = skuResult.sku;
            if (skuResult.isComplete && selectedSku != null) {
                selectionListener.onSelected(selectedSku);
            } else if (skuResult.isComplete && selectedSku == null) {
                // selectName holds the first group's name only while it is unselected, and
                // unselectName the second group's name while that one is unselected. With nothing
                // chosen in 颜色/尺寸 the call gets ("颜色", "尺寸"), and updatePriceRange then restores
                // the range in p.
                String selectName = attributeGroups.get(0).hasSelection() ? "" : attributeGroups.get(0).name;
                String unselectName = "";
                if (attributeGroups.size() > 1 && !attributeGroups.get(1).hasSelection())
                    unselectName = attributeGroups.get(1).name;
                selectionListener.onUnselect(selectName, unselectName);
                updatePriceRange();
            }
        }
    };

    TextWatcher numberTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detaches itself first because the setText calls below would otherwise re-enter
            // afterTextChanged; it is reattached and the cursor moved to the end before returning.
            binding.f.removeTextChangedListener(numberTextWatcher);
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                binding.d.setImageResource(R.drawable.product_num_minus_disable);
                binding.e.setImageResource(R.drawable.product_num_plus_disable);
            } else if ("0".equals(text)) {
                binding.d.setImageResource(R.drawable.product_num_minus_disable);
                binding.e.setImageResource(R.drawable.product_num_plus_normal);
                binding.f.setText("1");
            } else {
                // Strips one leading zero, e.g. "05" becomes "5"; "007" becomes "07", which
                // Integer.valueOf still reads as 7.
                if (text.startsWith("0")) {
                    text = text.substring(1);
                    binding.f.setText(text);
                }
                int count = Integer.valueOf(text);
                // An over-limit count is replaced by the cap from checkQuantityLimit, which can be
                // 0 when no SKU is resolved; typing 30 with stock 50 writes 20.
                Integer modifyNumber = checkQuantityLimit(count);
                if (modifyNumber != null) {
                    binding.f.setText(String.valueOf(modifyNumber));
                    count = modifyNumber;
                }
                if (count == 1) {
                    binding.d.setImageResource(R.drawable.product_num_minus_disable);
                    binding.e.setImageResource(R.drawable.product_num_plus_normal);
                } else if (count >= 20) {
                    binding.d.setImageResource(R.drawable.product_num_minus_normal);
                    binding.e.setImageResource(R.drawable.product_num_plus_disable);
                } else {
                    binding.d.setImageResource(R.drawable.product_num_minus_normal);
                    binding.e.setImageResource(R.drawable.product_num_plus_normal);
                }
            }
            binding.f.addTextChangedListener(numberTextWatcher);
            binding.f.setSelection(binding.f.getText().toString().length());
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // On the Done action a bare 0 becomes 1; returning false leaves the default handling
            // of the action in place.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String number =  binding.f.getText().toString().trim();
                if ("0".equals(number)) {
                    binding.f.setText("1");
                }
            }
            return false;
        }
    };

    /**
     * Sorts a copy so the product's own SKU order, which other methods index into, is left as is.
     * An empty SKU list makes get(0) throw IndexOutOfBoundsException. Example: sale prices 2999,
     * 1999, 2999 give ends 1999 and 2999, shown as formatPrice(19.99) - formatPrice(29.99); equal
     * ends show one price.
     */
    public void updatePriceRange() {
        /** 根据 skuList 计算 价格 */
        List<ProductSkuV2> skuList = new ArrayList<>(product.getSkus());
        Collections.sort(skuList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                ProductSkuV2 v1 = (ProductSkuV2) lhs;
                ProductSkuV2 v2 = (ProductSkuV2) rhs;
                return v1.getSalePrice() == v2.getSalePrice() ? 0 : (v1.getSalePrice() < v2.getSalePrice() ? -1 : 1);
            }
        });
        int startPrice = skuList.get(0).getSalePrice(); //起始售价
        int endPrice = skuList.get(skuList.size() - 1).getSalePrice(); //最大售价
        if (startPrice == endPrice) {
            binding.p.setText(NumberFormatUtil.formatPrice((double) startPrice / 100));
        } else {
            StringBuilder priceRange = new StringBuilder();
            priceRange.append(NumberFormatUtil.formatPrice((double) startPrice / 100)).append(" - ")
                    .append(NumberFormatUtil.formatPrice((double) endPrice / 100));
            binding.p.setText(priceRange.toString());
        }
    }

    /**
     * Callbacks to the dialog's owner: onSelected when a full SKU resolves, onUnselect with the
     * group names still missing, and onAdded with a product and a quantity.
     */
    public interface SelectionListener {
        void onSelected(ProductSkuV2 sku);
        void onUnselect(String selectAttribute, String unselectAttribute); //display select and unselect attributes to user
        void onAdded(ProductV2 item, int quantity);
    }
}
