/*
 * Turns each channel button of the share panel into a click command. On a tap, the command stamps
 * the held share request with its channel and direct-share extras, forwards the request to the
 * share menu, and closes the panel. The command reads the request field at tap time, so
 * setShareReq must run before the first tap, and a later call to it still takes effect.
 */
package com.mx.common.share.viewmodel;

import android.content.Intent;

import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;

import com.cyroza.share.entity.ShareReq;
import com.mx.framework2.viewmodel.LifecycleViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * 圈子分享面板：每个按钮选定一个分享渠道，请求交给分享菜单直接打开该渠道（share_mode 1），面板随即关闭。
 * 渠道：7 关注的人、8 我的圈子、9 复制链接、1 QQ、2 QQ空间、3 微信、4 朋友圈、5 微博
 */
public class CircleShareViewModel extends LifecycleViewModel {

    private ShareReq shareReq;

    public void setShareReq(ShareReq shareReq) {
        this.shareReq = shareReq;
    }

    /**
     * Every button command is built here. The channel is captured in each command, while the
     * request is read only when clicked. The same request object is changed in place, so each tap
     * overwrites the channel set by an earlier one.
     */
    private OnClickCommand shareTo(final int channel) {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                if (shareReq == null) {
                    return;
                }
                shareReq.setChannel(channel);
                // The extras go into the request itself before it is serialized into the intent,
                // so the share menu receives them together with the channel.
                shareReq.put("share_mode", 1);
                shareReq.put("fromClassName", "GroupCircleHomePageActivity");
                Intent intent = new Intent(getContext(), ShareMenuActivity.class);
                intent.putExtra("extra_req", shareReq);
                startActivity(intent);
                // The panel finishes right after starting the share menu, so leaving the menu does
                // not return to the panel.
                getActivity().finish();
            }
        };
    }

    public OnClickCommand onFollowShareClickCommand() {
        return shareTo(7);
    }

    public OnClickCommand onCommentShareClickCommand() {
        return shareTo(8);
    }

    public OnClickCommand onCopyLinkShareClickCommand() {
        return shareTo(9);
    }

    public OnClickCommand onQQShareClickCommand() {
        return shareTo(1);
    }

    public OnClickCommand onQzoneShareClickCommand() {
        return shareTo(2);
    }

    public OnClickCommand onWechatShareClickCommand() {
        return shareTo(3);
    }

    public OnClickCommand onWechatCommentShareClickCommand() {
        return shareTo(4);
    }

    public OnClickCommand onWeiboShareClickCommand() {
        return shareTo(5);
    }
}
