/*
 * Runs a bottom-anchored dialog with an emoticon keyboard where the user writes a reply to a topic
 * or a comment. A reply to the topic can carry up to nine pictures or one product. onCreate builds
 * the dialog once. showReplyWindow opens it with the attachment buttons, and the two
 * showCommentWindow overloads open it for a text-only answer after clearing attachments. Picture
 * and product pickers are started for a result, and onActivityResult (or onResume when no OK
 * result came back) folds the outcome into the shared lists and product fields. Sending goes to
 * TopicDetailRecyclerViewModel, and setEditTextEnable runs after every change so the send button
 * is enabled only when there is text or an attachment.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.FileUtils;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.view.ui.activity.TopicProductElementActivity;
import com.mx.elnedex.legacy.view.ui.adapter.TopicDetailKeyBoardAdapter;
import com.mx.elnedex.legacy.model.bean1.TopicElementBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicItemCommentViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicUserInfoItemViewBean;
import com.sj.emoji.EmojiBean;

import app.databinding.PopupwinTopicDetailBinding;

import gselectphoto.com.selectphotos.SelectPhotosActivity;

import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.widget.EmoticonPageView;

/**
 * One Dialog and one binding live for the whole view model; every show method reuses them, so
 * state left in the keyboard view carries over unless reset clears it.
 */
public class TopicDetailCommentViewModel extends ViewModel {
    Dialog keyBoardDialog;
    PopupwinTopicDetailBinding popupwinTopicDetailCommentBinding;
    /**
     * Matched against actionType in the common emoticon click listener. The display listener
     * always passes 1, so each emoticon tap takes the text-insert branch. The field is not final,
     * so reassigning it would change that match.
     */
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
    /**
     * Holds the same paths, in the same order, as photoPath: onActivityResult adds to both in
     * step, and onRemove deletes the same position from photoPath. Changing one list without the
     * other would make a later removal drop the wrong path.
     */
    private List<TopicElementBean> topicElementImageList = new ArrayList<>();
    /**
     * Holds at most one element, because a product result clears the list before adding its single
     * entry.
     */
    private List<TopicElementBean> topicElementProductList = new ArrayList<>();
    //照片
    private List<String> photoPath = new ArrayList<>();
    /**
     * Shows either the picture list or the product list, switched through setTopicElementBeanList
     * and setShowPicture; it also compresses pictures before a send.
     */
    private TopicDetailKeyBoardAdapter imagesAdapter;
    /**
     * The last product picked; it is passed back to the product picker so the picker can show the
     * current choice.
     */
    private TopicProductBean productBean;
    public static final int KEYBOARD_CLICK_IAMGE = 3;
    public static final int KEYBOARD_CLICK_PRODUCT = 4;
    /**
     * Set right after a picker is launched and cleared by an OK result, so onResume can tell when
     * a picker returned without one.
     */
    private boolean startActivityNotSetResult;
    /**
     * Records whether the picture button or the product button was pressed last; onResume uses it
     * to decide which list's visibility to restore.
     */
    public int KEYBAORD_STATUS;
    //    type  0-文本,1-图文
    private int topicType;
    /**
     * sendShopId and businessId come from the chosen product and are zero when no product is
     * attached; productCount is only ever 0 or 1.
     */
    private long sendShopId;
    private long businessId;
    private int productCount;

    /**
     * The view that, once registered through setPopuWindowRoot, opens the reply window on click.
     */
    View popupWindowRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupwinTopicDetailCommentBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popupwin_topic_detail,
                null, false);
        // The click listener writes into the keyboard's own edit text, so emoticon taps insert
        // into or delete from the same field the send button reads.
        popupwinTopicDetailCommentBinding.commentKeyboard.setAdapter(getPageSetAdapter(getCommonEmoticonClickListener(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText())));
        keyBoardDialog = new Dialog(getContext(), R.style.FullHeightDialog);
        keyBoardDialog.setContentView(popupwinTopicDetailCommentBinding.getRoot());
        Window window = keyBoardDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // The soft keyboard starts hidden when the window appears; each show method requests it
        // explicitly a moment later.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A fully transparent background, so only the inflated layout is visible over the screen.
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        keyBoardDialog.setCancelable(true);

        // Touches above the keyboard's content view close the dialog, which treats the transparent
        // area as outside the panel.
        popupwinTopicDetailCommentBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // y is in the root's coordinates, the same frame as getTop() of the content view,
                // so y < top means the finger lifted above the panel.
                int y = (int) event.getY();
                int top = popupwinTopicDetailCommentBinding.commentKeyboard.getContentView().getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        hideKeyboard();
                        dismiss();
                    }
                    // On ACTION_UP the event is not consumed, so the child views still receive
                    // their clicks.
                    return false;
                }
                // Consuming every other event, including ACTION_DOWN, makes this listener keep
                // receiving the gesture until its ACTION_UP.
                return true;
            }
        });

        keyBoardDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key event dismisses and is consumed; repeated events from a
                // held key fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        keyBoardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal, whatever its cause, returns the keyboard view to its initial
                // state.
                popupwinTopicDetailCommentBinding.commentKeyboard.reset();
            }
        });
        // This must run after the binding is inflated, because it attaches the adapter to the
        // keyboard's recycler view.
        initImagesAdapter();
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Uses the dialog root's window token, so only the keyboard shown for this dialog is hidden.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(popupwinTopicDetailCommentBinding.getRoot().getWindowToken(), 0);
    }

    /**
     * Posts the open request on the given handler after time milliseconds. The callers use 500 ms
     * after returning from a picker.
     */
    private void openKeyboard(final Handler mHandle, int time) {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupwinTopicDetailCommentBinding.commentKeyboard.requestOpenSoftkeyboard();
            }
        }, time);
    }

    /**
     * Clicking the given view always opens the attachment-capable reply window, not a comment
     * window.
     */
    public void setPopuWindowRoot(View popupwindow) {
        popupWindowRoot = popupwindow;
        popupWindowRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyWindow();
            }
        });
    }

    /**
     * Returns true only if the dialog was showing and is now dismissed, so a caller such as a back
     * handler can tell whether it consumed the action.
     */
    public boolean dismiss() {
        if (keyBoardDialog.isShowing()) {
            keyBoardDialog.dismiss();
            return true;
        }
        return false;
    }

    public void reset() {
        reset(true);
    }

    /**
     * Clears every attachment, the product fields and the counters, in both the lists and the
     * keyboard's displayed counts. With isResetInputContent false, the typed text, the dialog and
     * the loading dialog are all left alone; showCommentWindow relies on this.
     */
    public void reset(boolean isResetInputContent) {
        popupwinTopicDetailCommentBinding.commentKeyboard.toggleFuncView(-1);
        topicElementProductList.clear();
        topicElementImageList.clear();
        imagesAdapter.clear();
        photoPath.clear();
        popupwinTopicDetailCommentBinding.commentKeyboard.setProductCountStutas(0);
        popupwinTopicDetailCommentBinding.commentKeyboard.setImageCount(0);
        popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
        productBean = null;
        topicType = 0;
        sendShopId = 0L;
        businessId = 0L;
        productCount = 0;
        popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
        // Called after the lists are emptied, so the empty string turns the send button off. With
        // true, the later setText("") re-runs the check through the text watcher.
        setEditTextEnable("");
        if (isResetInputContent) {
            popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().setText("");
            // dismissDialog hides the soft keyboard before dismissing; the dismiss listener then
            // resets the keyboard view.
            dismissDialog();
            getActivity().dismissLoadingDialog();
        }
    }

    /**
     * Does nothing when the dialog is already hidden, so reset can call it at any time.
     */
    private void dismissDialog() {
        if (keyBoardDialog.isShowing()) {
            hideKeyboard();
            keyBoardDialog.dismiss();
        }
    }

    /**
     * Opens the dialog for a reply that may carry pictures or a product. Both attachment buttons
     * are made visible and the send button is rebound each time, replacing any comment-reply
     * listener left by showCommentWindow.
     */
    public void showReplyWindow() {
        // Re-checks the send button against the text kept from an earlier opening, because
        // reset(false) or a previous session may have left text in the field.
        setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
        popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().setHint(getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_talk_about_something));
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardPic().setVisibility(View.VISIBLE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list area is shown only when pictures already exist. The picker opens when
                // there are none yet, or when the keyboard's flag reads 0.
                if (!ListUtils.isEmpty(topicElementImageList)) {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                }
                imagesAdapter.setShowPicture(true);
                if (ListUtils.isEmpty(topicElementImageList) ||
                        popupwinTopicDetailCommentBinding.commentKeyboard.getFlag() == 0) {
                    addImages();
                }
                // Switches the shared adapter to the picture list; the product button does the
                // same with the product list.
                imagesAdapter.setTopicElementBeanList(topicElementImageList);
                KEYBAORD_STATUS = KEYBOARD_CLICK_IAMGE;
                popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(0);
            }
        });
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardCollect().setVisibility(View.VISIBLE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardCollect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagesAdapter.setShowPicture(false);
                if (!ListUtils.isEmpty(topicElementProductList)) {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                }
                // The picker opens when no product is attached yet or when the flag reads 1,
                // mirroring the picture branch with the other flag value.
                if (ListUtils.isEmpty(topicElementProductList) ||
                        popupwinTopicDetailCommentBinding.commentKeyboard.getFlag() == 1) {
                    addProduct();
                }
                imagesAdapter.setTopicElementBeanList(topicElementProductList);
                KEYBAORD_STATUS = KEYBOARD_CLICK_PRODUCT;
                popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(1);
            }
        });
        // A send first compresses the chosen pictures through the adapter and posts only after
        // compression reports success. The loading dialog stays up until the other view model or
        // the failure branch clears it.
        popupwinTopicDetailCommentBinding.commentKeyboard.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString();
                // The name list is built now, from photoPath as it stands at the tap, and is
                // captured by the compression callback.
                final List<String> images = new LinkedList<>();
                getActivity().showLoadingDialog();
                if (!ListUtils.isEmpty(photoPath)) {
                    for (int i = 0; i < photoPath.size(); i++) {
                        // Each picture is sent by its base name with a ".JPEG" extension under
                        // FileUtils.SDPATH. For example, "/a/b/IMG_1.png" becomes SDPATH +
                        // "IMG_1.JPEG". A name after the last "/" that has no "." is used whole,
                        // as TopicDetailKeyBoardAdapter saves it.
                        int nameStart = photoPath.get(i).lastIndexOf("/") + 1, nameEnd = photoPath.get(i).lastIndexOf(".");
                        String fileName = photoPath.get(i).substring(nameStart, nameEnd >= nameStart ? nameEnd : photoPath.get(i).length());
                        images.add(FileUtils.SDPATH + fileName + ".JPEG");
                    }
                }
                // Passes the picture list with false before loading(), so compression always works
                // on the pictures even when the product list is on screen.
                imagesAdapter.setTopicElementBeanList(topicElementImageList, false);
                imagesAdapter.setOnCompressImageListener(new TopicDetailKeyBoardAdapter.OnCompressImageListener() {
                    @Override
                    public void compressSuccess(boolean isSuccess) {
                        // On failure nothing is sent; only the loading dialog is closed, and the
                        // text and attachments stay in place for another try.
                        if (isSuccess) {
                            getViewModel(TopicDetailRecyclerViewModel.class).sendImageReply(topicType, images, input, businessId, sendShopId);
                        }
                        else{
                            getActivity().dismissLoadingDialog();
                        }
                    }
                });
                // Starts compression; the listener set just above must be in place before this
                // call.
                imagesAdapter.loading();
            }
        });
        // The open request runs 100 ms after show() is called, so it follows the start of the
        // dialog's display.
        keyBoardDialog.show();
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                popupwinTopicDetailCommentBinding.commentKeyboard.requestOpenSoftkeyboard();
            }
        }, 100);
    }

    /**
     * Opens a text-only reply to a user. An empty display name shows a toast and returns without
     * opening anything.
     */
    public void showCommentWindow(String displayname, final TopicUserInfoItemViewBean topicUserInfoItemViewBean) {
        if (TextUtils.isEmpty(displayname)) {
            GCommonToast.show(getContext(), "会员不存在");
            return;
        }
        // Clears any attachments but keeps the typed text and leaves the dialog as it is, so text
        // drafted earlier survives.
        reset(false);
        setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
        // Names longer than 15 characters are cut to their first 14 plus "...". A 20-character
        // name shows as 14 characters and the ellipsis, while a 15-character name is kept whole.
        popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().setHint("回复:" + (displayname.length() > 15 ? displayname.substring(0, 14) + "..." : displayname));
        // Both attachment buttons are hidden, so this mode sends only text.
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardPic().setVisibility(View.GONE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardCollect().setVisibility(View.GONE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString();
                // The text is read at tap time and sent with the user bean captured when the
                // window was opened.
                getViewModel(TopicDetailRecyclerViewModel.class).sendComment(topicUserInfoItemViewBean, input);
            }
        });
        keyBoardDialog.show();
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                popupwinTopicDetailCommentBinding.commentKeyboard.requestOpenSoftkeyboard();
            }
        }, 100);
    }

    /**
     * Same flow as the user overload, but the send goes to sendSecondComment with the comment
     * bean.
     */
    public void showCommentWindow(String displayname, final TopicItemCommentViewBean topicItemCommentViewBean) {
        if (TextUtils.isEmpty(displayname)) {
            GCommonToast.show(getContext(), "会员不存在");
            return;
        }
        reset(false);
        setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
        popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().setHint("回复:" + (displayname.length() > 15 ? displayname.substring(0, 14) + "..." : displayname));
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardPic().setVisibility(View.GONE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getFlGroupDetailKeyboardCollect().setVisibility(View.GONE);
        popupwinTopicDetailCommentBinding.commentKeyboard.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString();
                getViewModel(TopicDetailRecyclerViewModel.class).sendSecondComment(topicItemCommentViewBean, input);
            }
        });
        keyBoardDialog.show();
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                popupwinTopicDetailCommentBinding.commentKeyboard.requestOpenSoftkeyboard();
            }
        }, 100);
    }

    /**
     * Builds one page set from the shared emoticon map. Each page has 3 lines and 8 columns,
     * because getRow() becomes the grid's column count, and shows the delete button in the last
     * cell.
     */
    private PageSetAdapter getPageSetAdapter(final EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        EmoticonPageSetEntity gomeEmotionPageSet
                = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(parseGomeEMData(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // Each page's view is built once and stored on its entity, so later calls
                        // return the cached view without rebuilding its adapter.
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            try {
                                // An exception while building the adapter is printed, and the page
                                // view is still returned, with an empty grid.
                                sj.keyboard.adpater.EmoticonsAdapter adapter = new sj.keyboard.adpater.EmoticonsAdapter<>(container.getContext(), pageEntity, emoticonClickListener);
                                adapter.setItemHeightMaxRatio(2.4);
                                adapter.setOnDisPlayListener(getEmoticonDisplayListener(emoticonClickListener));
                                pageView.getEmoticonsGridView().setAdapter(adapter);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();

        pageSetAdapter.add(gomeEmotionPageSet);
        return pageSetAdapter;
    }

    /**
     * Turns each map entry into an emoticon whose content is the key and whose icon URI is the
     * integer value as a string. The list is created lazily, so an empty map yields null rather
     * than an empty list.
     */
    private ArrayList<sj.keyboard.data.EmoticonEntity> parseGomeEMData(Map<String, Integer> emoticonMap) {
        ArrayList<sj.keyboard.data.EmoticonEntity> mEmotionEntityList = null;
        for (Iterator iterator = emoticonMap.entrySet().iterator(); iterator.hasNext(); ) {
            if (mEmotionEntityList == null) {
                mEmotionEntityList = new ArrayList<sj.keyboard.data.EmoticonEntity>();
            }
            Map.Entry gomeEM = (Map.Entry) iterator.next();
            String key = (String) gomeEM.getKey();
            Integer value = (Integer) gomeEM.getValue();
            sj.keyboard.data.EmoticonEntity emoticonEntity = new sj.keyboard.data.EmoticonEntity();
            emoticonEntity.setContent(key);
            emoticonEntity.setIconUri(String.valueOf(value));
            mEmotionEntityList.add(emoticonEntity);
        }
        return mEmotionEntityList;
    }

    /**
     * Binds one grid cell, either the delete icon or the emoticon image, and routes its click to
     * the given listener.
     */
    public EmoticonDisplayListener<Object> getEmoticonDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int i, ViewGroup parent, sj.keyboard.adpater.EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                final sj.keyboard.data.EmoticonEntity emoticonEntity = (sj.keyboard.data.EmoticonEntity) object;
                // A cell with no entity that is not the delete button is left unbound and gets no
                // click listener.
                if (emoticonEntity != null || isDelBtn) {
                    viewHolder.ly_root.setBackgroundResource(com.mx.pay.R.drawable.bg_emoticon);
                    if (isDelBtn) {
                        viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
                    } else {
                        try {
                            sj.keyboard.utils.imageloader.ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (emoticonClickListener != null) {
                                // Always passes action type 1, which equals EMOTICON_CLICK_TEXT,
                                // so the click listener's insert branch handles every emoticon.
                                emoticonClickListener.onEmoticonClick(emoticonEntity, 1, isDelBtn);
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * Inserts an emoticon's text at the cursor, or deletes as a key press would when the delete
     * cell is tapped.
     */
    private EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // The delete check comes before the null check, because the delete cell may have
                // no entity.
                if (isDelBtn) {
                    delClick(editText);
                } else {
                    // An emoji bean supplies its emoji field, and an emoticon entity supplies its
                    // content. Any other type, or empty content, inserts nothing.
                    if (o == null) {
                        return;
                    }
                    if (actionType == EMOTICON_CLICK_TEXT) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof sj.keyboard.data.EmoticonEntity) {
                            content = ((sj.keyboard.data.EmoticonEntity) o).getContent();
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Inserts at the selection start, so with a range selected the text goes
                        // before it and the range is not replaced.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }

            private void delClick(EditText editText) {
                // Sends a single key-down DEL, so the edit text removes the character before the
                // cursor or the selected range exactly as a hardware delete would.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        };
    }

    /**
     * Opens the photo picker with a limit of 9 and the current paths preselected. The result comes
     * back under request code 68, which onActivityResult matches.
     */
    public void addImages() {
        Intent intent = new Intent(getContext(), SelectPhotosActivity.class);
        intent.putExtra("needdefaultpic", true);
        intent.putExtra("photonumber", 9);
        // The cast holds because photoPath is created as an ArrayList and never reassigned.
        intent.putExtra("selectlist", (ArrayList<String>) photoPath);
        intent.putExtra("selectbuttontext", "完成");
        intent.putExtra("noselecttouch", false);
        startActivityForResult(intent, 68);
        // Set after the launch; it is cleared only by an OK result, so a cancelled pick is handled
        // in onResume.
        startActivityNotSetResult = true;
    }

    /**
     * Opens the product picker under request code 11. The current product is serialized into the
     * intent only when one is set.
     */
    public void addProduct() {
        Intent intent = new Intent(getContext(), TopicProductElementActivity.class);
        if (productBean != null) {
            TopicElementOperator operator = new TopicElementOperator();
            operator.put(productBean);
            intent.putExtra("select_topic_element", operator.toByteArray());
        }
        intent.putExtra("favorite_source_type", "from_topic");
        startActivityForResult(intent, 11);
        startActivityNotSetResult = true;
    }


    private void initImagesAdapter() {
        imagesAdapter = new TopicDetailKeyBoardAdapter(getContext());
        popupwinTopicDetailCommentBinding.commentKeyboard.getRecyleView().setAdapter(imagesAdapter);
        // Keeps this class's lists and counters in sync with removals, count changes and add taps
        // made inside the adapter's list.
        imagesAdapter.setOnDataChangeListener(new TopicDetailKeyBoardAdapter.onDataChangeListener() {
            @Override
            public void onRemove(TopicElementBean bean, int position) {
                // Type 0 marks a picture, matching the beans built in onActivityResult; any other
                // type is handled as the single product.
                if (bean.getType() == 0) {
                    topicElementImageList.remove(bean);
                    // Removes by position, which matches the picture only because photoPath and
                    // topicElementImageList share order.
                    photoPath.remove(position);
                    imagesAdapter.setTopicElementBeanList(topicElementImageList);
                    if (photoPath.size() == 0) {
                        popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
                    }
                } else {
                    // Removing the product clears every product field and hides the list, since at
                    // most one product can be attached.
                    topicElementProductList.remove(bean);
                    productBean = null;
                    productCount = 0;
                    topicType = 0;
                    imagesAdapter.setTopicElementBeanList(topicElementProductList);
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
                    popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
                }
                // The send button may need to turn off after the last attachment is removed, when
                // no text remains.
                setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
            }

            @Override
            public void onSizeChange(List<TopicElementBean> list, int size, boolean isPic) {
                if (isPic) {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setImageCount(size);
                } else {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setProductCountStutas(size);
                }
            }

            @Override
            public void onAddClickListener(View view, boolean isPic) {
                if (isPic) {
                    addImages();
                } else {
                    addProduct();
                }
            }
        });

        // Re-evaluates the send button after each edit, including programmatic setText calls.
        popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEditTextEnable(s.toString());
            }
        });
    }

    /**
     * Enabled when there is any text or any attachment. Empty text with one picture enables it;
     * empty text with no attachments disables it.
     */
    public void setEditTextEnable(String text) {
        if (ListUtils.isEmpty(topicElementProductList) && ListUtils.isEmpty(topicElementImageList) && TextUtils.isEmpty(text)) {
            popupwinTopicDetailCommentBinding.commentKeyboard.getSendBtn().setEnabled(false);
        } else {
            popupwinTopicDetailCommentBinding.commentKeyboard.getSendBtn().setEnabled(true);
        }
    }

    /**
     * Applies a picker's result only when it is RESULT_OK; other results leave state unchanged and
     * leave the flag for onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // Cleared first, because onActivityResult runs before onResume and onResume must then
            // skip its recovery block.
            startActivityNotSetResult = false;
            switch (requestCode) {
                case 68:
                    if (intent != null) {
                        // An empty or missing selection keeps the previous pictures. Otherwise the
                        // new selection replaces them wholesale.
                        List<String> list = (List<String>) intent.getSerializableExtra("selectlist");
                        if (!ListUtils.isEmpty(list)) {
                            photoPath.clear();
                            topicElementImageList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                String path = list.get(i);
                                File file = new File(path);
                                // Missing or zero-length files are dropped from both lists
                                // together, so their lengths stay equal.
                                if (file.exists() && file.length() > 0) {
                                    photoPath.add(path);
                                    topicElementImageList.add(new TopicElementBean(path, 0));
                                }
                            }
                            imagesAdapter.setTopicElementBeanList(topicElementImageList);
                            popupwinTopicDetailCommentBinding.commentKeyboard.setImageCount(topicElementImageList.size());
                            popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                            // Scrolls to the last item after 500 ms, after the adapter has
                            // received the new list.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popupwinTopicDetailCommentBinding.commentKeyboard.getRecyleView().getLayoutManager().scrollToPosition(imagesAdapter.getItemCount() - 1);
                                }
                            }, 500);
                        }
                    }
                    break;
                case 11:
                    // With no data at all, a toast is shown and the current product is left
                    // unchanged.
                    if (intent == null) {
                        GCommonToast.show(getContext(), getActivity().getResources().getString(com.mx.pay.R.string.im_circle_detail_no_shop_or_goods));
                        break;
                    }
                    // Scans every returned element, and the last TopicProductBean found becomes
                    // the product. If none is found, productBean stays null and the else branch
                    // clears product state.
                    productBean = null; // the picker hands its chosen elements back as bytes
                    for (TopicElementBean chosen : TopicElementOperator.bytArrayToTopicElementBuilder(intent.getByteArrayExtra("select_topic_element")).getAllElements()) {
                        productBean = chosen instanceof TopicProductBean ? (TopicProductBean) chosen : productBean;
                    }
                    if (productBean != null) {
                        topicElementProductList.clear();
                        // Only a chosen product sets topicType to 1; every clearing path puts it
                        // back to 0.
                        topicType = 1;
                        sendShopId = productBean.getShopId();
                        // An empty id becomes 0; otherwise the id must be a decimal long, and
                        // Long.parseLong throws on anything else. An id of "1024" gives businessId
                        // 1024.
                        businessId = Long.parseLong(TextUtils.isEmpty(productBean.getId()) ? "0" : productBean.getId());
                        productCount = 1;
                        topicElementProductList.add(new TopicElementBean(productBean.getProductUrl(), 1));
                        imagesAdapter.setTopicElementBeanList(topicElementProductList);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setProductCountStutas(productCount);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                    } else {
                        topicElementProductList.clear();
                        topicType = 0;
                        sendShopId = 0L;
                        businessId = 0L;
                        productCount = 0;
                        imagesAdapter.setTopicElementBeanList(topicElementProductList);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setProductCountStutas(productCount);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
                        popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
                    }
                default:
                    break;
            }
            // Runs after either request code, so the send button reflects the new attachments.
            setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
            // The keyboard is reopened only when the face button's tag is 1.
            if ((popupwinTopicDetailCommentBinding.commentKeyboard.getFaceBtn().getTag() != null) &&
                    ((Integer) popupwinTopicDetailCommentBinding.commentKeyboard.getFaceBtn().getTag()) == 1) {
                openKeyboard(new Handler(), 500);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (startActivityNotSetResult) {
            startActivityNotSetResult = false;
            setEditTextEnable(popupwinTopicDetailCommentBinding.commentKeyboard.getEmoticonsEditText().getText().toString());
            if (popupwinTopicDetailCommentBinding.commentKeyboard.getFaceBtn().getTag() != null
                    && ((Integer) popupwinTopicDetailCommentBinding.commentKeyboard.getFaceBtn().getTag()) == 1) {
                openKeyboard(new Handler(), 500);
            }
            // Only the list for the button pressed last is checked; if it is empty, the list area
            // is hidden and the click status is set to 2, as after a removal.
            if (KEYBAORD_STATUS == KEYBOARD_CLICK_IAMGE) {
                if (!ListUtils.isEmpty(topicElementImageList)) {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                } else {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
                    popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
                }
            } else if (KEYBAORD_STATUS == KEYBOARD_CLICK_PRODUCT) {
                if (!ListUtils.isEmpty(topicElementProductList)) {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(true);
                } else {
                    popupwinTopicDetailCommentBinding.commentKeyboard.setRecycleViewVisibility(false);
                    popupwinTopicDetailCommentBinding.commentKeyboard.setKeyBoardClickStatus(2);
                }
            }
        }
    }
}
