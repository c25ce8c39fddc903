package com.mx.common.adv;

/**
 * An advertisement: the image shown, the page opened on a tap and the url that counts the click.
 */
public class SimpleAdv {

    private String imageUrl;
    private String targetUrl;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String toString() {
        return "SimpleAdv{imageUrl=" + imageUrl + ", targetUrl=" + targetUrl + "}";
    }
}
