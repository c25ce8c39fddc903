/*
 * Hosts MessageFragment alone in a full-screen FrameLayout built in code; toImActivity only starts
 * it.
 */
package com.mx.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mx.im.view.fragment.MessageFragment;
import com.mx.tmp.common.view.ui.GBaseActivity;

/**
 * The message tab on a screen of its own, opened from the message buttons of other screens.
 */
public class ImActivity extends GBaseActivity {

    public static void toImActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ImActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment is added by container id, so the container needs a fixed id for a restored
        // fragment to find it again.
        container.setId(cn.com.cyroza.meixin.R.id.im_activity_container);
        setContentView(container);
        // Only on a fresh start: after a restore the fragment manager re-adds the saved
        // MessageFragment, and adding another would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new MessageFragment()).commit();
        }
    }
}
