/*
 * Lets the user browse local storage and pick files to send. It starts from a root list that
 * offers phone memory and the SD card when they exist. loadData rebuilds the shared items list for
 * one path, with folders first and then names ordered by their pinyin header. Event bus handlers
 * drill into folders, go back up and recount the selection, and they save and restore the scroll
 * position for each folder. The send command passes the selected paths on by event and by
 * broadcast, then closes the screen.
 */
package com.mx.im.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.utils.FileUtils;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.event.LoadFileDataEvent;
import com.mx.im.event.LocalFileSelectedChangeEvent;
import com.mx.im.event.OnBackPressedEvent;
import com.mx.im.event.SendFileEvent;
import com.mx.im.history.utils.HanziToPinyin;
import com.mx.im.viewmodel.viewbean.LocalFileSelectItemViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalFileSelectorViewModel extends GBaseLifecycleViewModel {

    /**
     * Each root is added to the root list only if it exists on the device. onBackPressed also
     * treats the SD card path as a top level, so backing out of it returns to the root list rather
     * than to "/storage/emulated".
     */
    private static final String PHONE_MEMORY_PATH = "/";//手机内存
    private static final String PHONE_SDCARD_PATH = "/storage/emulated/0";//sdcard

    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private List<LocalFileSelectItemViewBean> items = new ArrayList<>();
    private GCommonTitleBar titleBar;
    private boolean showSend = false;
    private String sendCount;
    private String totalSize;
    /**
     * Static, so it is shared by every instance; onCreate resets it and receiveSelectChangeEvent
     * recounts it.
     */
    public static int count = 0;
    /**
     * An empty string means the root list is showing, and onBackPressed uses it to choose between
     * going to the parent, going to the root or finishing.
     */
    private String lastPath;//上次加载的文件路径
    /**
     * Keyed by folder path. It is saved when the user opens a child folder and reset to 0 when the
     * user leaves a folder through back, so a parent keeps its scroll position but a child that is
     * opened again starts at the top.
     */
    private Map<String,Integer> firstVisiblePosition = new HashMap<>();

    /**
     * Swapped between the idle and the active send background depending on whether anything is
     * selected.
     */
    public Drawable sendBtnDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The proxy mode is set before the first listing is bound.
        initProxy();
        loadData("");
        count = 0;
        sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
    }

    private void initTitleBar(){
        titleBar.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        ((TextView)titleBar.findViewById(R.id.tv_all)).setText("上一级");
        titleBar.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Example: from "/storage/emulated/0/Download" it loads "/storage/emulated/0"; from "/data"
     * the substring is empty, so it loads "/"; from "/" or the SD card path it shows the root
     * list; from the root list it finishes the Activity.
     */
    private void onBackPressed(){
        // Forgets the scroll position of the folder being left, so the next visit starts at the
        // top.
        firstVisiblePosition.put(lastPath,0);
        if("/".equalsIgnoreCase(lastPath) || PHONE_SDCARD_PATH.equalsIgnoreCase(lastPath)){
            loadData("");
        }else if(TextUtils.isEmpty(lastPath)){
            if(getContext() instanceof Activity){
                ((Activity) getContext()).finish();
            }
        }else{
            String parentPath = lastPath.substring(0,lastPath.lastIndexOf("/"));
            loadData(TextUtils.isEmpty(parentPath) ? "/" : parentPath);
        }
    }

    /**
     * Every call discards the previous beans, so selections made in another folder are lost and
     * only the current folder can be sent. For a non-empty path that is not a directory, items is
     * cleared and lastPath is updated, but no change is notified.
     */
    private void loadData(String path){

        lastPath = path;
        items.clear();
        File file = new File(path);
        // The label resets to plain "发送" with no count until the next selection event, and
        // showSend stays false on the root list.
        sendCount = "发送";
        if(TextUtils.isEmpty(path)){
            showSend = false;
            if(new File(PHONE_MEMORY_PATH).exists()){
                LocalFileSelectItemViewBean selectItemViewBean = new LocalFileSelectItemViewBean();
                selectItemViewBean.setFileName("手机内存");
                selectItemViewBean.setFilePath(PHONE_MEMORY_PATH);
                selectItemViewBean.setDirectory(true);
                selectItemViewBean.setIconRes(R.drawable.im_file_memory);
                items.add(selectItemViewBean);
            }
            if(new File(PHONE_SDCARD_PATH).exists()){
                LocalFileSelectItemViewBean selectItemViewBean = new LocalFileSelectItemViewBean();
                selectItemViewBean.setFileName("SD卡");
                selectItemViewBean.setFilePath(PHONE_SDCARD_PATH);
                selectItemViewBean.setDirectory(true);
                selectItemViewBean.setIconRes(R.drawable.im_file_sdcard);
                items.add(selectItemViewBean);
            }
            notifyChange();
        }else{
            if(file.isDirectory()){
                showSend = true;
                // listFiles returns null for a folder that can't be read, and the list is then
                // shown empty.
                File[] files = file.listFiles();

                if(files != null){
                    for(File f : files){
                        if(f.exists()){
                            LocalFileSelectItemViewBean viewBean = new LocalFileSelectItemViewBean();
                            viewBean.setFileName(f.getName());
                            viewBean.setFileTime(f.lastModified());
                            viewBean.setFileSize(f.length());
                            viewBean.setFilePath(f.getAbsolutePath());
                            viewBean.setDirectory(f.isDirectory());
                            // This icon is kept for any file whose extension matches none of the
                            // cases below.
                            int iconRes = R.drawable.im_unknow_icon;
                            if(!f.isDirectory()){
                                // Example: "Report.PDF" gives "PDF", which matches pdf because the
                                // test ignores case. A name with no dot gives lastIndexOf -1, so
                                // the whole name is used as the suffix.
                                String suffix = f.getName().substring(f.getName().lastIndexOf(".")+1);
                                if("pdf".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_pdf_icon;
                                }else if("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_ppt_icon;
                                }else if("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_doc_icon;
                                }else if("txt".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_txt_icon;
                                }else if("zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_zip_icon;
                                }else if("xlsx".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_xlsx_icon;
                                }else if("mp4".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_video_icon;
                                }else if("gif".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix) ||
                                         "jpeg".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix)){
                                    iconRes = R.drawable.im_image_icon;
                                }
                            }else{
                                iconRes = R.drawable.im_file_directory;
                            }
                            viewBean.setIconRes(iconRes);
                            items.add(viewBean);
                        }
                    }

                    //排序
                    Collections.sort(items, new Comparator<LocalFileSelectItemViewBean>() {
                        @Override
                        public int compare(LocalFileSelectItemViewBean o1, LocalFileSelectItemViewBean o2) {
                            // Folders sort before files. Within each group, items are ordered by
                            // comparing the HanziToPinyin header strings of their names.
                            if(o1.isDirectory() && !o2.isDirectory()){
                                return -1;
                            }else if(o2.isDirectory() && !o1.isDirectory()){
                                return 1;
                            }else{
                                return HanziToPinyin.getInstance().getHeader(o1.getFileName()).compareTo(HanziToPinyin.getInstance().getHeader(o2.getFileName()));
                            }
                        }
                    });
                }
                notifyChange();
                // a directory opened for the first time has no saved position yet
                Integer lastPosition = firstVisiblePosition.get(lastPath);
                // Restores the position saved by receiveLoadFileEvent with an offset of 50, or 0
                // for a folder that has no saved entry.
                ptrRecyclerViewProxy.scrollToPositionWithOffset(lastPosition == null ? 0 : lastPosition,50);
            }
        }
    }


    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Must be given a bar that has ib_back and tv_all, because initTitleBar wires both of them to
     * onBackPressed straight away.
     */
    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        initTitleBar();
    }

    public boolean isShowSend() {
        return showSend;
    }

    public String getSendCount() {
        return sendCount;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * True when at least one item in the current folder is selected.
     */
    public boolean getIsSelected() {
        int size = 0;
        boolean flag = false;
        if (items.size() != 0) {
            for (LocalFileSelectItemViewBean bean : items) {
                if (bean.isSelected()) {
                    size++;
                }
            }
        }
        if (size > 0) {
            flag = true;
        }

        return flag;
    }

    public List<LocalFileSelectItemViewBean> getItems() {
        return items;
    }

    /**
     * The new list becomes the one that the next loadData clears and refills.
     */
    public void setItems(List<LocalFileSelectItemViewBean> items) {
        this.items = items;
    }

    private void initProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoadFileEvent(LoadFileDataEvent event){
        // Saves the first visible row under the folder being left before lastPath changes to the
        // new one.
        firstVisiblePosition.put(lastPath,ptrRecyclerViewProxy.findFirstVisibleItemPosition());
        loadData(event.filePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveOnBackPressedEvent(OnBackPressedEvent event){
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectChangeEvent(LocalFileSelectedChangeEvent event){
        // Skipped when the list is empty. Example: selected files of 1024 and 2048 bytes give
        // count 2, a total of 3072 bytes passed to formetFileSize, and the label "发送(2)".
        if(items.size() != 0){
            count = 0;
            long totalSize = 0;
            for (LocalFileSelectItemViewBean bean : items){
                if(bean.isSelected()){
                    totalSize += bean.getFileSize();
                    count ++;
                }
            }
            this.totalSize = "已选" + FileUtils.formetFileSize(totalSize);
            sendCount = "发送("+count+")";
            if(count > 0){
                sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_select);
            }else{
                sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
            }
            notifyChange();
        }
    }

    /**
     * Collects the absolute paths of the selected items. It does nothing when none are selected;
     * otherwise it posts a SendFileEvent, broadcasts "action_send_file" with type 2 and the same
     * paths, sets the AppShare flag and finishes the Activity.
     */
    public OnClickCommand getOnSendClick(){
        return new OnClickCommand() {
            @Override
            public void execute(int postion) {
                ArrayList<String> fileNames = new ArrayList<>();
                for (LocalFileSelectItemViewBean bean : items){
                    if(bean.isSelected()){
                        fileNames.add(bean.getFilePath());
                    }
                }

                if(fileNames.size() > 0){
                    SendFileEvent event = new SendFileEvent();
                    event.filePaths = fileNames;
                    postEvent(event);

                    Intent intent = new Intent("action_send_file");
                    intent.putExtra("send_file_type",2);
                    intent.putStringArrayListExtra("filePaths",fileNames);
                    getContext().sendBroadcast(intent);

                    AppShare.set("fileSeclectFinish",true);
                    if(getContext() instanceof Activity){
                        ((Activity) getContext()).finish();
                    }
                }
            }
        };
    }


}
