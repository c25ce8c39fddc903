/*
 * Row view model for one entry in a file picker list. onItemChange copies the bound bean's icon
 * resource, name, formatted time, expiry text, size, download flag and selection into public
 * fields, then calls notifyChange so the binding redraws. The click command flips the selection.
 * It refuses to add a selection once the shared FileSelectorViewModel.count reads 9. It then
 * mirrors the result into the bean and posts FileSelectedChangeEvent.
 */
package com.mx.im.viewmodel.itemviewmodel;

import android.graphics.drawable.Drawable;

import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.FileUtils;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.event.FileSelectedChangeEvent;
import com.mx.im.viewmodel.FileSelectorViewModel;
import com.mx.im.viewmodel.viewbean.FileSelectItemViewBean;

import java.util.Date;

public class FileSelectorItemViewModel extends RecyclerItemViewModel<FileSelectItemViewBean> {
    public String fileName;
    public String fileTime;
    public boolean isDownLoad;
    public Drawable drawable;
    public String fileSize;
    public String filePath;
    public boolean isSelected;
    public String expireTime;

    @Override
    protected void onItemChange(FileSelectItemViewBean oldItem, FileSelectItemViewBean newItem) {
        // The icon is resolved from the bean's resource id through this item's context, so the
        // bean only has to carry an int.
        drawable = getContext().getResources().getDrawable(newItem.getResId());
        fileName = newItem.getFileName();
        fileTime = ChatDateFormat.getTime(new Date(newItem.getFileTime()));
        // A fixed Chinese suffix is appended after ChatDateFormat formats the expiry timestamp, so
        // this field is ready-to-show text and not a date.
        expireTime = ChatDateFormat.getExpireTime(new Date(newItem.getExpireTime())) + "到期";
        fileSize = FileUtils.formetFileSize(newItem.getFileSize());
        isDownLoad = newItem.isDowload();
        isSelected = newItem.isSelected();
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Deselecting is always allowed; only moving from unselected to selected is
                // checked against the limit.
                if (isSelected) {
                    isSelected = false;
                } else {
                    // at most 9 files can be selected
                    if (FileSelectorViewModel.count == 9) {
                        // The toast is followed by return, so at the limit the field, the bean and
                        // the event bus are all left untouched.
                        GCommonToast.show(getContext(), "您最多能选择9个文件哦");
                        return;
                    } else {
                        isSelected = true;
                    }
                }
                // Writing back to the bean keeps the choice when the row is recycled, because
                // onItemChange reloads isSelected from the bean. The event is posted only after
                // the bean holds the new state.
                getItem().setSelected(isSelected);
                FileSelectedChangeEvent event = new FileSelectedChangeEvent();
                postEvent(event);
                notifyChange();
            }
        };
    }
}
