/*
 * Checks two shared widgets on a bare Activity. The title bar's listener must receive an action
 * code and extra for its left button, its right text and its search key, and the dialog's positive
 * button must run its callback once and close.
 */
package org.cyroza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mx.widget.GCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar's action codes and the confirm dialog's callbacks, which most screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    @Test
    public void titleBarReportsBackRightAndSearchActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCommonTitleBar titleBar = new GCommonTitleBar(activity);
        final StringBuilder heard = new StringBuilder();
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Each call appends "action:extra ", so one string records both the order and the
                // extras.
                heard.append(action).append(':').append(extra).append(' ');
            }
        });
        // The right text is set before the click because it is delivered as that action's extra.
        titleBar.getRightTextView().setText("提交");

        titleBar.getLeftImageButton().performClick();
        titleBar.getRightTextView().performClick();
        EditText search = titleBar.getCenterSearchEditText();
        search.setText("口红");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; the typed text
        // becomes the extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Left button gives 2 with a null extra, right text 3 with 提交, search 6 with 口红; each
        // entry ends in a space.
        assertEquals("2:null 3:提交 6:口红 ", heard.toString());
    }

    @Test
    public void dialogRunsTheCallbackOfTheButtonPressedAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback change the count.
        final int[] pressed = {0};
        GCommonDialog dialog = new GCommonDialog.Builder(activity)
                .setTitle("删除")
                .setContent("确定删除吗？")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        pressed[0]++;
                    }
                })
                .build();
        dialog.show();

        dialog.findViewById(cn.com.cyroza.meixin.R.id.tv_comm_dialog_positive).performClick();

        assertEquals(1, pressed[0]);
        // The dialog must close after the positive callback has run.
        assertFalse(dialog.isShowing());
    }
}
