/*
 * Shows the user's friends as a letter-indexed list and acts on a tapped entry according to a mode
 * string read from the arguments: open a home page, open a private chat, return a visit card,
 * confirm a message forward, or toggle a multi-select for sharing. onCreateView reads the
 * arguments, builds the list with its header and side bar, then loads friends from the local cache
 * and afterwards from the network. Each result is mapped by translate and rebuilt into
 * lsAttentionList by sortFriendList. That one list is read by the adapter, the search screen, and
 * the selection, share and forward paths. Results go back to the host activity through setResult
 * and finish, and in share mode the host must be a ShareToFriendsActivity.
 */
package com.mx.pelrivio.legacy.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.DateUtil;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.ui.fragment.FragmentBase;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.fxbim.utils.ShareToImUtils;
import com.cyroza.im.manager.IMManager;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.legacy.view.actvity.CommonUserSearchActivity;
import com.mx.pelrivio.legacy.view.actvity.ShareToFriendsActivity;
import com.mx.pelrivio.legacy.view.actvity.UserAttentionActivity;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.legacy.view.adapter.UserAttentionListAdapter;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;
import com.umeng.analytics.MobclickAgent;

import app.databinding.HeaderAttentionListBinding;
import app.databinding.ImFragmentUserListBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;

public class UserAttentionFragment extends FragmentBase
    implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * Activity captured in onCreateView, used for the adapter, header inflation and chat starts;
   * other calls use the inherited mContext.
   */
  private Context ctx;
  private ImFragmentUserListBinding oBinding;
  private HeaderAttentionListBinding headerBinding;
  private UserAttentionListAdapter adpUserAttentionList;

  private String sForwardMsgId, sForwardGroupId;
  private Dialog dialogShare;
  private TextView tvShareProgress;
  /**
   * Backing list handed to the adapter in initView; sortFriendList clears and refills this same
   * instance, and onItemClick, selection and sharing all read it.
   */
  private List<UserBean> lsAttentionList = new ArrayList<>();
  /**
   * Mode selector, replaced by the listener_type argument when present; any value not matched in
   * onItemClick falls through to opening the user's home page.
   */
  private String sCurrentListenerType = "listener_type_for_user_card";
  /**
   * Request codes for screens started from here; the send-card and share codes are used for the
   * search screen, and the reload code triggers getFriends again in onActivityResult.
   */
  private  final int REQUEST_CODE_FOR_SEND_CARD = 10;
  private  final int REQUEST_CODE_FOR_SHARE = 20;
  private  final int REQUEST_CODE_FOR_RELOAD = 30;
  /**
   * Fragment arguments, or a new empty Bundle when there are none, so later putXxx calls have a
   * target; search clicks add keys to this object and shareToIm copies all of it into the share
   * intent.
   */
  private Bundle bundle;
  private GCommonLoadingDialog loadingDialog;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MobclickAgent.onEvent(getActivity(), "im_my_follow_view_show");
    ctx = getActivity();
    oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
    // initParams must run before initView because the header and adapter setup read
    // sCurrentListenerType; getFriends comes last because sortFriendList uses the adapter and side
    // bar.
    initParams();
    initView();
    getFriends();
    return oBinding.getRoot();
  }

  private void initParams(){
    bundle = getArguments();
    if (bundle != null) {
      sForwardMsgId = bundle.getString("forward_msg_id");
      sForwardGroupId = bundle.getString("forward_grroup_id");
      // The two-argument getString falls back to the user-card mode when the key is absent.
      sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
    } else {
      bundle = new Bundle();
    }
  }

  private void initView() {
    oBinding.lvUserList.setHeaderDividersEnabled(false);
    oBinding.lvUserList.setFooterDividersEnabled(false);
    addHeaderView();

    adpUserAttentionList = new UserAttentionListAdapter(ctx, lsAttentionList);
    // Only share mode passes its mode to the adapter; the other modes leave the adapter at its
    // default.
    if ("listener_type_for_share".equals(sCurrentListenerType)) {
      adpUserAttentionList.setsCurrentListenerType(sCurrentListenerType);
    }
    oBinding.lvUserList.setAdapter(adpUserAttentionList);
    oBinding.lvUserList.setOnItemClickListener(this);

    oBinding.sideBar.setTextView(oBinding.tvFloatLetter);
    oBinding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
      @Override public void onTouchingLetterChanged(String s) {
        // The first character of the touched letter is looked up as an adapter section; -1 means
        // no entry has that letter, so the list does not move.
        int iPos = adpUserAttentionList.getPositionForSection(s.charAt(0));
        if (iPos != -1) {
          oBinding.lvUserList.setSelection(iPos);
        }
      }
    });
  }

  private void addHeaderView() {
    headerBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.header_attention_list_view, null, false);

    headerBinding.searchLayout.imSearchRl.setOnClickListener(this);

    // The service-number row appears only outside the send-card, share and forward modes, and its
    // click listener is attached only in that case.
    if (!("listener_type_for_send_card".equals(sCurrentListenerType)
        || "listener_type_for_share".equals(sCurrentListenerType)
        || "listener_type_for_msg_forwrad".equals(sCurrentListenerType))) {
      headerBinding.serviceNumberTitle.setVisibility(View.VISIBLE);
      headerBinding.lyServiceNumber.setVisibility(View.VISIBLE);
      headerBinding.lyServiceNumber.setOnClickListener(this);
    } else {
      headerBinding.serviceNumberTitle.setVisibility(View.GONE);
      headerBinding.lyServiceNumber.setVisibility(View.GONE);
    }
    oBinding.lvUserList.addHeaderView(headerBinding.getRoot());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.im_search_rl:
        {
          Intent intent = new Intent(mContext, CommonUserSearchActivity.class);
          // The cast holds because lsAttentionList is an ArrayList; the search screen receives the
          // currently loaded friends.
          bundle.putSerializable("lsLocalUsers", (Serializable) lsAttentionList);
          bundle.putString("forward_grroup_id", sForwardGroupId);
          bundle.putString("common_user_search_source", "common_user_search_attention");
          intent.putExtras(bundle);
          // Only send-card and share modes wait for a result; every other mode opens the search
          // screen without one.
          if ("listener_type_for_send_card".equals(sCurrentListenerType)) {
            startActivityForResult(intent, REQUEST_CODE_FOR_SEND_CARD);
          } else if("listener_type_for_share".equals(sCurrentListenerType)){
            startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
          }else {
            startActivity(intent);
          }
          break;
        }
      case R.id.ly_service_number: {
        UserBean userBean = new UserBean();
        userBean.setUserName(getString(R.string.im_gome_service));
        userBean.setUserId(Constant.SUPER_ID_CUSTOMER_SERVICE);
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
          showForwardDialog(userBean);
        } else {
          ChatActivity.start(ctx, 1, IMManager.getManager().getCustomerGroupId(), 1);
        }
        break;
      }
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (!ListUtils.isEmpty(lsAttentionList) && position > 0) {
      // position 0 is the list header
      UserBean oUser = lsAttentionList.get(position-1);

      if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)){
        showForwardDialog(oUser);
      }else if ("listener_type_for_send_card".equals(sCurrentListenerType)){
        Intent intent = new Intent();
        VisitCard visitCard = new VisitCard();
        // The card id is the user id with a "b_" prefix, so user "42" becomes "b_42"; the card
        // goes back to the caller and the screen closes.
        visitCard.setId("b_" + oUser.getUserId());
        visitCard.setName(oUser.getUserName());
        visitCard.setIcon(oUser.getUserPic());
        intent.putExtra("visit_card_info", visitCard);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }else if ("listener_type_for_private_chat".equals(sCurrentListenerType)){
        // Long.parseLong needs a numeric user id; translate always produces one from a long.
        ChatActivity.start(ctx, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(oUser.getUserId())), 1);
      }else if ("listener_type_for_share".equals(sCurrentListenerType)){
        // Toggles the tapped user's check state, then redraws and updates the host's count and
        // select-all state.
        if (oUser.isChecked()) {
          oUser.setIsChecked(false);
        } else {
          oUser.setIsChecked(true);
        }
        adpUserAttentionList.notifyDataSetChanged();
        refreshSelectedNum();
      } else {
        // In the default mode, a user whose IM id equals the service constant does not open a home
        // page.
        if (Constant.SUPER_ID_CUSTOMER_SERVICE.equals(oUser.getImId())) {
          return;
        }
        UserHomePageActivity.intoPersonHomePage(mContext, Long.parseLong(oUser.getUserId()));
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Both dialogs are closed when the fragment is destroyed so neither stays on the host's
    // window.
    if (dialogShare != null && dialogShare.isShowing()) {
      dialogShare.dismiss();
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode){
      case REQUEST_CODE_FOR_SEND_CARD:
          // A card chosen on the search screen is relayed unchanged to this screen's caller.
          if (Activity.RESULT_OK == resultCode){
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
          }
          break;
      case REQUEST_CODE_FOR_SHARE:
          // The search screen returns one userId; the first friend with that id is checked, so
          // selecting "7" there marks user "7" here, and the view refreshes only if a match was
          // found.
          if (resultCode == Activity.RESULT_OK&data!=null) {
            String userId = data.getStringExtra("userId");
            boolean isdata = false;
            for (UserBean userBean : lsAttentionList){
              if (TextUtils.equals(userId, userBean.getUserId())){
                userBean.setChecked(true);
                isdata = true;
                break;
              }
            }
            if (isdata) {
              refreshSelectedNum();
              adpUserAttentionList.notifyDataSetChanged();
            }
          }
          break;
      case REQUEST_CODE_FOR_RELOAD:
        getFriends();
        break;

    }
  }

  /**
   * Shows the cached friends first, then asks the network. Each successful result replaces the
   * whole list through sortFriendList. A local error or failure closes the loading dialog and still
   * asks the network; network errors and failures are ignored.
   */
  private void getFriends(){
    // Each call creates a new loading dialog and overwrites the field, so onDestroy and
    // sortFriendList close only the latest one.
    loadingDialog = new GCommonLoadingDialog(mContext);
    loadingDialog.show();
    FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendBean>>() {
      @Override
      public void onSuccess(List<FriendBean> data) {
        if (data != null) {
          List<UserBean> list = translate(data);
          sortFriendList(list);
          // The network request starts after the local result arrives and is not null, or after a
          // local error or failure.
          getFriendsFromNet();
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        loadingDialog.dismiss();
        getFriendsFromNet();
      }

      @Override
      public void onFailure(Throwable throwable) {
        loadingDialog.dismiss();
        getFriendsFromNet();
      }
    });
  }

  /**
   * A successful non-null result replaces the list built from the cache; on error or failure the
   * cached list stays on screen.
   */
  private void getFriendsFromNet(){
    FriendsManager.getInstance().getFriends(new SubscriberResult<List<FriendBean>>() {
      @Override
      public void onSuccess(List<FriendBean> data) {
        if (data != null) {
          List<UserBean> list = translate(data);
          sortFriendList(list);
        }

      }

      @Override
      public void onError(int errorCode, String errorMsg) {

      }

      @Override
      public void onFailure(Throwable throwable) {

      }
    });
  }
  /**
   * Sorts by header with String.compareTo, then moves the "#" group to the end. For example,
   * headers B, #, A, B sort to #, A, B, B and end up as A, B, B, #, with side-bar index A, B, #.
   */
  public void sortFriendList(List<UserBean> list){
    Collections.sort(list, new Comparator<UserBean>() {
      @Override public int compare(UserBean lhs, UserBean rhs) {
        // getHeader must not return null for any user, since compareTo and equals are called on
        // it.
        String lhsHeader = lhs.getHeader();
        String rhsHeader = rhs.getHeader();
        return lhsHeader.compareTo(rhsHeader);
      }
    });
    List<UserBean> lsHeaderUsers = new ArrayList<>();
    List<UserBean> lsWellNamedUsers = new ArrayList<>();
    List<String> lsHeaders = new ArrayList<>();
    // users under the "#" header are moved to the end of the list
    for (UserBean tmp : list) {
      String sHeader = tmp.getHeader();
      if (sHeader.equals("#")) {
        lsHeaderUsers.add(tmp);
        continue;
      }
      lsWellNamedUsers.add(tmp);
      // Each header is added once, in sorted order, so the side bar lists each letter a single
      // time.
      if(!lsHeaders.contains(sHeader)){
        lsHeaders.add(sHeader);
      }
    }
    // The list is refilled in place rather than replaced, so every holder of lsAttentionList sees
    // the new data.
    lsAttentionList.clear();
    lsAttentionList.addAll(lsWellNamedUsers);
    if (lsHeaderUsers.size() > 0) {
      lsHeaders.add("#");
      lsAttentionList.addAll(lsHeaderUsers);
    }

    adpUserAttentionList.updateListView(lsAttentionList);

    oBinding.sideBar.setIndexArray(lsHeaders.toArray(new String[lsHeaders.size()]));

    // The friend count is reported only when the host is a UserAttentionActivity.
    if (getActivity() instanceof UserAttentionActivity) {
      ((UserAttentionActivity) getActivity()).setAttentionNum(lsAttentionList.size());
    }
    AppDebug.e("Nora--", "loadingDialog.dismiss(): "+ DateUtil.getCurrentTime());
    // The loading dialog from getFriends closes here after the first successful load that is not
    // null, unless a local error, failure or onDestroy closed it earlier.
    loadingDialog.dismiss();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false leaves key events unconsumed by this fragment.
    return false;
  }

  /**
   * Sets every loaded user to the same check state, then redraws and updates the host's count and
   * select-all state.
   */
  public void selectedAll(boolean isSelected) {
    if (isSelected) {
      for (UserBean oUser : lsAttentionList) {
        oUser.setIsChecked(true);
      }
    } else {
      for (UserBean oUser : lsAttentionList) {
        oUser.setIsChecked(false);
      }
    }
    adpUserAttentionList.notifyDataSetChanged();
    refreshSelectedNum();
  }

  /**
   * Select-all is reported as true only when the list is not empty and every user is checked, so 5
   * of 5 gives true, 4 of 5 gives false, and an empty list gives false.
   */
  private void refreshSelectedNum(){
    ((ShareToFriendsActivity) getActivity()).refreshSelecteNumView(getSelectedNum());
    if (!ListUtils.isEmpty(lsAttentionList) && getSelectedNum() == lsAttentionList.size()) {
      ((ShareToFriendsActivity) getActivity()).setSelectedAll(true);
    } else {
      ((ShareToFriendsActivity) getActivity()).setSelectedAll(false);
    }
  }

  /**
   * Returns how many loaded users are checked; the collected IM ids only serve the count.
   */
  public int getSelectedNum(){
    ArrayList<String> lsAttentionCheckedUsers = new ArrayList<>();
    for (UserBean oUser : lsAttentionList) {
      if (oUser.isChecked()) {
        lsAttentionCheckedUsers.add(oUser.getImId());
      }
    }
    return ListUtils.isEmpty(lsAttentionCheckedUsers) ? 0 : lsAttentionCheckedUsers.size();
  }

  /**
   * Collects the checked users' ids and their chat group ids, then shows a toast if none are
   * checked, a notice if more than 200 are checked, or a confirmation that starts the share.
   */
  public void shareToIMList() {

    final ArrayList<String> lsAttentionCheckedUsers = new ArrayList<>();
    final ArrayList<String> lsAttentionCheckedUsersId = new ArrayList<>();
    for (UserBean oUser : lsAttentionList) {
      if (oUser.isChecked()) {
        try {
          lsAttentionCheckedUsersId.add(String.valueOf(oUser.getUserId()));
          lsAttentionCheckedUsers.add(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(oUser.getUserId())));
        } catch (NumberFormatException e) {
        }
      }
    }
    if (ListUtils.isEmpty(lsAttentionCheckedUsers)) {
      GCommonToast.show(mContext, "请选择分享的对象");
    } else if (lsAttentionCheckedUsers.size() > 200) {
      new GCommonDialog.Builder(getActivity()).setContent("最多选择200人")
          .setPositiveName("知道了")
          .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override public void onClick(View v) {

            }
          })
          .build()
          .show();
    } else {
      new GCommonDialog.Builder(getActivity()).setContent("您确认分享给选中的好友吗？")
          .setNegativeName("取消")
          .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override public void onClick(View v) {

            }
          })
          .setPositiveName("确定")
          .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override public void onClick(View v) {
              showShareProgress();
              shareToIm(lsAttentionCheckedUsers, lsAttentionCheckedUsersId);
            }
          }).build().show();
    }
  }

  /**
   * Returns at once when there are no chat ids; otherwise sends to every chat id through
   * ShareToImUtils with chat type 1 and the fragment arguments.
   */
  private void shareToIm(ArrayList<String> chatIds, final ArrayList<String> userIds){
    if (chatIds == null || chatIds.size()==0) return;

    Intent intent = new Intent();
      intent.putExtra("chatType", 1);
      intent.putExtra("toChatUserNameList", chatIds);
      intent.putExtras(bundle);
      final StringBuilder sb = new StringBuilder();
      // Joins the user ids with ";" and no trailing separator, so ids 7 and 9 give "7;9" for the
      // receiverId extra.
      for (int y = 0; y < userIds.size(); y++){
        if (y == (userIds.size()-1)){
          sb.append(userIds.get(y));
        }else {
          sb.append(userIds.get(y)).append(";");
        }
      }

    ShareToImUtils.shareToUsers(ctx, intent, new IMSDKManager.SendMsgListCallback() {
      @Override
      public void onSuccess() {
        // The callback can arrive after the fragment has left its activity, so the activity is
        // checked before setting the result and finishing.
        if (getActivity() != null) {
          Intent intent = new Intent();
          intent.putExtra("receiverId", sb.toString());
          getActivity().setResult(Activity.RESULT_OK, intent);
          getActivity().finish();
        }
      }

      @Override
      public void onError(String message) {
        if (getActivity() != null) {
          getActivity().setResult(Activity.RESULT_CANCELED);
          getActivity().finish();
        }
      }

      @Override
      public void onProgress(final int send, final int total) {
        // Progress updates the dialog text built in showShareProgress, which runs just before
        // shareToIm in the confirm callback.
        refreshShareProgress(send, total);
      }
    });
  }

  private void showShareProgress(){
    // The progress dialog is built only while the fragment is attached to a running activity;
    // otherwise tvShareProgress keeps its previous value.
    if (null != getActivity() && !getActivity().isFinishing() && isAdded() && !isDetached()) {
      dialogShare = new Dialog(mContext, com.mx.pay.R.style.confirm_dialog_style);
      dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialogShare.setContentView(R.layout.dialog_share_progress);
      dialogShare.setCancelable(false);
      dialogShare.setCanceledOnTouchOutside(false);
      tvShareProgress = (TextView) dialogShare.findViewById(R.id.tv_share_progress);
      Window w = dialogShare.getWindow();
      w.setGravity(Gravity.CENTER);
      w.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      dialogShare.show();
    }
  }
  private void refreshShareProgress(int send, int total){
    // Shows sent and total counts, so 3 of 10 reads "(3/10)" inside the message.
    tvShareProgress.setText("正在分享("+send+ "/" +total+")");
  }

  private void showForwardDialog(final UserBean oUser){
    final String userName = oUser.getUserName();
    // A stored remark name takes precedence over the user name in the confirmation text.
    String remarkName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(oUser.getUserId()));
    String content = getString(com.mx.pay.R.string.confirm_forward_to, TextUtils.isEmpty(remarkName)?userName : remarkName);
    new GCommonDialog.Builder(getActivity()).setContent(content)
        .setNegativeName("取消")
        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
          @Override public void onClick(View v) {

          }
        })
        .setPositiveName("确定")
        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
          @Override public void onClick(View v) {
            if (getActivity() != null) {
              String sForwardUserGroupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(oUser.getUserId()));
              // The forwarded message keeps its source group from the arguments, targets the
              // chosen user's chat group, and the screen closes right after the call.
              NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, sForwardUserGroupId, 1);
              getActivity().finish();
            }
          }
        }).build().show();
  }

  /**
   * Maps each friend to a new UserBean with its icon, first letter as header, expert flag, nick
   * and numeric id as text, so id 1024 becomes "1024"; the check state is left at its default.
   */
  public static List<UserBean> translate(List<FriendBean> friendBeae){
    List<UserBean> users = new ArrayList<>();
    for (FriendBean bean : friendBeae){
      UserBean userBean = new UserBean();
      userBean.setUserPic(bean.getIcon());
      userBean.setHeader(bean.getFirstLetter());
      userBean.setExpert(bean.isExpert());
      userBean.setUserName(bean.getNick());
      userBean.setUserId(String.valueOf(bean.getUserId()));
      users.add(userBean);
    }
    return users;
  }
}
