/*
 * Shows a full-screen pager over the photo paths in PhotoGridAdapter2.photoPaths, where the user
 * can toggle the current photo in a selection capped by "photonumber". The selection comes in and
 * goes out through the "imagesSelect" extra. Every exit goes through back, which always returns
 * RESULT_OK with a "finish" flag that separates the done button from the back paths.
 */
package gselectphoto.com.selectphotos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.photo.adapter.PhotoGridAdapter2;
import gselectphoto.com.selectphotos.Utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右翻看选图页的图片，可选中或取消当前一张；返回时以 "imagesSelect" 带回已选，
 * 点完成还带 "finish"。imagePosition 为选图页的格子位置（第 0 格为拍照）
 */
public class BigPhotoActivity extends Activity {

    /**
     * Paths kept in the order picked; the contains check before adding keeps each path in the list
     * at most once.
     */
    private ArrayList<String> selected;
    private List<String> photos;
    private int maxCount;
    private TextView selectView;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        Intent intent = getIntent();
        // Reads the grid's static list instead of an intent extra, so the grid must fill it before
        // starting this screen; null gives an empty pager.
        photos = PhotoGridAdapter2.photoPaths == null ? new ArrayList<String>() : PhotoGridAdapter2.photoPaths;
        selected = intent.getStringArrayListExtra("imagesSelect");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        maxCount = intent.getIntExtra("photonumber", 9);
        String doneText = intent.getStringExtra("selectbuttontext");

        pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(photos.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectState();
            }
        });
        // Grid cell 0 is the camera, so photo i sits at cell i+1: imagePosition 3 opens page 2,
        // and 0 or a missing extra (default 1) opens page 0.
        pager.setCurrentItem(Math.max(0, intent.getIntExtra("imagePosition", 1) - 1));

        // Assigned only after setCurrentItem, so a page callback fired by that call finds
        // selectView null and returns; the showSelectState call at the end of onCreate draws the
        // first state.
        selectView = (TextView) findViewById(R.id.select_button);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        TextView doneView = (TextView) findViewById(R.id.done_button);
        doneView.setText(TextUtils.isEmpty(doneText) ? "完成" : doneText);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(true);
            }
        });
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(false);
            }
        });
        showSelectState();
    }

    private void toggleCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        String path = photos.get(pager.getCurrentItem());
        // A selected photo is always deselected. Adding is refused with a toast once the list is
        // full, e.g. a tenth pick when maxCount is 9.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            Toast.makeText(this, "您最多能添加" + maxCount + "张图片哦！", Toast.LENGTH_SHORT).show();
        }
        showSelectState();
    }

    private void showSelectState() {
        // With an empty list, getCurrentItem is 0 and get(0) would throw, so there is nothing to
        // show.
        if (selectView == null || photos.isEmpty()) {
            return;
        }
        selectView.setSelected(selected.contains(photos.get(pager.getCurrentItem())));
        selectView.setText(selectView.isSelected() ? "已选" : "选择");
    }

    private void back(boolean finish) {
        Intent data = new Intent();
        data.putExtra("imagesSelect", selected);
        data.putExtra("finish", finish);
        // RESULT_OK is set even for back, so the caller reads "finish" to know whether the done
        // button was pressed.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior so the back key also returns the current selection.
        back(false);
    }
}
