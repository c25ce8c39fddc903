/*
 * Builds and publishes a community topic from a title, body text and an ordered list of image,
 * product, shop and share-link elements, with an emoji panel for the two text fields. Four static
 * starters open the page in show-goods, first-start or share-link mode, and onCreate fills the
 * element list kept in the StartTopicAddAdapter for that mode. Publishing runs as a chain of
 * callbacks: validate, wait for the adapter's compress callback, map each picture to a cache path,
 * upload the files one at a time, copy the returned URLs onto the image elements, and post the
 * assembled request. The counter count and the lists imageUrl and pathList are shared by these
 * steps and reset at the start of each run. Picker results from photo, product/shop and circle
 * selection come back through onActivityResult and rebuild the element list.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.selectpic.model.LocalMedia;
import com.cyroza.fxbim.ui.adapter.FaceAdapter;
import com.cyroza.fxbim.ui.adapter.FacePagerAdapter;
import com.cyroza.fxbim.utils.SmileUtils;
import com.google.gson.Gson;
import com.mx.router.Router;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean.StartTopicAddBean;
import com.mx.elnedex.legacy.model.bean.StartTopicBaseEntity;
import com.mx.elnedex.legacy.model.bean.StartTopicImageOrVideoBean;
import com.mx.elnedex.legacy.model.bean.StartTopicProductBean;
import com.mx.elnedex.legacy.model.bean.StartTopicSendBean;
import com.mx.elnedex.legacy.model.bean.StartTopicShareLinkBean;
import com.mx.elnedex.legacy.model.bean.StartTopicShopBean;
import com.mx.elnedex.legacy.model.bean1.StartTopicNewResponse;
import com.mx.elnedex.legacy.model.bean1.TopicElementBean;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;
import com.mx.elnedex.legacy.model.bean1.TopicImageBean;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.model.bean1.TopicShareLinkBean;
import com.mx.elnedex.legacy.model.bean1.TopicShopBean;
import com.mx.elnedex.legacy.view.ui.adapter.StartTopicAddAdapter;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import app.databinding.ActivityStartTopicNewBinding;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import gselectphoto.com.selectphotos.SelectPhotosActivity;
import gselectphoto.com.selectphotos.Utils.RequestUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.CustomLoginLinearLayout;
import org.cyroza.widget.ExpandGridView;
import org.cyroza.widget.GCommonTitleBar;

public class PublishTopicActivity extends GBaseActivity implements
        View.OnClickListener, View.OnTouchListener {

	/**
	 * Values sent as the request's ext topic type: plain topic, a topic tied to the show-goods
	 * item, or a share-link topic.
	 */
	private static final int NORMAL_TOPIC = 0;
	private static final int SHOW_GOODS_TOPIC = 3;
	private static final int SHARE_GOME_LINK = 6; // 分享链接内容
	private static final String TOPIC_LIST = "topic_list";
	/**
	 * Extra key whose value picks which init method runs in initViews and how a successful publish
	 * leaves the page.
	 */
	private static final String ENTER_TYPE = "enter_type";
	private static final String ENTER_TO_SHOW_GOODS = "enter_to_show_goods";
	private static final String ENTER_FOR_FIRST_START = "enter_for_first_start";
	private static final String ENTER_TO_SHARE_GOME_LINK = "enter_to_share_gome_link";
	private static final String SHOW_GOODS_ID = "show_goods_id";
	private static final String GOODS_NAME = "goods_name";
	private static final String ASSESSMENT_CONTENTS = "assessment_contents";
	// 开始发表话题
	private static final String FIRST_START_PIC_LIST = "first_enter_pic_list";
	// 分享链接话题
	private static final String LINK_TITLE = "link_title ";
	private static final String LINK_IMG_URL = "link_img_url";
	private static final String LINK_URL = "link_url   ";

	/**
	 * Request code used by startToShowGoods, so the caller's onActivityResult receives the new
	 * topicId when the publish succeeds.
	 */
	public static final int REQUEST_CODE_TO_SHOW_GOODS = 30;

	private InputMethodManager manager;
	private TextView mTvSubmit;
	private static final int REQUEST_SELECT_GROUP = 20;
	private static final int REQUEST_ADD_PRODUCT_OR_SHOP = 21;
	private static final int REQUEST_CODE_TO_SELECT_PHOTO = 22;
	/**
	 * Posts compressedImageToPath's work to the main thread; a separate handler field serves the
	 * scroll-to-bottom posts.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Cleared after the over-length title toast is shown and set again on any watcher pass where
	 * the trimmed title is 50 characters or fewer.
	 */
	private boolean showToast = true;
	private static final String TAG = "PublishTopicActivity";
	/**
	 * Local picture paths that exist on disk, rebuilt on first start and on each photo-picker
	 * result.
	 */
	private List<String> photoPath;
	/**
	 * Cache paths for the pictures being published, one per entry of the adapter's photo URI list,
	 * in the same order.
	 */
	private List<String> pathList;

	private ActivityStartTopicNewBinding mBinding;

	private StartTopicAddAdapter addAdapter;
	/**
	 * Title, body and element-list text captured at the end of initViews; hasEditedTopic compares
	 * the current state against these to decide whether back needs a confirm dialog.
	 */
	private String initializeTopicName;
	private String initializeTopicContent;
	private String initializeTopicListStr;
	private String groupId;
	private String groupName;
	/**
	 * Upload queue built by commitData; index i matches pathList index i, and entries whose path
	 * is not an existing file stay null.
	 */
	private File[] files;
	/**
	 * URLs returned by the upload service, appended in upload order; sendTopicMessage hands them
	 * out to local image elements in list order.
	 */
	private List<String> imageUrl;
	/**
	 * Index of the next file to upload in sendPic, and the number already uploaded; reset to zero
	 * on each new publish and after an upload error.
	 */
	private int count;
	private Handler handler = new Handler();
	/**
	 * Item id passed in show-goods mode; a product element with this id turns the topic into a
	 * show-goods topic in sendTopicMessage.
	 */
	private String showGoodsItemId = "";
	private String enterType;

	/**
	 * Opens the page for result with the goods name as the title, the assessment as the body, and
	 * the given element list preloaded.
	 */
	public static void startToShowGoods(Activity ac, String itemId, String goodsName,
	                                    String assessmentContents,
	                                    ArrayList<StartTopicAddBean> topicList) {
		Intent intent = new Intent(ac, PublishTopicActivity.class);
		intent.putExtra(ENTER_TYPE, ENTER_TO_SHOW_GOODS);
		intent.putExtra(SHOW_GOODS_ID, itemId);
		intent.putExtra(GOODS_NAME, goodsName);
		intent.putExtra(ASSESSMENT_CONTENTS, assessmentContents);
		intent.putExtra(TOPIC_LIST, topicList);
		ac.startActivityForResult(intent, REQUEST_CODE_TO_SHOW_GOODS);
	}

	/**
	 * Opens the page with one share-link element and finishes the calling activity, so back from
	 * here does not return to it.
	 */
	public static void startToShareGomeLink(Activity ac, String title, String imgUrl,
	                                        String url) {
		Intent intent = new Intent(ac, PublishTopicActivity.class);
		intent.putExtra(ENTER_TYPE, ENTER_TO_SHARE_GOME_LINK);
		intent.putExtra(LINK_TITLE, title);
		intent.putExtra(LINK_IMG_URL, imgUrl);
		intent.putExtra(LINK_URL, url);
		ac.startActivity(intent);
		ac.finish();
	}

	/**
	 * The first-start mode keeps only those paths that still exist as files when the page builds
	 * its list.
	 */
	public static void startWithPicData(Activity context, String groupId,
	                                    String groupName, ArrayList<LocalMedia> picPath) {
		Intent intent = new Intent(context, PublishTopicActivity.class);
		intent.putExtra(ENTER_TYPE, ENTER_FOR_FIRST_START);
		intent.putExtra("groupId", groupId);
		intent.putExtra("group_name", groupName);
		// The page reads the pictures as file paths.
		ArrayList<String> paths = new ArrayList<>();
		for (LocalMedia media : picPath) {
			paths.add(media.getPath());
		}
		intent.putExtra(FIRST_START_PIC_LIST, paths);
		context.startActivity(intent);
	}

	/**
	 * Same as startWithPicData, but the caller already has plain path strings.
	 */
	public static void startWithPicUrl(Context context, String groupId,
	                                   String groupName, ArrayList<String> picPath) {
		Intent intent = new Intent(context, PublishTopicActivity.class);
		intent.putExtra(ENTER_TYPE, ENTER_FOR_FIRST_START);
		intent.putExtra("groupId", groupId);
		intent.putExtra("group_name", groupName);
		intent.putExtra(FIRST_START_PIC_LIST, picPath);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initParams must run before initViews, because initViews branches on enterType and shows
		// groupName. initDatas then builds the emoji pager and its dots, which the pager's page
		// listener uses.
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_start_topic_new);
		showLightStatusBar(true);
		initParams();
		initViews();
		initDatas();
	}

	/**
	 * Sets or clears the light-status-bar flag on the decor view, keeping every other system UI
	 * flag; below API 23 it does nothing.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void showLightStatusBar(boolean showLight) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			if (showLight) {
				vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decorView.setSystemUiVisibility(vis);
		}
	}

	/**
	 * Answers the base activity's query with false; this page sets the light status bar itself
	 * through the overload called in onCreate.
	 */
	@Override
	protected boolean showLightStatusBar() {
		return false;
	}

	private void initParams() {
		photoPath = new ArrayList<>();
		pathList = new ArrayList<>();
		imageUrl = new ArrayList<>();
		Intent intent = getIntent();
		enterType = intent.getStringExtra(ENTER_TYPE);
		groupId = intent.getStringExtra("groupId");
		groupName = intent.getStringExtra("group_name");
	}

	private void initDatas() {
		loadFaceContainerData();
		displayProgressPointIndicator(2, mBinding.faceBinding.pointIndicatorLayout);
		initFaceTabs();
	}

	private void initViews() {
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mTvSubmit = (TextView) mBinding.titleBar.getRightCustomView().findViewById(R.id.tv_publish);
		mBinding.faceBinding.emoticonsCheckedView.setVisibility(View.INVISIBLE);
		mBinding.faceBinding.emoticonsNormalView.requestFocus();
		mBinding.etTheme.setImeOptions(EditorInfo.IME_ACTION_DONE);
		addAdapter = new StartTopicAddAdapter(this, mBinding.topicList);

		Intent intent = getIntent();
		// Only one mode fills the element list; with an unknown or missing enter type the list
		// stays as the adapter created it.
		if (ENTER_TO_SHOW_GOODS.equals(enterType)) {
			initShowGoods(intent);
		} else if (ENTER_FOR_FIRST_START.equals(enterType)) {
			initFirstStart(intent);
		} else if (ENTER_TO_SHARE_GOME_LINK.equals(enterType)) {
			initShareGomeLink(intent);
		}

		// The list is hidden when there are no elements, so an empty page shows no blank list
		// area.
		mBinding.topicList.setAdapter(addAdapter);
		mBinding.topicList.setVisibility(
				addAdapter.mTopicBeanList.size() > 0 ? View.VISIBLE : View.GONE);

		defultShowInBottom();

		mBinding.groupNameView.setVisibility(TextUtils.isEmpty(groupName) ? View.GONE : View.VISIBLE);
		mBinding.groupNameView.setText(groupName);

		// These snapshots are taken after the mode's init has filled the fields. In first-start
		// mode the list snapshot is "", so any preloaded picture counts as an edit. Example:
		// opening with two pictures and pressing back shows the unsaved-edit dialog at once.
		initializeTopicName = mBinding.etTheme.getText().toString();
		initializeTopicContent = mBinding.etContent.getText().toString();
		initializeTopicListStr = ENTER_FOR_FIRST_START.equals(enterType) ? ""
				: translateListToStr(addAdapter.mTopicBeanList);
		setListener();
	}

	/**
	 * Every path is checked on disk. A missing one is dropped with a toast naming its 1-based
	 * position, so with paths [a, missing, c] the toast says picture 2, and the list gets image
	 * elements (type 1) for a and c only.
	 */
	private void initFirstStart(Intent intent) {
		List<String> picPathList = (ArrayList<String>) intent.getSerializableExtra(FIRST_START_PIC_LIST);
		if (!ListUtils.isEmpty(picPathList)) {
			addAdapter.selectMedias.clear();
			photoPath.clear();
			for (int i = 0; i < picPathList.size(); i++) {
				if (new File(picPathList.get(i)).exists()) {
					addAdapter.selectMedias.add(picPathList.get(i));
					photoPath.add(picPathList.get(i));
				} else {
					GCommonToast.show(PublishTopicActivity.this, "您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
				}
			}
			addAdapter.mTopicBeanList.clear();
			for (String path : photoPath) {
				StartTopicAddBean bean = new StartTopicAddBean();
				bean.setPhotoUri(path);
				bean.setType(1);
				addAdapter.mTopicBeanList.add(bean);
			}
		}
	}

	/**
	 * The submit button is enabled even when no goods name arrives, and the passed element list
	 * fully replaces the adapter's list.
	 */
	private void initShowGoods(Intent intent) {
		String assContent, goodsName;
		assContent = intent.getStringExtra(ASSESSMENT_CONTENTS);
		goodsName = intent.getStringExtra(GOODS_NAME);
		showGoodsItemId = intent.getStringExtra(SHOW_GOODS_ID);
		if (!TextUtils.isEmpty(goodsName)) {
			mBinding.etTheme.setText(goodsName);
			mBinding.topicCountView.setText(goodsName.length() + "/50");
		}
		setSubmitButtonEnable(true);
		mBinding.etContent.setText(TextUtils.isEmpty(assContent) ? "" : assContent);
		addAdapter.mTopicBeanList.clear();
		addAdapter.mTopicBeanList.addAll((ArrayList<StartTopicAddBean>) intent.getSerializableExtra(TOPIC_LIST));
	}

	/**
	 * Builds the single type-4 element from the link extras. A trimmed title is capped at 50
	 * characters: a 60-character title is cut to its first 50 and the counter reads "50/50", while
	 * a 30-character one is kept and reads "30/50".
	 */
	private void initShareGomeLink(Intent intent) {
		String linkTitle = intent.getStringExtra(LINK_TITLE);
		String linkImgUrl = intent.getStringExtra(LINK_IMG_URL);
		String linkUrl = intent.getStringExtra(LINK_URL);
		if (!TextUtils.isEmpty(linkTitle)) {
			linkTitle = linkTitle.trim();
			int length = linkTitle.length();
			mBinding.etTheme.setText(length < 51 ? linkTitle : linkTitle.substring(0, 50));
			mBinding.topicCountView.setText(length < 51 ? (length + "/50") : "50/50");
			setSubmitButtonEnable(true);
		}
		addAdapter.mTopicBeanList.clear();
		StartTopicAddBean bean = new StartTopicAddBean();
		bean.setType(4);
		bean.setShareLinkTitle(linkTitle);
		bean.setShareLinkImgUrl(linkImgUrl);
		bean.setShareLinkUrl(linkUrl);
		addAdapter.mTopicBeanList.add(bean);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		// Touching either text field records it as the target for emoji input (see onTouch).
		mBinding.etTheme.setOnTouchListener(this);
		mBinding.etContent.setOnTouchListener(this);
		mBinding.faceBinding.emoticonsNormalView.setOnClickListener(this);
		mBinding.faceBinding.emoticonsCheckedView.setOnClickListener(this);
		mBinding.addPicView.setOnClickListener(this);
		mBinding.addProductView.setOnClickListener(this);
		mBinding.addShopView.setOnClickListener(this);
		// 当键盘弹出隐藏的时候会 调用此方法。
		mBinding.sizeChangeLayout.setOnSizeChangedListenner(cllSizeChangeListener);
		mBinding.etTheme.addTextChangedListener(topicThemeWatcher);
		mTvSubmit.setOnClickListener(this);
		mBinding.selectGroupView.setOnClickListener(this);
		// Any touch on the scroll area closes the keyboard and emoji panel. Returning false lets
		// the ScrollView still handle the touch and scroll.
		mBinding.scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyBoardOrFace();
				return false;
			}

		});
		// The title bar's left button goes through onBackPressed, so it gets the same panel-close
		// and unsaved-edit checks as the system back key.
		mBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {

			@Override
			public void onClicked(View v, int action, String extra) {
				switch (action) {
					case GCommonTitleBar.ACTION_LEFT_BUTTON:
						onBackPressed();
						break;
				}
			}
		});
	}

	/**
	 * 发表话题
	 */
	private void clickPublishEvent() {
		// Runs the publish chain: network check, field checks, loading dialog, then the adapter's
		// compress callback. Success continues in compressedImageToPath; failure only restores the
		// button and dialog. The submit button stays disabled until one of the later callbacks
		// re-enables it, which blocks a second tap during the run.
		hideKeyBoardOrFace();
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			GCommonToast.show(this, "网络不稳定，请稍后再试");
		} else {
			if (judgeNameAndContent()) {
				//显示提交中
				showLoadingDialog("正在发布...");
				setSubmitButtonEnable(false);
				//压缩图片
				addAdapter.loading();
				addAdapter.setOnCompressImageListener(new StartTopicAddAdapter.OnCompressImageListener() {
					@Override
					public void compressSuccess(boolean isSuccess) {
						if (isSuccess) {
							compressedImageToPath();
						} else {
							setSubmitButtonEnable(true);
							dismissLoadingDialog();
							//图片压缩失败
						}
					}
				});
			}
		}
	}

	/**
	 * 判断输入的话题名称和内容是否需要提交
	 */
	private boolean judgeNameAndContent() {
		// The checks run in a fixed order and stop at the first failure, each with its own toast:
		// circle chosen, title non-empty after trimming, no sensitive word in the title, none in
		// the body. An empty body is allowed.
		boolean commit = false;
		String topicName = mBinding.etTheme.getText().toString().trim();
		String topicContent = mBinding.etContent.getText().toString().trim();
		if (TextUtils.isEmpty(groupId)) {
			GCommonToast.show(this, "请选择发布的圈子！");
			return false;
		}
		if (TextUtils.isEmpty(topicName)) {
			GCommonToast.show(this, getString(R.string.im_topic_cannot_null));
			return false;
		} else {
			//过滤名字和内容中的敏感词
			String word = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(topicName);
			if (!TextUtils.isEmpty(word)) {
				GCommonToast.show(this, "您编辑的内容带有敏感词“" + word + "”等，请修改后重新发布！！");
				return false;
			} else {
				word = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(topicContent);
				if (!TextUtils.isEmpty(word)) {
					GCommonToast.show(this, "您编辑的内容带有敏感词“" + word + "”等，请修改后重新发布！！");
					return false;
				}
			}
		}

		commit = true;
		return commit;
	}

	/**
	 * 压缩图片生成本地路径
	 */
	private void compressedImageToPath() {
		// Maps every photo URI from the adapter to the cache directory with a "small_" prefix on
		// the file name, for example ".../DCIM/a.jpg" to "<cache>/small_a.jpg", then starts the
		// upload step.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				pathList.clear();
				for (String s : addAdapter.getPhotoUriList()) {
					pathList.add(RequestUtils.getCacheDir().getAbsolutePath() + "/" +
							"small_" + new File(s).getName());
				}
				commitData();
			}
		});
	}

	private void commitData() {
		// Counter and URL list are reset first, so state left behind by a failed earlier attempt
		// does not shift which URL goes to which picture.
		count = 0;
		if (!ListUtils.isEmpty(imageUrl)) {
			imageUrl.clear();
		}
		int size = pathList.size();
		//上传图片
		if (size > 0) {
			files = new File[size];
			for (int i = 0; i < size; i++) {
				File file = new File(pathList.get(i));
				if (file.isFile()) {
					files[i] = file;
				}
			}
			sendPic(size);
		} else {
			//发表话题
			sendTopicMessage();
		}
	}

	/**
	 * Uploads files[count], then calls itself from the response callback until count reaches
	 * numCount, so uploads run one at a time in list order. With three files, count goes 0, 1, 2,
	 * 3 and the third success calls sendTopicMessage. Any rejected or unreadable response clears
	 * the URLs and the counter and restores the button.
	 */
	private void sendPic(final int numCount) {
		if (files == null) {
			GCommonToast.show(mContext, "图片格式错误,请重新上传");
		}
		ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(
				RequestBody.create(MediaType.parse("image/*"), files[count]))
				.enqueue(new Callback<UpLoadPicEntity>() {
			@Override
			public void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo) {
				if (response.isSuccess() && response.body() != null) {
					if (response.body().isSuccess() && response.body().getCode() == 0) {
						count++;
						imageUrl.addAll(response.body().getData());
						if (count < numCount) {
							sendPic(numCount);
						} else {
							//发表话题
							sendTopicMessage();
						}
					} else {
						imageUrl.clear();
						count = 0;
						setSubmitButtonEnable(true);
						dismissLoadingDialog();
						GCommonToast.show(mContext, "图片上传失败，请稍后再试");
					}
				} else {
					imageUrl.clear();
					count = 0;
					setSubmitButtonEnable(true);
					dismissLoadingDialog();
					GCommonToast.show(mContext, "图片上传失败，请稍后再试");
				}
			}

			@Override
			public void onFailure(Throwable t) {
				//网络异常
				GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
				setSubmitButtonEnable(true);
				dismissLoadingDialog();
			}
		});
	}

	private void sendTopicMessage() {
		String topicName = mBinding.etTheme.getText().toString().trim();
		String topicContent = mBinding.etContent.getText().toString().trim();
		// Hands the uploaded URLs to image elements that hold only a local URI, in list order.
		// Example: elements [local image, product, URL image, local image] with URLs [u0, u1] give
		// u0 to the first element and u1 to the fourth; the URL image keeps its own.
		if (!ListUtils.isEmpty(imageUrl)) {
			for (int i = 0, j = 0; i < addAdapter.mTopicBeanList.size(); i++) {
				StartTopicAddBean addBean = addAdapter.mTopicBeanList.get(i);
				if (addBean.getType() == 1
						&& !addBean.isPhotoUrl()) {
					addBean.setPhotoUrl(imageUrl.get(j));
					j++;
				}
			}
		}

		// Components are sent in display order: the body text always comes first, then one
		// component per element of type 1 to 4.
		List<StartTopicBaseEntity> subPojos = new ArrayList<>();

		// Defaults mean a plain topic with an empty business id; product or link elements may
		// override these below.
		StartTopicSendBean sendPojo = new StartTopicSendBean();
		sendPojo.setName(topicName);
		sendPojo.setGroupId(groupId);
		sendPojo.setBusinessId("");
		sendPojo.setExtTopicType(NORMAL_TOPIC);

		StartTopicBaseEntity textSubPojo = new StartTopicBaseEntity();
		textSubPojo.setType("text");
		String content = TextUtils.isEmpty(topicContent) ? "" : topicContent;
		textSubPojo.setText(content);
		subPojos.add(textSubPojo);

		if (!ListUtils.isEmpty(addAdapter.mTopicBeanList)) {
			for (int i = 0; i < addAdapter.mTopicBeanList.size(); i++) {
				StartTopicAddBean addBean = addAdapter.mTopicBeanList.get(i);
				switch (addBean.getType()) {
					case 1:
						// 图片路径
						StartTopicImageOrVideoBean imagePojo =
								new StartTopicImageOrVideoBean();
						imagePojo.setType("image");
						imagePojo.setText(dealText(addBean.getInputText()));
						imagePojo.setUrl(addBean.getPhotoUrl());
						subPojos.add(imagePojo);
						break;

					case 2:
						// 商品路径
						if (addBean.getId().equals(showGoodsItemId)) {
							sendPojo.setBusinessId(addBean.getId());
							sendPojo.setExtTopicType(SHOW_GOODS_TOPIC);
						}

						StartTopicProductBean productPojo =
								new StartTopicProductBean();
						productPojo.setType("item");
						productPojo.setText(dealText(addBean.getInputText()));
						productPojo.setId(dealText(addBean.getId()));
						productPojo.setShopId(addBean.getProductShopId());
						productPojo.setKid(dealText(addBean.getKid()));
						subPojos.add(productPojo);
						break;

					case 3:
						// 店铺路径
						StartTopicShopBean shopPojo =
								new StartTopicShopBean();
						shopPojo.setType("shop");
						shopPojo.setText(dealText(addBean.getInputText()));
						shopPojo.setId(dealText(addBean.getId()));
						subPojos.add(shopPojo);
						break;

					case 4:
						// 分享链接所需参数
						sendPojo.setExtTopicType(SHARE_GOME_LINK);
						StartTopicShareLinkBean entity = new StartTopicShareLinkBean();
						entity.setType("link");
						entity.setText(dealText(addBean.getInputText()));
						entity.setTitle(addBean.getShareLinkTitle());
						entity.setCoverImage(addBean.getShareLinkImgUrl());
						entity.setUrl(addBean.getShareLinkUrl());
						subPojos.add(entity);
						break;
				}
			}
		}
		sendPojo.setComponents(subPojos);
		new Gson().toJson(sendPojo);

		ServiceFactory.getInstance()
				.createService(TopicService1.class).startTopicNew(sendPojo)
				.enqueue(new ApiCallback<StartTopicNewResponse>(StartTopicNewResponse.class) {
			@Override
			protected void onSuccess(Response<StartTopicNewResponse> response, Retrofit requestInfo) {
				// A null body is treated as no result: nothing is cleared and the page stays open,
				// only the button and dialog are restored.
				StartTopicNewResponse busObj = response.body();
				if (busObj != null) {
					Log.i("TAG", "发布成功");
					RequestUtils.clearCache();
					photoPath.clear();
					imageUrl.clear();
					count = 0;
					GCommonToast.show(mContext, getString(R.string.im_start_topic_success));
					// These shared flags are set on success so other screens can see that a topic
					// was published.
					AppShare.set("startTopicSucceed", true);
					AppShare.set("refresh_upper_topic", true);
					AppShare.set("startTopicSucceedgroupmain", true);
					AppShare.set("startTopicSucceedgrouptab", true);

					// How the page closes depends on the enter mode: show-goods returns the new
					// topicId to the caller, while the other modes open the topic's detail page,
					// the share-link mode with an extra flag.
					if (ENTER_TO_SHOW_GOODS.equals(enterType)) {
						Intent intent = new Intent();
						intent.putExtra("topicId", busObj.getData().getId());
						PublishTopicActivity.this.setResult(Activity.RESULT_OK, intent);
						finish();
					} else if (ENTER_TO_SHARE_GOME_LINK.equals(enterType)) {
						Intent intent = new Intent(mContext, TopicDetailActivity.class);
						intent.putExtra("topicId", busObj.getData().getId());
						intent.putExtra("topic_intent_from_group_link", true);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(mContext, TopicDetailActivity.class);
						intent.putExtra("topicId", busObj.getData().getId());
						startActivity(intent);
						finish();
					}
				}
				setSubmitButtonEnable(true);
				dismissLoadingDialog();
			}

			@Override
			protected void onResponseWithCode400(Response<StartTopicNewResponse> response, String message, Retrofit requestInfo) {
				int code;
				code = response.code();
				// Code 410 and code 403 both drop the chosen circle, so a retry fails the circle
				// check until a new one is picked. Only 410 also broadcasts that the circle was
				// dissolved, carrying the old id, which is saved before groupId is cleared.
				if (code == 410) {
					GCommonToast.show(mContext, "该圈子已被创建人解散！请选择其他圈子！");
					String dissolvedGroupId = groupId;
					groupId = "";
					groupName = "";
					mBinding.groupNameView.setVisibility(View.GONE);
					//广播圈子已解散
					Intent intent = new Intent();
					intent.setAction("groupId_dissolve_success");
					intent.putExtra("groupId", dissolvedGroupId);
					intent.putExtra("groupId_dissolve_initiative", true);
					sendBroadcast(intent);
				} else if (code == 403) {

					StartTopicNewResponse error = response.body();
					if (error != null && error.getError() != null) {
						// The error code "1" or "2" chooses the toast; any other code clears the
						// circle with no toast.
						if ("1".equals(error.getError().getCode())) {
							//圈子未通过审核
							GCommonToast.show(mContext, "该圈子审核未通过，请选择其他圈子！");
						} else if ("2".equals(error.getError().getCode())) {
							//不是圈子成员
							GCommonToast.show(mContext, "您不是该圈子成员！");
						}
					}
					groupId = "";
					groupName = "";
					mBinding.groupNameView.setVisibility(View.GONE);

				} else {
					GCommonToast.show(mContext, message);
				}
				setSubmitButtonEnable(true);
				dismissLoadingDialog();
			}

			@Override
			protected void onError(int status, String message, Retrofit requestInfo) {
				GCommonToast.show(mContext, message);
				setSubmitButtonEnable(true);
				dismissLoadingDialog();
			}

			@Override
			public void onFailure(Throwable t) {
				GCommonToast.show(mContext, getString(R.string.im_start_topic_failure));
				setSubmitButtonEnable(true);
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Turns null or empty text into "", so every component gets a non-null text value.
	 */
	private String dealText(String text) {
		return TextUtils.isEmpty(text) ? "" : text;
	}

	private void setSubmitButtonEnable(boolean isEnable) {
		if (isEnable) {
			mTvSubmit.setEnabled(true);
		} else {
			mTvSubmit.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press with the emoji panel showing only hides the panel. Otherwise an
		// edited page asks first, and only the dialog's negative "exit" button really leaves.
		hideKeyboard();
		// 如果显示表情将表情隐藏
		if (mBinding.faceBinding.getRoot().getVisibility() == View.VISIBLE) {
			mBinding.faceBinding.getRoot().setVisibility(View.GONE);
		} else {
			if (hasEditedTopic()) {
				new GCommonDialog.Builder(mContext).setTitle("编辑未完成")
						.setContent("退出后编辑的内容将不被保存")
						.setNegativeName("退出")
						.setPositiveName("继续编辑")
						.setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
							@Override
							public void onClick(View v) {
								PublishTopicActivity.super.onBackPressed();
							}
						}).build().show();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 判断话题是否编辑过
	 *
	 * @return true为编辑过 false 为没有编辑过
	 */
	private boolean hasEditedTopic() {
		// Starts from "edited" and clears it only when title, body and the element-list text all
		// equal the snapshots from initViews.
		boolean topicHasEdit = true;
		String name = mBinding.etTheme.getText().toString();
		if (initializeTopicName == null ? name == null : initializeTopicName
				.equals(name)) {
			String content = mBinding.etContent.getText().toString();
			if (initializeTopicContent == null ? content == null
					: initializeTopicContent.equals(content)) {
				String list = translateListToStr(addAdapter.mTopicBeanList);
				if (initializeTopicListStr == null ? list == null
						: initializeTopicListStr.equals(list)) {
					topicHasEdit = false;
				}
			}
		}
		return topicHasEdit;
	}

	/**
	 * The comparison depends entirely on StartTopicAddBean.toString: two lists count as equal when
	 * every element prints the same text in the same order.
	 */
	private String translateListToStr(List<StartTopicAddBean> list) {
		StringBuilder sb = new StringBuilder();
		for (StartTopicAddBean bean : list) {
			sb.append(bean.toString() + " \n");
		}
		return sb.toString();
	}

	/**
	 * 隐藏键盘 控制键盘显示隐藏
	 */
	private void hideKeyboard() {
		// peekDecorView returns null when the window has no decor view yet; the call is then
		// skipped.
		View v = getWindow().peekDecorView();
		if (v != null) {
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 键盘弹出或收起时切换表情面板
	 */
	CustomLoginLinearLayout.OnSizeChangedListenner cllSizeChangeListener = new CustomLoginLinearLayout.OnSizeChangedListenner() {
		@Override
		public void onSizeChange(boolean flag, int w, int h) {
			// A true flag means the keyboard opened: the bottom bar is shown with the emoji grid
			// closed. When the keyboard closes the bar is hidden unless needFace is set, because
			// the emoji button sets it just before hiding the keyboard so the panel survives that
			// hide.
			if (flag) {
				//键盘展示
				needFace = false;
				if (mBinding.faceBinding.getRoot().getVisibility() != View.VISIBLE) {
					mBinding.faceBinding.getRoot().setVisibility(View.VISIBLE);
				}
				if (mBinding.faceBinding.faceContainer.getVisibility() == View.VISIBLE) {
					mBinding.faceBinding.faceContainer.setVisibility(View.GONE);
					mBinding.faceBinding.emoticonsNormalView.setVisibility(View.VISIBLE);
					mBinding.faceBinding.emoticonsCheckedView.setVisibility(View.INVISIBLE);
				}
			} else {
				if (mBinding.faceBinding.getRoot().getVisibility() == View.VISIBLE && !needFace) {
					mBinding.faceBinding.getRoot().setVisibility(View.GONE);
				}
			}
		}
	};

	TextWatcher topicThemeWatcher = new TextWatcher() {
		private CharSequence temp;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// The counter and the submit button both use the trimmed title, so a title made only
			// of spaces shows 0/50 and keeps submit disabled.
			mBinding.topicCountView.setText(editable.toString().trim().length() + "/50");
			selectionEnd = mBinding.etTheme.getSelectionEnd();
			selectionStart = mBinding.etTheme.getSelectionStart();
			if (editable.toString().trim().length() > 0) {
				mTvSubmit.setEnabled(true);
			} else {
				mTvSubmit.setEnabled(false);
			}
			// Over 50 characters the typed text is cut back. With the cursor past 50, either a
			// whole smiley code from the last "[" up to the cursor is removed, or the text from
			// index 50 to the cursor. Example: a 51st character typed at the end gives delete(50,
			// 51). With the cursor at 50 or before, the one character before the cursor goes, so
			// an insert at cursor 10 deletes index 9.
			if (temp.toString().trim().length() > 50) {
				if (showToast) {
					GCommonToast.show(PublishTopicActivity.this, "话题标题不能超过50个字");
					showToast = false;
				}
				new StringBuilder("selectionStart: ").append(selectionStart).append(" selectionEnd: ")
						.append(selectionEnd);
				if (selectionEnd > 50) {
					String trimmed = temp.toString().trim();
					int index = trimmed.lastIndexOf("[");
					if (index != -1 && index < selectionStart) {
						String tmp = trimmed.substring(index, selectionStart);
						if (SmileUtils.isSmile(tmp)) {
							editable.delete(index, selectionStart);
						} else {
							editable.delete(50, selectionEnd);
						}
					} else {
						editable.delete(50, selectionEnd);
					}
				} else {
					editable.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
				}
				// Setting the text again makes the watcher run once more on the shortened title,
				// and the cursor is then moved to the end.
				mBinding.etTheme.setText(editable);
				mBinding.etTheme.setSelection(editable.length());
			} else {
				showToast = true;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_select_group:
				// The circle picker is opened by route with the current id and
				// REQUEST_SELECT_GROUP, whose result is read in onActivityResult.
				Router.getDefault().newRoute().from(this).uri("circle/myCircleOpen")
						.appendParameter("oldGroupId", groupId == null ? "" : groupId)
						.appendParameter("publish_topic_circle", "action_for_select_from_start_topic_page")
						.appendParameter("requestCode", REQUEST_SELECT_GROUP).buildAndRoute();
				break;
			case R.id.rl_add_pic:// 添加图片
				hideKeyBoardOrFace();
				startToPhotoPicker();
				break;
			case R.id.rl_add_product:// 添加商品
				hideKeyBoardOrFace();
				addProductOrShop(true);
				break;
			case R.id.rl_add_shop:// 添加店铺
				hideKeyBoardOrFace();
				addProductOrShop(false);
				break;
			case R.id.iv_emoticons_normal:
				// needFace is set before the keyboard is hidden so the size listener keeps the
				// bottom bar. The grid is shown after 200 ms, once the keyboard has had time to
				// close.
				needFace = true;
				hideKeyboard();
				mBinding.faceBinding.faceContainer.postDelayed(new Runnable() {
					@Override
					public void run() {
						mBinding.faceBinding.faceContainer.setVisibility(View.VISIBLE);
						mBinding.faceBinding.emoticonsNormalView.setVisibility(View.INVISIBLE);
						mBinding.faceBinding.emoticonsCheckedView.setVisibility(View.VISIBLE);
						mBinding.faceBinding.pointIndicatorLayout.setVisibility(View.VISIBLE);
					}
				}, 200);
				break;
			case R.id.iv_emoticons_checked:
				mBinding.faceBinding.emoticonsNormalView.setVisibility(View.VISIBLE);
				mBinding.faceBinding.emoticonsCheckedView.setVisibility(View.INVISIBLE);
				mBinding.faceBinding.pointIndicatorLayout.setVisibility(View.GONE);
				mBinding.faceBinding.faceContainer.setVisibility(View.GONE);
				// Closing the emoji grid toggles the soft keyboard so typing can continue.
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.tv_publish:// 发布话题
				clickPublishEvent();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored, and a null data intent leaves the page unchanged for all
		// three requests.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_TO_SELECT_PHOTO:
					if (data != null) {
						dealAddPic(data);
					}

					break;

				case REQUEST_SELECT_GROUP:
					if (data != null) {
						groupId = data.getStringExtra("groupId");
						groupName = data.getStringExtra("groupName");
						mBinding.groupNameView.setVisibility(TextUtils.isEmpty(groupName) ? View.GONE : View.VISIBLE);
						mBinding.groupNameView.setText(groupName);
					}

					break;
				case REQUEST_ADD_PRODUCT_OR_SHOP:
					if (data != null) {
						dealAddProduct(data);
					}
					break;
			}
		}

	}

	private void addProductOrShop(boolean isProduct) {
		// Products and shops together are capped at 9; images and share links do not count toward
		// the cap.
		int count = 0;
		for (StartTopicAddBean addBean : addAdapter.mTopicBeanList) {
			if (addBean.getType() != 1 &&
					addBean.getType() != 4) {
				count++;
			}
		}
		if (count == 9) {
			GCommonToast.show(mContext, getString(R.string.select_topic_element));
			return;
		}
		// The whole element list, not only products and shops, is packed into the operator, so the
		// picker can return it whole and dealAddProduct can rebuild the list from it. Image and
		// link elements get an id from their bean's hashCode.
		TopicElementOperator operator = new TopicElementOperator();
		for (StartTopicAddBean addBean : addAdapter.mTopicBeanList) {
			if (addBean.getType() == 1) {
				TopicImageBean bean = new TopicImageBean();
				if (addBean.isPhotoUrl()) {
					bean.setPhotoUrl(true);
					bean.setPath(addBean.getPhotoUrl());
				} else {
					bean.setPhotoUrl(false);
					bean.setPath(addBean.getPhotoUri());
				}
				bean.setFocus(addBean.isFocus());
				bean.setInputText(addBean.getInputText());
				bean.setId(bean.hashCode() + "");
				operator.put(bean);
			} else if (addBean.getType() == 2) {
				TopicProductBean bean = new TopicProductBean();
				bean.setId(addBean.getId());
				bean.setIdShop(addBean.getProductShopId() + "");
				bean.setShopId(addBean.getProductShopId());
				bean.setKid(addBean.getKid());
				bean.setProductName(addBean.getProductName());
				bean.setProductPrice(addBean.getProductPrice());
				bean.setProductRebate(addBean.getProductRebate());
				bean.setProductUrl(addBean.getProductUrl());
				bean.setFocus(addBean.isFocus());
				bean.setInputText(addBean.getInputText());
				operator.put(bean);
			} else if (addBean.getType() == 3) {
				TopicShopBean bean = new TopicShopBean();
				bean.setId(addBean.getId());
				bean.setShopCouPon(addBean.isShopCouPon());
				bean.setShopStoreNums(addBean.getShopStoreNums());
				bean.setShopName(addBean.getShopName());
				bean.setShopUrl(addBean.getShopUrl());
				bean.setShopTotalSales(addBean.getShopTotalSales());
				bean.setFocus(addBean.isFocus());
				bean.setInputText(addBean.getInputText());
				operator.put(bean);
			} else {
				// 分享链接的内容也一并保存
				TopicShareLinkBean bean = new TopicShareLinkBean();
				bean.setShareImgUrl(addBean.getShareLinkImgUrl());
				bean.setShareTitle(addBean.getShareLinkTitle());
				bean.setShareLink(addBean.getShareLinkUrl());
				bean.setFocus(addBean.isFocus());
				bean.setInputText(addBean.getInputText());
				bean.setId(bean.hashCode() + "");
				operator.put(bean);
			}
		}

		// One extra key carries the packed list in both directions, to the picker and back in the
		// result.
		byte[] arry = operator.toByteArray();
		Intent intent = new Intent(PublishTopicActivity.this, TopicShopElementActivity.class);
		// The product button opens the product picker, the shop button the shop picker.
		if (isProduct) {
			intent = new Intent(PublishTopicActivity.this, TopicProductElementActivity.class);
		}
		intent.putExtra("select_topic_element", arry);
		startActivityForResult(intent, REQUEST_ADD_PRODUCT_OR_SHOP);
	}

	private void dealAddPic(Intent data) {
		// selectList is the picker's full current selection. It is first cut to files that exist,
		// and missing ones are reported by their 1-based position as on first start.
		List<String> selectList = (List<String>) data.getSerializableExtra("selectlist");
		if (!ListUtils.isEmpty(selectList)) {
			//非图片元素数量
			int otherTypeCount = 0;
			for (int i = 0; i < addAdapter.mTopicBeanList.size(); i++) {
				if (addAdapter.mTopicBeanList.get(i).getType() != 1) {
					otherTypeCount++;
				}
			}
			addAdapter.selectMedias.clear();
			photoPath.clear();
			for (int i = 0; i < selectList.size(); i++) {
				if (new File(selectList.get(i)).exists()) {
					addAdapter.selectMedias.add(selectList.get(i));
					photoPath.add(selectList.get(i));
				} else {
					GCommonToast.show(PublishTopicActivity.this, "您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
				}
			}
			selectList.retainAll(photoPath);
			// With product, shop or link elements present, non-image elements keep their places
			// and existing image elements are kept only when they match, in order, an entry of the
			// selection. Selected paths after the last match are then added at the end as new
			// images. Example: list [image a, product p, image b] and selection [a, b, c] give [a,
			// p, b, c].
			if (otherTypeCount != 0) {
				List<StartTopicAddBean> tempBean = new ArrayList<>();
				boolean haveCache = true;
				int position = -1;
				for (int i = 0; i < addAdapter.mTopicBeanList.size(); i++) {
					if (addAdapter.mTopicBeanList.get(i).getType() == 1) {
						if (haveCache) {
							for (int j = position + 1; j < selectList.size(); j++) {
								if (selectList.get(j).equals(addAdapter.mTopicBeanList.get(i).getPhotoUri())) {
									position = j;
									tempBean.add(addAdapter.mTopicBeanList.get(i));
									break;
								} else {
									int matchCount = 0;
									for (int k = 0; k < addAdapter.mTopicBeanList.size(); k++) {
										if (addAdapter.mTopicBeanList.get(k).equals(selectList.get(j))) {
											matchCount++;
										}
									}
									if (matchCount > 0) {
										haveCache = false;
									}
								}
							}
						} else {
							break;
						}
					} else {
						tempBean.add(addAdapter.mTopicBeanList.get(i));
					}
				}
				//部分之前的
				if (position >= 0) {
					List<String> tempString = new ArrayList<>();
					for (int i = position + 1; i < selectList.size(); i++) {
						tempString.add(selectList.get(i));
					}
					selectList.clear();
					selectList.addAll(tempString);
				}
				//直接添加图片
				for (String s : selectList) {
					StartTopicAddBean bean = new StartTopicAddBean();
					bean.setPhotoUri(s);
					bean.setType(1);
					tempBean.add(bean);
				}
				addAdapter.mTopicBeanList.clear();
				addAdapter.mTopicBeanList.addAll(tempBean);
			} else {
				//只有图片
				addAdapter.mTopicBeanList.clear();
				for (String s : selectList) {
					StartTopicAddBean bean = new StartTopicAddBean();
					bean.setPhotoUri(s);
					bean.setType(1);
					addAdapter.mTopicBeanList.add(bean);
				}
			}
			mBinding.topicList.setVisibility(addAdapter.mTopicBeanList.size() <= 0 ? View.GONE : View.VISIBLE);
			addAdapter.notifyDataSetChanged();
			defultShowInBottom();
		} else {
			//清理之前的图片
			Iterator<StartTopicAddBean> iterator = addAdapter.mTopicBeanList.iterator();
			while (iterator.hasNext()) {
				StartTopicAddBean next = iterator.next();
				if (next.getType() == 1) {
					iterator.remove();
				}
			}
			addAdapter.selectMedias.clear();
			mBinding.topicList.setVisibility(addAdapter.mTopicBeanList.size() <= 0 ? View.GONE : View.VISIBLE);
			addAdapter.notifyDataSetChanged();
			defultShowInBottom();
		}
	}

	private void dealAddProduct(Intent data) {
		byte[] arry = data.getByteArrayExtra("select_topic_element");
		// The returned list fully replaces the current elements; each element kind maps back to
		// its type 1 to 4, and an image keeps either its URL or its local URI.
		List<TopicElementBean> list = TopicElementOperator.bytArrayToTopicElementBuilder(arry).getAllElements();
		addAdapter.mTopicBeanList.clear();
		for (TopicElementBean bean : list) {
			StartTopicAddBean addBean = new StartTopicAddBean();
			if (bean instanceof TopicImageBean) {
				TopicImageBean taB = (TopicImageBean) bean;
				addBean.setType(1);
				addBean.setInputText(taB.getInputText());
				addBean.setFocus(taB.isFocus());
				if (taB.isPhotoUrl()) {
					addBean.setPhotoUrl(true);
					addBean.setPhotoUrl(taB.getPath());
				} else {
					addBean.setPhotoUrl(false);
					addBean.setPhotoUri(taB.getPath());
				}
			} else if (bean instanceof TopicProductBean) {
				TopicProductBean taB = (TopicProductBean) bean;
				addBean.setType(2);
				addBean.setInputText(taB.getInputText());
				addBean.setFocus(taB.isFocus());
				addBean.setId(taB.getId());
				addBean.setProductShopId(taB.getShopId());
				addBean.setKid(taB.getKid());
				addBean.setProductUrl(taB.getProductUrl());
				addBean.setProductName(taB.getProductName());
				addBean.setProductPrice(taB.getProductPrice());
				addBean.setProductRebate(taB.getProductRebate());
			} else if (bean instanceof TopicShopBean) {
				TopicShopBean taB = (TopicShopBean) bean;
				addBean.setType(3);
				addBean.setInputText(taB.getInputText());
				addBean.setFocus(taB.isFocus());
				addBean.setId(taB.getId());
				addBean.setShopUrl(taB.getShopUrl());
				addBean.setShopName(taB.getShopName());
				addBean.setShopTotalSales(taB.getShopTotalSales());
				addBean.setShopStoreNums(taB.getShopStoreNums());
				addBean.setShopCouPon(taB.isShopCouPon());
			} else if (bean instanceof TopicShareLinkBean) {
				TopicShareLinkBean taB = (TopicShareLinkBean) bean;
				addBean.setType(4);
				addBean.setInputText(taB.getInputText());
				addBean.setFocus(taB.isFocus());
				addBean.setId(taB.getId());
				addBean.setShareLinkTitle(taB.getShareTitle());
				addBean.setShareLinkImgUrl(taB.getShareImgUrl());
				addBean.setShareLinkUrl(taB.getShareLink());
			}
			addAdapter.mTopicBeanList.add(addBean);
		}
		mBinding.topicList.setVisibility(addAdapter.mTopicBeanList.size() > 0 ? View.VISIBLE : View.GONE);
		addAdapter.notifyDataSetChanged();
		defultShowInBottom();
	}

	/**
	 * Posted so the scroll to the bottom happens after the newly added items have been laid out;
	 * with no elements nothing is scrolled.
	 */
	private void defultShowInBottom() {
		if (!ListUtils.isEmpty(addAdapter.mTopicBeanList)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					mBinding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}

	/**
	 * 隐藏键盘，若表情显示了，则隐藏表情
	 */
	private void hideKeyBoardOrFace() {
		// Closes the keyboard first, then hides the whole emoji bottom bar if it is showing.
		hideKeyboard();
		if (mBinding.faceBinding.getRoot().getVisibility() == View.VISIBLE) {
			mBinding.faceBinding.getRoot().setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Remembers the touched field as the target for emoji insert and delete. When the body is
		// longer than 4 lines the parent is told not to intercept, so the field scrolls inside the
		// ScrollView. Returning false keeps normal focus and cursor handling.
		switch (view.getId()) {
			case R.id.et_input_topic_theme:
				addAdapter.setCurrentEt(mBinding.etTheme);
				break;

			case R.id.et_input_topic_content:
				addAdapter.setCurrentEt(mBinding.etContent);
				if (mBinding.etContent.getLineCount() > 4) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
				}

				break;
		}
		return false;
	}

	/**
	 * 选择图片
	 */
	private void startToPhotoPicker() {
		// The current elements are copied into the adapter's static temp list before the picker
		// opens.
		StartTopicAddAdapter.mTempTopicList.clear();
		StartTopicAddAdapter.mTempTopicList.addAll(addAdapter.mTopicBeanList);
		// In show-goods mode the picker limit is 9 minus the images that already have a URL, so
		// with 2 URL images it may return up to 7 paths. Other modes check only the adapter's
		// selected paths against 9.
		if (ENTER_TO_SHOW_GOODS.equals(enterType)) {
			int count = 0, type1 = 0;
			for (StartTopicAddBean addBean : addAdapter.mTopicBeanList) {
				if (1 == addBean.getType()) {
					if (addBean.isPhotoUrl()) {
						type1++;
					}
					count++;
				}
			}
			if (count < 9) {
				Intent intent = new Intent(PublishTopicActivity.this,
						SelectPhotosActivity.class);
				intent.putExtra("needdefaultpic", true);
				intent.putExtra("photonumber", 9 - type1);
				intent.putExtra("selectlist", (ArrayList<String>) addAdapter
						.selectMedias);
				startActivityForResult(intent, REQUEST_CODE_TO_SELECT_PHOTO);
			} else {
				GCommonToast.show(mContext, "您最多能添加9张图片哦！");
			}
		} else {
			if (addAdapter.selectMedias.size() < 9) {
				Intent intent = new Intent(PublishTopicActivity.this,
						SelectPhotosActivity.class);
				intent.putExtra("needdefaultpic", true);
				intent.putExtra("selectlist", (ArrayList<String>) addAdapter
						.selectMedias);
				startActivityForResult(intent, REQUEST_CODE_TO_SELECT_PHOTO);
			} else {
				GCommonToast.show(mContext, "您最多能添加9张图片哦！");
			}
		}

	}

	/**
	 * Dot views under the emoji pager, one per page; prePointFace is the one currently
	 * highlighted.
	 */
	private ImageView[] facePointArr;
	private ImageView prePointFace;
	private LinearLayout linearFacePoints;
	/**
	 * Set by the emoji button so the keyboard-hide event keeps the emoji bar open; cleared when
	 * the keyboard opens again.
	 */
	private boolean needFace;

	/**
	 * Builds the two emoji grid pages. Selecting page 0 or 1 moves the dot highlight and stores
	 * the page index as the system tab's tag, which initFaceTabs reads to return to that page.
	 */
	private void loadFaceContainerData() {
		List<String> menuList = getFaceNameList();
		View page1 = getFacePager(1, menuList);
		View page2 = getFacePager(2, menuList);

		List<View> views = new ArrayList<>();
		views.add(page1);
		views.add(page2);

		mBinding.faceBinding.facePager.setAdapter(new FacePagerAdapter(views));
		mBinding.faceBinding.facePager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int i) {
						if (i == 0 || i == 1) {
							linearFacePoints.setVisibility(View.VISIBLE);
							changeCurrentPoint(i);
							mBinding.faceBinding.faceTabGroup.getChildAt(0).setTag(i);
							mBinding.faceBinding.faceTabGroup.check(R.id.rb_face_tab_system);
						} else {
							// Any page beyond the first two would carry an int array tag: its tab
							// id, and a flag where 1 hides the dots.
							FacePagerAdapter adapter = (FacePagerAdapter) mBinding.faceBinding.facePager
									.getAdapter();
							View view = adapter.getItem(i);
							Object object = view.getTag();
							if (object != null) {
								int[] arr = (int[]) object;
								mBinding.faceBinding.faceTabGroup.check(arr[0]);
								if (arr[1] == 1) {
									linearFacePoints.setVisibility(View.INVISIBLE);
								} else {
									linearFacePoints.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
	}

	/**
	 * Adds count 20x20 dots, centred at the bottom of the given frame, with the first one
	 * highlighted. It must run before the pager's page listener fires, since that listener uses
	 * linearFacePoints and prePointFace.
	 */
	private void displayProgressPointIndicator(int count, FrameLayout indicatorLayout) {

		linearFacePoints = new LinearLayout(this);
		linearFacePoints.setVisibility(View.VISIBLE);
		linearFacePoints.setOrientation(LinearLayout.HORIZONTAL);
		linearFacePoints.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		facePointArr = new ImageView[count];
		for (int i = 0; i < count; i++) {
			facePointArr[i] = new ImageView(this);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(20, 20);
			if (i == 0) {
				facePointArr[i].setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two_next);
			} else {
				facePointArr[i].setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two);
			}
			mParams.setMargins(10, 20, 5, 10);
			facePointArr[i].setLayoutParams(mParams);
			linearFacePoints.addView(facePointArr[i]);
			linearFacePoints.setGravity(Gravity.CENTER);
		}
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.addView(linearFacePoints, mParams);

		prePointFace = facePointArr[0];
	}

	/**
	 * Turns off the previously highlighted dot and highlights the dot at index; index must be
	 * below the number of dots created.
	 */
	private void changeCurrentPoint(int index) {
		linearFacePoints.setVisibility(View.VISIBLE);
		prePointFace.setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two);
		facePointArr[index]
				.setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two_next);
		prePointFace = facePointArr[index];
	}

	private void initFaceTabs() {
		mBinding.faceBinding.faceTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Selecting the system tab goes back to the page stored in its tag by the page
				// listener, or to page 0 when no page has been selected yet.
				if (checkedId == R.id.rb_face_tab_system) {
					View checkedView = findViewById(group.getCheckedRadioButtonId());
					Object tag = checkedView.getTag();
					if (tag != null) {
						int face = (Integer) tag;
						mBinding.faceBinding.facePager.setCurrentItem(face);
					} else {
						mBinding.faceBinding.facePager.setCurrentItem(0);
					}
					linearFacePoints.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 获取表情名称列表
	 */
	public List<String> getFaceNameList() {
		// Returns the 46 names "emotion_1" to "emotion_46", which getFacePager splits across the
		// two grid pages.
		List<String> faceList = new ArrayList<>();
		for (int i = 1; i <= 46; i++) {
			faceList.add("emotion_" + i);
		}
		return faceList;
	}

	public View getFacePager(int page, List<String> faceList) {

		// With 46 names, page 1 gets names 0 to 22 and page 2 gets names 23 to 45, each followed
		// by the "delete_expression" key, so each grid has 24 cells. Only pages 1 and 2 are
		// requested, by loadFaceContainerData.
		int pageNum = 20;
		int pageSize = 23;
		if (faceList.size() > (pageNum + 6)) {
			List<String> tempFaceList = null;
			if (page == 1) {
				tempFaceList = new ArrayList<>();
				tempFaceList.addAll(faceList.subList(0, pageSize));
				tempFaceList.add("delete_expression");
			} else {
				tempFaceList = null;
			}
			if (page == 2) {
				tempFaceList = new ArrayList<>();
				tempFaceList.addAll(faceList.subList(pageSize,
						faceList.size()));
				tempFaceList.add("delete_expression");
			}
			if (!tempFaceList.isEmpty() && (tempFaceList != null)) {
				String tabTag = "system";
				// The grid is tagged with tabTag in generateFaceAdapter, which lets
				// findViewWithTag find it here to attach the click handler.
				View view = generateFaceAdapter(tempFaceList, 11, tabTag);
				ExpandGridView gridView = (ExpandGridView) view
						.findViewWithTag(tabTag);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
					                        View view, int position, long id) {
						String filename = (String) adapterView.getAdapter()
								.getItem(position);
						// Clicks do nothing until one of the text fields has been touched and
						// recorded as the current field.
						if (addAdapter.getCurrentEt() != null) {
							if (!filename.equals("delete_expression")) { // 不是删除键，显示表情
								// The cell name is looked up as a public static field of
								// SmileUtils by reflection. Its string value is turned into smiley
								// text and inserted at the cursor; a missing field only prints the
								// stack trace.
								try {
									Class<?> clz = Class
											.forName("com.cyroza.fxbim.utils.SmileUtils");
									Field field = clz.getField(filename);
									addAdapter.getCurrentEt()
											.getText()
											.insert(addAdapter
															.getCurrentEt()
															.getSelectionStart(),
													SmileUtils.getSmiledText(
															getApplication(),
															(String) field
																	.get(null)));
								} catch (ClassNotFoundException
										| IllegalArgumentException
										| IllegalAccessException
										| NoSuchFieldException e) {
									e.printStackTrace();
								}
							} else {// delete expression
								// The delete key removes a whole smiley code ending at the cursor,
								// only when the text from the last "[" up to the cursor is a known
								// code. Otherwise the one character before the cursor is deleted.
								int selectionStart = addAdapter
										.getCurrentEt()
										.getSelectionStart();
								String body = addAdapter.getCurrentEt()
										.getText().toString()
										.substring(0, selectionStart);
								// Example: with the cursor at 7 and the last "[" at index 2, the
								// text from 2 to 7 is deleted when SmileUtils knows it as a code;
								// otherwise only index 6 is deleted. At cursor 0 nothing is
								// removed.
								int i = body.lastIndexOf("[");
								if (i != -1 && selectionStart > 0 && SmileUtils.containsKey(body.substring(i, selectionStart))) {
									addAdapter
											.getCurrentEt()
											.getText()
											.delete(i,
													selectionStart);
								} else if (selectionStart > 0) {
									addAdapter.getCurrentEt().getText().delete(selectionStart - 1, selectionStart);
								}
							}
						}
					}
				});
				return view;
			}
		}
		return null;
	}

	public View generateFaceAdapter(List<String> faceList, int pageSize,
	                                String tabTag) {
		// Inflates the grid layout and tags the grid with tabTag; getFacePager finds the grid by
		// that tag.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		GridView gv = (GridView) view.findViewById(com.mx.pay.R.id.gridview);
		gv.setTag(tabTag);
		gv.setAdapter(new FaceAdapter(this, 1, faceList, pageSize));
		return view;
	}

}
