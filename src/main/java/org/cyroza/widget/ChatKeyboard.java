/*
 * Implements a chat input bar as a custom LinearLayout. It holds a text field with send and "more"
 * buttons, a voice-mode toggle with a press-to-speak area, an emoji panel paged through a
 * ViewPager, and a grid of attachment actions. Text editing, emoji insertion and deletion,
 * @-mention spans and panel visibility are handled here, while most other actions become calls on
 * an OnKeyboardClickListener supplied by the host. The constructors only inflate the layout and
 * wire listeners; init(FragmentActivity) must run next, since it creates the input manager, the
 * tab/page maps and the pager adapter that later calls rely on. Custom face sets read from Realm
 * fill up to five tab slots after the system tab, and the unsent text is saved to and restored
 * from IMSDKManager as a draft on pause and resume.
 */
package org.cyroza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.FaceSet;
import com.cyroza.fxbim.ui.adapter.PartFaceFragAdapter;
import com.cyroza.fxbim.ui.fragment.PartFaceFragment;
import com.cyroza.fxbim.utils.FaceManager;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.fxbim.widget.InterceptTouchRelativeLayout;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.bean.AltUser;
import com.mx.im.history.model.db.Face;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.CustomImKeyboardBinding;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 自定义键盘
 */
public class ChatKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * Pages of the face ViewPager. init puts the system face page at index 0 before the adapter is
     * built, and addFacePart later appends custom pages through the adapter.
     */
    private List<Fragment> fragments;
    private PartFaceFragAdapter adapter;
    /**
     * Maps a face tab's view id, stored as a String, to the pager page index it opens. onTabClick
     * parses the looked-up value, so every tab that can be clicked needs an entry here first.
     */
    private Map<String, String> map_rg;
    /**
     * Reverse of map_rg: pager page index as a String to the tab's view id. onPageSelected reads
     * it to highlight the tab of the page swiped to, so every page must have an entry.
     */
    private Map<String, String> map_vp;
    /**
     * Marks which of the five custom tab slots holds a face set. Being a TreeMap, it iterates in
     * ascending view-id order, and that order decides which free slot addFacePart takes first.
     */
    private Map<Integer, Boolean> map_rg_isuse;
    /**
     * Set only in init. hideKeyboard, showKeyBoard, hide and the panel toggles all use it, so none
     * of them may run before init.
     */
    private InputMethodManager oInputManager;
    private CustomImKeyboardBinding oBinding;
    private OnKeyboardClickListener keyboardListener;
    /**
     * A value of 2 turns on @-mention detection while typing and mention collection in sendText;
     * the value is also copied into the draft message's group type.
     */
    private int chatType;//单聊or群聊
    /**
     * Cursor end recorded at the moment a typed "@" opens the mention picker.
     */
    private int selection;//@功能，光标
    /**
     * True from the moment a typed "@" opens the picker until the next onActivityResume. While
     * set, addAltUser removes that "@" before inserting the mention, and resume shows the keyboard
     * instead of restoring a draft.
     */
    private boolean onAltUser = false;//是否@功能
    /**
     * Set just before a draft is written into the field, so the text watcher does not treat an "@"
     * inside the restored text as freshly typed; the watcher clears it after that one change.
     */
    private boolean isDraft = false;//是否有草稿
    /**
     * Filled by sendText with the mention spans still intact in the sent text. getAltUsers hands
     * out this same list, which is cleared at the start of the next send.
     */
    private List<AltUser> altUsers = new ArrayList<>();
    /**
     * All six face tab view ids, system tab first. changeTabState walks this array to set each
     * tab's background.
     */
    private int[] bt_id_array = {
            cn.com.cyroza.meixin.R.id.ib_face_tab_system,
            cn.com.cyroza.meixin.R.id.ib_face_tab_custom1,
            cn.com.cyroza.meixin.R.id.ib_face_tab_custom2,
            cn.com.cyroza.meixin.R.id.ib_face_tab_custom3,
            cn.com.cyroza.meixin.R.id.ib_face_tab_custom4,
            cn.com.cyroza.meixin.R.id.ib_face_tab_custom5
    };

    // 表情监听
    private PartFaceFragment.OnSystemFaceClickListener oSystemFaceClick = new PartFaceFragment.OnSystemFaceClickListener() {

        // Handles taps on the system face page: a normal face is inserted into the text field as
        // text, and the delete face removes either a whole face token or one character.
        @Override
        public void onSystemFaceClick(String strFaceName) {

            // The name "delete_expression" marks the delete key. Any other name is looked up as a
            // field of SmileUtils with exactly that name, and that field's value is the text
            // handed to getSmiledText.
            if (!strFaceName.equals("delete_expression")) // 不是删除键，显示表情
            {
                try {
                    // 通过反射读取SmileUtils中与表情名字同名的常量
                    Class clazz = Class.forName("com.cyroza.fxbim.utils.SmileUtils");
                    // getField finds only public fields, and get(null) reads a static one. A face
                    // name with no matching field throws NoSuchFieldException, which is only
                    // printed, so nothing is inserted.
                    Field field_SmileUtilsObj = clazz.getField(strFaceName);

                    // Inserts at the selection start without replacing any selected text, so the
                    // cursor ends up after the new face.
                    oBinding.sendMessageEditText.getText().insert(oBinding.sendMessageEditText.getSelectionStart(), SmileUtils.getSmiledText(getContext(), (String) field_SmileUtilsObj.get(null), true));
                } catch (ClassNotFoundException e) {
                    // Each of these failures is printed and swallowed; the text field is left
                    // unchanged.
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else // 删除文字或者表情
            {
                // The delete key removes a whole "[...]" sticker token only when the text ending
                // at the cursor forms a known SmileUtils key. Otherwise it deletes the one
                // character before the cursor.
                int selectionStart = oBinding.sendMessageEditText.getSelectionStart();// 获取光标的位置
                // Only the text before the cursor is searched, so a "[" after the cursor is never
                // matched.
                String s = oBinding.sendMessageEditText.getText().toString().substring(0, selectionStart);
                // Example: with text "hi[a]" and the cursor at 5, lastIndexOf is 2 and name is
                // "[a]". If SmileUtils has that key, chars 2 to 5 are deleted in one go; if not,
                // only the char at 4 is removed.
                int lastIndexOf = s.lastIndexOf("[");
                if (lastIndexOf != -1 && selectionStart > 0) {
                    String name = s.substring(lastIndexOf, selectionStart);
                    if (SmileUtils.containsKey(name)) {
                        oBinding.sendMessageEditText.getText().delete(lastIndexOf, selectionStart);
                        return;
                    }
                }
                // With the cursor at 0 there is nothing before it, so the delete key does nothing.
                if (selectionStart > 0) {
                    oBinding.sendMessageEditText.getText().delete(selectionStart - 1, selectionStart);
                }

            }

        }

    };

    // 自定义表情监听
    private PartFaceFragment.OnCustomFaceClickListener oCustomFaceClick = new PartFaceFragment.OnCustomFaceClickListener() {

        // Forwards the tapped custom face's path to the host. When no listener is set, the tap is
        // dropped.
        @Override
        public void onCustomFaceClick(String strFacePath) {
            if (keyboardListener != null) {
                keyboardListener.onCustomFaceClick(strFacePath);
            }
        }
    };

    /**
     * Each constructor only inflates and wires the views; init(FragmentActivity) must still be
     * called before the panels and tabs work.
     */
    public ChatKeyboard(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatKeyboard(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ChatKeyboard(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inserts the AltUser itself as text at the cursor and attaches it as a span over exactly the
     * inserted range. The delete-key handler and sendText find mentions through these spans. When
     * the picker was opened by a typed "@" and that "@" is still just before the cursor, it is
     * removed first, so the mention takes its place.
     */
    public void addAltUser(AltUser user) {
        oBinding.sendMessageEditText.requestFocus();
        int selectionEnd = oBinding.sendMessageEditText.getSelectionEnd();
        if (onAltUser && selectionEnd > 0
                && "@".equals(oBinding.sendMessageEditText.getText().subSequence(selectionEnd - 1, selectionEnd).toString())) {
            //@功能时，光标处已经有"@"字符，删除后，重新获取光标
            oBinding.sendMessageEditText.getText().delete(selectionEnd - 1, selectionEnd);
            // Re-read because deleting the "@" moved the cursor back one place; for example an end
            // of 6 becomes 5, and the mention is inserted at 5.
            selectionEnd = oBinding.sendMessageEditText.getSelectionEnd();
        }
        oBinding.sendMessageEditText.getText().insert(selectionEnd, user);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention outside the
        // span. The span then stays exactly user.length() chars long, which sendText's string
        // check depends on.
        oBinding.sendMessageEditText.getText().setSpan(user, selectionEnd, selectionEnd + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void init(FragmentActivity fragmentActivity) {
        // With splitting off, a multi-touch gesture is not split across child views, so two
        // buttons in this bar cannot be pressed at the same time.
        this.setMotionEventSplittingEnabled(false);
        oInputManager = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both maps and the slot table must exist before any addFacePart call. initMapRgAndVp maps
        // the system tab to page 0; initMapIsUsed frees and hides the five custom tabs.
        initMapRgAndVp();
        initMapIsUsed();

        fragments = new ArrayList<Fragment>();
        // The system page gets the 25 names ee_1 to ee_25, which the system face listener later
        // looks up as SmileUtils fields.
        List<String> faceNames = getFaceNameList();

        // Type 1 with -1 marks the system page; addFacePart builds custom pages with type 2 and
        // passes the tab's view id in the last slot.
        PartFaceFragment oPartFaceFragment = new PartFaceFragment(1, faceNames, getContext(), -1);
        oPartFaceFragment.onAttach(getContext());
        oPartFaceFragment.setOnSystemFaceClickListener(oSystemFaceClick);

        fragments.add(oPartFaceFragment);

        // The adapter is built over the activity's support FragmentManager; addFacePart later
        // appends pages to it through insertPartFaceFrag.
        adapter = new PartFaceFragAdapter(fragmentActivity.getSupportFragmentManager(), fragments);

        oBinding.facePager.setAdapter(adapter);
        oBinding.facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int arg0) {
                // Looks up the tab id for the selected page in map_vp and highlights that tab. A
                // page with no entry here would make parseInt fail.
                changeTabState(Integer.parseInt(map_vp.get(String.valueOf(arg0))));
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    private void initViews() {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's child, and
        // every view reached through oBinding lives inside it.
        oBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), cn.com.cyroza.meixin.R.layout.custom_im_keyboard, this, true);

        oBinding.sendMessageEditText.setOnClickListener(this);
        oBinding.sendMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text swaps the more button for the send button, and empty text swaps
                // them back. This also runs when sendText or clearText empties the field.
                if (!TextUtils.isEmpty(s)) {
                    oBinding.moreButton.setVisibility(View.GONE);
                    oBinding.sendButton.setVisibility(View.VISIBLE);
                } else {
                    oBinding.moreButton.setVisibility(View.VISIBLE);
                    oBinding.sendButton.setVisibility(View.GONE);
                }
                // "@" detection runs only in group chats (chatType 2), only when the text grew,
                // and not for the change caused by restoring a draft.
                if (chatType == 2 && count > before && !isDraft) {
                    // start is where the new text begins, so this is its first char. Typing "@"
                    // gives before 0 and count 1, which triggers; pasting "@x" gives count 2 and
                    // does not.
                    String subCharSequence = s.subSequence(start, start + 1).toString();
                    if (count - before == 1 && "@".equals(subCharSequence)) {
                        if (keyboardListener != null) {
                            // Only when a listener exists: the cursor is recorded, onAltUser is
                            // set for addAltUser and onActivityResume, the host opens its picker,
                            // and the soft keyboard is hidden.
                            selection = oBinding.sendMessageEditText.getSelectionEnd();
                            onAltUser = true;
                            keyboardListener.onAltClick();
                            hideKeyboard();
                        }
                    }
                }
                // Cleared after every change, so only the single change made by the draft's
                // setText is skipped by the check above.
                isDraft = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        oBinding.sendMessageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action sends just as the send button does, but leaves
                // buttonContainer as it is; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });

        oBinding.sendMessageEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On a key-down of the delete key, a mention span that ends exactly at the cursor
                // is removed whole and the event is consumed. If spans exist before the cursor but
                // none ends there, false lets normal one-char deletion happen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        Editable text = oBinding.sendMessageEditText.getText();
                        int selectionEnd = oBinding.sendMessageEditText.getSelectionEnd();
                        AltUser[] spans = text.getSpans(0, selectionEnd, AltUser.class);
                        if (spans != null && spans.length > 0) {
                            for (AltUser user : spans) {
                                if (text.getSpanEnd(user) == selectionEnd) {
                                    // Example: a mention spanning 3 to 7 with the cursor at 7 is
                                    // deleted from 3 to 7, and the cursor is then set to 7 minus
                                    // the mention's length, 3.
                                    oBinding.sendMessageEditText.getText().delete(text.getSpanStart(user), text.getSpanEnd(user));
                                    oBinding.sendMessageEditText.getText().removeSpan(user);
                                    // The result is clamped to 0 so the selection never becomes
                                    // negative.
                                    oBinding.sendMessageEditText.setSelection(selectionEnd - user.length() > 0 ? selectionEnd - user.length() : 0);
                                    return true;
                                }
                            }
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        oBinding.emoticonsNormalImage.setOnClickListener(this);
        oBinding.emoticonsCheckedImage.setOnClickListener(this);
        oBinding.moreButton.setOnClickListener(this);
        oBinding.setModeVoiceButton.setOnClickListener(this);
        oBinding.setModeKeyboardButton.setOnClickListener(this);
        oBinding.faceTabAddLayout.setOnClickListener(this);
        oBinding.sendButton.setOnClickListener(this);
        oBinding.faceTabSystemLayout.setOnClickListener(this);
        oBinding.faceTabCustom1Layout.setOnClickListener(this);
        oBinding.faceTabCustom2Layout.setOnClickListener(this);
        oBinding.faceTabCustom3Layout.setOnClickListener(this);
        oBinding.faceTabCustom4Layout.setOnClickListener(this);
        oBinding.faceTabCustom5Layout.setOnClickListener(this);
        oBinding.videoButton.setOnClickListener(this);
        oBinding.pictureButton.setOnClickListener(this);
        oBinding.emotionButton.setOnClickListener(this);
        oBinding.visitcardButton.setOnClickListener(this);
        oBinding.groupVisitcardButton.setOnClickListener(this);
        oBinding.locationButton.setOnClickListener(this);
        oBinding.collectButton.setOnClickListener(this);
        oBinding.takePictureButton.setOnClickListener(this);
        // The press-to-speak label switches on finger down and back on finger up. Whether the
        // touch is consumed is decided by the host listener; with no listener it is not consumed.
        oBinding.pressToSpeakLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oBinding.pressToSpeakText.setText(getContext().getString(R.string.up_to_end));
                        break;
                    case MotionEvent.ACTION_UP:
                        oBinding.pressToSpeakText.setText(getContext().getString(R.string.button_pushtotalk));
                        break;
                }
                return keyboardListener != null && keyboardListener.onPressToSpeakTouch(v, event);
            }
        });
        // Takes over touches on the text field and always consumes them, passing each one to the
        // field's own onTouchEvent so cursor placement still works. A finger down while
        // moreContainer is showing also closes the panels.
        oBinding.sendMessageEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    oBinding.sendMessageEditText.requestFocus();
                    if (oBinding.moreContainer.getVisibility() == GONE) {
                        oBinding.sendMessageEditText.onTouchEvent(event);
                    } else {
                        oBinding.emoticonsNormalImage.setVisibility(VISIBLE);
                        oBinding.emoticonsCheckedImage.setVisibility(INVISIBLE);
                        oBinding.moreContainer.setVisibility(GONE);
                        oBinding.sendMessageEditText.onTouchEvent(event);
                        // moreContainer and the emoticon toggle change at once, while the inner
                        // button and face containers are hidden 300 ms later.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oBinding.buttonContainer.setVisibility(GONE);
                                oBinding.faceContainer.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                } else {
                    oBinding.sendMessageEditText.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    /**
     * Holds one listener, replaced on each call. Every call into it checks for null, so a null
     * listener only silences the callbacks; the panels still open and close.
     */
    public void setKeyboardClickListener(OnKeyboardClickListener keyboardClickListener) {
        this.keyboardListener = keyboardClickListener;
    }

    /**
     * 设置单聊or群聊，更改@功能状态
     *
     * @param chatType
     */
    public void setChatType(int chatType) {
        // A value of 2 turns on @-mention detection and mention collection; any other value leaves
        // them off.
        this.chatType = chatType;
    }

    public void clearText() {
        // Clearing fires the text watcher, which swaps the send button back to the more button.
        oBinding.sendMessageEditText.getText().clear();
    }

    /**
     * Hides the soft keyboard, then closes the panels if moreContainer is showing. It returns true
     * only in that case, so the caller can tell whether anything was closed.
     */
    public boolean hide() {
        hideKeyboard();
        if (oBinding.moreContainer.getVisibility() == View.VISIBLE) {
            oBinding.moreContainer.setVisibility(View.GONE);
            oBinding.emoticonsNormalImage.setVisibility(View.VISIBLE);
            oBinding.emoticonsCheckedImage.setVisibility(View.INVISIBLE);
            oBinding.faceContainer.setVisibility(View.GONE);
            oBinding.buttonContainer.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private void hideKeyboard() {
        // Acts only while the IME is active for this field; restartInput resets the IME's
        // connection to it after hiding.
        if (oInputManager.isActive(oBinding.sendMessageEditText)) {
            oInputManager.hideSoftInputFromWindow(oBinding.sendMessageEditText.getWindowToken(), 0);
            oInputManager.restartInput(oBinding.sendMessageEditText);
        }
    }

    /**
     * Shows the soft keyboard for the text field. The root_layout view, when found, must be an
     * InterceptTouchRelativeLayout for the cast to hold; its interception is switched off again
     * after 100 ms.
     */
    public void showKeyBoard() {
        oBinding.sendMessageEditText.requestFocus();
        oInputManager.showSoftInput(oBinding.sendMessageEditText, 0);
        // 键盘弹出时短暂拦截根布局的触摸事件
        final View view = oBinding.sendMessageEditText.getRootView().findViewById(cn.com.cyroza.meixin.R.id.root_layout);
        if (view != null) {
            ((InterceptTouchRelativeLayout) view).setIntercepted(true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InterceptTouchRelativeLayout) view).setIntercepted(false);
                }
            }, 100);
        }

    }

    /**
     * The tab whose id matches gets a highlight background. Every other tab is un-pressed and
     * given the normal background, so exactly one tab in bt_id_array looks selected.
     */
    private void changeTabState(int nTabId) {
        for (int bt_id : bt_id_array) {
            if (bt_id != nTabId) {
                findViewById(bt_id).setPressed(false);
                findViewById(bt_id).setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                findViewById(bt_id).setBackgroundColor(Color.parseColor("#ececec"));
            }
        }
    }

    /**
     * Rebuilds both maps with only the system tab and page 0, dropping any custom-tab entries.
     * Callers must add the custom pages again to make their tabs clickable.
     */
    public void initMapRgAndVp() {
        if (map_rg == null) {
            map_rg = new HashMap<String, String>();
        }

        if (map_vp == null) {
            map_vp = new HashMap<String, String>();
        }

        map_rg.clear();
        map_vp.clear();

        map_rg.put(String.valueOf(cn.com.cyroza.meixin.R.id.ib_face_tab_system), String.valueOf(0));
        map_vp.put(String.valueOf(0), String.valueOf(cn.com.cyroza.meixin.R.id.ib_face_tab_system));
    }

    /**
     * Marks all five custom slots free and hides their tabs. When called from init, the pager has
     * no children yet because the adapter is set afterwards, so the adapter is not touched. On a
     * later call, the adapter drops back to the system set and the pager returns to page 0.
     */
    public void initMapIsUsed() {
        if (map_rg_isuse == null) {
            map_rg_isuse = new TreeMap<Integer, Boolean>();
        }

        if (map_rg_isuse != null) {
            map_rg_isuse.clear();

            map_rg_isuse.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom1, false);
            findViewById(cn.com.cyroza.meixin.R.id.ib_face_tab_custom1).setVisibility(View.GONE);

            map_rg_isuse.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom2, false);
            findViewById(cn.com.cyroza.meixin.R.id.ib_face_tab_custom2).setVisibility(View.GONE);

            map_rg_isuse.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom3, false);
            findViewById(cn.com.cyroza.meixin.R.id.ib_face_tab_custom3).setVisibility(View.GONE);

            map_rg_isuse.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom4, false);
            findViewById(cn.com.cyroza.meixin.R.id.ib_face_tab_custom4).setVisibility(View.GONE);

            map_rg_isuse.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom5, false);
            findViewById(cn.com.cyroza.meixin.R.id.ib_face_tab_custom5).setVisibility(View.GONE);

            if (oBinding.facePager != null && oBinding.facePager.getChildCount() > 0) {
                adapter.retoreSystemDefaultFaceSet();
                oBinding.facePager.setCurrentItem(0);
            }
        }
    }

    /**
     * Builds the 25 system face names, ee_1 to ee_25, in order; the list's order is the order
     * shown on the page.
     */
    public List<String> getFaceNameList() {
        List<String> faceNames = new ArrayList<String>();
        for (int i = 1; i <= 25; i++) {
            faceNames.add("ee_" + i);
        }
        return faceNames;
    }

    /**
     * Loads downloaded face sets from Realm into free custom slots. It adds and does not reset, so
     * a second call without initMapIsUsed takes further slots and, once all five are full, only
     * shows the "can_not_use" toast.
     */
    public void scanDefaultCustomFace() {
        getFaceSetName();
    }

    private void getFaceSetName() {
        List<String> ids = new ArrayList<>();
        // Reads every FaceGroup row from the IM Realm and keeps only their ids; an empty table
        // leads to nothing being loaded.
        Realm imRealmInstance = RealmHelper.getIMRealmInstance();
        List<FaceGroup> faceGroups = imRealmInstance.where(FaceGroup.class).findAll();
        if (!ListUtils.isEmpty(faceGroups)) {
            for (FaceGroup faceGroup : faceGroups) {
                ids.add(faceGroup.getId());
            }
        }
        getAllFacePaths(ids);
    }

    /**
     * 查询已下载表情包中所有表情图标的路径
     */
    private void getAllFacePaths(List<String> ids) {
        // An empty id list loads nothing and shows no toast.
        if (!ListUtils.isEmpty(ids)) {
            List<FaceSet> faceSets = new ArrayList<>();
            Realm imRealmInstance = RealmHelper.getIMRealmInstance();
            for (String id : ids) {
                // Only packages that FaceManager reports as downloaded are used, and a package
                // with no Face rows is skipped. A set's tab icon is taken from the first face's
                // package logo.
                if (FaceManager.getInstance().isDownloadTheFaseSet(id)) {
                    List<Face> faces = imRealmInstance.where(Face.class).equalTo("packageId", id).findAll();
                    if (!ListUtils.isEmpty(faces)) {
                        List<String> facePaths = new ArrayList<>();
                        for (Face face : faces) {
                            facePaths.add(face.getIcon());
                        }
                        FaceSet faceSet = new FaceSet(facePaths, faces.get(0).getPackageLogo());
                        faceSets.add(faceSet);
                    }
                }
            }
            loadAllFace(faceSets);
        }
    }

    /**
     * 将读取到的表情包显示出来（最多5个）
     *
     * @param faceSets
     */
    private void loadAllFace(List<FaceSet> faceSets) {
        // Loads at most the first five sets, since there are only five custom slots.
        if (faceSets.size() > 0) {
            // Example: with 7 sets only the first five are added, in query order. If some slots
            // are already taken, the surplus calls to addFacePart show the toast instead.
            for (int i = 0; i < Math.min(faceSets.size(), 5); i++) {
                FaceSet faceSet = faceSets.get(i);
                addFacePart(faceSet.getPath(), faceSet.getIcon());
            }
        }
    }

    /**
     * Claims the first free custom slot, the lowest view id in map_rg_isuse, and marks it used. It
     * then shows that tab, appends a type-2 page for the faces, records the tab and page mapping
     * both ways, and sets the tab icon. nIsOkCount holds the claimed slot's view id, or -1 when
     * all five are taken.
     */
    public void addFacePart(List<String> faceNames, String strIconFacePath) {
        int nIsOkCount = -1;
        Set<Map.Entry<Integer, Boolean>> oEntrySet = map_rg_isuse.entrySet();
        Map.Entry oEntry;
        boolean blValue;
        Iterator<Map.Entry<Integer, Boolean>> oIterator = oEntrySet.iterator();
        while (oIterator.hasNext()) {
            oEntry = oIterator.next();

            blValue = (Boolean) oEntry.getValue();
            if (!blValue) {
                nIsOkCount = (Integer) oEntry.getKey();
                map_rg_isuse.put(nIsOkCount, true);
                break;
            }
        }

        if (nIsOkCount != -1) {
            // Each custom tab is a ViewGroup whose first child is the ImageView that shows the
            // set's icon.
            ImageView oImageView = (ImageView) ((ViewGroup) findViewById(nIsOkCount)).getChildAt(0);
            findViewById(nIsOkCount).setVisibility(View.VISIBLE);
            PartFaceFragment oPartFaceFragment = new PartFaceFragment(2, faceNames, getContext(), nIsOkCount);
            oPartFaceFragment.setOnCustomFaceClickListener(oCustomFaceClick);
            // The value returned by the adapter is used as the new page's pager index in both
            // maps.
            int nFragCount = adapter.insertPartFaceFrag(oPartFaceFragment);

            map_rg.put(String.valueOf(nIsOkCount), String.valueOf(nFragCount));
            map_vp.put(String.valueOf(nFragCount), String.valueOf(nIsOkCount));
            // A null or empty icon path falls back to the launcher icon.
            if (strIconFacePath == null || strIconFacePath.isEmpty()) {
                oImageView.setImageResource(R.drawable.ic_launcher);
            } else {
                // The first decode only reads the image size. The sample size then doubles until
                // both sides fit in 40 dp. Example: with 40 dp at 120 px and a 500x300 image, 500
                // needs a factor of 8 (62 px) and 300/8 is 37, so inSampleSize is 8.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(strIconFacePath, options);
                // If the file cannot be decoded, both sizes are -1, the loop ends at once, and the
                // second decode returns null.
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                int inSampleSize = 1;
                while (outWidth / inSampleSize > DensityUtils.dipTopx(getContext(), 40) || outHeight / inSampleSize > DensityUtils.dipTopx(getContext(), 40)) {
                    inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                oImageView.setImageBitmap(BitmapFactory.decodeFile(strIconFacePath, options));
            }
        } else {
            // Shown when all five custom slots are already in use; no page or tab is added.
            Toast.makeText(getContext(), getResources().getString(R.string.can_not_use), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Example: if the tapped tab maps to page 2, the pager moves to page 2, page 1 is set to its
     * last inner page, and page 2 to its first. A swipe back from the chosen set then lands on the
     * end of the previous one.
     */
    public void onTabClick(int nTabId) {
        final int nVPIndex = Integer.parseInt(map_rg.get(String.valueOf(nTabId)));
        oBinding.facePager.setCurrentItem(nVPIndex);
        if (nVPIndex - 1 >= 0) {
            ((PartFaceFragment) adapter.getItem(nVPIndex - 1)).switchToEndPage();
        }

        ((PartFaceFragment) adapter.getItem(nVPIndex)).switchToIndexPage(0);
    }

    /**
     * 当前页面切换到其后台页面时，保存草稿
     */
    public void onActivityPause(String chattingId) {
        // Non-empty text is saved as a draft. Empty text clears the draft, but only if the
        // conversation exists; empty text with no conversation does nothing.
        String draftContent = oBinding.sendMessageEditText.getText().toString();
        XConversation conversationInfo = IMSDKManager.getInstance().getConversation(chattingId);
        if (TextUtils.isEmpty(draftContent) && conversationInfo != null) {
            IMSDKManager.getInstance().clearDraft(chattingId);
        } else if (!TextUtils.isEmpty(draftContent)) {
            createDraftMsg(draftContent, chattingId);
        }
    }

    /**
     * 生成draft 消息
     *
     * @param msgContent 消息内容
     * @param chattingId 聊天id
     * @return
     */
    private XMessage createDraftMsg(String msgContent, String chattingId) {
        // Builds a send-type message whose body is the typed text, tagged with the chat id and
        // chatType, and stores it as the draft. The sender id comes from Long.valueOf of the user
        // id, so that id must be a decimal number.
        XMessage msg = XMessage.createSendMessage(1);
        msg.setGroupType(chatType);
        msg.setGroupName("1");
        msg.setMsgBody(msgContent);
        msg.setGroupId(chattingId);
        msg.setSenderId(Long.valueOf(GomeUser.user().getUserId()));
        msg.setSenderName(GomeUser.user().getUserId());
        IMSDKManager.getInstance().setDraft(msg);
        return msg;
    }

    /**
     * 当前页面重返到可见状态时，写入草稿
     */
    public void onActivityResume(String chattingId) {
        // If not coming back from the mention picker, the field is filled with the saved draft,
        // with isDraft set first so a restored "@" does not reopen the picker, and the cursor is
        // moved to its end. Coming back from the picker instead reopens the soft keyboard.
        if (!onAltUser) {
            String draft = IMSDKManager.getInstance().getDraft(chattingId);
            if (!TextUtils.isEmpty(draft)) {
                isDraft = true;
                oBinding.sendMessageEditText.setText(draft);
                oBinding.sendMessageEditText.setSelection(draft.length());
            } else {
                // Empty drafts leave an empty field; isDraft stays false, and the watcher only
                // swaps the send button back.
                oBinding.sendMessageEditText.setText("");
            }
        } else {
            showKeyBoard();
        }
        // Reset on every resume. addAltUser strips the typed "@" only if it runs before this
        // reset.
        onAltUser = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click wired in initViews by view id; ids without a case are ignored.
        int id = v.getId();

        switch (id) {
            case cn.com.cyroza.meixin.R.id.btn_set_mode_voice: {
                // Voice mode: hides the soft keyboard, the text field and all panels, and shows
                // the press-to-speak area with the more button.
                hideKeyboard();
                oBinding.sendMessageEditText.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                oBinding.setModeVoiceButton.setVisibility(View.GONE);
                oBinding.setModeKeyboardButton.setVisibility(View.VISIBLE);
                oBinding.emoticonsCheckedImage.setVisibility(View.GONE);
                oBinding.emoticonsNormalImage.setVisibility(View.VISIBLE);
                oBinding.sendButton.setVisibility(View.GONE);
                oBinding.moreButton.setVisibility(View.VISIBLE);
                oBinding.pressToSpeakLayout.setVisibility(View.VISIBLE);
                oBinding.bottomLayout.setVisibility(View.VISIBLE);
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.faceContainer.setVisibility(View.GONE);
                oBinding.messageContainer.setVisibility(View.GONE);
            }
            break;

            case cn.com.cyroza.meixin.R.id.btn_set_mode_keyboard: {
                // Text mode: brings back the text field and hides press-to-speak. The send or more
                // button is chosen from the current text, just as the text watcher does.
                oBinding.bottomLayout.setVisibility(View.VISIBLE);
                oBinding.sendMessageEditText.setVisibility(View.VISIBLE);
                oBinding.moreContainer.setVisibility(View.GONE);
                oBinding.setModeKeyboardButton.setVisibility(View.GONE);
                oBinding.setModeVoiceButton.setVisibility(View.VISIBLE);
                oBinding.pressToSpeakLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(oBinding.sendMessageEditText.getText())) {
                    oBinding.moreButton.setVisibility(View.VISIBLE);
                    oBinding.sendButton.setVisibility(View.GONE);
                } else {
                    oBinding.moreButton.setVisibility(View.GONE);
                    oBinding.sendButton.setVisibility(View.VISIBLE);
                }
                oBinding.messageContainer.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.btn_send: {
                // Sends, then hides the action grid. moreContainer keeps its visibility, so an
                // open face panel stays open.
                sendText();
                oBinding.buttonContainer.setVisibility(View.GONE);
            }
            break;

            case cn.com.cyroza.meixin.R.id.et_sendmessage: {
                // Tapping the field closes any open panel and resets the emoticon toggle.
                if (oBinding.moreContainer.getVisibility() == View.VISIBLE) {
                    oBinding.moreContainer.setVisibility(View.GONE);
                    oBinding.emoticonsNormalImage.setVisibility(View.VISIBLE);
                    oBinding.emoticonsCheckedImage.setVisibility(View.INVISIBLE);
                    oBinding.faceContainer.setVisibility(View.GONE);
                    oBinding.buttonContainer.setVisibility(View.GONE);
                }
            }
            break;

            case cn.com.cyroza.meixin.R.id.btn_emotion: {
                if (keyboardListener != null) {
                    keyboardListener.onSendEmotionClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
            }
            break;
            case cn.com.cyroza.meixin.R.id.iv_emoticons_normal: // 显示表情面板
            {
                // If the soft keyboard is up, it is hidden and the face panel appears 300 ms
                // later; otherwise the panel appears at once.
                if (oInputManager.isActive(oBinding.sendMessageEditText)) {
                    oInputManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    oInputManager.restartInput(oBinding.sendMessageEditText);
                    oBinding.emoticonsNormalImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmoticon();
                        }
                    }, 300);
                } else {
                    showEmoticon();
                }
            }
            break;

            case cn.com.cyroza.meixin.R.id.iv_emoticons_checked: {
                oBinding.emoticonsNormalImage.setVisibility(View.VISIBLE);
                oBinding.emoticonsCheckedImage.setVisibility(View.INVISIBLE);
                oBinding.moreContainer.setVisibility(View.GONE);
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.faceContainer.setVisibility(View.GONE);
            }
            break;

            case cn.com.cyroza.meixin.R.id.btn_more: {

                // The more button cycles through states: closed opens the action grid, after the
                // same 300 ms keyboard delay if needed; an open face panel switches to the grid;
                // an open grid closes everything.
                if (oBinding.moreContainer.getVisibility() == View.GONE) {
                    if (oInputManager.isActive(oBinding.sendMessageEditText)) {
                        oInputManager.hideSoftInputFromWindow(getWindowToken(), 0);
                        oInputManager.restartInput(oBinding.sendMessageEditText);
                        oBinding.moreButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMore();
                            }
                        }, 300);
                    } else {
                        showMore();
                    }
                } else {
                    if (oBinding.faceContainer.getVisibility() == View.VISIBLE) {// 表情面板显示中
                        oBinding.faceContainer.setVisibility(View.GONE);
                        oBinding.buttonContainer.setVisibility(View.VISIBLE);
                        oBinding.emoticonsNormalImage.setVisibility(View.VISIBLE);
                        oBinding.emoticonsCheckedImage.setVisibility(View.INVISIBLE);
                    } else {
                        oBinding.moreContainer.setVisibility(View.GONE);
                        oBinding.buttonContainer.setVisibility(View.GONE);
                    }
                }

            }
            break;
            case cn.com.cyroza.meixin.R.id.btn_picture:
                if (keyboardListener != null) {
                    keyboardListener.onSendPictureClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.btn_take_picture:
                if (keyboardListener != null) {
                    keyboardListener.onTakePicClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.btn_video:
                // Without a camera feature the click is ignored entirely, including the panel
                // closing below.
                if (!AppGlobal.getInstance().getApplication().getPackageManager().hasSystemFeature("android.hardware.camera")) {
                    return;
                }
                if (keyboardListener != null) {
                    keyboardListener.onSendVideoClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_add: {
                // The add-tab tap is only forwarded; the panels stay as they are.
                if (keyboardListener != null) {
                    keyboardListener.onFaceTabAddClick();
                }
            }
            break;

            case cn.com.cyroza.meixin.R.id.btn_collect:
                if (keyboardListener != null) {
                    keyboardListener.onCollectClick();
                }
                oBinding.moreContainer.setVisibility(View.GONE);
                oBinding.buttonContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.btn_visitcard:
                if (keyboardListener != null) {
                    keyboardListener.onPersonalVisitCardClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.btn_group_visitcard:
                if (keyboardListener != null) {
                    keyboardListener.onGroupVisitCardClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.btn_location:
                if (keyboardListener != null) {
                    keyboardListener.onSendLocationClick();
                }
                oBinding.buttonContainer.setVisibility(View.GONE);
                oBinding.moreContainer.setVisibility(View.GONE);
                break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_system: {
                // Each of the six face tabs goes to onTabClick with its own view id, which must
                // have an entry in map_rg.
                onTabClick(id);
            }
            break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_custom1: {
                onTabClick(id);
            }
            break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_custom2: {
                onTabClick(id);
            }
            break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_custom3: {
                onTabClick(id);
            }
            break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_custom4: {
                onTabClick(id);
            }
            break;
            case cn.com.cyroza.meixin.R.id.ib_face_tab_custom5: {
                onTabClick(id);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Opens the panel area with the action grid and the face panel hidden.
     */
    private void showMore() {
        oBinding.buttonContainer.setVisibility(View.VISIBLE);
        oBinding.faceContainer.setVisibility(View.GONE);
        oBinding.moreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Forces text mode, with the voice button visible and the keyboard button and press-to-speak
     * hidden. It then opens the panel area with the face panel shown and the action grid hidden,
     * and flips the emoticon toggle to its checked image.
     */
    private void showEmoticon() {
        oBinding.setModeVoiceButton.setVisibility(View.VISIBLE);
        if (oBinding.setModeKeyboardButton.getVisibility() == View.VISIBLE) {
            oBinding.setModeKeyboardButton.setVisibility(View.GONE);
            oBinding.setModeVoiceButton.setVisibility(View.VISIBLE);
        }
        oBinding.emoticonsNormalImage.setVisibility(View.INVISIBLE);
        oBinding.emoticonsCheckedImage.setVisibility(View.VISIBLE);
        oBinding.buttonContainer.setVisibility(View.GONE);
        oBinding.faceContainer.setVisibility(View.VISIBLE);
        oBinding.pressToSpeakLayout.setVisibility(View.GONE);
        oBinding.messageContainer.setVisibility(View.VISIBLE);
        oBinding.sendMessageEditText.setVisibility(View.VISIBLE);
        oBinding.moreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件监听器
     */
    public interface OnKeyboardClickListener {

        /**
         * 按住说话touch
         *
         * @param v
         * @param event
         * @return
         */
        boolean onPressToSpeakTouch(View v, MotionEvent event);

        /**
         * 点击自定义表情
         *
         * @param strFacePath
         */
        void onCustomFaceClick(String strFacePath);

        /**
         * 发送表情
         */
        void onSendEmotionClick();

        /**
         * 发送图片
         */
        void onSendPictureClick();

        /**
         * 发送视频
         */
        void onSendVideoClick();

        /**
         * 拍照
         */
        void onTakePicClick();

        /**
         * 地理位置
         */
        void onSendLocationClick();

        /**
         * 收藏
         */
        void onCollectClick();

        /**
         * 个人名片
         */
        void onPersonalVisitCardClick();

        /**
         * 群组名片
         */
        void onGroupVisitCardClick();

        /**
         * 表情下tab + 按钮
         */
        void onFaceTabAddClick();

        /**
         * 文本发送
         */
        void onSendTextClick(String text);

        /**
         * 输入@
         */
        void onAltClick();
    }

    /**
     * Returns the live list, not a copy. Its contents describe only the most recent send and are
     * cleared at the start of the next one.
     */
    public List<AltUser> getAltUsers() {
        return altUsers;
    }

    /**
     * In group chats, collects the mentions still in the text before sending. A span counts only
     * if the text under it still equals the user's toString(), and a user already in the list is
     * not added twice. The field is cleared afterwards, which fires the text watcher.
     */
    private void sendText() {
        altUsers.clear();
        Editable text = oBinding.sendMessageEditText.getText();
        final String s = oBinding.sendMessageEditText.getText().toString();
        if (chatType == 2) {
            // All spans in the text are scanned, wherever the cursor is.
            AltUser[] spans = text.getSpans(0, text.length(), AltUser.class);
            if (spans != null && spans.length > 0) {
                for (AltUser user : spans) {
                    int start = text.getSpanStart(user);
                    int spanEnd = text.getSpanEnd(user);
                    // Example: a span over 3 to 6 whose user reads "Ann" is kept only if the chars
                    // at 3 to 6 are still "Ann"; if they were edited to "Anx", it is skipped.
                    if (user.toString().equals(s.substring(start, spanEnd)) && !altUsers.contains(user)) {
                        altUsers.add(user);
                    }
                }
            }
        }
        if (keyboardListener != null) {
            // The host receives the plain text, without spans; mentions reach it through
            // getAltUsers.
            keyboardListener.onSendTextClick(text.toString());
        }
        oBinding.sendMessageEditText.getText().clear();
    }
}
