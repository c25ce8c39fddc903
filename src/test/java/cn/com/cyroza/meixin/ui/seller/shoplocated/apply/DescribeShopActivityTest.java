/*
 * Drives the shop-description screen under Robolectric. It starts with an existing "desc" extra
 * and checks the weighted length counter before and after typing. It then presses the title bar's
 * right-hand text and reads back the result the screen finishes with.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Describing the shop: the weighted counter (a Chinese character counts twice) and handing the text back. */
@RunWith(RobolectricTestRunner.class)
public class DescribeShopActivityTest {

    @Test
    public void typedDescriptionIsCountedAndHandedBackTrimmed() {
        DescribeShopActivity activity = Robolectric.buildActivity(DescribeShopActivity.class,
                new Intent().putExtra("desc", "旧")).setup().get();
        EditText describe = activity.findViewById(R.id.et_describe);
        TextView count = activity.findViewById(R.id.tv_count);
        // The prefilled "旧" is one Chinese character weighted 2, so the counter starts at 2 of the
        // 200 limit.
        assertEquals("2/200", count.getText().toString());
        describe.setText(" ab中文 ");
        // The counter uses the untrimmed text: two spaces (1 each), a and b (1 each) and 中文 (2
        // each) give 2 + 2 + 4 = 8.
        assertEquals("8/200", count.getText().toString());
        GCommonTitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertTrue(titleBar.getRightTextView().isShown()); // titled, with a hint and a word to press
        // Joining the three labels lets one assertion check the right button, the centre title and
        // the input hint together.
        assertEquals("完成 店铺简介 介绍一下你的店铺", titleBar.getRightTextView().getText() + " " + ((TextView) activity.findViewById(R.id.tv_title_bar_center)).getText() + " " + describe.getHint());
        titleBar.getRightTextView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result drops the surrounding spaces that the counter still counted.
        assertEquals("ab中文", shadowOf(activity).getResultIntent().getStringExtra("shopDescribe"));
    }
}
