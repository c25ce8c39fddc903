/*
 * Lets the user pick attachment files from past chat messages and forward them to one target
 * conversation, given by groupId and chatType. onCreate queries IMManager twice, once limited to
 * the last seven days and once back to 0. It turns the results into two row lists, one per tab,
 * and the title bar switches between them through isLastTab. Each FileSelectedChangeEvent, handled
 * on the main thread, recounts the selected rows and their total size in both lists and refreshes
 * the send label and button. The send command looks up each selected message, wraps it as a
 * forward to the target and forwards it, then closes the screen. setGroupId and setChatType must
 * be set before sending.
 */
package com.mx.im.viewmodel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.FileUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XMessage;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.event.FileSelectedChangeEvent;
import com.mx.im.history.helper.AttachMsgHelper;
import com.mx.im.view.activity.LocalFileSelectorActivity;
import com.mx.im.viewmodel.viewbean.FileSelectItemViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileSelectorViewModel extends GBaseLifecycleViewModel {
    private GCommonTitleBar titleBar;
    /**
     * Rows for the recent tab; initData replaces this list.
     */
    private List<FileSelectItemViewBean> lastItems = new ArrayList<>();

    /**
     * Rows for the local tab: only attachments that finished transferring, one row per file name.
     */
    private List<FileSelectItemViewBean> localItems = new ArrayList<>();

    /**
     * True while the recent tab is shown; tab clicks flip it and call notifyChange.
     */
    private boolean isLastTab = true;

    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    /**
     * Static, so it is shared by every instance. onCreate resets it to 0, and each selection event
     * recounts it.
     */
    public static  int count = 0;
    /**
     * Null until the first selection event.
     */
    private String totalSize;

    /**
     * Becomes the same label followed by the selected count in parentheses, e.g. "(2)".
     */
    private String sendCount = "发送";

    public Drawable sendBtnDrawable;

    /**
     * Names of recent rows in the order they were added; duplicates are kept.
     */
    private List<String> lastFilePaths = new ArrayList<>();
    /**
     * Names already given a local row. translateLocalData uses it to skip repeats, and it is never
     * cleared.
     */
    private List<String> localFilePaths = new ArrayList<>();


    /**
     * Target conversation for forwarding; it is not the conversation a selected file came from.
     */
    private int chatType;
    private String groupId;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public  String getGroupId() {
        return groupId;
    }

    public  void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The proxy mode is set before data loads. The count is reset because it is static and may
     * hold a value from an earlier screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProxy();
        initData();
        count=0;
        sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
    }

    /**
     * The right text view closes the screen. The left text view opens LocalFileSelectorActivity
     * and is visible only on the local tab. The screen starts with the recent tab highlighted.
     */
    private void initTitleBar() {
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalFileSelectorActivity.start(getContext());
            }
        });
        titleBar.getLeftTextView().setVisibility(View.INVISIBLE);
        titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left);
        titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right_normal);

        // Restyling, notifyChange and the scroll to the top run only when switching from the other
        // tab; tapping the active tab again only resets the left button's visibility.
        titleBar.findViewById(R.id.tv_last_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.getLeftTextView().setVisibility(View.INVISIBLE);
                if (!isLastTab) {
                    isLastTab = true;
                    titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left);
                    ((TextView) titleBar.findViewById(R.id.tv_last_file)).setTextColor(Color.parseColor("#FFFFFF"));
                    titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right_normal);
                    ((TextView) titleBar.findViewById(R.id.tv_local_file)).setTextColor(Color.parseColor("#ff5c5c"));
                    notifyChange();
                    ptrRecyclerViewProxy.scrollToPositionWithOffset(0, 0);
                }
            }
        });

        titleBar.findViewById(R.id.tv_local_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.getLeftTextView().setVisibility(View.VISIBLE);
                if (isLastTab) {
                    isLastTab = false;
                    titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left_normal);
                    ((TextView) titleBar.findViewById(R.id.tv_last_file)).setTextColor(Color.parseColor("#ff5c5c"));
                    titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right);
                    ((TextView) titleBar.findViewById(R.id.tv_local_file)).setTextColor(Color.parseColor("#FFFFFF"));
                    notifyChange();
                    ptrRecyclerViewProxy.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    /**
     * Each tab's list shows when it has rows and its Gone counterpart shows otherwise; the two
     * getters of a pair always return opposite values.
     */
    public int lastTabVisibility() {
        return lastItems.size() > 0 ? View.VISIBLE : View.GONE;
    }

    public int localTabVisibility() {
        return localItems.size() > 0 ? View.VISIBLE : View.GONE;
    }

    public int lastTabGone() {
        return lastItems.size() > 0 ? View.GONE : View.VISIBLE;
    }

    public int localTabGone() {
        return localItems.size() > 0 ? View.GONE : View.VISIBLE;
    }

    private void initData() {
        // 1000*60*60*24*7 = 604,800,000 ms, seven days, which still fits in an int. The second
        // query passes 0 where the first passes now minus seven days.
        long time = System.currentTimeMillis();
        List<XMessage> list = IMManager.getManager().
                getAttachMessageList(6, time, time - 1000 * 60 * 60 * 24 * 7);
        lastItems = translateLastData(list);

        list =IMManager.getManager().
                getAttachMessageList(6, time, 0);
        localItems = translateLocalData(list);
        notifyChange();
    }

    /**
     * Rows come out newest first. Incoming messages are always included, and their downloaded flag
     * follows the attach status. Own messages are included only when their attach status is
     * SUCCESS, and their downloaded flag is left at its default. An empty attach name falls back
     * to the attach URL.
     */
    private List<FileSelectItemViewBean> translateLastData(List<XMessage> list) {
        List<FileSelectItemViewBean> items = new ArrayList<>();
        if (list == null || list.isEmpty()) return items;
        Collections.sort(list, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return (int) (o2.getSendTime() - o1.getSendTime());
            }
        });
        for (XMessage item : list) {
            FileSelectItemViewBean bean = new FileSelectItemViewBean();
            if (!item.isSelf()) {
                bean.setFileTime(item.getSendTime());
                bean.setFileName(TextUtils.isEmpty(item.getAttachName())?item.getAttachUrl():item.getAttachName());
                bean.setMsgId(item.getMsgId());
                bean.setFileSize(item.getAttachSize());
                bean.setDowload(item.getAttachStatus() == ProgressState.SUCCESS.ordinal());
            } else {
                if (item.getAttachStatus() == ProgressState.SUCCESS.ordinal()) {
                    bean.setFileTime(item.getSendTime());
                    bean.setFileName(TextUtils.isEmpty(item.getAttachName())?item.getAttachUrl():item.getAttachName());
                    bean.setMsgId(item.getMsgId());
                    bean.setFileSize(item.getAttachSize());
                } else {
                    continue;
                }
            }
            String name = bean.getFileName();
            lastFilePaths.add(name);
            // Same suffix rule as the preview screen, but no image extensions are matched here, so
            // images keep the unknown icon in the recent tab.
            String suffix = bean.getFileName().substring(bean.getFileName().lastIndexOf(".") + 1);
            int resId = R.drawable.im_unknow_icon;
            if ("pdf".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_pdf_icon;
            } else if ("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_ppt_icon;
            } else if ("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_doc_icon;
            } else if ("txt".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_txt_icon;
            } else if ("zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_zip_icon;
            } else if ("xlsx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_xlsx_icon;
            } else if ("mp4".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_video_icon;
            }
            // Expiry is send time plus seven days, e.g. a file sent at t expires at t +
            // 604,800,000 ms.
            bean.setExpireTime(item.getSendTime()+1000*60*60*24*7);
            bean.setResId(resId);
            bean.setGroupId(item.getGroupId());
            items.add(bean);
        }
        return items;
    }

    /**
     * Sorts newest first with Long.compare. Incoming messages need a SUCCESS status; own messages
     * also need their original file to still exist on disk.
     */
    private List<FileSelectItemViewBean> translateLocalData(List<XMessage> list) {
        List<FileSelectItemViewBean> items = new ArrayList<>();
        if (list == null || list.isEmpty()) return items;
        Collections.sort(list, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return Long.compare(o2.getSendTime(), o1.getSendTime());
            }
        });
        for (XMessage item : list) {
            FileSelectItemViewBean bean = new FileSelectItemViewBean();
            if (!item.isSelf()) {
                if (item.getAttachStatus() != ProgressState.SUCCESS.ordinal()) {
                    continue;
                }
            } else {
                if (item.getAttachStatus() != ProgressState.SUCCESS.ordinal() || !new File(item.getOriginalPath()).exists()) {
                    continue;
                }
            }

            String name = TextUtils.isEmpty(item.getAttachName())?item.getAttachUrl():item.getAttachName();

            // Because the list is sorted newest first, the newest message with a given name wins:
            // two "a.pdf" messages at times 5 and 3 give one row, at time 5.
            if(localFilePaths.contains(name)) continue;
            localFilePaths.add(name);
            bean.setFileTime(item.getSendTime());
            bean.setFileName(name);
            bean.setMsgId(item.getMsgId());
            bean.setFileSize(item.getAttachSize());

            String suffix = bean.getFileName().substring(bean.getFileName().lastIndexOf(".") + 1);
            int resId = R.drawable.im_unknow_icon;
            if ("pdf".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_pdf_icon;
            } else if ("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_ppt_icon;
            } else if ("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_doc_icon;
            } else if ("txt".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_txt_icon;
            } else if ("zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_zip_icon;
            } else if ("xlsx".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_xlsx_icon;
            } else if ("mp4".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_video_icon;
            } else if ("gif".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix)
                    || "jpeg".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix)
                    || "png".equalsIgnoreCase(suffix)) {
                resId = R.drawable.im_image_icon;
            }
            // Every local row counts as downloaded, since only successful transfers reach this
            // point.
            bean.setDowload(true);
            bean.setResId(resId);
            bean.setGroupId(item.getGroupId());
            items.add(bean);
        }
        return items;
    }

    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        initTitleBar();
    }

    public List<FileSelectItemViewBean> getLastItems() {
        return lastItems;
    }

    public List<FileSelectItemViewBean> getLocalItems() {
        return localItems;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public  String getSendCount() {
        return sendCount;
    }

    public  Drawable getSendBtnDrawable(){
        return sendBtnDrawable;
    }

    public boolean isLastTab() {
        return isLastTab;
    }

    private void initProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }


    /**
     * Sums over both lists, so a file selected in both tabs counts twice: two selected rows of
     * 1,024 bytes give a count of 2 and a total of 2,048 bytes before FileUtils formats it. The
     * send button switches drawable depending on whether the count is above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectChangeEvent(FileSelectedChangeEvent event){
           count = 0;
           long size = 0L;
        for (FileSelectItemViewBean item: lastItems) {
            if(item.isSelected()){
                size = size + item.getFileSize();
                count++;
            }
        }
        for (FileSelectItemViewBean item: localItems) {
            if(item.isSelected()){
                size = size + item.getFileSize();
                count++;
            }
        }
        totalSize = "已选"+ FileUtils.formetFileSize(size);
        sendCount = "发送("+count+")";
        if(count>0){
            sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_select);
        }else{
            sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
        }
        notifyChange();
    }

    /**
     * Selected rows are collected recent tab first, then local tab. Each message is fetched by the
     * group and message id stored in its row, then rewrapped by AttachMsgHelper for the target
     * groupId and chatType before being forwarded. With nothing selected, the click does nothing
     * and the screen stays open.
     */
    public OnClickCommand getOnSendClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                List<FileSelectItemViewBean> list = new ArrayList<>();
                for (FileSelectItemViewBean item: lastItems) {
                    if(item.isSelected()){
                        list.add(item);
                    }
                }
                for (FileSelectItemViewBean item: localItems) {
                    if(item.isSelected()){
                        list.add(item);
                    }
                }
                if(list.size()>0){
                    List<XMessage> messages = new ArrayList<>();
                    for (FileSelectItemViewBean item:list) {
                        XMessage xMessage = IMManager.getManager().getXMessageInfo(item.getGroupId(), item.getMsgId());
                        xMessage = AttachMsgHelper.createAttachForwardMsg(groupId,chatType,xMessage);
                        IMManager.getManager().forwardMessage(xMessage, null);
                    }
                    // The screen closes right after the forward calls are issued; it does not wait
                    // for them to complete.
                    if(getContext() instanceof Activity){
                        ((Activity) getContext()).finish();
                    }
                }

            }
        };
    }

}
