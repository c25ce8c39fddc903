/*
 * Shows one row per order with a shop header, a contact-seller button and product rows built by
 * hand into a LinearLayout instead of a nested adapter. getView fills the header and calls
 * addOrderItems for at most the first two items. When there are more, a "show the rest" row
 * expands the remaining items on click. Expanding also appends a pack-up row, whose click calls
 * notifyDataSetChanged so getView redraws the two-item form. Each product row opens product
 * detail, and the after-sale button either asks the server which after-sale types apply, for order
 * types 6 and 7, or opens the after-sale screen directly.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.AfterSaleTypeRequest;
import cn.com.cyroza.meixin.bean.mine.AfterSaleTypeResponse;
import cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay;
import cn.com.cyroza.meixin.bean.mine.OrderItems;
import cn.com.cyroza.meixin.ui.mine.activity.ApplyForAfterSalesActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.engine.utils.ScreenUtils;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.obdelin.imlibrary.IMSDKManager;

import api.client.ApiCallback;
import api.client.ServiceFactory;
import retrofit.Response;
import retrofit.Retrofit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MineOrderDetailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    private List<OrderDetailsNoPay> orders;
    private HashMap<Integer, ListView> listViewCache = new HashMap<>();

    Handler handler;

    /**
     * The inflater is built once here and reused by getView and addOrderItems.
     */
    public MineOrderDetailAdapter(Context context, List<OrderDetailsNoPay> orders, Handler handler) {
        this.context = context;
        this.orders = orders;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null order list gives zero rows, so the list can be bound before data arrives.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 订单类型为6或7时不显示联系卖家


        final OrderDetailsNoPay order = orders.get(position);
        // showListLayout and productList are looked up once per new row and cached with the other
        // views.
        OrderDetailViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_mine_order_detail, parent, false);
            holder = new OrderDetailViewHolder();
            holder.contactShopText = (TextView) convertView.findViewById(R.id.tv_order_contact_shop);
            holder.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order_detail_product);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.tv_order_detail_shop_name);
            holder.shopInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_detail_shop_infor);
            holder.showListLayout = (LinearLayout) convertView.findViewById(R.id.llShowList);
            holder.productList = (ListView) convertView.findViewById(R.id.listProduct);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind because a recycled row would otherwise keep a
        // closure over the previous position's order.
        holder.shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.intoShop(context, order.getShop().getId());
            }
        });
        // Visibility is set in both branches so a recycled row hidden for a type 6 or 7 order is
        // shown again for other types.
        if ((order.getOrderType() == 6) || (order.getOrderType() == 7)) {
            holder.contactShopText.setVisibility(View.GONE);
        } else {
            holder.contactShopText.setVisibility(View.VISIBLE);
        }
        holder.contactShopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联系卖家


                String group = IMSDKManager.getInstance().getGroupIdBySuc(order.getSeller().getId(), order.getShop().getId());
                // The contact payload gets the shop id as a string before the chat opens, and the
                // IM group id comes from the seller id and shop id pair.
                order.getContactShopOrder().setShopId("" + order.getShop().getId());
                ChatActivity.start(context, 1, group,
                        order.getContactShopOrder());

            }
        });
        // Clearing first is required: a recycled row still holds the previous order's item rows,
        // and without this the new items would be appended after them.
        holder.productContainer.removeAllViews();
        holder.shopNameText.setText(order.getShop().getName());
        LinearLayout linearLayout = holder.productContainer;
        List<OrderItems> children = order.getOrderItems();
        // A null or empty item list leaves the container empty, so only the shop header shows.
        if (children != null && children.size() > 0) {
            // The click handler below captures this copy and indexes into it, so item positions
            // stay the same as in the order's list.
            List<OrderItems> template = new ArrayList<>();
            // Up to two items are all shown. With three or more, only indexes 0 and 1 are added,
            // followed by the expand row.
            if (children.size() <= 2) {
                template.clear();
                template.addAll(children);
                addOrderItems(template, linearLayout, template.size(), 0, false, order);
            } else {
                template.clear();
                template.addAll(children);
                addOrderItems(template, linearLayout, 2, 0, false, order);
                final LinearLayout finalLinearLayout = linearLayout;
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_mine_order_more, null);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expand row removes itself before the remaining items from index 2 to
                        // the end are appended, and addPackup adds the collapse row last.
                        finalLinearLayout.removeView(v);
                        addOrderItems(template, finalLinearLayout, template.size(), 2, true, order);
                    }
                });
                // The label counts units, not rows. For example, quantities 1, 1, 3, 2 give 3 + 2
                // = 5 for rows 2 and 3, so it reads "显示其余5件".
                int allNum = 0;
                for (int i = 2; i < children.size(); i++) {
                    allNum = allNum + children.get(i).getQuantity();
                }
                ((TextView) item.findViewById(R.id.tv_mine_more)).setText("显示其余" + allNum + "件");
                linearLayout.addView(item);

            }
        }
        return convertView;
    }

    /**
     * Adds one freshly inflated row per item for indexes index to size - 1. getView passes (0,
     * min(n, 2)) and the expand click passes (2, n). Because every row is new, no stale text
     * carries over from an earlier bind.
     */
    void addOrderItems(final List<OrderItems> items, final LinearLayout linearLayout, int size, int index, boolean addPackup, final OrderDetailsNoPay order) {
        for (int i = index; i < size; i++) {
            final LinearLayout children1 = (LinearLayout) inflater.inflate(R.layout.order_detail_list_item, null);
            final TextView shopNameText = (TextView) children1.findViewById(R.id.tv_order_detail_beauty_shop_name);
            final LinearLayout shopInforLayout = (LinearLayout) children1.findViewById(R.id.ll_order_detail_beauty_shop_infor);
            final LinearLayout productsLayout = (LinearLayout) children1.findViewById(R.id.ll_order_detail_product_contain);
            final TextView applyAfterSaleText = (TextView) children1.findViewById(R.id.tv_order_detail_apply_after_sale);
            // The after-sale button exists only for status 3, and there it is enabled only when
            // the item's afterSalesFlag is 1. Any other status hides it.
            if (order.getStatus() == 3) {
                applyAfterSaleText.setVisibility(View.VISIBLE);
                if (items.get(i).getAfterSalesFlag() == 1) {
                    setViewEnabledSafely(true, applyAfterSaleText);
                } else {
                    setViewEnabledSafely(false, applyAfterSaleText);
                }
            } else {
                applyAfterSaleText.setVisibility(View.GONE);
            }
            // The tag stores the index into items so the shared click logic can read back which
            // item was tapped.
            productsLayout.setTag(i);
            productsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Log.e("bbb", "shopid=" + order.getShop().getId() + "商品id=" + items.get(position).getSku().getItem().getId() + "商品图片=" + items.get(position).getSku().getImage());
                    ProductDetailActivity.start(context, items.get(position).getMshop().getId(), items.get(position).getSku().getItem().getId(), items.get(position).getSku().getImage(), "");
                }
            });
            applyAfterSaleText.setTag(i);
            applyAfterSaleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Order types 6 and 7 ask the server which after-sale types apply to this item
                    // before opening the screen. All other types open it straight away with the
                    // item's fifteen-day exchange and seven-day return flags.
                    if ((order.getOrderType() == 6) || (order.getOrderType() == 7)) {

                        // These values are read before the request is queued so the async callback
                        // uses the tapped item's values.
                        final long orderItemId = items.get(index).getId();
                        final boolean changeGoodsForFifteenDays = items.get(index).isChangeGoodsForFifteenDays();
                        final boolean returnGoodsForSevenDays = items.get(index).isReturnGoodsForSevenDays();
                        AfterSaleTypeRequest request = new AfterSaleTypeRequest();
                        request.orderItemId = orderItemId;
                        ServiceFactory.getInstance().createService(OrderService.class).getAfterSaleTypes(request)
                                .enqueue(new ApiCallback<AfterSaleTypeResponse>() {
                                    @Override
                                    protected void onSuccess(Response<AfterSaleTypeResponse> response, Retrofit mixinRequest) {
                                        // A null body does nothing; the screen opens only when the
                                        // response offers an exchange type, a return type, or
                                        // both. Otherwise a toast appears.
                                        if (response.body() != null) {
                                            AfterSaleTypeResponse rs = response.body();
                                            if (rs.getData().isHasExchangeType() || rs.getData().isHasReturnType()) {
                                                ApplyForAfterSalesActivity
                                                        .startForGomeOrder(
                                                                context,
                                                                orderItemId,
                                                                rs.getData().isHasReturnType(),
                                                                rs.getData().isHasExchangeType(),
                                                                changeGoodsForFifteenDays, returnGoodsForSevenDays);
                                            } else {
                                                GCommonToast.show(context, "此商品暂不支持售后");
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onError(int errorCode, String message, Retrofit mixinRequest) {
                                        // An empty error message shows no toast.
                                        if (!TextUtils.isEmpty(message)) {
                                            GCommonToast.show(context, message);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        GCommonToast.show(context, "网络异常稍后重试");
                                    }
                                });
                    } else {
                        ApplyForAfterSalesActivity.startWithDeadlines(context, items.get(index).getId(), items.get(index).isChangeGoodsForFifteenDays(), items.get(index).isReturnGoodsForSevenDays());
                    }
                }
            });
            // With a null name, the title keeps the text from the inflated layout.
            if (items.get(i).getSku().getItem().getName() != null) {
                // 参加活动类型为1的商品名前显示“团”标签
                List<OrderItems.Activity> activities = items.get(i).getActivities();
                // The label appears when any attached activity has type 1. A null or empty
                // activity list counts as none.
                boolean tuan = false;
                if (activities != null && activities.size() != 0) {
                    for (int j = 0; j < activities.size(); j++) {
                        if (activities.get(j).getType() == 1) {
                            tuan = true;
                            break;
                        }
                    }
                }
                if (tuan) {
                    TextView textView = ((TextView) children1.findViewById(R.id.tv_mine_order_shop_name));
                    String name = items.get(i).getSku().getItem().getName();
                    SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, textView);
                    // The label is white size-10 "团" text on a red background with a 3dp corner
                    // radius, followed by a space and the item name.
                    simplifySpanBuild.appendSpecialUnit(new SpecialLabelUnit("团", Color.WHITE, 10, 0xffee2f2f)
                            .setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3))
                            .setPadding(20)
                            .setPaddingLeft(5)
                            .setPaddingRight(5)
                            .setGravity(SpecialGravityEnum.CENTER))
                            .appendNormalText(" " + name);
                    textView.setText(simplifySpanBuild.build());
                } else {
                    ((TextView) children1.findViewById(R.id.tv_mine_order_shop_name)).setText(items.get(i).getSku().getItem().getName());
                }
            }
            // Each attribute is written as "name: value" followed by two spaces. For example,
            // Color/Red and Size/M give "Color: Red  Size: M  ".
            if (items.get(i).getSku().getAttributes() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < items.get(i).getSku().getAttributes().size(); j++) {
                    stringBuilder.append(items.get(i).getSku().getAttributes().get(j).getName())
                            .append(": ").append(items.get(i).getSku().getAttributes().get(j).getValue()).append("  ");

                }
                ((TextView) children1.findViewById(R.id.tv_order_shop_type))
                        .setText(stringBuilder.toString());
            }
            if (items.get(i).getMshop() != null) {
                // The per-item shop header shows only when the item's shop differs from the
                // order's shop. A missing item shop hides it.
                if (order.getShop().getId() != items.get(i).getMshop().getId()) {
                    shopInforLayout.setVisibility(View.VISIBLE);
                    shopNameText.setText(items.get(i).getMshop().getName());
                } else {
                    shopInforLayout.setVisibility(View.GONE);
                }
            } else {
                shopInforLayout.setVisibility(View.GONE);
            }

            ((TextView) children1.findViewById(R.id.tv_mine_order_shop_number)).setText("X" + items.get(i).getQuantity());
            TextView priceText = (TextView) children1.findViewById(R.id.tv_mine_order_shop_price);
            // The SKU price is in cents and is cast to double before dividing to keep the
            // fraction. For example, 1999 becomes 19.99 and is shown as "¥19.99".
            double price = (double) items.get(i).getSku().getPrice() / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            priceText.setText("¥" + df.format(price));
            SimpleDraweeView shopImagePic = (SimpleDraweeView) children1.findViewById(R.id.iv_shop_img_pic);
            GImageLoader.displayResizeUrl(context, shopImagePic, items.get(i).getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            linearLayout.addView(children1);
        }
        // The pack-up row is added only on the expand path. Its click rebinds every row through
        // notifyDataSetChanged, which brings back the two-item form with the expand row.
        if (addPackup) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_mine_order_packup, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });
            linearLayout.addView(item);
        }
    }

    /**
     * Does nothing when the view is null, so a layout without the button does not throw.
     */
    private static void setViewEnabledSafely(boolean isEnabled, TextView view) {
        if (view != null) {
            view.setEnabled(isEnabled);
        }
    }

    public final class OrderDetailViewHolder {
        TextView contactShopText;
        TextView shopNameText;
        LinearLayout productContainer;
        LinearLayout shopInfoLayout;
        LinearLayout showListLayout;
        ListView productList;
    }
}
