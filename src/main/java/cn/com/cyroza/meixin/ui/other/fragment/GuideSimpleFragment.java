/*
 * Shows one guide page picked by the position stored in its arguments. setContentLayoutRes reads
 * that position and picks a layout, and initViews then sets the image for it.
 */
package cn.com.cyroza.meixin.ui.other.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseFragment;

public class GuideSimpleFragment extends GBaseFragment {

    /**
     * Read from the "guide_position" argument in setContentLayoutRes; until then it holds 0.
     */
    private int position;

    public static GuideSimpleFragment newInstance(int position) {
        GuideSimpleFragment guideSimpleFragment = new GuideSimpleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("guide_position", position);
        guideSimpleFragment.setArguments(bundle);
        return guideSimpleFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View rootView) {
        ImageView ivGuide = (ImageView) rootView.findViewById(R.id.iv_guide);
        // Positions 0 to 2 get their own images; position 3, and any other value, falls to default
        // and keeps whatever the layout shows.
        switch (position) {
            case 0:
                ivGuide.setImageResource(R.drawable.guide_page_image_1);
                break;
            case 1:
                ivGuide.setImageResource(R.drawable.guide_page_image_2);
                break;
            case 2:
                ivGuide.setImageResource(R.drawable.guide_page_image_3);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentLayoutRes() {
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        position = getArguments().getInt("guide_position");
        if (position == 3) {
            return R.layout.fragment_guide_transparent;
        } else {
            return R.layout.fragment_guide_simple;
        }
    }
}
