/*
 * Shows a paged list of coupon batches, either platform-wide (shop id "0") or for one shop, and
 * lets a logged-in user claim them. loadTickets sends the list request to PlatTicketsCallback or
 * ShopTicketsCallback. Those callbacks write straight into this activity's package-visible fields:
 * tickets, pageNumber, canLoadMore, binding and adapter. When the user is logged in, they then
 * call queryReceiveStatus, whose ReceiveStatusCallback fills each ticket's quantities before
 * refreshTicketList draws the rows. Tapping a row either claims the coupon through
 * ShopTicketReceiveCallback or navigates away. The shared "ticketsRefresh" flag makes onResume
 * reload the list after a visit to the shop.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.BradeNoService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.ReceiveTicketsInformation;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

import app.databinding.ActivityFindcheapStoreTicketsBinding;
import app.databinding.IncludeFindcheapShopTicketsHeaderBinding;

import bradeno.StoreTicketsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class BradeNoStoreTicketsActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {
    /**
     * Passed to requestLogin; a RESULT_OK with this code reruns queryReceiveStatus so the rows
     * show the newly logged-in user's claim counts.
     */
    private final int loginRequestCode = 11;
    /**
     * onActivityResult opens the shop page when a RESULT_OK arrives with this code.
     */
    private final int receiveRequestCode = 12;
    /**
     * Scratch list that getBatchs clears and rebuilds from tickets on every call.
     */
    private List<String> batchSns = new ArrayList<>();
    GBaseAdapter<CommonTicketsBean> adapter;
    ActivityFindcheapStoreTicketsBinding binding;
    private IncludeFindcheapShopTicketsHeaderBinding headerBinding;
    /**
     * Kept as a string so the platform check is a plain equals("0"); it is parsed with
     * Long.parseLong only on shop paths.
     */
    private String shopId = "0";
    private String shopName = "";
    private String shopIcon = "";
    /**
     * One list shared with every callback and the adapter; its order must match the order of the
     * batch serials sent by queryReceiveStatus, because ReceiveStatusCallback matches results by
     * index.
     */
    List<CommonTicketsBean> tickets;
    /**
     * Last page loaded; the list callbacks reset it to 1 on refresh and add 1 after each appended
     * page.
     */
    int pageNumber = 1;
    /**
     * Starts false, so no load-more runs before the first response. onLoadMore clears it when it
     * issues a request, and every callback outcome sets it back to true.
     */
    boolean canLoadMore = false;

    /**
     * The long id becomes a string, so a shop id of 0 opens the platform-wide view.
     */
    public static void start(Context context, long shopId, String shopName, String
            shopIcon) {
        Intent intent = new Intent(context, BradeNoStoreTicketsActivity.class);
        intent.putExtra("shopId", String.valueOf(shopId));
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopIcon", shopIcon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_bradeno_store_tickets);
        // The header is inflated with no parent and then attached as the list header, so it
        // scrolls with the rows.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.include_bradeno_shop_tickets_header, null, false);
        binding.titleBar.setListener(this);
        // Pull-to-load stays off until a callback sees a full page of results.
        binding.listView.setPullLoadEnable(false);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setFooterDividersEnabled(false);
        binding.listView.setXListViewListener(this);
        binding.listView.addHeaderView(headerBinding.getRoot());
        tickets = new ArrayList<>();
        if(getIntent()!=null){
            shopId=getIntent().getStringExtra("shopId");
            shopName=getIntent().getStringExtra("shopName");
        }
        // shop id "0" stands for the platform-wide tickets
        if (shopId.equals("0")) {
            binding.titleBar.getCenterTextView().setText(mContext.getResources().getString(R.string.bradeno_common_ticket));
            headerBinding.nameText.setText(mContext.getResources().getString(R.string.bradeno_common_ticket));
            GImageLoader.displayRes(mContext,headerBinding.logoImage,R.drawable.bradeno_tickets_plat_logo);
            headerBinding.enterShopView.setVisibility(View.GONE);
            headerBinding.shopLayout.setEnabled(false);
        } else {
            // The icon is read only for a shop, so the platform view keeps the empty default, and
            // that value is what the share request sends as shopLogo.
            shopIcon=getIntent().getStringExtra("shopIcon");
            headerBinding.enterShopView.setVisibility(View.VISIBLE);
            headerBinding.shopLayout.setEnabled(true);
            headerBinding.shopLayout.setOnClickListener(this);
            binding.titleBar.getCenterTextView().setText(shopName);
            headerBinding.nameText.setText(shopName);
            GImageLoader.displayResizeUrl(mContext,headerBinding.logoImage,shopIcon
                    ,ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }
        // Mode 0 with page 1: the first load replaces the list.
        loadTickets(0,1);

        ArrayList<HashMap<String, String>> dataList_start =new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map_start =new HashMap<>();
        map_start.put("page_name", "优惠券列表页");
        dataList_start.add(map_start);
        StatisticsUtil.onEvent(this, "P000A013", dataList_start);
    }

    /**
     * Mode 0 replaces the list (refresh) and mode 1 appends to it (load more). The page size is
     * fixed at 10. The loading dialog shown here is dismissed by the callback. Example: with
     * pageNumber 2, onLoadMore requests page 3 in mode 1.
     */
    private void loadTickets(final int mode, int page) {
        if(shopId.equals("0")){
            BradeNoService cancelService = ServiceFactory.getInstance().createService(BradeNoService.class);
            showLoadingDialog();
            cancelService.getBatchesListV2Plat(10,page,2,0L).enqueue(new PlatTicketsCallback(this,mode));
        }else {
            BradeNoService cancelService2 = ServiceFactory.getInstance().createService(BradeNoService.class);
            showLoadingDialog();
            cancelService2.getBatchesListV2(10,page,Long.parseLong(shopId),1,0L).enqueue(new ShopTicketsCallback(this,mode));
        }
    }

    /**
     * Asks for claim counts for every loaded batch at once. The callback stores them and then
     * calls refreshTicketList, so the rows are drawn only after the counts arrive.
     */
    public final void queryReceiveStatus(){
        String batchs = getBatchs();
        BradeNoService cancelService = ServiceFactory.getInstance().createService(BradeNoService.class);
        cancelService.getTicketsReceive(batchs).enqueue(new ReceiveStatusCallback(this));
    }

    /**
     * Joins the batch serials with commas and no trailing separator, e.g. ["A","B","C"] gives
     * "A,B,C"; an empty list gives an empty string.
     */
    private String getBatchs() {
        batchSns.clear();
        for (int i = 0; i < tickets.size(); i++) {
            batchSns.add(tickets.get(i).getBatchSn());
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < batchSns.size(); i++) {
            if (i == batchSns.size() - 1) {
                buffer.append(batchSns.get(batchSns.size() - 1));
            } else {
                buffer.append(batchSns.get(i)).append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Stamps each ticket with the shop name. For a logged-out user it zeroes the quantities so no
     * stale counts show. The adapter is created and wired once; later calls only hand it the same
     * list again.
     */
    public final void refreshTicketList(){
        for (int i = 0; i < tickets.size(); i++) {
            tickets.get(i).setShopName(shopName);
            if(!GomeUser.user().isLogined()){
                CommonTicketsQuantity quantity=new CommonTicketsQuantity();
                quantity.setAllQuantity(0);
                quantity.setReceiveQuantity(0);
                quantity.setGivenQuantity(0);
                tickets.get(i).setQuantity(quantity);
            }
        }
        if (adapter == null) {
            adapter = new GBaseAdapter<>(this, StoreTicketsViewHolder.class, tickets);
            binding.listView.setAdapter(adapter);
            adapter.setClickListener(new AdapterClickListener() {
                @Override
                public void onClick(View v, final int position) {
                    switch (v.getId()) {
                        case R.id.rl_tickets: {
                            // Logged-out taps go to login; the result comes back through
                            // onActivityResult with loginRequestCode.
                            if (!GomeUser.user().isLogined()) {
                                GomeUser.user().requestLogin(mContext, loginRequestCode);
                            } else {
                                if(TelephoneUtil.isNetworkAvailable(mContext)){
                                    // everything already received: go shopping instead
                                    if (tickets.get(position).getQuantity().getAllQuantity() == tickets.get(position).getQuantity().getReceiveQuantity()) {
                                        // On the platform view this goes to the main screen with
                                        // tab extra 1, scrolled to the top. On a shop it opens
                                        // that shop and sets the refresh flag, so onResume reloads
                                        // the counts on return.
                                        if (shopId.equals("0")) {
                                            Intent intent = new Intent(mContext, MainActivity.class);
                                            intent.putExtra("main_activity_tag", 1);
                                            intent.putExtra("main_scroll_to_top", true);
                                            startActivity(intent);
                                        } else {
                                            ShopDetailActivity.intoShop(mContext, Long.parseLong(shopId));
                                            AppShare.set("ticketsRefresh", true);
                                        }
                                    } else {
                                        // Claims one coupon of this batch. The callback keeps the
                                        // row position so it can update that ticket's quantities
                                        // in place.
                                        String batchSn = tickets.get(position).getBatchSn();
                                        BradeNoService bradeNoService = ServiceFactory.getInstance().createService(BradeNoService.class);
                                        ReceiveTicketsInformation information = new ReceiveTicketsInformation();
                                        information.setUserId(Long.parseLong(GomeUser.user().getUserId()));
                                        information.setBatchSn(batchSn);
                                        bradeNoService.getShopTicketV2(information).enqueue(new ShopTicketReceiveCallback(BradeNoStoreTicketsActivity.this, position));

                                        ArrayList<HashMap<String, String>> dataList =new ArrayList<HashMap<String, String>>();
                                        HashMap<String, String> map =new HashMap<>();
                                        map.put("page_name", " 优惠券页面 立即领取");
                                        map.put("coupon_id", tickets.get(position).getBatchSn());
                                        dataList.add(map);
                                        // Records the claim tap with the batch serial as the
                                        // coupon id.
                                        StatisticsUtil.onEvent(mContext, "B000A045", dataList);
                                    }
                                }else {
                                    GCommonToast.show(mContext,getResources().getString(R.string.im_please_check_net_config));
                                }

                            }

                            break;
                        }
                    }
                }
            });
        } else {
            adapter.setItems(tickets);
        }
    }

    @Override
    public void onLoadMore() {
        // Cleared at once so the list's auto-load cannot send the same page twice before the
        // callback sets the flag back to true.
        if (canLoadMore) {
            loadTickets(1, pageNumber + 1);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh always restarts at page 1 in replace mode.
        loadTickets(0, 1);
    }

    @Override
    public void onClicked(View v, int action, String content) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            // Opens the share menu. The platform view and a shop use different share types.
            case GCommonTitleBar.ACTION_RIGHT_BUTTON: {
                ArrayList<HashMap<String, String>> dataList =new ArrayList<HashMap<String, String>>();
                HashMap<String, String> map =new HashMap<>();
                map.put("page_name", "优惠券列表分享按钮");
                dataList.add(map);
                StatisticsUtil.onEvent(this, "M000A031", dataList);
                // The shop id is sent even for the platform view, where it is "0"; the shop logo
                // is then the empty default.
                ShareReq req=new ShareReq(false);
                req.put("shopId",shopId);
                if(shopId.equals("0")){
                    req.put("type",6);
                    req.put("shopName",mContext.getResources().getString(R.string.bradeno_common_ticket));
                }else {
                    req.put("shopName",shopName);
                    req.put("type",7);
                }
                req.put("shopLogo", shopIcon);
                req.put("action",71);
                req.put("sharePage","05");
                Intent shareIntent=new Intent(this, ShareMenuActivity.class);
                shareIntent.putExtra("extra_req",req);
                startActivity(shareIntent);
                break;
            }
        }
    }

    /**
     * Registered only on the shop header in shop mode, so shopId here is never "0" when it is
     * parsed.
     */
    @Override
    public void onClick(View v) {
        ArrayList<HashMap<String, String>> dataList =new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map =new HashMap<>();
        map.put("page_name", "优惠券列表进店入口");
        map.put("shop_id",shopId);
        dataList.add(map);
        StatisticsUtil.onEvent(this, "M000A033", dataList);
        ShopDetailActivity.intoShop(this, Long.parseLong(shopId));
        AppShare.set("ticketsRefresh", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case loginRequestCode:
                    queryReceiveStatus();
                    break;
                case receiveRequestCode:
                    ShopDetailActivity.intoShop(this, Long.parseLong(shopId));
                    AppShare.set("ticketsRefresh", true);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The read defaults to true when the flag has never been stored. It is cleared after
        // reloading, so later resumes skip the reload until a shop visit sets it again.
        if(AppShare.get("ticketsRefresh",true)){
            loadTickets(0, 1);
            AppShare.set("ticketsRefresh", false);
        }
    }
}
