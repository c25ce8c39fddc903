package com.cyroza.fxbim.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.ui.fragment.IMSearchUserFragment;
import com.mx.im.ImTestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.api.ApiServer;

/** Job 55: searching people by name on the IM search page lists the users the server finds. */
@RunWith(RobolectricTestRunner.class)
public class IMSearchActivityTest {

    @Test
    public void searchingListsTheGroupsTopicsAndPeopleWhoseNameHoldsTheWords() {
        ApiServer.start();
        IMSearchActivity activity = Robolectric.buildActivity(IMSearchActivity.class).setup().visible().get();
        // the 搜圈子, 搜话题 and 搜人 tabs
        List<String> circle = found(activity, 0, "美食", com.mx.velrivex.legacy.view.ui.fragment.IMSearchGroupFragment.class, "美食圈");
        assertTrue(circle.toString(), circle.containsAll(java.util.Arrays.asList("美食圈", "成员", "1", "话题", "2"))); // its two topics, each count worded
        found(activity, 1, "周末", com.cyroza.fxbim.ui.fragment.IMSearchTopicFragment.class, "周末去哪儿吃");
        found(activity, 2, "小信", IMSearchUserFragment.class, "小信");

        // the searched words show in place of the box; pressing them edits them again, 取消 leaves
        android.widget.TextView words = activity.findViewById(R.id.tv_im_search);
        assertTrue(words.isShown() && "小信".contentEquals(words.getText()));
        words.performClick();
        assertTrue(activity.findViewById(R.id.edit_search).isShown() && !words.isShown());
        // with the box emptied by its 删除 (a word, not a plain square), a tab lists what was searched under its heading, with a word to clear it
        android.widget.ImageView clear = activity.findViewById(R.id.iv_imsearch_del);
        ImTestSession.waitFor(() -> clear.isShown() && clear.getWidth() > 0);
        android.graphics.Bitmap art = ((android.graphics.drawable.BitmapDrawable) clear.getDrawable()).getBitmap();
        assertTrue(clear.isShown() && clear.getWidth() >= art.getWidth() && java.util.stream.IntStream.range(0, art.getWidth() * art.getHeight())
                .map(i -> art.getPixel(i % art.getWidth(), i / art.getWidth())).distinct().count() > 1);
        clear.performClick();
        pager(activity.getWindow().getDecorView()).setCurrentItem(0);
        ImTestSession.waitFor(() -> true);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.mx.velrivex.legacy.view.ui.fragment.IMSearchGroupFragment) {
                List<String> history = ImTestSession.texts(fragment.getView());
                assertTrue(history.toString(), history.containsAll(java.util.Arrays.asList("搜索历史", "美食", "清空搜索记录"))
                        && !history.contains("您还没有搜索过任何内容"));
            }
        }
        // words in no one's name: 搜人 says 没有搜索结果 where the results would be (it was a blank page)
        pager(activity.getWindow().getDecorView()).setCurrentItem(2);
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IMSearchUserFragment) {
                ImTestSession.waitFor(() -> ImTestSession.texts(fragment.getView()).contains("没有搜索结果"));
                assertTrue(ImTestSession.texts(fragment.getView()).toString(), ImTestSession.texts(fragment.getView()).contains("没有搜索结果"));
            }
        }
        com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest.findText(activity.getWindow().getDecorView(), "取消").performClick();
        assertTrue(activity.isFinishing());
    }

    /** The texts of the shown result row reading the text, in a tab, after searching the words there. */
    private static List<String> found(IMSearchActivity activity, int tab, String words, Class<?> fragmentType, String row) {
        pager(activity.getWindow().getDecorView()).setCurrentItem(tab, false); // the page whole on screen, as a swipe leaves it
        ImTestSession.waitFor(() -> true);
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ListView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentType.isInstance(fragment)) {
                list = find(fragment.getView());
            }
        }
        assertNotNull(list);
        return ImTestSession.texts(cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(list, row));
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
