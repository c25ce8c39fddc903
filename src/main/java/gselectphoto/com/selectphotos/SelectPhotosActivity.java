/*
 * Lets the user pick photos from the device's media store, browsed by folder, and returns the
 * chosen paths. onCreate reads the intent options, loadPhotos fills allPhotos and folders once,
 * and the grid adapter is built from a copy of allPhotos and owns the selection list. Picking a
 * folder filters allPhotos into the grid's paths while the adapter keeps its selection. The done
 * button, a camera result and a large-photo result flagged "finish" each hand a selection to
 * finishWith, which returns it under "selectlist" with RESULT_OK, and the button text is redrawn
 * from the selection as it changes.
 */
package gselectphoto.com.selectphotos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.photo.adapter.FolderListAdapter;
import app.photo.adapter.PhotoGridAdapter2;
import model.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图片：相册里的图片按目录浏览，第一格拍照；最多选 photonumber 张（默认 9），结果以 "selectlist" 返回。
 * 参数 selectlist 为已选的图片，selectbuttontext 为完成按钮的文字，needdefaultpic、noselecttouch 交给大图页
 */
public class SelectPhotosActivity extends Activity implements PhotoGridAdapter2.OnSelectionChangedListener, FolderListAdapter.OnFolderClickListener {

    /**
     * Request codes matched in onActivityResult: a camera shot, or the large-photo page handing
     * back its selection.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_BIG_PHOTO = 200;

    /**
     * Holds the current selection in selectedImages; it survives folder switches and is what the
     * done button returns.
     */
    private PhotoGridAdapter2 photoAdapter;
    private RecyclerView folderList;
    private TextView doneButton;
    private TextView folderButton;
    /**
     * Done-button label without a count; falls back to the default text when the extra is missing
     * or empty.
     */
    private String doneText;
    /**
     * Most photos that may be picked, from "photonumber" with a default of 9; also the denominator
     * shown on the done button.
     */
    private int maxCount;
    /**
     * Every image path from the media store, newest first; filled by loadPhotos and then only
     * read, by the grid's copy and by onFolderClick.
     */
    private final List<String> allPhotos = new ArrayList<>();
    /**
     * Folder entries for the folder list: the all-photos entry first, then one entry per parent
     * directory in first-seen order.
     */
    private final List<ImageFolder> folders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photos);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("photonumber", 9);
        doneText = intent.getStringExtra("selectbuttontext");
        if (TextUtils.isEmpty(doneText)) {
            doneText = "完成";
        }
        ArrayList<String> selected = intent.getStringArrayListExtra("selectlist");

        // Photos are loaded before the adapters are created, since both adapters are built from
        // allPhotos and folders.
        loadPhotos();
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.photo_grid);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid gets its own copy of allPhotos, so the grid's list and the full list are
        // separate objects; paths from "selectlist" seed the selection.
        photoAdapter = new PhotoGridAdapter2(this, new ArrayList<>(allPhotos), maxCount, selected, intent.getBooleanExtra("needdefaultpic", false));
        photoAdapter.setSelectButton(doneText, intent.getBooleanExtra("noselecttouch", true));
        // Registering this activity makes the adapter report selection changes to
        // onSelectionChanged.
        photoAdapter.callback = this;
        photoGrid.setAdapter(photoAdapter);

        folderList = (RecyclerView) findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        FolderListAdapter folderAdapter = new FolderListAdapter(this, folders);
        folderAdapter.listener = this;
        folderList.setAdapter(folderAdapter);

        folderButton = (TextView) findViewById(R.id.folder_button);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the folder list between shown and gone.
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        doneButton = (TextView) findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever the adapter holds as selected, including an empty list.
                finishWith(photoAdapter.selectedImages);
            }
        });
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Draws the button text for the preselected paths before any change is reported.
        onSelectionChanged(photoAdapter.selectedImages);
    }

    /** 相册中的图片，新的在前，同时按所在目录分组 */
    private void loadPhotos() {
        // Only the file path column is read, newest modification first, so allPhotos and each
        // folder's cover start with the newest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // LinkedHashMap keeps folders in the order their first, newest photo was seen, so the
        // folder list is sorted by each folder's newest image.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        // A null cursor leaves allPhotos empty; the all-photos entry is still added, with a null
        // cover and a count of 0.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped and counted in neither the full list nor any
                    // folder.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    allPhotos.add(path);
                    File dir = new File(path).getParentFile();
                    // A path with no parent directory is grouped under the empty key with an empty
                    // name.
                    String key = dir == null ? "" : dir.getAbsolutePath();
                    ImageFolder folder = byDir.get(key);
                    if (folder == null) {
                        folder = new ImageFolder();
                        folder.dir = key;
                        folder.name = dir == null ? "" : dir.getName();
                        // The first photo seen in a folder is its newest, so it becomes the cover.
                        folder.coverPath = path;
                        byDir.put(key, folder);
                    }
                    folder.count++;
                }
            } finally {
                cursor.close();
            }
        }
        // The all-photos entry leaves dir unset; onFolderClick treats a null dir as showing every
        // photo.
        ImageFolder all = new ImageFolder();
        all.name = "所有图片";
        all.coverPath = allPhotos.isEmpty() ? null : allPhotos.get(0);
        all.count = allPhotos.size();
        folders.add(all);
        folders.addAll(byDir.values());
        // The shared static name list is rebuilt to match folders entry for entry, in the same
        // order.
        FolderListAdapter.folderNames.clear();
        for (ImageFolder folder : folders) {
            FolderListAdapter.folderNames.add(folder.name);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selected) {
        // Example: doneText "完成" with 3 selected and maxCount 9 gives "完成(3/9)"; an empty
        // selection shows just "完成".
        doneButton.setText(selected.isEmpty() ? doneText : doneText + "(" + selected.size() + "/" + maxCount + ")");
    }

    @Override
    public void onFolderClick(ImageFolder folder) {
        // Filters allPhotos and keeps its newest-first order; the appended separator stops folder
        // "/a/b" from matching photos in "/a/bc".
        List<String> shown = new ArrayList<>();
        for (String path : allPhotos) {
            if (folder.dir == null || path.startsWith(folder.dir + File.separator)) {
                shown.add(path);
            }
        }
        // The selection is carried over, so photos picked in other folders stay selected after the
        // switch.
        ArrayList<String> selected = photoAdapter.selectedImages;
        PhotoGridAdapter2.photoPaths = shown;
        photoAdapter.selectedImages = selected;
        photoAdapter.notifyDataSetChanged();
        folderButton.setText(folder.name);
        // Hides the folder list once a folder is picked.
        folderList.setVisibility(View.GONE);
    }

    private void finishWith(ArrayList<String> selected) {
        Intent data = new Intent();
        // The paths travel as a string list under "selectlist", the same key used to pass in a
        // preselection.
        data.putExtra("selectlist", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the selection as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // 拍的照片加入已选后直接返回
            File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // The shot is read from the fixed temp.jpg under external storage and appended to a
            // copy of the selection, so the adapter's own list is left unchanged.
            ArrayList<String> selected = new ArrayList<>(photoAdapter.selectedImages);
            selected.add(photo.getAbsolutePath());
            finishWith(selected);
        } else if (requestCode == REQUEST_BIG_PHOTO && data != null) {
            // The large-photo page returns its selection under "imagesSelect"; a missing list
            // keeps the current selection.
            ArrayList<String> selected = data.getStringArrayListExtra("imagesSelect");
            if (selected != null) {
                photoAdapter.selectedImages = selected;
                onSelectionChanged(selected);
                photoAdapter.notifyDataSetChanged();
            }
            // A true "finish" extra ends the picker with the selection just taken over, or with
            // the current one if none came back.
            if (data.getBooleanExtra("finish", false)) {
                finishWith(photoAdapter.selectedImages);
            }
        }
    }
}
