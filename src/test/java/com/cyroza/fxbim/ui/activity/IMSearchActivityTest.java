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
    public void searchingAPersonsNameListsHim() {
        ApiServer.start();
        IMSearchActivity activity = Robolectric.buildActivity(IMSearchActivity.class).setup().get();
        // the 搜人 tab
        pager(activity.getWindow().getDecorView()).setCurrentItem(2);
        ImTestSession.waitFor(() -> true);
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("小信");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ListView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IMSearchUserFragment) {
                list = find(fragment.getView());
            }
        }
        assertNotNull(list);
        ListView users = list;
        ImTestSession.waitFor(() -> users.getAdapter().getCount() > users.getHeaderViewsCount() + users.getFooterViewsCount());

        List<String> row = ImTestSession.texts(users.getAdapter().getView(users.getHeaderViewsCount(), null, users));
        assertTrue(row.toString(), row.contains("小信"));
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
