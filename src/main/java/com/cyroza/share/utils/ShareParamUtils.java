/*
 * Fills a ShareReq's title, summary, imageUrl, targetUrl and sometimes shareAppUrl from the
 * business keys of one share type, writing them back into the same request and returning it.
 * Values are copied only when non-empty, so anything the caller already set survives a blank
 * source. Links come from join(), which adds exactly one slash between the base URL and the path.
 * buildShareResultParams works separately, packing page, channel, type and status into a JSON
 * string.
 */
package com.cyroza.share.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.share.entity.ShareReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到站外渠道前，按分享类型把请求里的业务字段整理成分享内容：
 * title、summary、imageUrl、targetUrl（分享链接）及 shareAppUrl
 */
public class ShareParamUtils {

	/** 缺省分享图片与店铺 logo 的地址，取自设置；为空时分享用内置图片 */
	public static String getShareImageUrl() {
		// Both addresses are read from system properties and fall back to an empty string when
		// unset.
		return System.getProperty("share.imageUrl", "");
	}

	public static String getDefaultShopLogo() {
		return System.getProperty("share.shopLogoUrl", "");
	}

	/**
	 * 领券中心、优惠券（类型 1、6、7）
	 */
	public static ShareReq buildCouponParams(Context context, ShareReq req, String shareBaseUrl, int type) {
		// putIfPresent keeps an existing title or summary when the source key is missing or blank.
		putIfPresent(req, "title", req.get("shareTitle"));
		putIfPresent(req, "summary", req.get("shareDescription"));
		String couponUrl = (String) req.get("couponUrl");
		// When no couponUrl is given, type 6 with base "m" gives "m/coupon/center.html?type=6".
		if (TextUtils.isEmpty(couponUrl)) {
			couponUrl = join(shareBaseUrl, "coupon/center.html?type=" + type);
		}
		req.put("targetUrl", couponUrl);
		return req;
	}

	/**
	 * 商品（类型 3）：链接带上返利的 kid 与推荐人
	 */
	public static ShareReq buildProductParams(Context context, ShareReq req, String shareBaseUrl, String recommendId) {
		putIfPresent(req, "title", req.get("prodName"));
		// prodPrice wins over price. A price of 9.9 gives the summary "¥9.9".
		Object price = req.get("prodPrice") != null ? req.get("prodPrice") : req.get("price");
		if (price != null) {
			req.put("summary", "¥" + price);
		}
		putIfPresent(req, "imageUrl", req.get("prodLogo"));
		StringBuilder url = new StringBuilder(join(shareBaseUrl, "item/" + req.get("shopId") + "-" + req.get("prodId") + ".html"));
		String kid = (String) req.get("kid");
		// kid is always appended, even when empty. With kid "k1" and recommendId "r9" the link
		// ends "item/12-34.html?kid=k1&recommend_id=r9".
		url.append("?kid=").append(TextUtils.isEmpty(kid) ? "" : kid);
		if (!TextUtils.isEmpty(recommendId)) {
			url.append("&recommend_id=").append(recommendId);
		}
		req.put("targetUrl", url.toString());
		// Both keys get the same link.
		req.put("shareAppUrl", url.toString());
		return req;
	}

	/**
	 * 店铺（类型 2）
	 */
	public static ShareReq buildShopParams(Context context, ShareReq req, String shareBaseUrl) {
		putIfPresent(req, "title", req.get("shopName"));
		putIfPresent(req, "summary", req.get("shopName"));
		String logo = (String) req.get("shopLogo");
		// A blank shop logo is replaced by the configured default logo, which may itself be empty.
		req.put("imageUrl", TextUtils.isEmpty(logo) ? getDefaultShopLogo() : logo);
		req.put("targetUrl", join(shareBaseUrl, "shop/" + req.get("shopId") + ".html"));
		return req;
	}

	/**
	 * 话题（类型 5）
	 */
	public static ShareReq buildImTopicParams(Context context, ShareReq req, String shareBaseUrl) {
		// The title is read from the key "topicdName", spelled exactly as written.
		putIfPresent(req, "title", req.get("topicdName"));
		putIfPresent(req, "summary", req.get("topicContent"));
		putIfPresent(req, "imageUrl", req.get("topicPic"));
		req.put("targetUrl", join(shareBaseUrl, "topic/" + req.get("topicId") + ".html"));
		return req;
	}

	/**
	 * 圈子（类型 4）
	 */
	public static ShareReq buildImCommentsParams(Context context, ShareReq req, String shareBaseUrl) {
		putIfPresent(req, "title", req.get("groupName"));
		putIfPresent(req, "summary", req.get("groupIntro"));
		putIfPresent(req, "imageUrl", req.get("iconUrl"));
		req.put("targetUrl", join(shareBaseUrl, "group/" + req.get("groupId") + ".html"));
		return req;
	}

	/**
	 * 个人广告（类型 8）：链接即广告链接
	 */
	public static ShareReq buildAdvParams(ShareReq req) {
		putIfPresent(req, "title", req.get("advTitle"));
		putIfPresent(req, "summary", req.get("advSubTitle"));
		putIfPresent(req, "imageUrl", req.get("advPic"));
		return req;
	}

	/**
	 * 分享结果统计的内容（JSON）：页面、渠道、类型与结果（1 成功、0 失败、2 取消）
	 */
	public static String buildShareResultParams(ShareReq req, String shareStatus) {
		JSONObject json = new JSONObject();
		// A JSONException is only printed, so the string returned may contain just the fields
		// written before it.
		try {
			json.put("share_page", req.get("sharePage"));
			json.put("share_channel", req.getChannel());
			json.put("share_type", req.get("type"));
			json.put("share_status", shareStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	private static void putIfPresent(ShareReq req, String key, Object value) {
		// Any non-null value whose toString() is non-empty is stored as the original object, not
		// as its string.
		if (value != null && !TextUtils.isEmpty(value.toString())) {
			req.put(key, value);
		}
	}

	/**
	 * A null base becomes empty, so join(null, "a") yields "/a", while join("m/", "a") and
	 * join("m", "a") both yield "m/a".
	 */
	private static String join(String base, String path) {
		if (base == null) {
			base = "";
		}
		return base.endsWith("/") ? base + path : base + "/" + path;
	}
}
