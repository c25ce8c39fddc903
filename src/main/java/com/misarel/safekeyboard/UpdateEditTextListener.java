/*
 * Callback through which the keyboard tells an input field that a character was added, one was
 * deleted, or all were cleared.
 */
package com.misarel.safekeyboard;

/**
 * 键盘输入变化时通知输入框：输入一个字符、删除一个字符、清空
 */
public interface UpdateEditTextListener {
	void update();

	void delete();

	void empty();
}
