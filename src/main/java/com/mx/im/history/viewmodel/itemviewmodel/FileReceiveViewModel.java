/*
 * Renders a received file attachment row and drives its download. onUpdateView shows the name,
 * size and a type icon from the AttachViewBean and registers a progress listener on the bean. It
 * wires three handlers: the action button pauses or resumes, a tap on the content previews a
 * finished file or starts a first download, and a long press offers delete or forward. Downloads
 * are started and paused through the IMManager singleton. changeStatus derives the row's look from
 * the bean's AttachStatus and runs after button presses and on each progress report.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.FileUtils;
import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.AttachViewBean;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.im.view.activity.FilePreviewActivity;

import app.databinding.FileReceiveItemBinding;

public class FileReceiveViewModel extends ChatBaseItemViewModel {


    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_file_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding oBinding, final BaseViewBean baseViewBean) {
        final FileReceiveItemBinding binding = (FileReceiveItemBinding) oBinding;
        updateView(baseViewBean, binding.timeText, null, null, binding.avatar, binding.nicknameText, binding.checkBox, binding.itemLayout, binding.bubbleLayout);

        final AttachViewBean attachViewBean = (AttachViewBean) baseViewBean;
        binding.fileNameText.setText(attachViewBean.getFileName());
        binding.fileSizeText.setText(FileUtils.formetFileSize(attachViewBean.getFileSize()));

        // The listener captures this row's binding and only updates it while this bean is still
        // the one bound to the row.
        binding.progressText.setTag(attachViewBean);
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                // Once the row is rebound to another bean, setTag has replaced this bean. A late
                // report from the old bean's download then returns here instead of overwriting the
                // other message's progress.
                if (binding.progressText.getTag() != attachViewBean) {
                    return;
                }
                // Below 100 the bar and percentage are shown; for example, progress 42 clips the
                // bar to 42 and shows "42%". At 100 both are hidden. changeStatus then sets
                // visibility from the bean's current status, and for loading it shows them again.
                if (progress != 100) {
                    binding.progressView.setVisibility(View.VISIBLE);
                    binding.progressText.setVisibility(View.VISIBLE);
                    binding.progressView.setClip(progress);
                    binding.progressText.setText(progress + "%");
                } else {
                    binding.progressView.setVisibility(View.GONE);
                    binding.progressText.setVisibility(View.GONE);
                }
                changeStatus(binding, attachViewBean.getStatus());
            }
        });
        // Seed the bar and text from the stored progress so a rebound row shows its last value at
        // once; changeStatus decides whether they are visible.
        binding.progressView.setClip(attachViewBean.getProgress());
        binding.progressText.setText(attachViewBean.getProgress() + "%");
        changeStatus(binding, attachViewBean.getStatus());


        //设置文件显示的图标
        int resId = R.drawable.im_unknow_icon;
        // The suffix is everything after the last dot and is compared ignoring case, so
        // "Report.PDF" gets the PDF icon. With no dot, lastIndexOf gives -1, the whole name
        // becomes the suffix, and it falls to the unknown icon unless the name equals a listed
        // suffix.
        String suff = attachViewBean.getFileName().substring(attachViewBean.getFileName().lastIndexOf(".") + 1);
        if ("pdf".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_pdf_icon;
        } else if ("ppt".equalsIgnoreCase(suff) || "pptx".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_ppt_icon;
        } else if ("doc".equalsIgnoreCase(suff) || "docx".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_doc_icon;
        } else if ("txt".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_txt_icon;
        } else if ("zip".equalsIgnoreCase(suff) || "rar".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_zip_icon;
        } else if ("xlsx".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_xlsx_icon;
        } else if ("mp4".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_video_icon;
        } else if ("gif".equalsIgnoreCase(suff) || "jpg".equalsIgnoreCase(suff) || "jpeg".equalsIgnoreCase(suff)
                || "bmp".equalsIgnoreCase(suff) || "png".equalsIgnoreCase(suff)) {
            resId = R.drawable.im_image_icon;
        }
        GImageLoader.displayRes(getContext(), binding.fileIcon, resId);


        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMessage xMessage = attachViewBean.getXMessage();
                // Pressing during loading pauses the download; pressing after a failure or a pause
                // restarts it. The bean's status is set right away, without waiting on IMManager,
                // and success or init leave it unchanged; changeStatus redraws the row in every
                // case.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    summitPause(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    summitDownload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop) {
                    summitDownload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                changeStatus(binding, attachViewBean.getStatus());
            }
        });


        binding.fileContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only two states react to a tap: success opens a preview of the path IMManager
                // reports for the downloaded file, and init starts the first download. Loading,
                // stop and failed are left to the action button.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.success) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    String filePath = IMManager.getManager().getDownFilePath(xMessage);
                    FilePreviewActivity.start(getContext(), filePath);

                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.init) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    //文件是否过期
                    if (System.currentTimeMillis() - xMessage.getSendTime() > 3600 * 24 * 7 * 1000) {
                        GCommonToast.show(getContext(), "该文件不存在或已失效");
                    } else {
                        // This branch does not call changeStatus, so the views change only when a
                        // progress report arrives or the row is rebound.
                        summitDownload(xMessage);
                        attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                    }
                }
            }
        });

        binding.fileContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String[] items = getContext().getResources().getStringArray(R.array.op_message_attach);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {//长按 删除
                            XMessage xMessage = attachViewBean.getXMessage();
                            // Delete first asks IMManager to pause any download of this message,
                            // then removes it through the ChatRecycleViewModel; position 1
                            // forwards, and other positions only close the dialog.
                            summitPause(xMessage);
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {//转发
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                return true;
            }
        });
    }


    /**
     * 提交下载任务
     */
    private void summitDownload(XMessage xMessage) {
        IMManager.getManager().beginToDownLoadFile(xMessage);
    }

    /**
     * 暂停下载
     */
    private void summitPause(XMessage xMessage) {
        IMManager.getManager().pauseDownLoadFile(xMessage);
    }


    /**
     * Maps each AttachStatus to visibility and status text. Only loading shows the bar and
     * percentage, with the cancel background on the button. Failed and stop share the failed
     * background. Success and init hide the button with INVISIBLE, which keeps its layout space. A
     * status matching none of the five branches leaves visibility as it was and only clears the
     * text.
     */
    private void changeStatus(FileReceiveItemBinding binding, AttachViewBean.AttachStatus status) {
        String msg = "";
        if (status == AttachViewBean.AttachStatus.success) {
            msg = "已下载";
            binding.statusText.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.INVISIBLE);
        } else if (status == AttachViewBean.AttachStatus.loading) {
            msg = "";
            binding.statusText.setVisibility(View.GONE);
            binding.progressView.setVisibility(View.VISIBLE);
            binding.progressText.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        } else if (status == AttachViewBean.AttachStatus.failed) {
            msg = "下载失败";
            binding.statusText.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.stop) {
            msg = "已暂停";
            binding.statusText.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.init) {
            msg = "未下载";
            binding.statusText.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.INVISIBLE);
        }


        binding.statusText.setText(msg);
    }


}
