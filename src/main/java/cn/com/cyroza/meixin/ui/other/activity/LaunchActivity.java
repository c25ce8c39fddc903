package cn.com.cyroza.meixin.ui.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.other.adapter.GuidePagerAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;

/**
 * The launcher: on the first run it shows the guide pages and opens the main screen from the
 * last one; afterwards it opens the main screen at once.
 */
public class LaunchActivity extends GBaseActivity {
    /** Set once the guide has been gone through. */
    private static final String GUIDE_SHOWN = "launch_guide_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppShare.get(GUIDE_SHOWN, false)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_launch);
        final ViewPager pager = (ViewPager) findViewById(R.id.launch_guide_pager);
        final Button enter = (Button) findViewById(R.id.launch_guide_enter);
        final GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                enter.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppShare.set(GUIDE_SHOWN, true);
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
