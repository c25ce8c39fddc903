/*
 * Sets up the web view in the product detail bottom section and routes its link loads. URLs with
 * the "prirora" scheme are looked up in BridgeRegistry by host plus path and passed to the
 * registered RouteAction. Other URLs are checked for product detail and "like more" pages and open
 * the matching native screen. The client also tracks main-frame failures in webviewLoadError: a
 * failure swaps the web view for an error layout, and a later successful load shows the web view
 * again.
 */
package com.mx.talrovo.view.proxy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.cyroza.meixin.ui.shopping.activity.ProductMoreActivity;

import com.cyroza.common.utils.URLUtils;
import com.mx.talrovo.view.activity.ProductDetailActivity;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;

import app.databinding.ProductDetailBottomBinding;

import app.router.BridgeRegistry;
import app.router.RouteAction;

import java.util.Map;

public class ProductDetailBottomProxy
{

    private Context context;

    private ProductDetailBottomBinding bottomBinding;

    /**
     * Shared by onReceivedError, onPageStarted and onPageFinished; reset at every page start.
     */
    private boolean webviewLoadError = false;


    public ProductDetailBottomProxy(ProductDetailBottomBinding binding)
    {
        bottomBinding = binding;
        // Used to start screens; the productDetail branch casts it to Activity, so the root must
        // belong to an Activity for that path.
        context = binding.getRoot().getContext();

        configWebViewSetting();
    }

    private void configWebViewSetting()
    {
        bottomBinding.webView.setVerticalScrollBarEnabled(false);
        bottomBinding.webView.setHorizontalScrollBarEnabled(false);
        bottomBinding.webView.requestFocus();
        // The webViewClient field is already set here, because field initializers run before the
        // constructor body.
        bottomBinding.webView.setWebViewClient(webViewClient);

        WebSettings settings = bottomBinding.webView.getSettings();
        // Both calls are needed for pinch zoom; zoom support alone shows no built-in controls.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    private WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // Each '+' becomes %2B before parsing, so the Uri given to the route action keeps it
            // as an encoded plus.
            Uri uri = Uri.parse(url.replaceAll("\\+","%2B"));
            boolean success = false;

            if ("prirora".equals(uri.getScheme()))
            {
                String key = uri.getHost() + uri.getPath();
                RouteAction action = BridgeRegistry.getInstance().getHandler(key);
                // An unregistered key leaves success false, so the WebView loads that URL itself.
                if (action != null)
                {
                    action.handle(bottomBinding.webView, uri, context);
                    success = true;
                }
            }
            else
            {
                // Parameters are read from the raw url, not from the %2B version parsed above.
                Map<String, String> map =  URLUtils.getSpecialParams(url);
                try {
                // Matching is by substring anywhere in the URL, and productDetail.html is tested
                // before likemore.html.
                if(url.contains("productDetail.html")){
                    // proId and shopId must be present and numeric, or no screen is opened.
                    long proId = Long.parseLong(map.get("proId"));
                    long shopId = Long.parseLong(map.get("shopId"));
                    ProductDetailActivity.to((Activity) context, new SimpleProduct(shopId, proId));
                }else if(url.contains("likemore.html")){
                    // Same proId and shopId parameters as the detail page, passed in
                    // shop-then-product order to ProductMoreActivity.start.
                    long proId = Long.parseLong(map.get("proId"));
                    long shopId = Long.parseLong(map.get("shopId"));
                    ProductMoreActivity.start(context, shopId, proId);
                }
                } catch (NumberFormatException e) {
                    // Missing or non-numeric id: the url is consumed without opening a screen.
                }
                // Every URL without the "prirora" scheme counts as handled, including ones
                // matching neither page, so the WebView never navigates to them itself.
                success = true;
            }


            return success;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Sub-resource failures such as images are ignored; only the main document switches to
            // the error layout.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            webviewLoadError = true;

            // INVISIBLE, not GONE, keeps the web view's space in the layout while the error layout
            // shows.
            bottomBinding.webView.setVisibility(View.INVISIBLE);
            bottomBinding.errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The error layout is hidden only if the previous load had failed.
            if (webviewLoadError) {
                bottomBinding.errorLayout.setVisibility(View.INVISIBLE);
            }
            webviewLoadError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If an error was recorded during this load the web view stays hidden; otherwise it is
            // shown.
            if (!webviewLoadError)
            {
                bottomBinding.webView.setVisibility(View.VISIBLE);
                webviewLoadError = false;
            }
        }
    };




}
