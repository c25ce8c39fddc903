/*
 * Builds a horizontal row of user-info action buttons whose set and arrangement are chosen by a
 * MultStatus value. createUIView always clears the row through reset, then a builder adds the four
 * buttons made once in the constructor, sometimes with thin white dividers between them. Each
 * builder restyles its button and gives it new LayoutParams, either a fixed 100 dp width or an
 * equal share by weight. Clicks come back to onClick, which matches the clicked instance and
 * forwards an ACTION_ code to the listener if one is set.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class UserInfoLabelLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Created once in initView and reused by every rebuild; onClick matches clicks against these
	 * exact instances, and reset must detach them before they can be added again, since a view
	 * that already has a parent cannot be added twice.
	 */
	private Button btnShop, btnAddFriend, btnReMark, btnSendMessage;
	/**
	 * Passed as the action argument of OnLabelClickListener.onClick to tell which button was
	 * tapped.
	 */
	public static final int ACTION_SHOP = 1;
	public static final int ACTION_MARK = 2;
	public static final int ACTION_SEND_MESSAGE = 3;
	public static final int ACTION_ADD_FRIEND = 4;
	/**
	 * Stays null until setListener is called; clicks are silently dropped while it is null.
	 */
	private OnLabelClickListener listener;

	public UserInfoLabelLayout(Context context) {
		this(context, null);
	}

	public UserInfoLabelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so the buttons exist before any createUIView call, but
	 * the row has no children until createUIView runs.
	 */
	public UserInfoLabelLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 初始化view
	 */
	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// The borderless platform style is only a starting point; each builder later replaces the
		// background resource.
		btnAddFriend = new Button(context, null, android.R.attr.borderlessButtonStyle);
		btnReMark = new Button(context, null, android.R.attr.borderlessButtonStyle);
		btnSendMessage = new Button(context, null, android.R.attr.borderlessButtonStyle);
		btnShop = new Button(context, null, android.R.attr.borderlessButtonStyle);
	}

	/**
	 * Each value picks one builder path; the REMARK_ and REMARK_NULL_ pairs build the same buttons
	 * and differ only in which remark label is shown.
	 */
	public static enum MultStatus {
		NONE, ADD_FRIEND, SHOP_FRIEND, REMARK_SEND_MESSAGE, REMARK_SEND_MESSAGE_SHOP, REMARK_NULL_SEND_MESSAGE_SHOP, REMARK_NULL_SEND_MESSAGE
	}

	/**
	 * Clearing first lets this be called repeatedly, even with the same status, without
	 * duplicating children; a null status throws at the switch.
	 */
	public void createUIView(MultStatus status) {
		reset();
		switch (status) {
		case NONE:
			removeAllViews();
			break;
		case ADD_FRIEND:
			createAddFriendView(false);
			break;
		case SHOP_FRIEND:
			createAddFriendAndShopView();
			break;
		case REMARK_SEND_MESSAGE:
			createRemarkSendMessageView(true);
			break;
		case REMARK_SEND_MESSAGE_SHOP:
			createRemarkSendMessageShopView(true);
			break;
		case REMARK_NULL_SEND_MESSAGE:
			createRemarkSendMessageView(false);
			break;
		case REMARK_NULL_SEND_MESSAGE_SHOP:
			createRemarkSendMessageShopView(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Yields shop, divider, remark, divider, send message; the three buttons get width 0 and
	 * weight 1, so they split what remains after the two 1 dp dividers equally.
	 */
	private void createRemarkSendMessageShopView(boolean showTextType) {
		createShopView(false);
		createDivider();
		createMarkView(false, showTextType);
		createDivider();
		createSendMessageView(false);
	}

	/**
	 * Two fixed 100 dp buttons, the second pushed 37 dp to the right of the first.
	 */
	private void createRemarkSendMessageView(boolean showTextType) {
		createMarkView(true, showTextType);
		createSendMessageView(true);
	}

	private void createAddFriendAndShopView() {
		createShopView(true);
		createAddFriendView(true);
	}

	/**
	 * True gives a fixed 100 dp width with the framed background; false gives width 0 and weight 1
	 * with the transparent background, so the button stretches to an equal share.
	 */
	private void createShopView(boolean isWrapWidth) {
		if (btnShop != null) {
			LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			// Every button is 30 dp tall; at density 2.0 dip2px turns this into 60 px.
			params.height = dip2px(getContext(), 30);
			setGravity(Gravity.CENTER);
			btnShop.setText("TA的店铺");
			btnShop.setTextSize(14);
			btnShop.setTextColor(getContext().getResources().getColorStateList(R.color.user_info_btn_text_selector));
			btnShop.setPadding(5, 5, 5, 5);
			btnShop.setGravity(Gravity.CENTER);
			btnShop.setOnClickListener(this);
			if (isWrapWidth) {
				params.width = dip2px(getContext(), 100);
				btnShop.setBackgroundResource(R.drawable.user_home_page_layout_selector);
			} else {
				params.width = 0;
				params.weight = 1;
				btnShop.setBackgroundResource(R.drawable.user_home_page_layout_transparent_selector);
			}
			addView(btnShop, params);
		}
	}

	/**
	 * The 37 dp left margin is wanted only when this button follows the shop button.
	 */
	private void createAddFriendView(boolean hasMarginLeft) {
		if (btnAddFriend != null) {
			LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.width = dip2px(getContext(), 100);
			params.height = dip2px(getContext(), 30);
			if (hasMarginLeft) {
				params.leftMargin = dip2px(getContext(), 37);
			} else {
				params.leftMargin = 0;
			}
			setGravity(Gravity.CENTER);
			btnAddFriend.setText("加好友");
			btnAddFriend.setTextSize(14);
			btnAddFriend.setTextColor(Color.WHITE);
			btnAddFriend.setPadding(5, 5, 5, 5);
			btnAddFriend.setBackgroundResource(R.drawable.user_home_page_layout_selector);
			btnAddFriend.setGravity(Gravity.CENTER);
			btnAddFriend.setOnClickListener(this);
			addView(btnAddFriend, params);
		}
	}

	/**
	 * The flag pair chooses width mode and label independently: isWrapWidth works like
	 * createShopView, showTextType picks the remark text.
	 */
	private void createMarkView(boolean isWrapWidth, boolean showTextType) {
		if (btnReMark != null) {
			LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.height = dip2px(getContext(), 30);
			setGravity(Gravity.CENTER);
			if (showTextType) {
				btnReMark.setText("修改备注");
			} else {
				btnReMark.setText("设置备注");
			}
			btnReMark.setTextSize(14);
			btnReMark.setTextColor(Color.WHITE);
			btnReMark.setTextColor(getContext().getResources().getColorStateList(R.color.user_info_btn_text_selector));
			btnReMark.setPadding(5, 5, 5, 5);
			btnReMark.setGravity(Gravity.CENTER);
			btnReMark.setOnClickListener(this);
			if (isWrapWidth) {
				params.width = dip2px(getContext(), 100);
				btnReMark.setBackgroundResource(R.drawable.user_home_page_layout_selector);
			} else {
				params.width = 0;
				params.weight = 1;
				btnReMark.setBackgroundResource(R.drawable.user_home_page_layout_transparent_selector);
			}
			addView(btnReMark, params);
		}
	}

	/**
	 * Here hasMarginLeft also chooses the width mode: true means fixed 100 dp after a 37 dp gap,
	 * false means an equal weighted share with no gap.
	 */
	private void createSendMessageView(boolean hasMarginLeft) {
		if (btnSendMessage != null) {
			LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.height = dip2px(getContext(), 30);
			setGravity(Gravity.CENTER);
			btnSendMessage.setText("发消息");
			btnSendMessage.setTextSize(14);
			btnSendMessage.setTextColor(getContext().getResources().getColorStateList(R.color.user_info_btn_text_selector));
			btnSendMessage.setPadding(5, 5, 5, 5);
			btnSendMessage.setGravity(Gravity.CENTER);
			btnSendMessage.setOnClickListener(this);
			if (hasMarginLeft) {
				params.leftMargin = dip2px(getContext(), 37);
				params.width = dip2px(getContext(), 100);
				btnSendMessage.setBackgroundResource(R.drawable.user_home_page_layout_selector);
			} else {
				params.width = 0;
				params.weight = 1;
				params.leftMargin = 0;
				btnSendMessage.setBackgroundResource(R.drawable.user_home_page_layout_transparent_selector);
			}
			addView(btnSendMessage, params);
		}
	}

	/**
	 * A new divider View is made on every call, so dividers from an earlier layout are simply
	 * dropped by reset.
	 */
	private void createDivider() {
		View dividerView = new View(getContext());
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.width = dip2px(getContext(), 1);
		params.height = dip2px(getContext(), 9);
		setGravity(Gravity.CENTER);
		dividerView.setBackgroundColor(Color.WHITE);
		addView(dividerView, params);
	}

	@Override
	public void setDividerDrawable(Drawable drawable) {
		super.setDividerDrawable(drawable);
	}

	/**
	 * Removes dividers and buttons alike; the buttons survive in their fields for the next build.
	 */
	public void reset() {
		removeAllViews();

		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	/**
	 * Compares by reference, so only the four field instances produce an action.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnShop) {
			if (listener != null)
				listener.onClick(v, ACTION_SHOP);
		} else if (v == btnAddFriend) {
			if (listener != null)
				listener.onClick(v, ACTION_ADD_FRIEND);
		} else if (v == btnReMark) {
			if (listener != null)
				listener.onClick(v, ACTION_MARK);
		} else if (v == btnSendMessage) {
			if (listener != null)
				listener.onClick(v, ACTION_SEND_MESSAGE);
		}
	}

	public void setListener(OnLabelClickListener listener) {
		this.listener = listener;
	}

	public interface OnLabelClickListener {
		void onClick(View v, int action);
	}

	/**
	 * Multiplies by the display density, and the added 0.5 makes the int cast round positive
	 * results to the nearest pixel: 37 dp at density 1.5 is 55.5 + 0.5 = 56 px, and 9 dp at 1.5 is
	 * 13.5 + 0.5 = 14 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
