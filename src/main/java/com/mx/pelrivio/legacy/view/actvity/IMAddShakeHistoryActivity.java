/*
 * Shows the users found by shaking, read from the UserShakeDB rows in the IM Realm, and lets the
 * user open a profile or clear the list. onCreate builds the adapter in initView before
 * initShakeUser fills it, because changeUserFromDB writes into that adapter. The right title text
 * shows only while there are rows, and it clears them only after the confirm dialog's positive
 * button is pressed.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.databinding.ActivityImaddShakeHistoryBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.fxbim.domain.entity.UserForSearchBean;
import com.cyroza.fxbim.domain.entity.UserShakeDB;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.im.history.utils.RealmHelper;
import com.mx.pelrivio.legacy.view.adapter.AddContactSearchListViewHolder;
import com.mx.widget.GCommonDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 摇一摇历史
 */

public class IMAddShakeHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ActivityImaddShakeHistoryBinding oBinding;
    /**
     * Backing list for the adapter, in reversed database order; onItemClick indexes into it.
     */
    private List<UserForSearchBean> lsUserForSearch = new ArrayList<UserForSearchBean>();
    private GBaseAdapter<UserForSearchBean> adpUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_shake_history);
        initView();
        initShakeUser();
    }

    private void clearShakeHistory() {
        // The views switch to the empty state before the rows are deleted; lsUserForSearch and the
        // adapter are left as they are.
        oBinding.historyList.setVisibility(View.GONE);
        oBinding.emptyView.setVisibility(View.VISIBLE);
        oBinding.titleBar.getRightTextView().setVisibility(View.GONE);
        Realm oRealm = RealmHelper.getIMRealmInstance();
        oRealm.beginTransaction();
        // Deletes every UserShakeDB row inside one write transaction.
        oRealm.where(UserShakeDB.class).findAll().clear();
        oRealm.commitTransaction();
    }

    /**
     * 初始化views
     */
    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(R.string.im_add_shake_history);
        oBinding.titleBar.getRightTextView().setText(R.string.im_add_shake_clear);
        oBinding.titleBar.setListener(titleBarListener);
        adpUserBean = new GBaseAdapter<>(this, AddContactSearchListViewHolder.class);
        oBinding.historyList.setAdapter(adpUserBean);
        // Pull-to-refresh and load-more are both off because the whole history is loaded at once.
        oBinding.historyList.setPullRefreshEnable(false);
        oBinding.historyList.setPullLoadEnable(false);
        oBinding.historyList.setOnItemClickListener(this);
    }

    /**
     * 初始化摇一摇列表
     */
    private void initShakeUser() {
        Realm oRealm = RealmHelper.getIMRealmInstance();
        oRealm.beginTransaction();
        // The query runs inside a transaction, and the result list is read after the commit.
        List<UserShakeDB> shakeUser = oRealm.where(UserShakeDB.class).findAll();
        oRealm.commitTransaction();
        // The clear action is visible only when there is history to clear.
        if (shakeUser.size() > 0) {
            oBinding.historyList.setVisibility(View.VISIBLE);
            oBinding.emptyView.setVisibility(View.GONE);
            oBinding.titleBar.getRightTextView().setVisibility(View.VISIBLE);
            changeUserFromDB(shakeUser);
        } else {
            oBinding.historyList.setVisibility(View.GONE);
            oBinding.emptyView.setVisibility(View.VISIBLE);
            oBinding.titleBar.getRightTextView().setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到个人资料的HomePage
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data starts at list position 1, so position 1 maps to lsUserForSearch index 0.
        UserForSearchBean shakeUserPerson = lsUserForSearch.get(position - 1);
        // The stored user id is a decimal string; Long.parseLong turns it back into the id the
        // profile page takes.
        UserHomePageActivity.intoPersonHomePage(mContext, Long.parseLong(shakeUserPerson.getUserId()));
    }

    /**
     * 从IM的DB里面获取数据
     */
    private void changeUserFromDB(List<UserShakeDB> shakeUserList) {
        // Walks the rows from last to first, so rows returned as A, B, C are listed as C, B, A.
        for (int i = shakeUserList.size() - 1; i >= 0; i--) {
            UserShakeDB shakeUser = shakeUserList.get(i);
            UserForSearchBean person = new UserForSearchBean();
            person.setImId(shakeUser.getImId());
            person.setUserId(shakeUser.getUserId());
            person.setUserPic(shakeUser.getUserPic());
            person.setUserName(shakeUser.getUserName());
            // Every history item is given resource type 1.
            person.setResourceType(1);
            person.setExpert(shakeUser.isExpert());
            lsUserForSearch.add(person);
        }
        adpUserBean.setItems(lsUserForSearch);
    }

    /**
     * 清空摇一摇历史警告
     */
    private void clearConfirmDialog() {
        // Clearing happens only from the positive button; cancelling or dismissing the dialog
        // keeps the history.
        new GCommonDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.im_shake_clear_tip))
                .setNegativeName(getResources().getString(com.mx.pay.R.string.cancel))
                .setPositiveName(getResources().getString(com.mx.pay.R.string.common_sure))
                .setCancelable(true)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        clearShakeHistory();
                    }
                })
                .build()
                .show();

    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String title) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                // Only the left button and the right text are handled here.
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    clearConfirmDialog();
                    break;
            }
        }
    };
}
