/*
 * Shows a keyboard dialog docked at the bottom of the screen. One set of 26 letter buttons is
 * relabeled in place as a–z or A–Z, or as a digit row plus one of two symbol pages. onCreate
 * inflates the layout, resolves every button id by resource name, wires the listeners and draws
 * the current mode; onWindowFocusChanged later scales the key text once. Clicks go through onClick
 * to case, mode and page toggles, deletion or input, while touches drive a key-preview popup
 * through the Handler. Typed text is held in password only as bytes from Crypter: each edit
 * decrypts it, changes it, re-encrypts it and reports to UpdateEditTextListener.
 */
package com.misarel.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class KeyboardDialog extends Dialog implements Handler.Callback,
		View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {
	Context mContext;

	/**
	 * Resource ids of the a–z keys in alphabetical order; SetLetterView relies on this order to
	 * label key i with the i-th letter.
	 */
	private int[] idLetterArray;
	private int[] idBottomArray;
	/**
	 * The ten top-row letter keys, relabeled as digits in number mode.
	 */
	private int[] idNumArray;
	/**
	 * Sixteen letter keys, each given one character of mSignArray in number mode.
	 */
	private int[] idSignArray;

	/**
	 * Function key ids resolved by getFunctionIdArray; isPopupKey excludes these four from the
	 * preview popup.
	 */
	private int capLowerId;
	private int deleteId;
	private int okId;
	private int numLetterId;

	/**
	 * Last touched view, written by onTouch and read by handleMessage when message 1 shows the
	 * preview.
	 */
	private View view;
	private Handler handler;
	private PopupWindow mPopupWindow = null; // 点击键盘时出现的提示窗口
	private View mPopupContentView = null;
	private View mKeyboardLetter;
	private LinearLayout mLayout = null;

	private boolean mIsFirstSignPage = true; // 是否是第一页的符号键盘页
	private boolean mIsUpperCase = false; // 是否是大写
	private boolean mIsLetterCase = true; // 是否是字母键盘

	/**
	 * Current symbol page of 16 characters, one per entry of idSignArray; initSignArray must run
	 * before SetNumSignView reads it.
	 */
	private String mSignArray;

	/**
	 * Key text size in pixels, 0 until the first onWindowFocusChanged computes it.
	 */
	private float newSize;// 键盘上按键字体大小
	/**
	 * Typed text as bytes from Crypter, or null when nothing has been entered, after clear, or
	 * after a long press on delete.
	 */
	private byte[] password = null;
	/**
	 * Defaults to 0, so handleInput accepts nothing until setMaxLength is called.
	 */
	private int mMaxLength;// 输入最大长度
	/**
	 * Multiplier for the keys' layout text size; 0 keeps the layout size.
	 */
	private float mTextSize_num = 0;// 字体因子

	/** 与弹出框输入框进行交互的接口 */
	View.OnClickListener mClickListener;
	UpdateEditTextListener mUpdateListener;

	public KeyboardDialog(Context context,
			View.OnClickListener clickListener, float textSize_num,UpdateEditTextListener mUpdateListener) {
		// The dialog style and every layout, id and drawable are looked up by name in the
		// Constants.MOTHER_PKGNAME package; getIdentifier returns 0 for a name it cannot find.
		super(context, context.getResources().getIdentifier(
				"bangclepay_keyboard_dialog", "style", Constants.MOTHER_PKGNAME));
		mContext = context;
		mClickListener = clickListener;
		mTextSize_num = textSize_num;
		this.mUpdateListener = mUpdateListener;
		// The Handler is bound to this dialog's handleMessage on the looper of the thread that
		// builds the dialog.
		handler = new Handler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContext.getResources().getIdentifier("bangclepay_keyboard",
				"layout", Constants.MOTHER_PKGNAME));

		// iniWidgets finds views in the content view, so setContentView must come first.
		iniWidgets();
		setCanceledOnTouchOutside(true);
	}

	private void iniWidgets() {
		mLayout = (LinearLayout) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_main_layout", "id",
				Constants.MOTHER_PKGNAME));
		// 字母键盘
		mKeyboardLetter = getLayoutInflater().inflate(
				mContext.getResources().getIdentifier("bangclepay_keyboard_letter",
						"layout", Constants.MOTHER_PKGNAME),
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.addView(mKeyboardLetter, lp);

		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// Bottom gravity, full width and wrapped height dock the dialog window at the bottom of
		// the screen.
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		// 获取相应的数组
		idLetterArray = getLetterIdArray();
		idBottomArray = getBottomIdArray();
		idNumArray = getNumIdArray();
		idSignArray = getSignIdArray();
		getFunctionIdArray();

		initBottom();
		initFunctionButton();
		UpdateKeyboardView();

		// Only delete gets a long-click listener; a long press empties the input.
		Button delButton = (Button) findViewById(deleteId);
		delButton.setOnLongClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first letter key serves as the reference for the text size.
		Button keyBtn = (Button) findViewById(idLetterArray[0]);
		// Sizing runs only once, because afterwards newSize is nonzero. Example: key text of 40 px
		// and a factor of 1.2 give 48 px for every letter and bottom key; the digit and symbol
		// keys are letter buttons, so they are resized too.
		if (newSize == 0) {
			if (mTextSize_num != 0) {
				newSize = keyBtn.getTextSize() * mTextSize_num;
			} else {
				newSize = keyBtn.getTextSize();// PX
				
			}
			setNewTextSize(newSize);
			super.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 *     触屏处理。根据触屏的事件进行不同的处理。
	 */
	public boolean onTouch(View v, MotionEvent event) {
		//获取当前的view
		view = v;
		//当前的view不是规定的这几个点，派出改对象
		if (isPopupKey(v)) {
			// On release, dismissal is posted 50 ms later, so the preview stays visible briefly
			// after the finger lifts.
			if (event.getAction() == MotionEvent.ACTION_UP){
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(2);
					}
				}, 50);
			} else if (event.getAction() == MotionEvent.ACTION_DOWN){
				handler.sendEmptyMessage(1);
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still receives the
		// tap and input happens alongside the preview.
		return false;
	}

	/** handler的回调函数 */
	public boolean handleMessage(Message msg) {
		// Message 1 shows the preview for the view stored by onTouch. Message 2 dismisses it and
		// drops the window, so the next press builds a new one sized for its own key.
		switch (msg.what) {
		case 1:
			showPopupWindow(view);
			break;
		case 2:
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
			break;
		}
		return false;
	}

	/**
	 * The shift, delete, mode-switch and OK keys get no preview; every other key does.
	 */
	private Boolean isPopupKey(View v) {
		if (v.getId() == capLowerId || v.getId() == deleteId
				|| v.getId() == numLetterId || v.getId() == okId) {
			return false;
		}
		return true;
	}

	/**
	 * Sizes are applied in pixels, the unit getTextSize returns.
	 */
	private void setNewTextSize(float size) {
		for (int i = 0; i < idLetterArray.length; i++) {
			Button button = (Button) findViewById(idLetterArray[i]);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}

		for (int i = 0; i < idBottomArray.length; i++) {
			Button button = (Button) findViewById(idBottomArray[i]);
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}


	public boolean onLongClick(View v) {
		/**
		 * 如果长按的项是退格键，就将所有的值都清空
		 */
		if (v.getId() == deleteId) {
			mUpdateListener.empty();
			password = null;
		}
		return false;
	}

	public void onClick(View view) {
		int id = view.getId();
		/**
		 * 判断是英文键盘的小写大写转化还是数字键盘的符号的第一第二页转化
		 */
		if (id == capLowerId) {
			if (mIsLetterCase) {
				mIsUpperCase = !mIsUpperCase? true:false;
			} else {
				mIsFirstSignPage = !mIsFirstSignPage? true:false;
			}
			UpdateKeyboardView();
		} else if (id == numLetterId) {
			mIsLetterCase = !mIsLetterCase?true:false;
			UpdateKeyboardView();
		} else if (id == deleteId) {
			handleClearButton();
		} else if (id != okId) {
			handleInput(view);
		}
	}

	private void initSignArray() {
		// Each page string has 16 characters, one per symbol key.
		if (mIsFirstSignPage) {
			mSignArray = "~!@#/%'&*?()-_:;";
		} else {
			mSignArray = "<>+=÷^`[]\\|\"$￥{}";
		}
	}

	/**
	 * Relabels the shared keys for the current mode; it runs once at start-up and after every
	 * toggle.
	 */
	private void UpdateKeyboardView() {
		Button numLetterKey = (Button) findViewById(numLetterId);
		Button capLowerKey = (Button) findViewById(capLowerId);

		int capLowerBackgroud = mContext.getResources().getIdentifier(
				"bangclepay_style_keyboard_cap_lower_shift", "drawable",
				Constants.MOTHER_PKGNAME);
		int numLetterBackgroud = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_num_shift", "drawable",
				Constants.MOTHER_PKGNAME);

		if(mIsLetterCase){
			numLetterKey.setText("123");
		}
		
		if (mIsLetterCase) {
			capLowerKey.setText("");
			capLowerKey.setBackgroundResource(capLowerBackgroud);
		} else {
			if (mIsFirstSignPage) {
				capLowerKey.setText("更多");
			} else {
				capLowerKey.setText("返回");
			}
			numLetterKey.setText("abc");

			capLowerKey.setGravity(Gravity.CENTER);

			capLowerKey.setBackgroundResource(numLetterBackgroud);
		}

		// Letter mode redraws the letters; number mode first picks the symbol page, then draws
		// digits and symbols on the same buttons.
		if (mIsLetterCase) {
			SetLetterView();
		} else {
			initSignArray();
			SetNumSignView();
		}
	}

	private void SetNumSignView() {
		for (int i = 0; i < idNumArray.length; i++) {
			Button button = (Button) findViewById(idNumArray[i]);
			button.setOnClickListener(this);
			button.setOnTouchListener(this);
			// Keys 0–8 show 1–9, and index 9 is overwritten with 0, giving the row 1234567890.
			button.setText(String.valueOf(i + 1));
			if (i == idNumArray.length - 1) {
				button.setText("0");
			}
		}

		for (int i = 0; i < idSignArray.length; i++) {
			Button button = (Button) findViewById(idSignArray[i]);
			button.setOnClickListener(this);
			button.setOnTouchListener(this);
			// Key i shows character i of mSignArray, so the string must have at least 16
			// characters or substring throws.
			button.setText(mSignArray.substring(i, i + 1));
			button.setVisibility(View.VISIBLE);
		}

		// The shift key is a CheckBox whose checked state mirrors mIsUpperCase.
		CheckBox capLowerKey = (CheckBox) findViewById(capLowerId);
		capLowerKey.setOnClickListener(this);
		capLowerKey.setOnTouchListener(this);
		capLowerKey.setChecked(mIsUpperCase);
	}

	//修改字母键盘上点击。。
	private void SetLetterView() {
		
		// 65 and 97 are the ASCII codes of 'A' and 'a'. With the alphabetical id order, index 2
		// gives 'C' or 'c'.
		int letterStart = mIsUpperCase ? 65 : 97;
		
		for (int i = 0; i < idLetterArray.length; i++) {
			Button button = (Button) findViewById(idLetterArray[i]);
			button.setOnClickListener(this);
			button.setOnTouchListener(this);
			button.setText(String.valueOf((char) (letterStart + i)));
		}

		CheckBox capLowerKey = (CheckBox) findViewById(capLowerId);
		capLowerKey.setOnClickListener(this);
		capLowerKey.setOnTouchListener(this);
		capLowerKey.setChecked(mIsUpperCase);
	}
	
	//设置其他按钮
	private void initFunctionButton() {
		Button capLowerBtn = (Button) findViewById(capLowerId);
		capLowerBtn.setOnClickListener(this);
		capLowerBtn.setOnTouchListener(this);

		Button delButton = (Button) findViewById(deleteId);
		delButton.setOnClickListener(this);
		delButton.setOnTouchListener(this);

		Button numLetterBtn = (Button) findViewById(numLetterId);
		numLetterBtn.setOnClickListener(this);
		numLetterBtn.setOnTouchListener(this);

		// OK's click goes to the caller's listener rather than onClick, but its touches still come
		// here, where isPopupKey skips it.
		Button okButton = (Button) findViewById(okId);
		okButton.setOnClickListener(mClickListener);
		okButton.setOnTouchListener(this);
	}
	
	/**
	 *    底部 按钮的初始化，基本就空格键，按下的时候游浮起框
	 */
	private void initBottom() {
		for (int i = 0; i < idBottomArray.length; i++) {
			Button button = (Button) findViewById(idBottomArray[i]);
			button.setOnClickListener(this);
			button.setOnTouchListener(this);
		}
	}

	/**
	 *   进行处理悬浮窗
	 */
	private void showPopupWindow(View view) {
		// The ids of the P, space and Q keys select special horizontal placements for the preview.
		Button button = (Button) view;
		int P = mContext.getResources().getIdentifier("bangclepay_keyboard_button_p",
				"id", Constants.MOTHER_PKGNAME);
		int SPACE = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_space", "id", Constants.MOTHER_PKGNAME);
		int Q = mContext.getResources().getIdentifier("bangclepay_keyboard_button_q",
				"id", Constants.MOTHER_PKGNAME);
		// 复用已有窗口时尺寸按0计算偏移
		int size2 = 0, size1 = 0;
		// A new window is sized from the touched key: space gets 80% of its width and its full
		// height, and every other key gets 1.5 times both.
		if (mPopupWindow == null) {
			// 先获取popup_window的布局文件
			int popupId = mContext.getResources().getIdentifier(
					"bangclepay_keyboard_popup", "layout", Constants.MOTHER_PKGNAME);
			int backgroundId = 0;

			mPopupContentView = getLayoutInflater().inflate(popupId, null);
			if (SPACE == button.getId()) {
				size1 = (int) (view.getWidth() * 0.8);
				size2 = view.getHeight();
				backgroundId = mContext.getResources().getIdentifier(
						"bangclepay_keyboard_space_popup", "drawable",
						Constants.MOTHER_PKGNAME);
			} else {
				size1 = (int) (view.getWidth() * 1.5);
				size2 = (int) (view.getHeight() * 1.5);
				backgroundId = mContext.getResources().getIdentifier(
						"bangclepay_keyboard_popup", "drawable",
						Constants.MOTHER_PKGNAME);
			}
			mPopupContentView.setBackgroundResource(backgroundId);
			mPopupWindow = new PopupWindow(mPopupContentView, size1, size2);
		}
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		int popupTextId = mContext.getResources().getIdentifier("popup_text",
				"id", Constants.MOTHER_PKGNAME);
		TextView textView = (TextView) mPopupContentView
				.findViewById(popupTextId);
		textView.setText(button.getText().toString());
		// x centers the preview over the key and y lifts it above the key. showAsDropDown anchors
		// at the key's bottom-left, so a 100×80 key with a 150×120 preview gives x = -25 and y =
		// -200, which places the preview's bottom at the key's top.
		int x = -(size1 - view.getWidth()) / 2;
		int y = -(view.getHeight() + size2);
		
		// For P the preview's right edge lines up with the key's (x = -50 in the example); for Q
		// the left edges line up (x = 0).
		if (button.getId() == P) {
			x = -(size1 - view.getWidth());
			mPopupWindow.showAsDropDown(button, x, y);
		} else if (button.getId() == SPACE) {
			mPopupWindow.showAsDropDown(button, x, y);
		} else if (button.getId() == Q) {
			x = 0;
			mPopupWindow.showAsDropDown(button, x, y);
		} else {
			mPopupWindow.showAsDropDown(button, x, y);
			mPopupWindow.update();
		}
		mPopupWindow.setFocusable(false);
	}

	/** 获得输入的文本 */
	public byte[] getInputText() {
		// Returns the encrypted bytes, not plain text, or null when nothing is stored.
		return password;
	}

	/** 对输入的按键进行处理 */
	private void handleInput(View view) {
		// Input is appended only while the decrypted text is shorter than mMaxLength; at the limit
		// the key press is ignored and the listener is not notified.
		String pwd = getDecryptPwd();
		if (pwd.length() < mMaxLength) {
			pwd = pwd + ((Button) view).getText().toString();
			setEncryptPwd(pwd);
			mUpdateListener.update();
		}
	}

	/** 清除按钮按下的事件 */
	private void handleClearButton() {
		String pwd = getDecryptPwd();
		// On empty text nothing is removed, but the empty string is still encrypted and delete()
		// is still reported.
		if (pwd.length() > 0) {
			pwd = pwd.substring(0, pwd.length() - 1);
		}
		setEncryptPwd(pwd);
		mUpdateListener.delete();
	}

	/** 获取功能按钮的id */
	private void getFunctionIdArray() {
		capLowerId = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_shift", "id", Constants.MOTHER_PKGNAME);
		numLetterId = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_letter_num_shift", "id",
				Constants.MOTHER_PKGNAME);
		okId = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_button_ok", "id", Constants.MOTHER_PKGNAME);
		deleteId = mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_button_delete", "id",
				Constants.MOTHER_PKGNAME);
	}

	/** 底部三个按键的id */
	private int[] getBottomIdArray() {
		// The comma, space and full-point keys, which type their labels like letters.
		int[] idBottomArray = new int[] {
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_comma", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_space", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_fullPoint", "id",
						Constants.MOTHER_PKGNAME) };
		return idBottomArray;
	}

	private int[] getNumIdArray() {
		// The ten keys of the top letter row in keyboard order, which SetNumSignView labels 1
		// through 0.
		int[] idSignArray = null;
		idSignArray = new int[] {
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_q", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_w", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_e", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_r", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_t", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_y", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_u", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_i", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_o", "id",
						Constants.MOTHER_PKGNAME),
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_p", "id",
						Constants.MOTHER_PKGNAME) };
		return idSignArray;
	}

	//获得符号数组
	private int[] getSignIdArray() {
		// Sixteen letter keys in row order, a–l then z–m, which hold the symbol characters in
		// number mode.
		int[] idSignArray = null;
			idSignArray = new int[] {
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_a", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_s", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_d", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_f", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_g", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_h", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_j", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_k", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_l", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_z", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_x", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_c", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_v", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_b", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_n", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_m", "id",
							Constants.MOTHER_PKGNAME) };
		return idSignArray;
	}

	/**获得字母数组*/
	private int[] getLetterIdArray() {
		// All 26 letter keys in alphabetical order, the order that SetLetterView's character
		// arithmetic depends on.
		int[] idLetterArray = null;
			idLetterArray = new int[] {
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_a", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_b", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_c", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_d", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_e", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_f", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_g", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_h", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_i", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_j", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_k", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_l", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_m", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_n", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_o", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_p", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_q", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_r", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_s", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_t", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_u", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_v", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_w", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_x", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_y", "id",
							Constants.MOTHER_PKGNAME),
					mContext.getResources().getIdentifier(
							"bangclepay_keyboard_button_z", "id",
							Constants.MOTHER_PKGNAME) };
		return idLetterArray;
	}

	public void setMaxLength(int maxLength) {
		mMaxLength = maxLength;
	}

	public void clear() {
		// Drops only the stored bytes; the listener is not notified.
		password = null;
	}

	private String getDecryptPwd() {
		// Null is read as empty text, so callers always get a String.
		return (password == null) ? "" : Crypter.getInstance().decryptDes(
				password);
	}

	private void setEncryptPwd(String pwd) {
		// Re-encrypts the whole text on every edit; getBytes uses the platform default charset.
		password = Crypter.getInstance().encryptDes(pwd.getBytes());
	}
}
