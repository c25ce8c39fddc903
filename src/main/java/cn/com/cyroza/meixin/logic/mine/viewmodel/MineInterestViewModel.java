/*
 * Drives a screen where the user picks up to three interest categories. onCreate runs initParams,
 * which reads the entry mode from the launching intent, and then initViews, which builds the grid
 * and requests the full category list. Two data paths can fill the selection: in after-login mode
 * the user's current categories are fetched over the network, and otherwise a preselected list
 * arrives as the "selectedInterest" extra. viewBeanList holds the check state the grid shows,
 * while selectedList holds the incoming selection and is rebuilt from the checked beans before it
 * is returned. Saving posts the checked IDs and then finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.logic.mine.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.InterestRequestBody;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse;
import cn.com.cyroza.meixin.logic.mine.view.adapter.MineInterestRecyclerAdapter;
import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.network.MBean;

import app.databinding.MineInterestBinding;

import java.util.ArrayList;
import java.util.List;

public class MineInterestViewModel extends IncludeViewModel<MineInterestBinding> implements View.OnClickListener{

    /**
     * Request code checked in onActivityResult; a matching OK result closes this screen with OK as
     * well.
     */
    private final int REQUEST_CODE_FOR_SYNC_PHONE = 10;

    private MineInterestRecyclerAdapter adapterInterest;
    /**
     * Default mode, which initParams replaces with the intent's value; every later branch compares
     * against the replaced value.
     */
    private String enter_from = Constant.INTEREST_FROM_MINEINFO;

    private MineUseCase mineUseCase;

    /**
     * Backing list for the adapter, so an adapter position indexes straight into it; each bean's
     * check flag is the only record of the current selection.
     */
    private List<MineInterestViewBean> viewBeanList = new ArrayList<>();
    /**
     * Selection coming in, either from the intent or from the network; it is emptied and refilled
     * by transToCategoryResponse before being handed back.
     */
    private ArrayList<InterestListResponse.InterestListData.InterestCategoryBean> selectedList = new ArrayList<>();

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initViews();
    }

    private void initParams() {
        mineUseCase = MineModule.getInstance().getUserCaseManager().obtainUseCase(MineUseCase.class);
        // The intent is expected to carry the entry mode, because equals is called on it directly
        // below.
        enter_from = getActivity().getIntent().getStringExtra(Constant.ENTER_INTEREST_FROM);

        // 新登录进来的用户会请求网络获取一次标签信息
        if (enter_from.equals(Constant.INTEREST_AFTER_LOGIN)) {
            // This request runs alongside getInterestCategories and either may finish first; each
            // one applies the selection to whatever the other has already loaded.
            getMyInterestCategories();
        } else {
            if (getActivity().getIntent().getSerializableExtra("selectedInterest") == null) {
                selectedList = new ArrayList<>();
            } else {
                selectedList = (ArrayList<InterestListResponse.InterestListData.InterestCategoryBean>) getActivity().getIntent().getSerializableExtra("selectedInterest");
            }
        }


    }

    private void initViews() {

        // Modes other than the two handled here leave both layouts as declared in XML.
        if (enter_from.equals(Constant.INTEREST_AFTER_LOGIN)) {
            // 登录后进入
            getDataBinding().layoutAfterLogin.setVisibility(View.VISIBLE);
            getDataBinding().layoutFromMineInfo.setVisibility(View.GONE);
            if(AppUtils.supportStatusBarLightMode(getContext())){
                // With a light status bar the after-login layout draws under it, so its top
                // padding is set to the status bar height.
                int statusBarHeight = AppUtils.getStatusBarHeight(getContext());
                // 设置paddingTop
                getDataBinding().layoutAfterLogin.setPadding(0, statusBarHeight, 0, 0);
            }
        } else if (enter_from.equals(Constant.INTEREST_FROM_MINEINFO)) {
            // 从个人资料进入
            getDataBinding().layoutAfterLogin.setVisibility(View.GONE);
            getDataBinding().layoutFromMineInfo.setVisibility(View.VISIBLE);
        }

        // 刷新保存按钮
        refreshSaveButton(ListUtils.isEmpty(selectedList) ? 0 : selectedList.size());

        adapterInterest = new MineInterestRecyclerAdapter(this);
        adapterInterest.setOnItemClickListener(new MineInterestRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on the adapter's items matching viewBeanList order, which holds because
                // the adapter is always given viewBeanList itself.
                MineInterestViewBean viewBean = viewBeanList.get(position);
                if (viewBean.isCheck()) {
                    for (MineInterestViewBean bean : viewBeanList) {
                        if (bean == viewBean) {
                            bean.setCheck(false);
                            adapterInterest.putItems(viewBeanList);
                            adapterInterest.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Enforces the three-item cap: with 3 already checked (size 3 > 2) a fourth
                    // tap only shows a toast, while with 2 checked the tap is accepted and the
                    // count becomes 3.
                    int size = ListUtils.isEmpty(getSelectedViewBeans()) ? 0 : getSelectedViewBeans().size();
                    if (size > 2) {
                        GCommonToast.show(getContext(), "最多可选3个");
                    } else {
                        for (MineInterestViewBean bean : viewBeanList) {
                            if (bean == viewBean) {
                                bean.setCheck(true);
                                adapterInterest.putItems(viewBeanList);
                                adapterInterest.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Recounts after either branch, so unchecking the last item turns the save button
                // back off.
                refreshSaveButton(ListUtils.isEmpty(getSelectedViewBeans()) ? 0 : getSelectedViewBeans().size());
            }
        });

        getDataBinding().recyclerInterest.setLayoutManager(new GridLayoutManager(getContext(), 3));
        getDataBinding().recyclerInterest.setAdapter(adapterInterest);

        // 请求兴趣分类
        getInterestCategories();

        getDataBinding().tvSkipInterset.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards an OK result with no data and closes this screen.
        if(requestCode == REQUEST_CODE_FOR_SYNC_PHONE && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(android.view.View v) {

        switch (v.getId()) {

            case R.id.tv_skip_interset:
                // Skipping returns the same RESULT_OK as a successful after-login save, but with
                // no data.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            // Only receives clicks after refreshSaveButton has registered this listener, which
            // requires at least one checked item.
            case R.id.btn_save:
                if(TelephoneUtil.isNetworkAvailable(getContext())){
                    updateMyInterestCategories();
                }else{
                    GCommonToast.show(getContext(), getContext().getResources().getString(R.string.comm_request_network_unavaliable));
                }
                break;
        }
    }

    /**
     * 当选好兴趣，更新保存按钮
     */
    private void refreshSaveButton(int size) {
        // Zero selected gives a grey, non-clickable button with the hint text. Otherwise the
        // button gets the active drawable and this listener, and Android's setOnClickListener
        // makes the view clickable again.
        if (size <= 0) {
            getDataBinding().btnSave.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.help_button_view));
            getDataBinding().btnSave.setText(R.string.interest_save_tip);
            getDataBinding().btnSave.setClickable(false);
        } else {
            getDataBinding().btnSave.setBackgroundResource(R.drawable.interest_save_btn);
            getDataBinding().btnSave.setText(R.string.interest_ok_save);
            getDataBinding().btnSave.setOnClickListener(this);
        }
    }

    /**
     * 获取用户自己当前的兴趣分类
     */
    private void getMyInterestCategories() {
        mineUseCase.getMyInterestCategories(new SubscriberResult<InterestListResponse>() {
            @Override
            public void onSuccess(InterestListResponse response) {
                // An empty or missing result leaves the selection and the grid untouched; onError
                // and onFailure are also ignored.
                if (response.getData() != null && !ListUtils.isEmpty(response.getData().getInterestCategories())) {
                    selectedList.addAll(response.getData().getInterestCategories());

                    refreshSelectedInterest();
                }
            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 获取兴趣分类列表
     */
    private void getInterestCategories() {

        // The loading dialog is dismissed in all three callbacks, so it closes on success, on
        // error and on failure.
        getActivity().showLoadingDialog();
        mineUseCase.getInterestCategories(new SubscriberResult<InterestListResponse>() {
            @Override
            public void onSuccess(InterestListResponse response) {
                getActivity().dismissLoadingDialog();
                translateInterestViewBean(response);
            }

            @Override
            public void onError(int code, String desc) {
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivity().dismissLoadingDialog();
            }
        });
    }

    /**
     * 保存用户选择的兴趣分类
     */
    private void updateMyInterestCategories() {
        // Builds the ID string with a trailing comma: checked IDs 3 and 7 give "3,7,".
        StringBuilder selectIds = new StringBuilder();
        for (MineInterestViewBean bean : getSelectedViewBeans()) {
            selectIds.append(bean.getId()).append(",");
        }
        InterestRequestBody body = new InterestRequestBody(selectIds.toString());

        getActivity().showLoadingDialog();
        mineUseCase.updateMyInterestCategories(body, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean response) {
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), "保存成功");
                // After login the caller gets only RESULT_OK. In profile mode the selection is
                // rebuilt and returned under the same "selectedInterest" key that initParams
                // reads.
                if (enter_from.equals(Constant.INTEREST_AFTER_LOGIN)) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (enter_from.equals(Constant.INTEREST_FROM_MINEINFO)) {
                    transToCategoryResponse();
                    Intent intent = new Intent();
                    intent.putExtra("selectedInterest", selectedList);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                // These run after finish() has been requested, which does not stop execution; the
                // count is still read from viewBeanList.
                AppShare.set("mine_click_save_interest", true);
                AppShare.set("interestNum", ListUtils.isEmpty(getSelectedViewBeans()) ? 0 : getSelectedViewBeans().size());
            }

            @Override
            public void onError(int code, String desc) {
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), "保存失败");
            }

            @Override
            public void onFailure(Throwable e) {
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), "保存失败");
            }
        });
    }

    private void transToCategoryResponse() {
        // Clears first so that the returned list mirrors exactly the current check state,
        // including unchecks.
        selectedList.clear();
        if (!ListUtils.isEmpty(getSelectedViewBeans())) {
            for (MineInterestViewBean viewBean : getSelectedViewBeans()) {
                // The category bean is an inner class of an inner class, so a throwaway response
                // and data object are created only to construct it. Only id and name are copied,
                // not the image URL.
                InterestListResponse interestListResponse = new InterestListResponse();
                InterestListResponse.InterestListData interestListData = interestListResponse.new InterestListData();
                InterestListResponse.InterestListData.InterestCategoryBean data = interestListData.new InterestCategoryBean();
                data.setId(viewBean.getId());
                data.setName(viewBean.getName());
                selectedList.add(data);
            }
        }
    }

    /**
     * 把已选的兴趣分类在这里体现出来
     */
    public void refreshSelectedInterest() {
        // For each grid item the selected list is scanned. A match sets the item checked and stops
        // the scan, and each earlier mismatch sets it unchecked, so the final flag is true exactly
        // when the ID is found. Example: selected IDs [5, 9] and item ID 9 give false at 5 and
        // then true at 9. If either list is empty, nothing is changed.
        if (!ListUtils.isEmpty(viewBeanList) && !ListUtils.isEmpty(selectedList)) {
            for (MineInterestViewBean viewBean : viewBeanList) {
                for (InterestListResponse.InterestListData.InterestCategoryBean data : selectedList) {
                    if (viewBean.getId() == data.getId()) {
                        viewBean.setCheck(true);
                        break;
                    } else {
                        viewBean.setCheck(false);
                    }
                }
            }
        }
        // The adapter is notified and the button recounted even when nothing was changed.
        adapterInterest.notifyDataSetChanged();
        int size = ListUtils.isEmpty(getSelectedViewBeans()) ? 0 : getSelectedViewBeans().size();
        refreshSaveButton(size);
    }

    /**
     * 把服务器响应的数据转换对应的ViewBean显示
     */
    private void translateInterestViewBean(InterestListResponse response) {
        // A null response or null data returns before the adapter or the button is touched.
        if (response == null || response.getData() == null) {
            return;
        }

        if (!ListUtils.isEmpty(response.getData().getInterestCategories())) {
            for (InterestListResponse.InterestListData.InterestCategoryBean data : response.getData().getInterestCategories()) {
                MineInterestViewBean viewBean = new MineInterestViewBean();
                viewBean.setId(data.getId());
                viewBean.setName(data.getName());
                viewBean.setImageUrl(data.getImageUrl());

                // Membership here uses the list's contains, which relies on the category bean's
                // equals. refreshSelectedInterest compares IDs instead.
                if (!ListUtils.isEmpty(selectedList) && selectedList.contains(data)) {
                    viewBean.setCheck(true);
                } else {
                    viewBean.setCheck(false);
                }

                // Appends to the existing list rather than replacing it.
                viewBeanList.add(viewBean);
            }
        }

        adapterInterest.putItems(viewBeanList);
        adapterInterest.notifyDataSetChanged();
        int size = ListUtils.isEmpty(getSelectedViewBeans()) ? 0 : getSelectedViewBeans().size();
        refreshSaveButton(size);
    }

    /**
     * Builds a new list on each call, in grid order and never null; callers that test and then
     * size it run the scan twice.
     */
    public List<MineInterestViewBean> getSelectedViewBeans() {

        List<MineInterestViewBean> selectedInterestViewBeans = new ArrayList<>();
        for (MineInterestViewBean bean : viewBeanList) {
            if (bean.isCheck()) {
                selectedInterestViewBeans.add(bean);
            }
        }

        return selectedInterestViewBeans;
    }

}
