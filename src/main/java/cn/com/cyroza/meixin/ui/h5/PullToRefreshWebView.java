/*
 * Pull-to-refresh wrapper whose inner view is a GWebView; a pull may start only when the page is
 * scrolled to its top and the web view reports scroll state 1.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.cyroza.widget.GWebView;

public class PullToRefreshWebView extends com.handmark.pulltorefresh.library.PullToRefreshWebView {
    
    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PullToRefreshWebView(Context context) {
        super(context);
    }
    
    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // Building a GWebView here is what lets isReadyForPullStart cast mRefreshableView safely.
        WebView webView = new GWebView(context, attrs);
        return webView;
    }
    
    @Override
    protected boolean isReadyForPullStart() {
        // Both conditions must hold; a zero scroll offset alone does not allow a pull.
        if (mRefreshableView.getScrollY() == 0 && ((GWebView)mRefreshableView).getWebViewScrollState() == 1) {
            return true;
        } else {
            return false;
        }
    }
}
