/*
 * Shows one file before opening it. setFilePath picks an icon for the file's extension and keeps
 * its bare name, which the view reads through getDrawable and getFileName. Opening starts from the
 * title bar's right button or from the open command. It builds an ACTION_VIEW intent with a file
 * Uri and a MIME type looked up from the extension, and launches it only if some activity can
 * handle it; otherwise a toast is shown. setTitleBar must be called for the back and open buttons
 * to respond.
 */
package com.mx.im.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.cyroza.widget.GCommonTitleBar;

public class FilePreviewViewModel extends GBaseLifecycleViewModel {

    /**
     * Null until setTitleBar, which is also where the click listener gets attached.
     */
    private GCommonTitleBar titleBar;

    /**
     * Stays the unknown-file icon unless setFilePath matches one of its extensions.
     */
    private int resId = R.drawable.im_unknow_icon;

    private String fileName;

    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    /**
     * The left button finishes the host only when the context is an Activity; the right button
     * runs the same open() as the open command.
     */
    private void initTitleBar(){
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if(action == GCommonTitleBar.ACTION_LEFT_BUTTON){
                    if(getContext() instanceof Activity){
                        ((Activity)getContext()).finish();
                    }
                } else if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
                    open();
                }
            }
        });
    }

    private void initData(){
    }

    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        initTitleBar();
    }

    /**
     * filePath must be non-null. The suffix is whatever follows the last dot, compared
     * case-insensitively: "/a/Report.PDF" gives "PDF" and the pdf icon. With no dot, lastIndexOf
     * gives -1, the substring starts at 0, the whole path is compared and the icon stays unknown.
     * Only "xlsx" is matched for spreadsheets, so "xls" stays unknown too.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
       String suffix =  filePath.substring(filePath.lastIndexOf(".")+1);
        if("pdf".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_pdf_icon;
        }else if("ppt".equalsIgnoreCase(suffix) || "pptx".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_ppt_icon;
        }else if("doc".equalsIgnoreCase(suffix) || "docx".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_doc_icon;
        }else if("txt".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_txt_icon;
        }else if("zip".equalsIgnoreCase(suffix) || "rar".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_zip_icon;
        }else if("xlsx".equalsIgnoreCase(suffix)){
            resId = R.drawable.im_xlsx_icon;
        } else if ("mp4".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_video_icon;
        } else if ("gif".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix)
                || "jpeg".equalsIgnoreCase(suffix) || "bmp".equalsIgnoreCase(suffix)
                || "png".equalsIgnoreCase(suffix)) {
            resId = R.drawable.im_image_icon;
        }

        // Keeps only the last path segment, e.g. "/sdcard/x/report.pdf" becomes "report.pdf".
        fileName = new File(filePath).getName();
    }

    /**
     * A new command is returned on every call; each one runs open().
     */
    public OnClickCommand getOnOpenClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                open();
            }
        };
    }

    /**
     * The drawable is resolved from the current context each time, so it reflects the latest
     * setFilePath.
     */
    public Drawable getDrawable(){
        return getContext().getResources().getDrawable(resId);
    }

    /**
     * Does nothing for a null or empty path.
     */
    private void open(){
        if(!TextUtils.isEmpty(filePath)) {
            try {
                // With no dot in the path (end == -1), the intent carries only the Uri and no MIME
                // type.
                int end = filePath.lastIndexOf('.');
                Intent intent = new Intent();
                String type;
                if (end == -1) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.fromFile(new File(filePath)));
                } else {
                    // substring(end) keeps the dot and lowercases with Locale.US, and substring(1)
                    // then drops the dot: "/a/Report.PDF" → ".pdf" → "pdf". An extension
                    // MimeTypeMap does not know yields a null type.
                    type = filePath.substring(end).toLowerCase(Locale.US);
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
                }
                // Checking first keeps startActivity from failing when nothing can handle the
                // file. Any exception raised while building or starting the intent ends in the
                // same toast.
                if (isIntentAvailable(intent))
                    startActivity(intent);
                else {
                    //没有可以打开该文件的应用
                    GCommonToast.show(getContext(), "没有打开此文件的应用");
                }
            } catch (Exception e) {
                //没有可以打开该文件的应用
                GCommonToast.show(getContext(), "没有打开此文件的应用");
            }
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities declaring CATEGORY_DEFAULT, which is what
     * startActivity with an implicit intent resolves against.
     */
    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Null until setFilePath has been called.
     */
    public String getFileName() {
        return fileName;
    }
}
