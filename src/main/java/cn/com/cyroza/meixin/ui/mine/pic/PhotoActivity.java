/*
 * Full-screen preview of the images in SelectableAdapter's static selection. The user can page
 * through them, delete some, and either keep or discard the edits. onCreate copies the shared
 * bitmaps, paths and max count into this activity's own lists and builds one ImageView per bitmap
 * for a ViewPager. Deletions change only those local copies until the confirm button writes them
 * back and removes the matching temp files. The back button leaves the shared selection untouched.
 * The page-change listener keeps currentIndex pointing at the page the delete button acts on.
 */
package cn.com.cyroza.meixin.ui.mine.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.ui.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity {
    RelativeLayout photoLayout;
    private int currentIndex;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ArrayList<View> views = null;
    /**
     * Local working copies; bitmaps, paths and views must stay index-aligned, because a delete
     * removes the same index from each.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public List<String> paths = new ArrayList<String>();
    /**
     * File base names without extension, collected so their temp files are removed only when the
     * user confirms.
     */
    public List<String> deletedNames = new ArrayList<String>();
    public int maxCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // Sets a semi-transparent black background behind the pager.
        photoLayout.setBackgroundColor(0x70000000);

        for (int i = 0; i < SelectableAdapter.bmp.size(); i++) {
            bitmaps.add(SelectableAdapter.bmp.get(i));
        }

        for (int i = 0; i < SelectableAdapter.drr.size(); i++) {
            paths.add(SelectableAdapter.drr.get(i));
        }

        maxCount = SelectableAdapter.max;

        Button back = (Button)findViewById(R.id.photo_bt_exit);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button del = (Button)findViewById(R.id.photo_bt_del);
        del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deleting the last remaining image clears the shared selection and the whole temp
                // directory immediately, with no confirm step, and raises the update flag.
                if (views.size() == 1) {
                    SelectableAdapter.bmp.clear();
                    SelectableAdapter.drr.clear();
                    SelectableAdapter.max = 0;
                    TempFileUtils.clearTempDir();
                    finish();
                    AppShare.set("publish_gridAdapt_updated", true);
                } else {
                    // Takes the text between the last slash and the last dot. Example:
                    // "/x/Temp/abc.JPEG" gives "abc".
                    final String fName = paths.get(currentIndex).substring
                            (
                                    paths.get(
                                            currentIndex).lastIndexOf("/") + 1,paths.get(currentIndex)
                                            .lastIndexOf(".")
                            );
                    bitmaps.remove(currentIndex);
                    paths.remove(currentIndex);
                    deletedNames.add(fName);
                    maxCount --;
                    // All pages are detached and getItemPosition returns POSITION_NONE, so
                    // notifyDataSetChanged rebuilds every page from the shortened views list.
                    viewPager.removeAllViews();
                    views.remove(currentIndex);
                    pagerAdapter.views = views;
                    pagerAdapter.count = views == null ? 0 : views.size();
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });

        Button ok = (Button)findViewById(R.id.photo_bt_enter);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hands this activity's own list objects to the shared statics rather than copying
                // their contents.
                SelectableAdapter.bmp = bitmaps;
                SelectableAdapter.drr = paths;
                SelectableAdapter.max = maxCount;
                for (int i = 0; i < deletedNames.size(); i++) {
                    // Rebuilds each temp file name by appending ".JPEG" to a stored base name.
                    TempFileUtils.deleteTempFile(deletedNames.get(i) + ".JPEG");
                }
                finish();
                // Sets the shared flag so the grid that shows the selection knows to refresh.
                AppShare.set("publish_gridAdapt_updated", true);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // views stays null when there are no bitmaps; the adapter then reports a count of 0.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bm = bitmaps.get(i);
            if (views == null) {
                views = new ArrayList<View>();
            }
            ImageView child = new ImageView(this);
            child.setBackgroundColor(0xff000000);
            child.setImageBitmap(bm);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(layoutParams);
            views.add(child);
        }
        pagerAdapter = new PhotoPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        int id = getIntent().getIntExtra("ID", 0);
        // The "ID" extra picks the page to open first, defaulting to 0.
        viewPager.setCurrentItem(id);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            currentIndex = position;
        }
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Serves the prebuilt views directly. count is cached and must be updated alongside views,
     * which the delete handler does.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        ArrayList<View> views;
        int count = 0;

        public PhotoPagerAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        public int getCount() {
            return count;
        }

        public int getItemPosition(Object object) {
            // Reporting every item as gone forces the pager to re-instantiate all pages after a
            // data change.
            return PagerAdapter.POSITION_NONE;
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position % count));
        }

        public void finishUpdate(View container) {
        }

        public Object instantiateItem(View container, int position) {
            // Positions are wrapped by count. An exception from adding a view that is already
            // attached is swallowed, and the same view is still returned.
            try {
                ((ViewPager) container).addView(views.get(position % count), 0);
            } catch (Exception e) {

            }
            return views.get(position % count);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
