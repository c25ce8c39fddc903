/*
 * Renders one outgoing file-attachment row in the chat list and lets the user control its upload.
 * createViewDataBinding inflates the row, and onUpdateView fills it from an AttachViewBean each
 * time the row is bound, wiring a progress listener, tap handlers and a long-press menu. Every
 * path that changes the bean's status ends in changeStatus: progress callbacks, the operate
 * button, the download dialog and the reset on bind. changeStatus alone decides which of the
 * status text, progress bar, percentage and operate button are shown. The bean holds the upload
 * state, not the view, so a reused row redraws from the bean's current status and progress.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import app.databinding.FileSendMessageBinding;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.FileUtils;
import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.AttachViewBean;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.im.view.activity.FilePreviewActivity;
import com.mx.widget.GCommonDialog;

import java.io.File;

public class FileSendViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the layout root's params, so full-width, wrap-height
        // params are set by hand on the next lines.
        View view = LayoutInflater.from(getContext()).inflate(R
                .layout.custom_im_message_file_send, null, false);
        LinearLayoutCompat.LayoutParams  params = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        FileSendMessageBinding  binding = (FileSendMessageBinding) DataBindingUtil
                .bind(view);
        return binding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final FileSendMessageBinding fileBinding = (FileSendMessageBinding) binding;
        // Null is passed for the slots this row has no view for.
        updateView(baseViewBean, fileBinding.avatarImage,null,null,fileBinding.timeText,null,fileBinding.selectCheckBox,fileBinding.selectLayout,fileBinding.rootLayout);
        final AttachViewBean attachViewBean = (AttachViewBean) baseViewBean;
        fileBinding.fileNameText.setText(attachViewBean.getFileName());
        fileBinding.fileSizeText.setText(FileUtils.formetFileSize(attachViewBean.getFileSize()));
        changeStatus(fileBinding,attachViewBean.getStatus());
        // The bean is stored as the tag on progressText so the listener below can check that this
        // row still shows the same bean.
        fileBinding.progressText.setTag(attachViewBean);
        // The listener is replaced on every bind, so only the row now showing this bean gets
        // updates; a callback reaching a row that was rebound to a different message is ignored.
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                if (fileBinding.progressText.getTag() != attachViewBean) {
                    return;
                }
                // Any value other than 100 shows the bar clipped to that value: 42 draws the bar
                // at 42 and the text "42%". Exactly 100 hides both. changeStatus runs afterwards,
                // so the bean's status has the final say on visibility.
                if(progress != 100){
                    fileBinding.progressView.setVisibility(View.VISIBLE);
                    fileBinding.progressText.setVisibility(View.VISIBLE);
                    fileBinding.progressView.setClip(progress);
                    fileBinding.progressText.setText(progress+"%");
                }else{
                    fileBinding.progressView.setVisibility(View.GONE);
                    fileBinding.progressText.setVisibility(View.GONE);
                }
                changeStatus(fileBinding, attachViewBean.getStatus());
            }
        });
        // Restores the stored progress on bind, because the listener only fires on later changes.
        fileBinding.progressView.setClip(attachViewBean.getProgress());
        fileBinding.progressText.setText(attachViewBean.getProgress() + "%");
        fileBinding.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMessage xMessage = attachViewBean.getXMessage();
                // While loading, the button pauses the upload and marks the bean stopped. When
                // failed or stopped, it restarts the upload and marks the bean loading. In success
                // or init it changes nothing and only redraws.
                if(attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading){
                    IMManager.getManager().pauseUploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);
                }else if(attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed){
                    IMManager.getManager().reStartUploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                else if(attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop){
                    IMManager.getManager().reStartUploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                changeStatus(fileBinding, attachViewBean.getStatus());
            }
        });
        int resId = R.drawable.im_unknow_icon;
        // The suffix is everything after the last dot, compared case-insensitively: "plan.v2.PDF"
        // gives "PDF" and the pdf icon. A name with no dot makes lastIndexOf return -1, so the
        // suffix is the whole name and normally keeps the unknown icon.
        String suffix = attachViewBean.getFileName().substring(attachViewBean.getFileName().lastIndexOf(".") + 1);
        if ("pdf".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_pdf_icon;
        } else if ("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_ppt_icon;
        } else if ("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_doc_icon;
        } else if ("txt".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_txt_icon;
        } else if ("zip".equalsIgnoreCase(suffix)|| "rar".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_zip_icon;
        } else if ("xlsx".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_xlsx_icon;
        } else if("mp4".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_video_icon;
        }else if ("gif".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_image_icon;
        }
        GImageLoader.displayRes(getContext(),fileBinding.fileIconImage,resId);
        fileBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a failed row retries the upload instead of opening the file.
                if(attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed){
                    XMessage xMessage = attachViewBean.getXMessage();
                    IMManager.getManager().reStartUploadFile(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }else{
                    XMessage xMessage = attachViewBean.getXMessage();
                    // The original local path is preferred. Otherwise the path is built by
                    // appending the attachment URL to the file-box directory. If both are empty
                    // the path stays null and the download prompt is shown.
                    String fileLocalPath = null;
                    if(!TextUtils.isEmpty(xMessage.getOriginalPath())){
                        fileLocalPath = xMessage.getOriginalPath();
                    }else{
                        if(!TextUtils.isEmpty(xMessage.getAttachUrl())){
                            fileLocalPath = ImageUtil.getFileBoxPath()+xMessage.getAttachUrl();
                        }
                    }
                    // Only a file that exists opens in the preview; a recorded path whose file is
                    // gone also falls through to the prompt.
                    if(fileLocalPath!=null && new File(fileLocalPath).exists()){
                        FilePreviewActivity.start(getContext(), fileLocalPath);
                    }else{
                        showDialog(fileBinding,attachViewBean);
                    }
                }
            }
        });
        fileBinding.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] menus;
                // One menu array is used while uploading and another otherwise; both are handled
                // by position below.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    menus = getContext().getResources().getStringArray(R.array.message_attach);
                } else {
                    menus = getContext().getResources().getStringArray(R.array.op_message_attach);
                }
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, menus, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Deleting first pauses the upload for this message before it is
                                // removed. Index 1 forwards, and any other index does nothing.
                                if (which == 0) {// 删除
                                    XMessage xMessage = attachViewBean.getXMessage();
                                    IMManager.getManager().pauseUploadFile(xMessage);
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                } else if (which == 1) {// 转发
                                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                                }
                            }
                        });
                // Returning true consumes the long press, so no tap fires as well.
                return true;
            }
        });
    }

    /**
     * Asks before downloading. On confirm it starts the download, marks the bean loading and
     * redraws. No callback is registered for the negative button.
     */
    private void showDialog(final FileSendMessageBinding fileBinding, final AttachViewBean attachViewBean) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        builder.setContent("非本地文件需下载后才能查看,确定下载?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        XMessage xMessage = attachViewBean.getXMessage();
                        IMManager.getManager().beginToDownLoadFile(xMessage);
                        // The status is written as ProgressState.LOADING's ordinal and read back
                        // through getStatus(), so the redraw shows whatever status the bean maps
                        // that ordinal to.
                        attachViewBean.setAttachStatus(ProgressState.LOADING.ordinal());
                        changeStatus(fileBinding, attachViewBean.getStatus());
                    }
                });
        builder.build().show();
    }

    /**
     * Success shows only the status text. Loading hides the status text and shows the progress
     * bar, the percentage and the cancel-style button. Failed and stop both show the status text
     * with the failed-style button. Init hides everything. The operate button is made INVISIBLE
     * rather than GONE, so it keeps its space in the row. A status outside these five leaves
     * visibility unchanged and clears the text.
     */
    private void changeStatus(FileSendMessageBinding fileBinding, AttachViewBean.AttachStatus status) {
        String desc = "";
        if(status == AttachViewBean.AttachStatus.success){
            desc = "已发送";
            fileBinding.statusText.setVisibility(View.VISIBLE);
            fileBinding.progressView.setVisibility(View.GONE);
            fileBinding.progressText.setVisibility(View.GONE);
            fileBinding.operateButton.setVisibility(View.INVISIBLE);
        }else if(status == AttachViewBean.AttachStatus.loading){
            desc = "正在发送";
            fileBinding.statusText.setVisibility(View.GONE);
            fileBinding.progressView.setVisibility(View.VISIBLE);
            fileBinding.progressText.setVisibility(View.VISIBLE);
            fileBinding.operateButton.setVisibility(View.VISIBLE);
            fileBinding.operateButton.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        }else if(status == AttachViewBean.AttachStatus.failed){
            desc = "发送失败";
            fileBinding.statusText.setVisibility(View.VISIBLE);
            fileBinding.progressView.setVisibility(View.GONE);
            fileBinding.progressText.setVisibility(View.GONE);
            fileBinding.operateButton.setVisibility(View.VISIBLE);
            fileBinding.operateButton.setBackgroundResource(R.drawable.im_attach_msg_failed);
        }else if(status == AttachViewBean.AttachStatus.stop){
            desc = "已暂停";
            fileBinding.statusText.setVisibility(View.VISIBLE);
            fileBinding.progressView.setVisibility(View.GONE);
            fileBinding.progressText.setVisibility(View.GONE);
            fileBinding.operateButton.setVisibility(View.VISIBLE);
            fileBinding.operateButton.setBackgroundResource(R.drawable.im_attach_msg_failed);
        }else if(status == AttachViewBean.AttachStatus.init){
            desc = "";
            fileBinding.statusText.setVisibility(View.GONE);
            fileBinding.progressView.setVisibility(View.GONE);
            fileBinding.progressText.setVisibility(View.GONE);
            fileBinding.operateButton.setVisibility(View.INVISIBLE);
        }
        // The label is set after the branches, so every state writes its text and no stale label
        // survives on a reused row.
        fileBinding.statusText.setText(desc);
    }

}
