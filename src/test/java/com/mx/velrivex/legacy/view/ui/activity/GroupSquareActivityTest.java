package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;

import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.mx.velrivex.legacy.model.bean.GroupFirstCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 68: the circle square lists the hot circles under a synthetic first category, then a chosen category's circles. */
@RunWith(RobolectricTestRunner.class)
public class GroupSquareActivityTest {

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof GroupFirstCategory) {
                names.add(((GroupFirstCategory) item).getName());
            } else if (item instanceof GroupCategorySecondListBeanResponse) {
                names.add(((GroupCategorySecondListBeanResponse) item).getGroup().getName());
            }
        }
        return names;
    }

    @Test
    public void showsHotCirclesThenTheChosenCategory() throws Exception {
        ApiServer.start();
        GroupSquareActivity activity = Robolectric.buildActivity(GroupSquareActivity.class).setup().get();
        XListView categories = activity.findViewById(R.id.category_list_view);
        XListView groups = activity.findViewById(R.id.group_list_view);
        GroupCircleHomePageActivityTest.idleUntil(() -> names(categories.getAdapter()).size() >= 3);
        assertEquals(Arrays.asList("热门圈子", "美食", "运动"), names(categories.getAdapter()).subList(0, 3));
        assertEquals(true, names(groups.getAdapter()).containsAll(Arrays.asList("美食圈", "跑步圈")));

        View row = new View(activity);
        row.setId(R.id.ll_first_category_group);
        activity.onClick(row, 2);
        GroupCircleHomePageActivityTest.idleUntil(() -> names(groups.getAdapter()).equals(Arrays.asList("跑步圈")));
        assertEquals(Arrays.asList("跑步圈"), names(groups.getAdapter()));
    }
}
