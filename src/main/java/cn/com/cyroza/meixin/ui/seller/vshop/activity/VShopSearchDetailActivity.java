/*
 * Shows the vshop's products that match a search text from the launching intent in a paged list,
 * and lets the seller put a product on sale or take it off. onCreate sets up the title bar, list
 * and adapter, then loads page 1. onLoadMore and onRefresh call loadSearchDetail, which fetches
 * ten items at a time and merges them into productList, the list the adapter shows. A tap on a
 * row's shelf control reaches onClick and then changeProductStatus. A successful status change
 * reloads from page 1. The loadMode and pageNo fields carry state between a request and its
 * asynchronous answer.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.VShopService;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MyShopItemStatusBody;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ProductSearchViewHolder;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchProduct;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.widget.GCommonDialog;

import app.databinding.VshopSearchDetailBinding;



import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;

public class VShopSearchDetailActivity
  extends GBaseActivity
  implements GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener, AdapterClickListener
{
  private GBaseAdapter<VshopSearchProduct> adapter;
  private VshopSearchDetailBinding binding;
  // 0: refresh, 1: load more
  private int loadMode;
  /**
   * Counts the pages loaded so far. A refresh resets it to 1 and each successful load-more adds 1,
   * so onLoadMore asks for pageNo + 1.
   */
  private int pageNo;
  private List<VshopSearchProduct> productList = new ArrayList<>();
  private String searchText;
  
  /**
   * Sends the new shelf status for one product. onClick passes 1 to put the product on sale and -1
   * to take it off. On success it shows a matching toast and reloads from page 1. On a server
   * error it shows the returned message. A transport failure leaves the screen unchanged.
   */
  private void changeProductStatus(final long productId, final int status)
  {
    SellerService sellerService = MApi.instance().getServiceV2(SellerService.class);
    MyShopItemStatusBody statusBody = new MyShopItemStatusBody();
    statusBody.setStatus(status);
    sellerService.putItemStatus(statusBody, productId).enqueue(new MCallback<MBean>()
    {
      @Override
      public void onFailure(Call<MBean> call, Throwable t) {}
      
      @Override
      protected void onSuccess(Response<MBean> response, Call<MBean> call)
      {
        if (status == 1)
        {
          GCommonToast.show(VShopSearchDetailActivity.this, "商品已成功上架，请移步销售中页签查看");
        }
        else
        {
          GCommonToast.show(VShopSearchDetailActivity.this, "下架成功");
        }
        // Mode 0 replaces productList, so the changed product reappears with the status the server
        // now reports, and the paging cursor starts over.
        VShopSearchDetailActivity.this.loadSearchDetail(0, 1);
      }
      
      @Override
      protected void onError(int code, String message, Call<MBean> call)
      {
        GCommonToast.show(VShopSearchDetailActivity.this, message);
      }
    });
  }
  
  /**
   * Mode 0 replaces the list with page 1 and mode 1 appends the next page. The cursor is read from
   * productList before the request is sent. loadMode, however, is stored in a field and read back
   * only when the answer arrives. A second call made before the first answers therefore changes
   * how the first answer is merged. Example: after a refresh returns 10 products, onLoadMore calls
   * (1, 2) with the tenth product's id as cursor, and success appends the new items and raises
   * pageNo to 2.
   */
  private void loadSearchDetail(int mode, final int page)
  {
    this.loadMode = mode;
    VShopService vShopService = ServiceFactory.getInstance().getVShopService();
    // id of the last loaded product serves as the paging cursor; a refresh starts again from "0"
    String lastProductId = mode == 0 || this.productList.size() == 0 ? "0" : this.productList.get(this.productList.size() - 1).getProductId();
    // The arguments are the current vshop id, the constant "1", the search text, a page size of
    // 10, the page number and the cursor as a Long. A product id that is not numeric throws
    // NumberFormatException before any request is sent.
    retrofit.Call<VshopSearchInfo> call = vShopService.getVshopSearchDetailTask(Vshop.getInstacne().getVshopInfo().getVshopId(), "1", this.searchText, 10, page, Long.valueOf(lastProductId));
    showLoadingDialog();
    call.enqueue(new Callback<VshopSearchInfo>()
    {
      @Override
      public void onFailure(Throwable t)
      {
        VShopSearchDetailActivity.this.dismissLoadingDialog();
        VShopSearchDetailActivity.this.binding.listView.stopLoadMore();
        VShopSearchDetailActivity.this.binding.listView.stopRefresh();
      }
      
      @Override
      public void onResponse(retrofit.Response<VshopSearchInfo> response, Retrofit requestInfo)
      {
        // A missing body or an empty page ends paging; the empty view shows when nothing has
        // loaded yet or a refresh comes back empty.
        if ((response == null) || (response.body() == null) || (response.body().getData() == null) || (ListUtils.isEmpty(response.body().getData().getAdvertList())))
        {
          // During a load-more, an empty page keeps the products already shown. The empty view
          // appears only on a refresh or while the list is still empty.
          if (VShopSearchDetailActivity.this.loadMode == 0 || VShopSearchDetailActivity.this.productList.size() == 0)
          {
            VShopSearchDetailActivity.this.binding.emptyLayout.setVisibility(View.VISIBLE);
            VShopSearchDetailActivity.this.binding.contentLayout.setVisibility(View.GONE);
          }
          // Pull-to-load is switched off here and is turned back on below only when a page brings
          // items.
          VShopSearchDetailActivity.this.binding.listView.setPullLoadEnable(false);
          VShopSearchDetailActivity.this.dismissLoadingDialog();
          VShopSearchDetailActivity.this.binding.listView.stopLoadMore();
          VShopSearchDetailActivity.this.binding.listView.stopRefresh();
          return;
        }
        VShopSearchDetailActivity.this.binding.contentLayout.setVisibility(View.VISIBLE);
        VShopSearchDetailActivity.this.binding.emptyLayout.setVisibility(View.GONE);
        List<VshopSearchProduct> pageItems = response.body().getData().getAdvertList();
        String totalCount = response.body().getData().getTotalCount();
        // Shows "共计： N件" (N items in total), where N is the server's total count, not the number
        // of items loaded so far.
        VShopSearchDetailActivity.this.binding.totalCount.setText("共计： " + totalCount + "件");
        if (VShopSearchDetailActivity.this.loadMode == 0)
        {
          VShopSearchDetailActivity.this.binding.listView.stopRefresh();
          // Clearing the list first makes a refresh replace it rather than append a second copy of
          // page 1.
          VShopSearchDetailActivity.this.productList.clear();
          VShopSearchDetailActivity.this.productList.addAll(pageItems);
          VShopSearchDetailActivity.this.pageNo = 1;
          if (VShopSearchDetailActivity.this.productList.size() == 0) {
            VShopSearchDetailActivity.this.binding.emptyLayout.setVisibility(View.VISIBLE);
          } else {
            VShopSearchDetailActivity.this.binding.emptyLayout.setVisibility(View.GONE);
          }
        }
        else
        {
          VShopSearchDetailActivity.this.binding.listView.stopLoadMore();
          VShopSearchDetailActivity.this.productList.addAll(pageItems);
          // pageNo advances only after a page arrives, so a failed load-more asks for the same
          // page number next time.
          VShopSearchDetailActivity.this.pageNo++;
        }
        if (VShopSearchDetailActivity.this.adapter == null)
        {
          VShopSearchDetailActivity.this.adapter = new GBaseAdapter<>(VShopSearchDetailActivity.this, ProductSearchViewHolder.class, VShopSearchDetailActivity.this.productList);
          VShopSearchDetailActivity.this.binding.listView.setAdapter(VShopSearchDetailActivity.this.adapter);
        }
        else
        {
          VShopSearchDetailActivity.this.adapter.setItems(VShopSearchDetailActivity.this.productList);
        }
        if (pageItems.size() > 0) {
          VShopSearchDetailActivity.this.binding.listView.setPullLoadEnable(true);
        } else {
          VShopSearchDetailActivity.this.binding.listView.setPullLoadEnable(false);
        }
        VShopSearchDetailActivity.this.dismissLoadingDialog();
        VShopSearchDetailActivity.this.binding.listView.stopLoadMore();
        VShopSearchDetailActivity.this.binding.listView.stopRefresh();
      }
    });
  }
  
  /**
   * Pull-to-load and pull-to-refresh both start disabled. loadSearchDetail enables pull-to-load
   * once a page returns items.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.binding = ((VshopSearchDetailBinding)DataBindingUtil.setContentView(this, R.layout.vshop_search_detail_layout));
    this.searchText = getIntent().getStringExtra("search_text");
    this.binding.titleBar.setListener(this);
    this.binding.titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
    this.binding.titleBar.getCenterSearchEditText().setClickable(true);
    this.binding.titleBar.getCenterSearchEditText().setText(this.searchText);
    this.binding.listView.setXListViewListener(this);
    this.binding.listView.setAutoLoadEnable(true);
    this.binding.listView.setPullLoadEnable(false);
    this.binding.listView.setPullRefreshEnable(false);
    this.adapter = new GBaseAdapter<>(this, ProductSearchViewHolder.class, this.productList);
    this.adapter.setClickListener(this);
    // This is a static field, so every ProductSearchViewHolder shares one search text. It is set
    // before the first load binds any rows.
    ProductSearchViewHolder.searchWord = this.searchText;
    this.binding.listView.setAdapter(this.adapter);
    loadSearchDetail(0, 1);
  }
  
  /**
   * Only the rl_shelves view acts on a tap. position indexes productList directly, so it must
   * match the list the adapter was last given.
   */
  @Override
  public void onClick(View view, int position)
  {
    if (view.getId() == R.id.rl_shelves) {
      // "-1" marks a product that is off the shelf: put it back directly, otherwise confirm taking it off
      if (this.productList.get(position).getStatus().equals("-1")) {
        changeProductStatus(Long.parseLong(this.productList.get(position).getProductId()), 1);
      } else {
        // Taken as a final long before the dialog opens, so confirming acts on the tapped product
        // even if productList reloads while the dialog is up.
        final long productId = Long.parseLong(this.productList.get(position).getProductId());
        // The dialog says a product taken off can be viewed under the off-shelf tab. The negative
        // callback has no action of its own.
        new GCommonDialog.Builder(this).setContent("商品下架后可在已下架中查看").setPositiveName(getResources().getString(R.string.confirm)).setPositiveCallBack(new GCommonDialog.PositiveCallBack()
        {
          @Override
          public void onClick(View v)
          {
            VShopSearchDetailActivity.this.changeProductStatus(productId, -1);
          }
        }).setNegativeName(getResources().getString(R.string.cancel)).setNegativeCallBack(new GCommonDialog.NegativeCallBack()
        {
          @Override
          public void onClick(View v) {}
        }).build().show();
      }
    }
  }
  
  /**
   * The left button, the right text and the center text each close the screen. Any other action is
   * ignored.
   */
  @Override
  public void onClicked(View v, int what, String tag)
  {
    switch (what)
    {
    default: 
      return;
    case GCommonTitleBar.ACTION_LEFT_BUTTON: 
    case GCommonTitleBar.ACTION_RIGHT_TEXT: 
      finish();
      return;
    case GCommonTitleBar.ACTION_CENTER_TEXT: 
      finish();
      return;
    }
  }
  
  @Override
  public void onLoadMore()
  {
    loadSearchDetail(1, this.pageNo + 1);
  }
  
  @Override
  public void onRefresh()
  {
    // The list is cleared before reloading. Mode 0 would also use the "0" cursor and replace the
    // list anyway.
    this.productList.clear();
    loadSearchDetail(0, 1);
  }
}
