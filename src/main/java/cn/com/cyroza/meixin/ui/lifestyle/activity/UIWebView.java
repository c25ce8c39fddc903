/*
 * Hosts a layout whose view switcher EmptyViewHelper uses to swap in empty-state screens. A caller
 * passes the view holding the switcher to initEmptyViewHelper, after which the helper's
 * empty-click callback reaches reload, which shows the no-network layout only while the network is
 * unavailable.
 */
package cn.com.cyroza.meixin.ui.lifestyle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.TelephoneUtil;

import org.cyroza.widget.EmptyViewHelper;

public class UIWebView extends GBaseActivity implements View.OnClickListener, EmptyViewHelper.OnEmptyClickListener {

    public final String pageTag = getClass().getSimpleName();
    public ViewSwitcher viewSwitcher;
    public EmptyViewHelper emptyViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uiweb_view);
    }

    /**
     * Must run before reload can show anything, because emptyViewHelper stays null until then.
     */
    public void initEmptyViewHelper(View nestedScrollingChild) {
        this.viewSwitcher = (ViewSwitcher) nestedScrollingChild.findViewById(R.id.webview_viewswitcher);
        this.emptyViewHelper = new EmptyViewHelper(this, this.viewSwitcher);
        this.emptyViewHelper.setOnEmptyClickListener(this);
    }

    @Override
    public void reload(View view) {
        if (!TelephoneUtil.isNetworkAvailable(this)) {
            if (emptyViewHelper != null) {
                this.emptyViewHelper.showNoNetConnLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

}
