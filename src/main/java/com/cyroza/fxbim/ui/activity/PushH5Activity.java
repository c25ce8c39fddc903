package com.cyroza.fxbim.ui.activity;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

/**
 * The page of a pushed or shared H5 link ("url", "title"; "content" and "iconUrl" describe it).
 */
public class PushH5Activity extends GWebViewActivity {
}
