/*
 * Row view model for a local file browser that holds both folders and files. onItemChange copies
 * icon, name, formatted time, size, path, directory flag and selection from the bean, then calls
 * notifyChange. A click on a directory row posts LoadFileDataEvent carrying its path. A click on a
 * file toggles selection under the same nine-item cap, read from the shared
 * LocalFileSelectorViewModel.count. It then writes the state to the bean and posts
 * LocalFileSelectedChangeEvent.
 */
package com.mx.im.viewmodel.itemviewmodel;

import android.graphics.drawable.Drawable;

import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.FileUtils;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.event.LoadFileDataEvent;
import com.mx.im.event.LocalFileSelectedChangeEvent;
import com.mx.im.viewmodel.LocalFileSelectorViewModel;
import com.mx.im.viewmodel.viewbean.LocalFileSelectItemViewBean;

import java.util.Date;

public class LocalFileSelectorItemViewModel extends RecyclerItemViewModel<LocalFileSelectItemViewBean> {

    public String fileName;
    public String fileTime;
    public Drawable drawable;
    public String fileSize;
    public String filePath;
    public boolean isDirectory;
    public boolean isSelected;

    @Override
    protected void onItemChange(LocalFileSelectItemViewBean oldItem, LocalFileSelectItemViewBean newItem) {
        drawable = getContext().getResources().getDrawable(newItem.getIconRes());
        fileName = newItem.getFileName();
        fileTime = ChatDateFormat.getTime(new Date(newItem.getFileTime()));
        fileSize = FileUtils.formetFileSize(newItem.getFileSize());
        // filePath has to be set here because the directory branch of the click handler sends it
        // in LoadFileDataEvent.
        filePath = newItem.getFilePath();
        isDirectory = newItem.isDirectory();
        isSelected = newItem.isSelected();
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Directory rows are never selectable: the click only asks for that path to be
                // loaded, and isSelected and the bean stay as they are.
                if (isDirectory) {
                    LoadFileDataEvent event = new LoadFileDataEvent();
                    event.filePath = filePath;
                    postEvent(event);
                } else {
                    if (isSelected) {
                        isSelected = false;
                    } else {
                        // at most 9 files can be selected
                        if (LocalFileSelectorViewModel.count == 9) {
                            // Returning after the toast means no selection change, no bean update
                            // and no event when the cap is reached.
                            GCommonToast.show(getContext(), "您最多能选择9个文件哦");
                            return;
                        } else {
                            isSelected = true;
                        }
                    }
                    // The bean is updated before the event is posted, so any handler that reads
                    // the beans sees the new selection. It also survives row recycling through
                    // onItemChange.
                    getItem().setSelected(isSelected);
                    LocalFileSelectedChangeEvent event = new LocalFileSelectedChangeEvent();
                    postEvent(event);
                    notifyChange();
                }

            }
        };
    }
}
