/*
 * Shows group verification and notification records for the signed-in user, read from Realm with
 * the newest first. getView resets a recycled row, then picks a binder from the record's status
 * string; several binders build on the shared helpers beInvited, inviteBeRefusedAndMemberExit and
 * beRemoveAndBeRefuseJoin and then adjust one line of text. Agree buttons call CircleService, and
 * on a success code the record's status and filter are rewritten in a Realm transaction before
 * loadData re-reads the list. Deleting a row is only requested here, by broadcasting its position.
 */
package com.mx.im.history.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.im.history.model.db.GroupStatus;
import com.mx.router.Router;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 验证消息适配器
 */

public class VerificationMessageAdapter  extends BaseAdapter {

    /**
     * Used to inflate rows, read strings, start activities, send the delete broadcast and show
     * toasts.
     */
    private Context mContext;

    /**
     * A plain copy of the Realm query results that getCount, getItem and getView all read, so it
     * changes only through loadData, removeDatas or callers of getDatas.
     */
    private List<GroupStatus> datas = new ArrayList<GroupStatus>();

    public VerificationMessageAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Queries GroupStatus rows whose mUserId equals the current user's id, newest time first, and
     * copies them into datas so the adapter reads an ordinary list. Both branches clear the list
     * and notify the adapter, so a null or empty result shows an empty list.
     */
    public void loadData(){
        RealmResults<GroupStatus> datas = Realm.getDefaultInstance().where(GroupStatus.class).equalTo("mUserId", GomeUser.user().getUserId()).findAllSorted("time", Sort.DESCENDING);
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        } else{
            this.datas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so a caller's edits change what the adapter shows once it
     * is notified.
     */
    public List<GroupStatus> getDatas(){
        return datas;
    }

    /**
     * The position is taken as one above the list index: position 1 removes datas[0], and position
     * 0 throws IndexOutOfBoundsException. The removed record is also deleted from the default
     * Realm in its own transaction, and this method does not notify the adapter.
     */
    public void  removeDatas(int position){
        GroupStatus msg = datas.remove(position - 1);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        msg.removeFromRealm();
        realm.commitTransaction();

    }


    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public GroupStatus getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when rows are removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        viewHolder holder ;
        // A new row builds its holder once and stores it as the view tag, and a recycled row
        // reuses the holder from that tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_verification_message,null);
            holder = new viewHolder();
            holder.mHead  = (SimpleDraweeView) convertView.findViewById(R.id.im_group_head);
            holder.mFirstMsg = (TextView) convertView.findViewById(R.id.im_verify_first_line);
            holder.mSecondMsg = (TextView) convertView.findViewById(R.id.im_verify_second_line);
            holder.mThirdMsg = (TextView) convertView.findViewById(R.id.im_verify_third_line);
            holder.mThirdClickableMsg = (TextView) convertView.findViewById(R.id.im_verify_third_line_clickable);
            holder.mResult = (TextView) convertView.findViewById(R.id.im_verify_result);
            holder.mAgreeNormal = (TextView) convertView.findViewById(R.id.im_verify_normal);
            holder.mNotifyDelete = (Button) convertView.findViewById(R.id.im_group_notify_delete);
            convertView.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
            // Recycled rows are put back into one baseline: texts cleared, head image emptied,
            // every line and the agree button visible, and the result hidden. Binders below only
            // hide or fill what they need, so they rely on this baseline.
            holder.mHead.setImageBitmap(null);
            holder.mFirstMsg.setText("");
            holder.mSecondMsg.setText("");
            holder.mThirdMsg.setText("");
            holder.mThirdClickableMsg.setText("");
            holder.mResult.setText("");
            holder.mAgreeNormal.setVisibility(View.VISIBLE);
            holder.mHead.setVisibility(View.VISIBLE);
            holder.mFirstMsg.setVisibility(View.VISIBLE);
            holder.mSecondMsg.setVisibility(View.VISIBLE);
            holder.mThirdMsg.setVisibility(View.VISIBLE);
            holder.mThirdClickableMsg.setVisibility(View.VISIBLE);
            holder.mResult.setVisibility(View.GONE);
        }
        final GroupStatus mMsg = datas.get(position);
        if(mMsg == null){
            return null;
        }

        // 设置删除按钮
        holder.mNotifyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent broadIntent = new Intent("cn.com.meixin.im.deletegroupnotification");
                broadIntent.putExtra("position", position);
                mContext.sendBroadcast(broadIntent);//通知列表删除项
            }
        });
        // 根据message的状态，设置不同的控件显示
        switch (mMsg.getStatus()) {
            case "10": // 被邀请中
                beInvitedNomal(holder, mMsg);
                break;
            case "11": // 被邀请已同意
                beInvitedAgreed(holder, mMsg);
                break;
            case "12": // 被邀请已拒绝
                beInvitedRefused(holder, mMsg);
                break;
            case "22": // 被邀请人拒绝进群
            case "23":
                inviteBeRefused(holder, mMsg);
                break;
            case "30":
            case "31": // 有群成员退群
                memberExitGroup(holder, mMsg);
                break;
            case "40": // 被群组移除
            case "41":
                beRemovedGroup(holder, mMsg);
                break;
            case "50": // 申请加群
                joinGroupNormal(holder, mMsg);
                break;
            case "52":
                joinGroupAgree(holder, mMsg);
                break;
            case "51":
                joinGroupRefuse(holder, mMsg);
                break;
            case "60":
            case "61": // 入群请求被拒绝
                beRefuseJoinGroup(holder, mMsg);
                break;
            case "70": // 群解散
                groupBeDissolved(holder, mMsg);
                break;
        }
        return convertView;
    }
    // 被邀请中
    public void beInvitedNomal(viewHolder holder, final GroupStatus mMsg) {
        beInvited(holder,mMsg);
        holder.mAgreeNormal.setVisibility(View.VISIBLE);
        holder.mResult.setVisibility(View.GONE);
        holder.mAgreeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAgreeInvite(mMsg);
            }
        });
    }
    // 被邀请已同意
    public void beInvitedAgreed(viewHolder holder, GroupStatus mMsg) {
        beInvited(holder,mMsg);
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mResult.setVisibility(View.VISIBLE);
        holder.mResult.setText(mContext.getResources().getString(R.string.im_agreed));
    }
    // 被邀请已拒绝
    public void beInvitedRefused(viewHolder holder, GroupStatus mMsg) {
        beInvited(holder,mMsg);
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mResult.setVisibility(View.VISIBLE);
        holder.mResult.setText(mContext.getResources().getString(R.string.im_refused));
    }
    // 被邀请
    public void  beInvited(viewHolder holder, final GroupStatus mMsg) {
        if (mMsg.getGroupIcon() != null && !mMsg.getGroupIcon().isEmpty()) {
            GImageLoader.displayResizeUrl(mContext, holder.mHead, mMsg.getGroupIcon(), 260);
        }else{
            GImageLoader.displayRes(mContext, holder.mHead, R.drawable.comm_default_group_avatar);
        }
        holder.mHead.setClickable(true);
        holder.mFirstMsg.setText(mMsg.getUserName());
        holder.mSecondMsg.setVisibility(View.GONE);
        holder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_group_invite));
        holder.mThirdClickableMsg.setText(mMsg.getGroupName());
        String groupName = mMsg.getGroupName();

        holder.mHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });

        holder.mFirstMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = mMsg.getUserId();
                if(userId != null) {
                    // The user id is parsed to a long for the route. A null id skips routing, and
                    // a non-numeric id throws NumberFormatException inside the click.
                    Router.getDefault().newRoute().from(mContext).uri("user/userHomePagerOpen").appendParameter("userId",Long.parseLong(userId)).buildAndRoute();
                }
            }
        });
        holder.mThirdClickableMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });
    }
    // 群邀请被拒绝
    public void inviteBeRefused(viewHolder holder, GroupStatus mMsg) {
        inviteBeRefusedAndMemberExit(holder,mMsg);
        holder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_refuse_to_join));
    }
    // 群成员退群
    public void memberExitGroup(viewHolder holder, GroupStatus mMsg) {
        inviteBeRefusedAndMemberExit(holder,mMsg);
        holder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_exit));
    }
    // 群邀请被拒绝和群成员退群都用这个UI
    public void  inviteBeRefusedAndMemberExit(viewHolder holder, final GroupStatus mMsg) {
        if (mMsg.getUserIcon() != null && !mMsg.getUserIcon().isEmpty()) {
            GImageLoader.displayResizeUrl(mContext, holder.mHead, mMsg.getUserIcon(), 260);
        }else{
            GImageLoader.displayRes(mContext, holder.mHead, R.drawable.comm_default_user_avatar);
        }
        holder.mHead.setClickable(true);
        holder.mFirstMsg.setText(mMsg.getUserName());
        String userName = mMsg.getUserName();
        holder.mSecondMsg.setVisibility(View.GONE);
        holder.mThirdClickableMsg.setText(mMsg.getGroupName());
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The head opens UserHomePageActivity with the id as a long "uId" extra, while the
                // name uses the Router route with a "userId" parameter; both skip a null id.
                Intent intent = new Intent(mContext, UserHomePageActivity.class);
                String userId = mMsg.getUserId();
                if(userId != null) {
                    intent.putExtra("uId",Long.parseLong(userId));
                    mContext.startActivity(intent);
                }
            }
        });
        holder.mFirstMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = mMsg.getUserId();
                if(userId != null) {
                    Router.getDefault().newRoute().from(mContext).uri("user/userHomePagerOpen").appendParameter("userId",Long.parseLong(userId)).buildAndRoute();
                }
            }
        });
    }
    // 群组被移除
    public void beRemovedGroup(viewHolder holder, final GroupStatus mMsg) {
        if (mMsg.getGroupIcon() != null && !mMsg.getGroupIcon().isEmpty()) {
            GImageLoader.displayResizeUrl(mContext, holder.mHead, mMsg.getGroupIcon(), 260);
        }else{
            GImageLoader.displayRes(mContext, holder.mHead, R.drawable.comm_default_group_avatar);
        }
        holder.mHead.setClickable(true);
        holder.mFirstMsg.setText(mMsg.getGroupName());
        holder.mSecondMsg.setText(mContext.getResources().getString(R.string.im_be_exit));
        holder.mThirdMsg.setVisibility(View.GONE);
        holder.mThirdClickableMsg.setVisibility(View.GONE);
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });
        holder.mFirstMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });
    }

    // 申请加群
    public void joinGroupNormal(final viewHolder mHolder, final GroupStatus mMsg) {
        inviteBeRefusedAndMemberExit(mHolder,mMsg);
        mHolder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_apply_join_group));
        mHolder.mAgreeNormal.setVisibility(View.VISIBLE);
        mHolder.mResult.setVisibility(View.GONE);
        mHolder.mAgreeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button before the request stops a second tap from sending another
                // approval while the first is in flight.
                mHolder.mAgreeNormal.setClickable(false);
                sendAgreeJoinGroup(mMsg);
            }
        });
        // Each bind enables the button again, since a recycled row may still be disabled from a
        // tap on an earlier record.
        mHolder.mAgreeNormal.setClickable(true);
    }
    // 同意申请加群
    public void joinGroupAgree(viewHolder holder, GroupStatus mMsg) {
        inviteBeRefusedAndMemberExit(holder,mMsg);
        holder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_apply_join_group));
        holder.mResult.setVisibility(View.VISIBLE);
        holder.mResult.setText(mContext.getResources().getString(R.string.im_agreed));
    }
    // 拒绝申请加群
    public void joinGroupRefuse(viewHolder holder, GroupStatus mMsg) {
        inviteBeRefusedAndMemberExit(holder,mMsg);
        holder.mThirdMsg.setText(mContext.getResources().getString(R.string.im_apply_join_group));
        holder.mResult.setVisibility(View.VISIBLE);
        holder.mResult.setText(mContext.getResources().getString(R.string.im_refused));
    }
    // 被拒绝入群
    public void beRefuseJoinGroup(viewHolder holder, GroupStatus mMsg) {
        beRemoveAndBeRefuseJoin(holder,mMsg);
        holder.mSecondMsg.setText(mContext.getResources().getString(R.string.im_apply_join_refused));
    }
    // 群解散
    public void groupBeDissolved(viewHolder holder, GroupStatus mMsg) {
        if (mMsg.getGroupIcon() != null && !mMsg.getGroupIcon().isEmpty()) {
            GImageLoader.displayResizeUrl(mContext, holder.mHead, mMsg.getGroupIcon(), 260);
        }else{
            GImageLoader.displayRes(mContext, holder.mHead, R.drawable.comm_default_group_avatar);
        }
        // Dissolved group: the head is made unclickable and no listeners are set here, while the
        // group name and the dissolved text fill the first two lines.
        holder.mHead.setClickable(false);
        holder.mFirstMsg.setText(mMsg.getGroupName());
        holder.mThirdMsg.setVisibility(View.GONE);
        holder.mThirdClickableMsg.setVisibility(View.GONE);
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mSecondMsg.setText(mContext.getResources().getString(R.string.im_group_be_dissolved));
    }
    // 群被移除 ，被拒绝入群，一类UI
    public void beRemoveAndBeRefuseJoin(viewHolder holder, final GroupStatus mMsg) {
        if (mMsg.getGroupIcon() != null && !mMsg.getGroupIcon().isEmpty()) {
            GImageLoader.displayResizeUrl(mContext, holder.mHead, mMsg.getGroupIcon(), 260);
        }else{
            GImageLoader.displayRes(mContext, holder.mHead, R.drawable.comm_default_group_avatar);
        }
        holder.mHead.setClickable(true);
        holder.mFirstMsg.setText(mMsg.getGroupName());
        holder.mThirdMsg.setVisibility(View.GONE);
        holder.mThirdClickableMsg.setVisibility(View.GONE);
        holder.mAgreeNormal.setVisibility(View.GONE);
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });
        holder.mFirstMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", mMsg.getGroupId());
                mContext.startActivity(intent);
            }
        });
    }
    // 管理员接受入群
    public void sendAgreeJoinGroup(final GroupStatus mMsg){
        CircleService circleService = ServiceFactory.getInstance().createService(CircleService.class);
        circleService.agreeApply(mMsg.getGroupId(), "b_" + mMsg.getUserId())
                .enqueue(new Callback<MResponse>() {
                    @Override
                    public void onResponse(Response<MResponse> response, Retrofit info) {
                        // Only code 0 counts as success; any other code shows the server message
                        // as a toast. A response without a body is ignored.
                        if (response.body() == null) return;
                        if (response.body().getCode() == 0){
                            // The record is switched to "52" inside a Realm transaction, and
                            // copyToRealmOrUpdate writes it back before loadData reloads the list
                            // from Realm.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            mMsg.setStatus("52");
                            // The filter joins the group id, "b_", the user id and the new status,
                            // so group "g1" and user "7" give "g1b_752".
                            mMsg.setFilter(mMsg.getGroupId() + "b_" + mMsg.getUserId() + "52");
                            realm.copyToRealmOrUpdate(mMsg);
                            realm.commitTransaction();
                            loadData();
                            notifyDataSetChanged();
                        }else {
                            GCommonToast.show(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
    // 用户同意入群
    public void sendAgreeInvite(final GroupStatus mMsg){
        CircleService circleService = ServiceFactory.getInstance().createService(CircleService.class);
        circleService.agreeInvite(AppShare.get("GOMENICKNAME", ""), mMsg.getGroupId())
                .enqueue(new Callback<MResponse>() {
                    @Override
                    public void onResponse(Response<MResponse> response, Retrofit info) {
                        if (response.body() == null) return;
                        if (response.body().getCode() == 0){
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            mMsg.setStatus("11");
                            // Same filter pattern with status "11": group "g1" and user "7" give
                            // "g1b_711".
                            mMsg.setFilter(mMsg.getGroupId() + "b_" + mMsg.getUserId() + "11");
                            realm.copyToRealmOrUpdate(mMsg);
                            realm.commitTransaction();
                            // After saving, IMSDKManager is called for the group with JoinIn as
                            // the member status and Initiative as the action, before the list
                            // reloads.
                            IMSDKManager.getInstance().conversationGroupQuit(mMsg.getGroupId(), IMSDKHelper.MemberStatus.JoinIn,IMSDKHelper.SelfAction.Initiative);
                            loadData();
                            notifyDataSetChanged();
                        }else {
                            GCommonToast.show(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
    /**
     * Caches a row's child views so getView looks them up once per inflated row, and the status
     * binders fill these fields.
     */
    public class viewHolder{
        SimpleDraweeView mHead;
        TextView mFirstMsg;
        TextView mSecondMsg;
        TextView mThirdMsg;
        TextView mThirdClickableMsg;
        TextView mResult;
        TextView mAgreeNormal;
        Button mNotifyDelete;
    }


}
