/*
 * Tests GBaseAdapter with TextHolder, a holder built on the platform's simple_list_item_1 layout.
 * It checks that getView reuses a passed row and binds the new item's text into it, that a click
 * inside the row reports that row's position to the adapter's listener, and that removeAll leaves
 * no items.
 */
package com.cyroza.common.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows are built by the holder class, recycled, bound to their item, and report clicks with their position. */
@RunWith(RobolectricTestRunner.class)
public class GBaseAdapterTest {

    /**
     * The adapter receives this class rather than an instance. getLayoutId names the layout,
     * initView finds text1 in convertView, and bindData writes the item into it.
     */
    public static class TextHolder extends GBaseViewHolder<String> {
        TextView text;

        public TextHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(int viewType) {
            text = (TextView) convertView.findViewById(android.R.id.text1);
            // Registering the holder itself as the listener is what routes a click in the row to
            // the adapter's listener with a position.
            text.setOnClickListener(this);
        }

        @Override
        protected void bindData(String item, int viewType) {
            text.setText(item);
        }
    }

    @Test
    public void rowsBindTheirItemAndReportClicksWithTheirPosition() {
        GBaseAdapter<String> adapter = new GBaseAdapter<>(RuntimeEnvironment.getApplication(), TextHolder.class);
        adapter.setItems(Arrays.asList("a", "b"));
        final int[] clicked = {-1};
        adapter.setClickListener(new AdapterClickListener() {
            @Override
            public void onClick(View view, int position) {
                clicked[0] = position;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        // Passing the row from position 0 as the convert view for position 1 must return that same
        // view, rebound to "b". The click then reports 1, the position it was last bound to.
        View recycled = adapter.getView(1, row, parent);
        TextView text = (TextView) recycled.findViewById(android.R.id.text1);
        text.performClick();

        assertSame(row, recycled);
        assertEquals("b", text.getText().toString());
        assertEquals(1, clicked[0]);
        adapter.removeAll();
        assertEquals(0, adapter.getCount());
    }
}
