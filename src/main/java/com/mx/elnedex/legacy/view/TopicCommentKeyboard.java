/*
 * A comment input bar that switches between the soft keyboard and an emoticon panel hosted in a
 * func layout, with picture and collection buttons and their count labels. The constructor
 * inflates the bar through data binding, adds the emoticon panel, wires the listeners, then queues
 * selection of the emoticon panel. Keyboard state is shared by isSoftKeyboardPop, the face
 * button's icon and tag, and onSoftPopFirst. A timer sets onSoftPopFirst after a delay so that the
 * func layout's measure callback treats a later re-measure, while the keyboard is marked open, as
 * a close. Back presses reset the bar while the func layout is shown, and focus is refused in
 * full-screen activities.
 */
package com.mx.elnedex.legacy.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.elnedex.legacy.model.MyFuncLayout;

import app.databinding.GroupDetailKeyboardBinding2;
import app.databinding.ViewFuncEmoticonBinding;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

public class TopicCommentKeyboard extends AutoHeightLayout implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {
    /**
     * Tag values stored on faceBtn. EMOJ is set when the soft keyboard is closed and the button
     * shows the keyboard icon. KEYBORD is set when the keyboard is open and the button shows the
     * emoji icon.
     */
    private static final int EMOJ = 0;
    private static final int KEYBORD = 1;
    protected boolean dispatchKeyEventPreImeLock = false;
    /**
     * Keys for views in funcLayout. inflateFunc registers the emoticon panel under
     * FUNC_TYPE_EMOTION.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_IMAGE = -2;
    public static final int FUNC_TYPE_SHOP = -3;
    /**
     * Selection state of the picture and shop buttons as used by setKeyBoardClickStatus: 0 for
     * picture, 1 for shop, anything else for neither. It starts at 2, so neither is highlighted.
     */
    public int flag = 2;
    protected ImageView faceBtn;
    protected MyFuncLayout funcLayout;
    protected EmoticonsEditText emoticonsEditText;
    protected View sendBtn;
    boolean isSoftKeyboardPop;
    /**
     * Set by a timer task some time after the keyboard opens, and cleared on every close or face
     * click. While it is false, the funcLayout measure listener does not treat measures as a
     * keyboard close.
     */
    private boolean onSoftPopFirst;
    protected ImageView imageBtn;
    int keyboardHeight;
    protected EmoticonsFuncView emoticonsFuncView;
    protected EmoticonsIndicatorView emoticonsIndicatorView;
    protected EmoticonsToolBarView emoticonsToolBarView;
    private RecyclerView recyclerView;
    private ImageView shopBtn;
    private TextView tvSendPicCount;
    private FrameLayout flGroupDetailKeyboardPic;
    private FrameLayout flGroupDetailKeyboardCollect;
    private TextView tvProductStatus;
    private Timer timer;

    public TopicCommentKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order is required: inflateFunc needs funcLayout from inflateKeyboardBar, and
        // initCommand needs the emoticon views that inflateFunc creates.
        inflateKeyboardBar();
        inflateFunc();
        initCommand();
        timer = new Timer();

        // Queued on the current thread's looper, so the emoticon panel is selected only after
        // construction has returned. This also sets funcIndex to FUNC_TYPE_EMOTION.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                toggleFuncView(FUNC_TYPE_EMOTION);
            }
        }, 100);
    }

    public EmoticonsEditText getEmoticonsEditText() {
        return emoticonsEditText;
    }

    private GroupDetailKeyboardBinding2 topicDetailKeyboardBinding;

    /**
     * 初始化键盘布局
     */
    protected void inflateKeyboardBar() {
        topicDetailKeyboardBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_group_detail_keyboard_mvvm, this, true);
        funcLayout = topicDetailKeyboardBinding.funcLayout;
        faceBtn = topicDetailKeyboardBinding.emoticonIcon;
        emoticonsEditText = topicDetailKeyboardBinding.messageInput;
        sendBtn = topicDetailKeyboardBinding.sendButton;
        imageBtn = topicDetailKeyboardBinding.pictureIcon;
        recyclerView = topicDetailKeyboardBinding.recyclerView2;
        shopBtn = topicDetailKeyboardBinding.collectionIcon;
        tvSendPicCount = topicDetailKeyboardBinding.reviewPicNumText;
        tvProductStatus = topicDetailKeyboardBinding.reviewCollectionTitleText;
        flGroupDetailKeyboardPic = topicDetailKeyboardBinding.pictureContainer;
        flGroupDetailKeyboardCollect = topicDetailKeyboardBinding.collectContainer;
        // Horizontal list, used for the row of attached items shown above the input.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The bar starts in the keyboard-open tag state, although isSoftKeyboardPop is still
        // false.
        faceBtn.setTag(KEYBORD);
        funcLayout.setLinstener(new MyFuncLayout.MyOMeasureListener() {
            @Override
            public void onMeasure() {
                // Both flags must be set: the keyboard is marked open and the post-open delay has
                // elapsed. A measure at that point is handled as the keyboard having been
                // dismissed, so the emoticon panel is reselected and the state is switched to
                // closed.
                if (onSoftPopFirst && isSoftKeyboardPop) {
                    toggleFuncView(-1);
                    OnSoftClose();
                }
            }
        });
    }

    /**
     * 初始化
     */
    protected void inflateFunc() {
        // Inflated with no parent; funcLayout becomes the parent through addFuncView under the
        // emoticon key.
        ViewFuncEmoticonBinding viewsEmoticonBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                com.mx.pay.R.layout.view_func_emoticon, null, false);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, viewsEmoticonBinding.getRoot());
        emoticonsFuncView = viewsEmoticonBinding.emoticonsFuncView;
        emoticonsIndicatorView = viewsEmoticonBinding.emoticonsIndicatorView;
        emoticonsToolBarView = viewsEmoticonBinding.emoticonsToolBarView;
    }

    /**
     * Returns the edit row from the binding, or null when the binding or that view is absent.
     */
    public View getContentView() {
        if (topicDetailKeyboardBinding == null) {
            return null;
        }

        if (topicDetailKeyboardBinding.editLayout == null) {
            return null;
        }
        return topicDetailKeyboardBinding.editLayout;
    }

    /**
     * 绑定监听
     */
    private void initCommand() {
        //表情栏checkedChange监听
        emoticonsFuncView.setOnIndicatorListener(this);
        //表情栏item点击监听
        emoticonsToolBarView.setOnToolBarItemClickListener(this);
        //FuncLayout按钮点击切换事件监听
        funcLayout.setOnFuncChangeListener(this);
        //返回键事件监听
        emoticonsEditText.setOnBackKeyClickListener(this);
        // Every text change in the edit box passes through this emoticon filter.
        emoticonsEditText.addEmoticonFilter(new GomeSystemEmotionFilter());

        emoticonsEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the edit box opens the keyboard. Returning false lets the edit text
                // still handle the touch for cursor placement and focus.
                showSoft();
                return false;
            }
        });
        faceBtn.setOnClickListener(this);
    }

    /**
     * 设置表情内容布局
     */
    public void setAdapter(PageSetAdapter adapter) {
        // A null adapter adds no toolbar items, but it is still passed on to emoticonsFuncView.
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    // One toolbar button is added per page set. emoticonSetChanged later selects a
                    // button by that set's uuid.
                    emoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        emoticonsFuncView.setAdapter(adapter);
    }

    public RecyclerView getRecyleView() {
        return recyclerView;
    }

    /**
     * 重置状态
     */

    public void reset() {

        // Closes the keyboard through this view and hides the panels. Unlike OnSoftClose, it
        // leaves the face button's icon and tag unchanged.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hideAllFuncView();
        isSoftKeyboardPop = false;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Forwards the measured keyboard height to funcLayout.
        funcLayout.updateHeight(height);
    }

    /**
     * 输入模式切换
     */
    public void toggleFuncView(int func) {
        // The index is remembered so onClick can tell whether the emoticon panel is the active
        // function.
        funcIndex = func;
        funcLayout.showFuncView(func);
    }

    /**
     * 隐藏软键盘
     */
    public void closeSoft() {
        // Does nothing while the keyboard is already marked closed.
        if (isSoftKeyboardPop) {
            toggleFuncView(-1);
            EmoticonsKeyboardUtils.closeSoftKeyboard(emoticonsEditText);
            emoticonsEditText.clearFocus();
            OnSoftClose();
            onSoftPopFirst = false;
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoft() {
        // Opens only when not already marked open. OnSoftPop receives the default height from
        // EmoticonsKeyboardUtils, not a measured one.
        if (!isSoftKeyboardPop) {
            emoticonsEditText.setFocusable(true);
            emoticonsEditText.setFocusableInTouchMode(true);
            emoticonsEditText.requestFocus();
            funcLayout.hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
            int softKeyboardHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext());
            OnSoftPop(softKeyboardHeight);
        }
        // The calls alternate: the first call schedules the flag to become true after 500 ms, and
        // a call made while it is already true clears it instead.
        if (!onSoftPopFirst) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onSoftPopFirst = true;
                }
            }, 500);
        } else {
            onSoftPopFirst = false;
        }
    }

    /**
     * 显示输入法键盘
     */
    public void requestOpenSoftkeyboard() {
        // Unlike showSoft, this always opens the keyboard, sets the state directly, and waits 2500
        // ms before enabling close detection.
        emoticonsEditText.setFocusable(true);
        emoticonsEditText.setFocusableInTouchMode(true);
        emoticonsEditText.requestFocus();
        funcLayout.hideAllFuncView();
        EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
        isSoftKeyboardPop = true;
        onSoftPopFirst = false;
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);
        faceBtn.setTag(KEYBORD);
        int softKeyboardHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext());
        OnSoftPop(softKeyboardHeight);
        // A fresh Timer is created only if the field is null.
        if (null != timer) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onSoftPopFirst = true;
                }
            }, 2500);
        } else {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onSoftPopFirst = true;
                }
            }, 2500);
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Only the first nonzero height is kept. For example, pops of 600 and then 700 leave
        // keyboardHeight at 600.
        if (keyboardHeight == 0) {
            keyboardHeight = height;
        }
        funcLayout.setVisibility(true);
        isSoftKeyboardPop = true;
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);
        faceBtn.setTag(KEYBORD);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // Mirrors OnSoftPop: the face button returns to the keyboard icon with tag EMOJ, and the
        // close-detection flag is cleared.
        isSoftKeyboardPop = false;
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_keyboard);
        faceBtn.setTag(EMOJ);
        onSoftPopFirst = false;
    }

    /**
     * 返回按钮点击
     * 返回键点击
     */

    @Override
    public void onBackKeyClick() {
        reset();
    }

    @Override
    public void onClick(View v) {
        // Any click disables close detection until showSoft or requestOpenSoftkeyboard schedules
        // it again.
        onSoftPopFirst = false;
        if (faceBtn == v) {
            // With the emoticon function active, the face button toggles the keyboard. With any
            // other function, it only closes the keyboard.
            if (funcIndex == FUNC_TYPE_EMOTION) {
                if (isSoftKeyboardPop) {
                    closeSoft();
                    v.setTag(EMOJ);
                } else {
                    showSoft();
                    v.setTag(KEYBORD);
                }
            } else {
                closeSoft();
            }

            // Each face click clears the picture and shop highlights.
            setKeyBoardClickStatus(2);
            return;
        }
    }

    public void setRecycleViewVisibility(boolean visible) {
        topicDetailKeyboardBinding.recyclerContainer.setVisibility(
                visible ? VISIBLE : GONE
        );
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        emoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }


    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }


    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // The context must be an Activity, or this cast fails. In full screen, this view and its
        // children never take focus.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                // When the lock is set, one back event is swallowed and the lock clears itself.
                if (dispatchKeyEventPreImeLock) {
                    dispatchKeyEventPreImeLock = false;
                    result = true;
                    break;
                }
                // While the func layout is shown, back resets the keyboard and is consumed here
                // without reaching the children or the activity.
                if (funcLayout.isShown()) {
                    reset();
                    result = true;
                    break;
                } else {
                    result = super.dispatchKeyEvent(event);
                    break;
                }
            }
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }
        return result;
    }

    public View getSendBtn() {
        return sendBtn;
    }

    public View getImageBtn() {
        return imageBtn;
    }

    public View getFaceBtn() {
        return faceBtn;
    }

    public ImageView getShopBtn() {
        return shopBtn;
    }

    @Override
    public boolean isSoftKeyboardPop() {
        return isSoftKeyboardPop;
    }

    /**
     * Starts at -1, equal to FUNC_TYPE_EMOTION. Field initializers run before the constructor
     * body, so the value exists before the queued toggle runs.
     */
    int funcIndex = -1;

    public void setProductCountStutas(int count) {
        // Only visibility follows the count; the label text is not changed.
        tvProductStatus.setVisibility(count == 0 ? GONE : VISIBLE);
    }

    public void setImageCount(int count) {
        // For example, a count of 3 shows "3", and 0 hides the label.
        tvSendPicCount.setText(count + "");
        tvSendPicCount.setVisibility(count == 0 ? GONE : VISIBLE);
    }

    /**
     * 键盘，是否在全屏模式下的事件拦截
     *
     * @param event
     * @return true ，表示被拦截事件
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // Returns true only when back is handled in full screen with the func layout shown. A null
        // event is not handled.
        if (event == null) {
            return false;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())
                        && funcLayout.isShown()) {
                    reset();
                    return true;
                }
                break;
            }
            default:
                break;
        }

        // On API 21 and later, the check is whether the edit box shows the soft input on focus; on
        // older versions, it is whether the box is focused. The key-down is copied to the edit
        // box, and false is still returned so normal dispatch continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (Build.VERSION.SDK_INT >= 21 ? emoticonsEditText.getShowSoftInputOnFocus() : emoticonsEditText.isFocused())) {
            emoticonsEditText.onKeyDown(event.getKeyCode(), event);
        }

        return false;
    }

    public void setKeyBoardClickStatus(int flag) {
        this.flag = flag;
        // For example, flag 0 highlights the picture icon and flag 1 highlights the shop icon; any
        // other value, such as 2 from onClick, shows both unhighlighted.
        if (flag == 0) {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture_clicked);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item);
        } else if (flag == 1) {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item_click);
        } else {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item);
        }
    }

    public int getFlag() {
        return flag;
    }

    public FrameLayout getFlGroupDetailKeyboardCollect() {
        return flGroupDetailKeyboardCollect;
    }

    public FrameLayout getFlGroupDetailKeyboardPic() {
        return flGroupDetailKeyboardPic;
    }

}
