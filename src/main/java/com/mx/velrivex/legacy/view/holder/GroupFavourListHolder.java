/*
 * Fills one row of the likes list from a UserListEntity: the user's nickname and avatar, a tap
 * action, and an expert badge. initView attaches the data binding to the row view, and bindData
 * reads that binding, so initView must run first. Each branch of bindData resets every view it
 * touches, so a reused row never keeps the previous entry's name, avatar, listener or badge.
 */
package com.mx.velrivex.legacy.view.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.mx.router.Router;

import app.databinding.ListitemGroupFavourBinding;

/**************************
 *     点赞列表对应的ViewHolder     *
 **************************/
public class GroupFavourListHolder extends GBaseViewHolder<UserListEntity> {

    /**
     * Set once in initView and reused for every later bindData call on this holder.
     */
    private ListitemGroupFavourBinding binding;

    public GroupFavourListHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(UserListEntity entity) {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.listitem_group_favour;
    }

    @Override
    public void initView(int type) {
        // Attaches the generated binding to the row view that already exists instead of inflating
        // a new one.
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(UserListEntity userListEntity, int position) {
        final UserEntity user = userListEntity.getUser();
        // Both branches set the name, avatar and click listener, so a row reused from a user entry
        // is fully overwritten when the next entry has no user.
        if (user != null) {
            binding.tvUserName.setText(user.getNickname());
            String facePicUrl = user.getFacePicUrl();
            // A null or empty avatar URL falls back to the bundled default avatar.
            if (!TextUtils.isEmpty(facePicUrl)) {
                GImageLoader.displayUrl(context, binding.ivUserAvatar, facePicUrl);
            } else {
                GImageLoader.displayRes(context, binding.ivUserAvatar, R.drawable.comm_default_user_avatar);
            }
            // The listener captures this entry's user, so a tap opens that user's home page with
            // their id.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //打开用户首页
                    Router.getDefault()
                            .newRoute()
                            .from(view.getContext())
                            .uri("user/userHomePagerOpen")
                            .appendParameter("userId", user.getId())
                            .buildAndRoute();
                }
            });
        } else {
            binding.tvUserName.setText("");
            GImageLoader.displayRes(context, binding.ivUserAvatar, R.drawable.comm_default_user_avatar);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GCommonToast.show(context, "");
                }
            });
        }

        ExpertInfoEntity ent = userListEntity.getExpertInfo();
        // The badge is visible only when expert info is present and marks an expert; a missing
        // record counts as not an expert.
        if (ent != null) {
            if (ent.isExpert()) {
                binding.ivExpert.setVisibility(View.VISIBLE);
            } else {
                binding.ivExpert.setVisibility(View.GONE);
            }
        } else {
            binding.ivExpert.setVisibility(View.GONE);
        }

    }
}
