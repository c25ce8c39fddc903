/*
 * Fetches the front category tree once when the screen is created and shows it as a vertical list
 * of first-level categories, each bean carrying its second-level children. onCreate runs
 * initParams before initViews: initParams gets the seller use case and starts the request, and
 * initViews installs the adapter that translateToViewBean fills when the response comes in.
 * translateToViewBean turns the response's child nodes into first-level beans with id and name,
 * and their children into second-level beans with id, name and logo.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopFrontCategoryResponse;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopFirstCategoryRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;

import app.databinding.MshopCategoryBinding;

import java.util.ArrayList;
import java.util.List;

public class MShopCategoryViewModel extends GBaseIncludeViewModel<MshopCategoryBinding> {
    /**
     * Only ever appended to by translateToViewBean, then handed whole to the adapter.
     */
    private List<MShopFirstCategoryViewBean> firstCategoryList = new ArrayList<>();
    private MShopFirstCategoryRecyclerAdapter firstAdapter;
    private SellerUseCase sellerUseCase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initViews();
    }

    private void initParams() {
        // The use case comes from SellerModule's manager and is kept for the request below.
        sellerUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        //获取一级分类
        getFrontCategoryTree();
    }

    private void initViews() {
        //设置一级分类列表的适配器及布局管理器
        firstAdapter = new MShopFirstCategoryRecyclerAdapter(this);
        getDataBinding().rvFirstCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        getDataBinding().rvFirstCategory.setAdapter(firstAdapter);



    }

    /**
     * 加载一级分类列表及二级分类列表数据
     */
    private void getFrontCategoryTree() {
        // With no network the screen only shows a toast; no request is made and nothing retries,
        // so the list stays empty.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
        }else{
            showLoadingDialog();
            sellerUseCase.getFrontCategoryTree(0L, new SubscriberResult<MShopFrontCategoryResponse>() {
                @Override
                public void onSuccess(MShopFrontCategoryResponse response) {
                    // Every callback closes the loading dialog first, so it never stays open.
                    // Errors and failures show nothing else.
                    dismissLoadingDialog();
                    // When data is null the list is left unchanged; otherwise the returned node's
                    // children become the first-level rows.
                    if (response.getData() != null) {
                        translateToViewBean(response.getData().getChildren());

                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Left empty; the data is loaded from onCreate through initParams.
     */
    @Override
    protected void onLoadData() {

    }

    /**
     * 转换为viewbean，用于展示
     * @param children 响应数据
     */
    private void translateToViewBean(List<MShopFrontCategoryResponse.FrontCategoryTree.Children> children) {
        // An empty children list adds no beans and does not refresh the adapter.
        if(!ListUtils.isEmpty(children)){
            for (MShopFrontCategoryResponse.FrontCategoryTree.Children tree: children) {
                // Null entries are skipped. For example, three children with one of them null give
                // two rows.
                if(tree!=null){
                    MShopFirstCategoryViewBean viewBean = new MShopFirstCategoryViewBean();
                    //一级分类的id和名称
                    viewBean.setId(tree.getNode().getId());
                    viewBean.setName(tree.getNode().getName());
                    // Every first-level bean gets a list, empty when the node has no children,
                    // which is the list the first-level row view model checks before filling its
                    // grid.
                    List<MShopSecondCategoryViewBean> secondListViewBean = new ArrayList<>();
                    //二级分类列表信息
                    if(!ListUtils.isEmpty(tree.getChildren())){
                        for (MShopFrontCategoryResponse.FrontCategoryTree.Children children1 :tree.getChildren()) {
                            MShopSecondCategoryViewBean secondCategoryViewBean = new MShopSecondCategoryViewBean();
                            secondCategoryViewBean.setId(children1.getNode().getId());
                            secondCategoryViewBean.setName(children1.getNode().getName());
                            // Only second-level beans take a logo; first-level beans hold just an
                            // id and a name.
                            secondCategoryViewBean.setLogo(children1.getNode().getLogo());
                            secondListViewBean.add(secondCategoryViewBean);
                        }
                    }
                    viewBean.setSecondList(secondListViewBean);
                    //添加至一级分类列表
                    firstCategoryList.add(viewBean);
                }

            }
            //刷新一级分类列表
            firstAdapter.putItems(firstCategoryList);
            firstAdapter.notifyDataSetChanged();
        }

    }
}
