/*
 * Shows and edits the price, stock and picture of each product spec combination in a list of
 * PropertyRuleReturnInfo rules that the caller passes in. getView binds a possibly recycled row.
 * The TextWatchers it attaches write typed price and stock straight back into that same list, so
 * the caller reads edited values from its own list. Tapping an empty picture slot asks the
 * OnPropertyPickListener to choose an image, tapping a shown image previews it, and the delete
 * icon clears it after a confirm dialog. Passing false for editable hides the picture controls for
 * read-only use.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.PropertyRuleReturnInfo;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加属性规则
 */
public final class PropertyRuleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list reference as given, so values the watchers store are seen by whoever
     * else holds that list.
     */
    private ArrayList<PropertyRuleReturnInfo> rules;
    /** 是否显示商品图片及删除入口 */
    private boolean editable = true;
    /** 选图回调 */
    public OnPropertyPickListener listener;

    /** 图片显示处理 */
    private ResizeOptions resizeOptions;

    public PropertyRuleAdapter(Context context, ArrayList<PropertyRuleReturnInfo> rules2, boolean editable) {
        this.context = context;
        this.rules = rules2;
        this.editable = editable;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Locally picked images are decoded at half by a third of the screen width; for example, a
        // 1080-pixel-wide screen gives 540 by 360.
        resizeOptions = new ResizeOptions(width / 2, width / 3);
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id follows its slot, not its rule, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ResultViewHolder resultHolder;
        // A new row inflates the layout and stores its views in a ResultViewHolder tag; a recycled
        // row takes that holder back from the tag.
        if (convertView == null) {
            resultHolder = new ResultViewHolder();
            convertView = View.inflate(context, R.layout.product_result_item_layout, null);
            resultHolder.titleView = (TextView) convertView.findViewById(R.id.tv_result_title);
            resultHolder.countEdit = (EditText) convertView.findViewById(R.id.tv_result_count);
            resultHolder.priceEdit = (EditText) convertView.findViewById(R.id.tv_result_price);
            resultHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_shop_delete_pic);
            resultHolder.describeView = (TextView) convertView.findViewById(R.id.tv_shop_product_describe);
            resultHolder.picView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_shop_add_pic);
            convertView.setTag(resultHolder);
        } else {
            resultHolder = (ResultViewHolder) convertView.getTag();
        }
        // The edit fields carry the row position they now show, so the watchers, which outlive
        // this call, look up the rule for the current row rather than the one first bound.
        resultHolder.countEdit.setTag(position);
        resultHolder.priceEdit.setTag(position);
        // The previous binding's watchers must be detached before the setText calls below.
        // Otherwise filling the fields would trigger them, rewriting the rule and possibly showing
        // range toasts.
        if (resultHolder.priceWatcher != null) {
            resultHolder.priceEdit.removeTextChangedListener(resultHolder.priceWatcher);
        }
        if (resultHolder.countWatcher != null) {
            resultHolder.countEdit.removeTextChangedListener(resultHolder.countWatcher);
        }

        // Read-only rows hide the picture controls up front; the first two picture branches below
        // show them only when editable is true.
        if (!editable) {
            resultHolder.deleteIcon.setVisibility(View.GONE);
            resultHolder.describeView.setVisibility(View.GONE);
            resultHolder.picView.setVisibility(View.GONE);
        }

        String title = "";
        if (TextUtils.isEmpty(title)) {
            // The title is the first attribute name alone, or both names joined with a plus; for
            // example, "Red" and "XL" give "Red+XL".
            if (TextUtils.isEmpty(rules.get(position).getAttributeName2())) {
                title = rules.get(position).getAttributeName1();
            } else {
                title = rules.get(position).getAttributeName1() + "+" + rules.get(position).getAttributeName2();
            }
        }

        resultHolder.titleView.setText(title);

        // picView
        if (rules.size() > 0 && !ListUtils.isEmpty(rules.get(position).getImageList())
                && rules.get(position).getImageList().size() != 0
                && !TextUtils.isEmpty(rules.get(position).getImageList().get(0).getImageUrl())) {
            resultHolder.picView.setVisibility(editable ? View.VISIBLE : View.GONE);
            resultHolder.describeView.setVisibility(View.GONE);
            resultHolder.deleteIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
            GImageLoader.displayResizeUrl(context, resultHolder.picView, rules.get(position).getImageList().get(0).imageUrl,
                    ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

        } else if (rules.size() > 0 && !TextUtils.isEmpty(rules.get(position).getLocalPath())) {
            resultHolder.picView.setVisibility(editable ? View.VISIBLE : View.GONE);
            resultHolder.describeView.setVisibility(View.GONE);
            resultHolder.deleteIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
            GImageLoader.displayLocalUrl(context, resultHolder.picView, "file://" + rules.get(position).getLocalPath(), resizeOptions);
        } else {
            GImageLoader.displayRes(context, resultHolder.picView, R.drawable.add_product_icon);
            resultHolder.describeView.setVisibility(View.VISIBLE);
            resultHolder.deleteIcon.setVisibility(View.GONE);
            resultHolder.describeView.setText("请上传“" + rules.get(position).getAttributeName1() + "“商品");
        }

        // price
        final DecimalFormat myformat = new DecimalFormat("######0.00");
        // "-1" means unset. An unset price or count clears its field.
        String priceText = rules.get(position).getPrice() + "";
        String countText = rules.get(position).getStockQuantity() + "";
        if (!"-1".equals(priceText)) {
            if (priceText.equals("") && priceText.equals(".")) {
                resultHolder.priceEdit.setText(priceText);
            } else {
                // The two-decimal pattern shows 12.5 as "12.50" and 3 as "3.00"; text that
                // Double.valueOf cannot parse leaves the field empty.
                try {
                    resultHolder.priceEdit.setText(myformat.format(Double.valueOf(priceText)));
                } catch (Exception e) {
                    resultHolder.priceEdit.setText("");
                }
            }
        } else {
            resultHolder.priceEdit.setText("");
        }
        if (!"-1".equals(countText)) {
            resultHolder.countEdit.setText(countText);
        } else {
            resultHolder.countEdit.setText("");
        }

        resultHolder.priceWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rule is found through the field's tag, not getView's position argument, so a
                // recycled view updates the rule it currently shows.
                int tag = (Integer) resultHolder.priceEdit.getTag();
                PropertyRuleReturnInfo beam = rules.get(tag);

                String price = resultHolder.priceEdit.getText().toString();
                if (!TextUtils.isEmpty(price)) {
                    // Input with more than two decimals is cut to two, for example "3.14159"
                    // becomes "3.14", and the cursor moves to the end. The setText call runs this
                    // watcher again with the shortened text, which then passes through unchanged.
                    if (price.contains(".")) {
                        String[] text = price.split("\\.");
                        if (text.length >= 2) {
                            String decimalStr = text[1];
                            String intStr = text[0];
                            if (decimalStr.length() > 2) {
                                price = intStr + "." + decimalStr.substring(0, 2);
                                resultHolder.priceEdit.setText(price);
                                resultHolder.priceEdit.setSelection(price.length());
                            }
                        }
                    }

                    // 小数点在首尾或多于一个时不处理
                    if (price.startsWith(".") || price.endsWith(".") || price.split("\\.").length > 2) {
                    } else if ((Double.valueOf(price) > 999999) || Double.valueOf(price) < 0) {
                        // A price above 999999 or below 0 is cleared, stored as an empty string
                        // and reported with a toast. Incomplete text such as "5." or "1.2.3",
                        // skipped by the check above, is not stored, so the rule keeps its earlier
                        // price until the text forms a number.
                        price = "";
                        resultHolder.priceEdit.setText(price);
                        beam.setPrice(price);
                        rules.set(tag, beam);
                        GCommonToast.show(context, context.getResources().getString(R.string.price_not_true));
                    } else {
                        // A valid price is stored as typed, for example "12.3", without the
                        // two-decimal display formatting.
                        beam.setPrice(price);
                        rules.set(tag, beam);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied price field is stored as an empty string, unlike stock, which stores
                // the "-1" marker.
                int tag = (Integer) resultHolder.priceEdit.getTag();
                PropertyRuleReturnInfo beam = rules.get(tag);
                if (TextUtils.isEmpty(resultHolder.priceEdit.getText().toString())) {
                    String price = "";
                    beam.setPrice(price);
                    rules.set(tag, beam);
                }
            }
        };
        resultHolder.priceEdit.addTextChangedListener(resultHolder.priceWatcher);

        // count

        resultHolder.countWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int tag = (Integer) resultHolder.countEdit.getTag();
                PropertyRuleReturnInfo beam = rules.get(tag);

                String countText = resultHolder.countEdit.getText().toString();
                if (!TextUtils.isEmpty(countText)) {
                    // The same two-decimal cut as for price runs here. Any text that still
                    // contains a dot then fails Integer.parseInt below, so "5.123" ends up cleared
                    // with a toast.
                    if (countText.contains(".")) {
                        String[] text = countText.split("\\.");
                        if (text.length >= 2) {
                            String decimalStr = text[1];
                            String intStr = text[0];
                            if (decimalStr.length() > 2) {
                                countText = intStr + "." + decimalStr.substring(0, 2);
                                resultHolder.countEdit.setText(countText);
                                resultHolder.countEdit.setSelection(countText.length());
                            }
                        }
                    }

                    // Stock must be a whole number between 0 and 999999. Other input clears the
                    // field and stores "-1", the same unset marker getView shows as an empty field.
                    boolean outOfRange;
                    try {
                        int stock = Integer.parseInt(countText);
                        outOfRange = stock > 999999 || stock < 0;
                    } catch (NumberFormatException e) {
                        outOfRange = true;
                    }
                    if (outOfRange) {
                        countText = "";
                        resultHolder.countEdit.setText(countText);
                        beam.setStockQuantity("-1");
                        rules.set(tag, beam);
                        GCommonToast.show(context, context.getResources().getString(R.string.inventory_not_true));
                    } else {
                        // In-range stock is stored as typed text, for example "0" or "250".
                        beam.setStockQuantity(countText);
                        rules.set(tag, beam);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied stock field stores "-1", which getView turns back into an empty field
                // on the next bind.
                int tag = (Integer) resultHolder.countEdit.getTag();
                PropertyRuleReturnInfo beam = rules.get(tag);
                if (TextUtils.isEmpty(resultHolder.countEdit.getText().toString())) {
                    String countText = "-1";
                    beam.setStockQuantity(countText);
                    rules.set(tag, beam);
                }
            }
        };
        resultHolder.countEdit.addTextChangedListener(resultHolder.countWatcher);

        // A final copy lets the click listener hand the row title to the pick listener.
        final String finalTitle = title;
        resultHolder.picView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible delete icon means an image is showing, so the tap previews it;
                // otherwise the tap asks the listener to pick an image for this row.
                if (resultHolder.deleteIcon.getVisibility() == View.VISIBLE) {
                    //预览
                    WatchImageUtils watchImageUtils = new WatchImageUtils(context);
                    List<String> imageList = new ArrayList<String>();
                    imageList.clear();
                    // The preview follows the same precedence as the display branch: the remote
                    // URL first, then the local path, which is passed with an extra true flag.
                    if (rules.size() > 0 && !ListUtils.isEmpty(rules.get(position).getImageList())
                            && rules.get(position).getImageList().size() != 0
                            && !TextUtils.isEmpty(rules.get(position).getImageList().get(0).getImageUrl())) {
                        imageList.add(rules.get(position).getImageList().get(0).imageUrl);
                        watchImageUtils.injectPicsOverflow(imageList, 0);
                    } else if (rules.size() > 0 && !TextUtils.isEmpty(rules.get(position).getLocalPath())) {
                        imageList.add(rules.get(position).getLocalPath());
                        watchImageUtils.injectPicsOverflow(imageList, 0, true);
                    }

                } else {
                    // With no listener set, tapping an empty slot does nothing.
                    if (listener != null)
                        listener.onImageClick(position, finalTitle);
                }
            }
        });
        resultHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming clears the picture and resets this row's views to the placeholder and
                // upload prompt directly, without rebinding the row.
                new GCommonDialog.Builder(context).setTitle(context.getResources().getString(R.string.delete_products))
                        .setContent(context.getResources().getString(R.string.confirm_delete_product_photo))
                        .setNegativeName(context.getResources().getString(R.string.cancel))
                        .setPositiveName(context.getResources().getString(R.string.confirm))
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // A local path is cleared first, and only for this rule. Otherwise
                                // every rule with matching attribute names has its image list
                                // emptied: a rule with a second name must match both names, while
                                // a rule without one needs only the first name to match.
                                if (!TextUtils.isEmpty(rules.get(position).getLocalPath())) {
                                    rules.get(position).setLocalPath("");
                                    GImageLoader.displayRes(context, resultHolder.picView, R.drawable.add_product_icon);
                                    resultHolder.describeView.setVisibility(View.VISIBLE);
                                    resultHolder.deleteIcon.setVisibility(View.GONE);
                                    resultHolder.describeView.setText("请上传“" + rules.get(position).getAttributeName1() + "“商品");

                                } else {
                                    for (int i = 0; i < rules.size(); i++) {
                                        if (!TextUtils.isEmpty(rules.get(i).getAttributeName2())) {
                                            if ((rules.get(i).getAttributeName1().equals(rules.get(position).getAttributeName1()))
                                                    && (rules.get(i).getAttributeName2()
                                                    .equals(rules.get(position).getAttributeName2()))) {
                                                rules.get(i).getImageList().clear();
                                                GImageLoader.displayRes(context, resultHolder.picView,
                                                        R.drawable.add_product_icon);
                                                resultHolder.describeView.setVisibility(View.VISIBLE);
                                                resultHolder.deleteIcon.setVisibility(View.GONE);
                                                resultHolder.describeView.setText("请上传“"
                                                        + rules.get(position).getAttributeName1() + "“商品");

                                            }
                                        } else {
                                            if ((rules.get(i).getAttributeName1().equals(rules.get(position).getAttributeName1()))) {
                                                rules.get(i).getImageList().clear();
                                                GImageLoader.displayRes(context, resultHolder.picView,
                                                        R.drawable.add_product_icon);
                                                resultHolder.describeView.setVisibility(View.VISIBLE);
                                                resultHolder.deleteIcon.setVisibility(View.GONE);
                                                resultHolder.describeView.setText("请上传“"
                                                        + rules.get(position).getAttributeName1() + "“商品");

                                            }
                                        }
                                    }

                                }
                            }
                        }).build().show();
            }
        });
        return convertView;
    }

    /**
     * Implemented by the host to start image picking; it receives the rule position and the row
     * title built in getView.
     */
    public interface OnPropertyPickListener {
        void onImageClick(int rulePosition, String title);
    }

    /**
     * Besides the row's views, holds the watchers currently attached to the two edit fields, so
     * the next bind of a recycled row can remove them.
     */
    final class ResultViewHolder {
        TextView titleView;
        EditText countEdit;
        EditText priceEdit;
        ImageView deleteIcon;
        TextView describeView;
        SimpleDraweeView picView;
        TextWatcher priceWatcher;
        TextWatcher countWatcher;

    }

}
