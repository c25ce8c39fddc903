/*
 * Shows a friend list with a letter side bar and recommends a user to the friend picked from it.
 * The view model loads the list and calls getDataSuccess with the first letters, which fill the
 * side bar. Touching a letter scrolls to the first row with that letter. Tapping a row opens a
 * confirmation dialog, and confirming calls recommend. It reads the recommended user from this
 * screen's launching intent, resolves the friend's chat name, and sends it through ShareToImUtils.
 * The screen closes only after the send succeeds.
 */
package com.mx.pelrivio.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityMineRecommendFriendBinding;
import app.databinding.DialogRecommendFriendBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.fxbim.utils.ShareToImUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.viewmodel.MineFriendsViewModel;
import com.mx.pelrivio.viewmodel.RecommendFriendViewModel;
import com.mx.pelrivio.viewmodel.viewbean.RecommendFriendsItemViewBean;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class RecommendFriendActivity extends GBaseActivity implements MineFriendsViewModel.OnMineFriendsViewModelCallback, RecommendFriendViewModel.OnItemClickListener, GCommonTitleBar.OnTitleBarListener, SideBarNew.OnTouchingLetterChangedListener {

    private ActivityMineRecommendFriendBinding binding;
    private DialogRecommendFriendBinding dialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingFactory.setContentView(this, R.layout.activity_mine_recommend_friend);
        RecommendFriendViewModel model = MineModule.getInstance().getViewModelFactory()
                .createViewModel("recommend_friend_view_model", RecommendFriendViewModel.class, this);
        binding.setViewModel(model);

        model.setListener(this);
        model.setOnItemClickListener(this);
        getViewModelManager().addViewModel(model);

        // Clears the left title-bar drawable and pads its text by 10dp, so the left item shows as
        // text only.
        binding.titleBar.getLeftTextView().setCompoundDrawables(null, null, null, null);
        binding.titleBar.getLeftTextView().setPadding(ScreenUtils.dpToPxInt(mContext, 10.0F), 0, 0, 0);

        binding.titleBar.setListener(this);

        binding.sideBar.setOnTouchingLetterChangedListener(this);
        // The dialog layout is inflated with no parent and bound to the same view model as the
        // screen.
        dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_recommend_friend, null, false);
        dialogBinding.setViewModel(model);
    }

    /**
     * Every title-bar action goes back, whatever the value of action.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        onBackPressed();
    }

    @Override
    public void getDataSuccess(List<String> firstLetters) {
        // The side bar shows exactly the supplied letters in the order given, so firstLetters must
        // not be null.
        binding.sideBar.setIndexArray(firstLetters.toArray(new String[firstLetters.size()]));

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A linear search finds the first row whose firstLetter equals the touched letter;
        // TextUtils.equals also treats two nulls as equal.
        final List<RecommendFriendsItemViewBean> beanList = binding.recyclerView.getItems();
        final int size = beanList.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(s, beanList.get(i).firstLetter)) {
                index = i;
                break;
            }
        }
        // Rows sit after the list's headers, so with 1 header and a match at index 3 the scroll
        // goes to position 4; when nothing matches, the list does not move.
        if (index != -1)
            binding.recyclerView.getRefreshableView().scrollToPosition(binding.recyclerView.getRefreshableView().getHeadersCount() + index);
    }

    /**
     * Only the positive button has a callback, so recommend runs only after the user confirms.
     */
    private void showDialog(final long userId) {
        new GCommonDialog.Builder(this)
                .setTitle("您确认分享给选中的好友吗？")
                .setPositiveBtnColor(Color.WHITE)
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        recommend(userId);
                    }
                })
                .build().show();

    }

    @Override
    public void onItemClick(final long userId, final String nickName, final String headPortraitPath) {
        showDialog(userId);
    }

    public void recommend(long suspectId) {
        // These extras describe the user being recommended; userId falls back to 0 when missing,
        // and icon and nick may be null.
        long userId = getIntent().getLongExtra("userId", 0L);
        String userIcon = getIntent().getStringExtra("icon");
        String userName = getIntent().getStringExtra("nick");
        // The picked friend's id is turned into the chat target name with getGroupIdBySuc.
        String toChatUserName = IMSDKManager.getInstance().getGroupIdBySuc(suspectId);
        Intent intent = new Intent();
        intent.putExtra("action", 78);
        intent.putExtra("userId", userId);
        intent.putExtra("userIcon", userIcon);
        intent.putExtra("userName", userName);
        intent.putExtra("toChatUserName", toChatUserName);
        ShareToImUtils.shareToUsers(this, intent, new IMSDKManager.SendMsgListCallback() {
            @Override
            public void onSuccess() {
                // On success a toast is shown and the screen closes; onError and onProgress do
                // nothing, so a failed send leaves the screen open without a message.
                showToast("推荐成功");
                onBackPressed();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

    }

}
