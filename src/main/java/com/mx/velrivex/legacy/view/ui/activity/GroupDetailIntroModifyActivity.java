/*
 * Edits a group's introduction, showing a 200-character counter and a face (emoji) panel, then
 * sends the new text to the server through CircleService. onCreate reads oldIntro and groupId from
 * the launching intent, fills the edit box, and builds a two-page face grid with a dot indicator
 * and a tab group. The title bar's right action compares the trimmed text with oldIntro, rejects
 * text that has a sensitive word, and calls updateGroupDetailInfoV2; a direct success returns the
 * text under "groupIntro". Face-grid clicks insert smiley text at the caret or delete backwards.
 * The ViewPager, the RadioGroup and the dot row are kept in step through tags set on views and the
 * shared fields linearFacePoints and prePointFace.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.ConfigSyncManager;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.adapter.FaceAdapter;
import com.cyroza.fxbim.ui.adapter.FacePagerAdapter;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.fxbim.widget.PasteEditText;
import com.mx.velrivex.legacy.model.bean.GroupInfoModifySendBean;
import com.mx.velrivex.model.CircleService;

import retrofit.Response;
import retrofit.Retrofit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ExpandGridView;
import org.cyroza.widget.GCommonTitleBar;

public class GroupDetailIntroModifyActivity extends GBaseActivity implements View.OnClickListener {

    private PasteEditText mEditTextContent;
    private TextView mTvNumber;
    private InputMethodManager manager;
    private View more;
    // 表情
    private FrameLayout emojiIconContainer;
    private RadioGroup rgFaceTabs;
    private LinearLayout linearFacePoints;
    /**
     * One dot per face page, created by displayProgressPointIndicator; the array index equals the
     * ViewPager page index.
     */
    private ImageView[] facePointArr;
    /**
     * The dot that is highlighted now, so changeCurrentPoint can reset it before it highlights the
     * next one.
     */
    private ImageView prePointFace;
    private ViewPager expressionViewpager;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private View buttonSetModeKeyboard;
    // 改编信息前的内容
    private String oldIntro;
    // 群组id
    private String groupId;
    /**
     * Lets the over-limit toast show once per overflow; the text watcher clears it after the toast
     * and sets it again once the trimmed text is back within the limit.
     */
    private boolean showToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_intro_modify);

        // Parameters must be read first, because initViews puts oldIntro into the edit box and
        // uses its length for the counter.
        initParams();
        initViews();
        initDatas();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        Intent intent = getIntent();
        oldIntro = intent.getStringExtra("oldIntro");
        groupId = intent.getStringExtra("groupId");
    }

    private void initViews() {
        mEditTextContent = (PasteEditText) findViewById(R.id.pet_group_intro);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvNumber = (TextView) findViewById(R.id.tv_intro_number);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        more = findViewById(R.id.ly_more_chat_option);
        emojiIconContainer = (FrameLayout) findViewById(R.id.fl_face_container);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        rgFaceTabs = (RadioGroup) findViewById(R.id.rg_face_tab_group);
        buttonSetModeKeyboard = findViewById(R.id.btn_show_keyboard);

        iv_emoticons_normal.setOnClickListener(this);
        // Focus goes to the face icon rather than the edit box when the screen opens.
        iv_emoticons_normal.requestFocus();
        iv_emoticons_checked.setOnClickListener(this);
        mEditTextContent.setOnClickListener(this);
        mEditTextContent.setText(oldIntro);
        // Remaining count is 200 minus the raw length; a 180-character intro shows "20". The
        // watcher below counts trimmed text instead.
        mTvNumber.setText("" + (200 - oldIntro.length()));
        // Added after setText, so filling in oldIntro does not trigger the watcher.
        textChangeListener(mEditTextContent, mTvNumber, 200);

        ((GCommonTitleBar) findViewById(R.id.tbar_modify_group_intro)).setListener(titleBarListener);
    }

    private void initDatas() {
        // The page-change listener set here dereferences linearFacePoints and prePointFace, which
        // the next call creates, so both must be done before any page is selected.
        loadFaceContainerData();
        // 显示表情页的点
        displayProgressPointIndicator(2, emojiIconContainer);
        // Wires the system tab so that checking it moves the pager back to the last system page
        // stored in the tab's tag.
        initFaceTabs();
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            // Left button leaves without saving; the keyboard is hidden first so it does not stay
            // open over the previous screen.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                hideKeyboard();
                onBackPressed();
            } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                // The trimmed text is the value that is compared, checked and sent, so leading or
                // trailing spaces alone do not count as a change.
                final String introInfo = mEditTextContent.getText().toString().trim();
                // Unchanged non-empty text leaves without a request.
                if (!TextUtils.isEmpty(oldIntro) && oldIntro.equals(introInfo)) {
                    hideKeyboard();
                    onBackPressed();
                    return;
                }
                // An intro that was empty and is still empty also leaves without a request;
                // clearing a non-empty intro falls through and sends the empty string.
                if (TextUtils.isEmpty(oldIntro) && TextUtils.isEmpty(introInfo)) {
                    hideKeyboard();
                    onBackPressed();
                    return;
                }
                // Only non-empty text is checked; the first sensitive word found is quoted in the
                // toast and nothing is sent.
                if (!TextUtils.isEmpty(introInfo)) {
                    String sensitiveWord = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(introInfo);
                    if (!TextUtils.isEmpty(sensitiveWord)) {
                        GCommonToast.show(GroupDetailIntroModifyActivity.this, "您编辑的内容带有敏感词“" + sensitiveWord + "”等，请修改后重新发布！！");
                        return;
                    }
                }
                CircleService mService = ServiceFactory.getInstance().createService(CircleService.class);
                GroupInfoModifySendBean modifySendBean = new GroupInfoModifySendBean();
                modifySendBean.setIntroduction(introInfo);
                // The request is asynchronous; the activity stays open and editable until one of
                // the callbacks below runs.
                mService.updateGroupDetailInfoV2(groupId, modifySendBean).enqueue(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(Response<MResponse> response, Retrofit request) {
                        hideKeyboard();
                        // With non-empty text and audit-first enabled, the change waits for
                        // review, so no result is set and the caller keeps its old intro.
                        // Otherwise RESULT_OK carries the new text, which may be empty. The
                        // activity finishes in both cases.
                        if (!TextUtils.isEmpty(introInfo) && ConfigSyncManager.instance().isAuditFirst()) {
                            GCommonToast.show(GroupDetailIntroModifyActivity.this, "你修改的内容，已经提交审核，审核成功后将会自动展示新内容");
                        } else {
                            GCommonToast.show(GroupDetailIntroModifyActivity.this, "修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("groupIntro", introInfo);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String msg, Retrofit request) {
                        // Error code 403 gets its own message; any other error shows the text sent
                        // back by the server.
                        if (errorCode == 403) {
                            GCommonToast.show(GroupDetailIntroModifyActivity.this, "该圈子审核未通过！");
                        } else {
                            GCommonToast.show(GroupDetailIntroModifyActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // Transport failure (no response at all) shows the generic
                        // network-unavailable string.
                        GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
                    }
                });

            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the text box closes the face panel and restores the face icon to its
            // unchecked state.
            case R.id.pet_group_intro: // 编辑text

                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_emoticons_normal: // 点击显示表情框

                // The keyboard is hidden before the panel is shown, so the two do not take up the
                // screen at the same time.
                hideKeyboard();
                more.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                emojiIconContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoticons_checked: // 点击隐藏表情框
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                more.setVisibility(View.GONE);

                // Toggles the soft keyboard rather than forcing it to show; the panel is already
                // hidden at this point.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * 输入框输入字数监听器
     *
     * @param etTopic         输入框
     * @param tvTopicLimit    剩余字数提示
     * @param inputLimitCount 最大值
     */
    private void textChangeListener(final EditText etTopic, final TextView tvTopicLimit, final int inputLimitCount) {
        // Updates the remaining-count label on every edit and trims input that goes past
        // inputLimitCount.
        etTopic.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can test its trimmed length against
                // the limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter uses the trimmed length; with limit 200 and 205 trimmed characters it
                // briefly shows "-5" before the trimming below refreshes it.
                tvTopicLimit.setText(String.valueOf(inputLimitCount - s.toString().trim().length()));
                selectionStart = etTopic.getSelectionStart();
                selectionEnd = etTopic.getSelectionEnd();
                // Trimmed length decides overflow, so trailing spaces past 200 characters are not
                // cut.
                if (temp.toString().trim().length() > inputLimitCount) {
                    if (showToast) {
                        GCommonToast.show(GroupDetailIntroModifyActivity.this, "圈子简介不能超过200字！");
                        showToast = false;
                    }
                    // When the caret ends past the limit, everything from the limit up to the
                    // caret is cut; for example, a caret at 205 with limit 200 deletes 200..205.
                    // Otherwise only the one character before the caret is removed.
                    if (selectionEnd > inputLimitCount) {
                        s.delete(inputLimitCount, selectionEnd);
                    } else {
                        s.delete(selectionStart - 1, selectionEnd);
                    }
                    // setText re-enters this watcher with the shortened text, which either passes
                    // the check or trims again; the caret then moves to the end.
                    etTopic.setText(s);
                    etTopic.setSelection(s.length());
                } else {
                    showToast = true;
                }
            }
        });
    }

    /**
     * Public with a single View parameter, the signature Android requires for a handler named in a
     * layout onClick attribute. It closes the more panel only when that panel is showing.
     */
    public void editClick(View view) {
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载表情数据
     */
    private void loadFaceContainerData() {
        // Builds two grid pages from the same 35 names; getFacePager picks each page's slice.
        List<String> faceNameList = getFaceNameList();
        View gridView1 = getFacePager(1, faceNameList);
        View gridView2 = getFacePager(2, faceNameList);
        List<View> faceViews = new ArrayList<View>();
        faceViews.add(gridView1);
        faceViews.add(gridView2);

        FacePagerAdapter faceAdapter = new FacePagerAdapter(faceViews);
        expressionViewpager.setAdapter(faceAdapter);
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Pages 0 and 1 are the system face pages. The page index is stored on the first
                // tab so that initFaceTabs can return to it. Checking the system tab then fires
                // its listener, which sets the same current item.
                if (index == 0 || index == 1) { // 第一二页是系统表情
                    linearFacePoints.setVisibility(View.VISIBLE);
                    changeCurrentPoint(index);
                    rgFaceTabs.getChildAt(0).setTag(index);
                    rgFaceTabs.check(R.id.rb_face_tab_system);
                } else {
                    // Any other page carries an int[] tag: element 0 is the tab id to check, and
                    // element 1 equal to 1 hides the dot row.
                    FacePagerAdapter facePagerAdapter = (FacePagerAdapter) expressionViewpager.getAdapter();
                    View view = facePagerAdapter.getItem(index);
                    Object tag = view.getTag();
                    if (tag != null) {
                        int[] flag = (int[]) tag;
                        rgFaceTabs.check(flag[0]);
                        if (flag[1] == 1) {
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
     * 表情页切换时，底部小圆点
     */
    private void displayProgressPointIndicator(int pagerSize, FrameLayout layout) {
        // Dot row is built here and added at the bottom centre of the face container, over the
        // pager.
        linearFacePoints = new LinearLayout(this);
        linearFacePoints.setVisibility(View.VISIBLE);
        linearFacePoints.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearFacePoints.setLayoutParams(layoutParams);
        // One dot per page; the first is drawn highlighted to match the pager's starting page 0.
        facePointArr = new ImageView[pagerSize];

        for (int i = 0; i < pagerSize; i++) {
            facePointArr[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i == 0) {

                facePointArr[i].setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two_next);
            } else {

                facePointArr[i].setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two);
            }
            // Sizes and margins are raw pixel values, not density-independent units.
            params.setMargins(10, 5, 5, 10);
            facePointArr[i].setLayoutParams(params);
            linearFacePoints.addView(facePointArr[i]);
            linearFacePoints.setGravity(Gravity.CENTER);
        }

        FrameLayout.LayoutParams linpointParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linpointParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.addView(linearFacePoints, linpointParam);
        // Starts tracking from dot 0, the one drawn highlighted above.
        prePointFace = facePointArr[0];

    }

    /**
     * 初始化表情tab按钮
     */
    private void initFaceTabs() {
        rgFaceTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the system tab is handled. Its tag holds the last system page index written
                // by onPageSelected; before any page change there is no tag, so page 0 is used.
                if (checkedId == R.id.rb_face_tab_system) { // 默认表情
                    int checkedButtonId = group.getCheckedRadioButtonId();
                    // Finds the checked button by id, which here is the system tab itself, to read
                    // its tag.
                    View checkedButton = findViewById(checkedButtonId);
                    Object tag = checkedButton.getTag();
                    if (tag != null) {
                        int index = (Integer) tag;
                        expressionViewpager.setCurrentItem(index);
                    } else {
                        expressionViewpager.setCurrentItem(0);
                    }
                    linearFacePoints.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * 得到表情名称列表
     */
    public List<String> getFaceNameList() {
        List<String> faceName = new ArrayList<>();
        // Produces "ee_1" to "ee_35", each of which must match a public static field of SmileUtils
        // for the reflective lookup on click.
        for (int i = 1; i <= 35; i++) {
            faceName.add("ee_" + i);
        }
        return faceName;
    }


    /**
     * 获取表情view
     */
    public View getFacePager(final int page, List<String> faceName) {
        // Pages are built only when there are more than 20 names; otherwise null is returned.
        if (faceName.size() > 20) {
            List<String> reslist = null;
            // 获取表情
            if (page == 1) {
                reslist = new ArrayList<>();
                // Page 1 holds the first 20 names plus a trailing delete key, 21 cells in all.
                reslist.addAll(faceName.subList(0, 20));
                reslist.add("delete_expression");
            }
            if (page == 2) {
                reslist = new ArrayList<>();
                // With 35 names, page 2 copies indices 20 to 33 (the end index is exclusive), 14
                // faces plus the delete key.
                reslist.addAll(faceName.subList(20, faceName.size() - 1));
                reslist.add("delete_expression");
            }
            if (!reslist.isEmpty() && reslist != null) {
                // The grid is tagged "system" inside generateFaceAdapter, which is how the next
                // line finds it.
                View view = generateFaceAdapter(reslist, 11, "system");
                ExpandGridView expandGridView = (ExpandGridView) view.findViewWithTag("system");
                // 绑定表情事件监听
                expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String value = (String) parent.getAdapter().getItem(position);
                        // Clicks are ignored while the keyboard-mode button is visible.
                        if (buttonSetModeKeyboard.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (!value.equals("delete_expression")) { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class clazz;
                            try {
                                // The face name is used as a public static field name on
                                // SmileUtils. The field's value is converted by getSmiledText and
                                // inserted at the caret. Any lookup failure is only logged, so
                                // nothing is inserted.
                                clazz = Class.forName("com.cyroza.fxbim.utils.SmileUtils");
                                Field field = clazz.getField(value);
                                mEditTextContent.getText().insert(mEditTextContent.getSelectionStart(),
                                        SmileUtils.getSmiledText(GroupDetailIntroModifyActivity.this.getApplication(),
                                                (String) field.get(null)));

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        } else { // 删除文字或者表情
                            // The delete key removes one whole face code ending at the caret: from
                            // the last "[" before the caret up to the caret. This happens only
                            // when that span is a known SmileUtils key. Otherwise the one
                            // character before the caret is deleted.
                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            // Only the text before the caret is searched. For example, with
                            // "hi[ab]" and the caret at 6, "[" is found at 2, and substring 2..6
                            // is "[ab]"; that span is deleted only if it is a SmileUtils key.
                            String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                            int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
                            if (lastIndexOf != -1) {
                                if (selectionStart > 0 && SmileUtils.containsKey(body.substring(lastIndexOf, selectionStart))) {
                                    mEditTextContent.getText().delete(lastIndexOf, selectionStart);
                                    return;
                                }
                            }
                            // Caret at 0 means there is nothing before it, so nothing is deleted.
                            if (selectionStart > 0) {
                                mEditTextContent.getText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                });
                return view;
            }
        }
        return null;
    }

    /**
     * 改变显示的表情小圆点
     */
    private void changeCurrentPoint(int positon) {
        // Makes sure the dots are visible, because a non-system page may have hidden them.
        linearFacePoints.setVisibility(View.VISIBLE);
        // Resets the old dot before highlighting the new one; selecting the same page twice leaves
        // it highlighted, since the second call redraws it.
        prePointFace.setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two);
        facePointArr[positon].setImageResource(R.drawable.bradeno_index_viewpager_radiobtn_two_next);
        prePointFace = facePointArr[positon];
    }


    /**
     * 根据表情数量以及GridView设置表情
     */
    public View generateFaceAdapter(List<String> list, int itemWidth, String flag) {
        // Inflates a fresh grid layout on each call, so each page gets its own view and adapter.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        GridView gv = (GridView) view.findViewById(com.mx.pay.R.id.gridview);
        // The tag lets callers find this grid with findViewWithTag(flag) on the returned root
        // view.
        gv.setTag(flag);
        // itemWidth goes to FaceAdapter unchanged; page cells are sized there.
        FaceAdapter mGridAdapter = new FaceAdapter(this, 1, list, itemWidth);
        gv.setAdapter(mGridAdapter);
        return view;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns null rather than creating the decor if it does not exist yet, so
        // an early call does nothing.
        View view = getWindow().peekDecorView();//decorView是window中的最顶层view，可以从window中通过peekDecorView获取到decorView。
        if (view != null) {//decorView存在时才能获取到windowToken
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
