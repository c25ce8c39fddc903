/*
 * Hosts three invitation-record lists in a ViewPager with a tab strip. onCreate creates one
 * fragment for each entry in titles and wraps them in a FragmentPagerAdapter. It then links the
 * pager to the tab strip, passing the titles and a count for each tab. When the pager asks for a
 * page, the adapter tags that fragment with its position as listType, so fragment order must
 * follow titles order. The title bar's left button closes the screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.fragment.MineMerchantsInvitationRecordFragment;

import com.cyroza.common.base.GBaseActivity;

import app.databinding.MineMerchantsInvitationRecordBinding;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class MineMerchantsinvitationRecordActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private MineMerchantsInvitationRecordBinding binding;

    private String[] titles = new String[]{"全部", "已入驻", "入驻中"};
    /**
     * One count per title, in the same order; all start at 0 and nothing in this class changes
     * them.
     */
    private int[] counts = new int[]{0, 0, 0};
    private List<MineMerchantsInvitationRecordFragment> fragments = null;

    private InvitationRecordPagerAdapter pagerAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MineMerchantsInvitationRecordBinding) DataBindingUtil.setContentView(this, R.layout.activity_mine_merchants_invitation_record);
        binding.titleBar.setListener(this);
        //Fragment
        fragments = new ArrayList<MineMerchantsInvitationRecordFragment>();
        for (int i = 0; i < titles.length; i++) {
            MineMerchantsInvitationRecordFragment fragment = new MineMerchantsInvitationRecordFragment();
            fragments.add(fragment);
        }
        //适配器
        pagerAdapter = new InvitationRecordPagerAdapter(getSupportFragmentManager());
        //设置默认设置
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabStrip.setViewPager(binding.viewPager, titles, counts);
        // An offscreen limit equal to the page count keeps all three pages alive, so switching
        // tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setCurrentItem(0);
    }
    @Override
    public void onClicked(View v, int which, String extra) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 配置适配器
     */
    final class InvitationRecordPagerAdapter extends FragmentPagerAdapter {

        public InvitationRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to listType 0 and 1, and any other position maps to 2,
            // matching titles. FragmentPagerAdapter calls this only when the FragmentManager does
            // not already hold a fragment for that position.
            if (position == 0) {
                fragments.get(position).listType = 0;
            } else if (position == 1) {
                fragments.get(position).listType = 1;
            } else {
                fragments.get(position).listType = 2;
            }
            return fragments.get(position);
        }
    }

    }
