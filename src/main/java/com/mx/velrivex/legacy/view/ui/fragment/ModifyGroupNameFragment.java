/*
 * Edits a group name limited to 15 characters, not counting spaces, and publishes the trimmed text
 * in the static newGroupName for other code to read. initParams takes oldGroupName from the
 * arguments, defaulting to empty, and seeds newGroupName before the views exist. initView fills
 * the box and the counter, and setListeners keeps the clear button, the counter and the length
 * limit in step on every edit.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;

public class ModifyGroupNameFragment extends Fragment {

	private Activity act;
	/**
	 * Static, so it is shared by every instance and reset to the old name each time a view is
	 * created.
	 */
	public static String newGroupName;
	private String oldGroupName = "";
	private EditText et_group_name;
	private ImageView ib_search_clear;
	private TextView tv_group_name_num;

	@Override
	public void onAttach(Activity activity) {
		act = activity;
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(act, R.layout.fragment_modify_group_name, null);
		initParams();
		initView(view);
		setListeners();
		return view;
	}

	private void initParams() {
		Bundle args = getArguments();
		if (args != null) {
			// With no arguments or no key the old name stays empty, so the counter starts at
			// "0/15".
			oldGroupName = args.getString("oldGroupName", "");
		}
		newGroupName = oldGroupName;
	}

	private void initView(View view) {
		et_group_name = (EditText) view.findViewById(R.id.et_group_name);
		ib_search_clear = (ImageView) view.findViewById(R.id.ib_search_clear);
		tv_group_name_num = (TextView) view.findViewById(R.id.tv_group_name_num);
		et_group_name.setText(oldGroupName);
		if(!TextUtils.isEmpty(oldGroupName))
			ib_search_clear.setVisibility(View.VISIBLE);
		// The first counter counts spaces, for example "Spring Walk" gives "11/15". Later updates
		// drop the spaces, giving "10/15".
		tv_group_name_num.setText(oldGroupName.length()+"/15");
	}


    /**
     * Lets the over-length toast show once per overflow; it is set back to true whenever the text
     * is within the limit.
     */
    private boolean showToast = true;
    private void setListeners() {
		et_group_name.addTextChangedListener(new TextWatcher() {

		    /**记录光标的位置 */
		    private int selectionStart;
		    private int selectionEnd;

		    private CharSequence temp;

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {
		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,
		            int count) {
		        temp = s;
		        if(s.length()>0){
		        	ib_search_clear.setVisibility(View.VISIBLE);
		        }else{
		        	// INVISIBLE keeps the button's space in the layout, unlike the initial GONE
		        	// state.
		        	ib_search_clear.setVisibility(View.INVISIBLE);
		        }
		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        // Counts characters after trimming and removing every space, so "a b c" shows
		        // "3/15".
		        tv_group_name_num.setText(s.toString().trim().replaceAll(" ", "").length()+"/15");
		        selectionStart = et_group_name.getSelectionStart();
		        selectionEnd = et_group_name.getSelectionEnd();
		        new StringBuilder().append("selectionStart:").append(selectionStart).append("  selectionEnd:").append(selectionEnd);
		        if (temp.toString().trim().replaceAll(" ", "").length() > 15) {
                    if (showToast) {
                        GCommonToast.show(act, "圈子名称不能超过15个字！");
                        showToast = false;
                    }
		            // Spaces plus 15 gives the last allowed index. For 16 letters with the cursor
		            // at 16, this is 16-16+15 = 15, so [15,16) is deleted. A cursor earlier in the
		            // text instead loses the single character before it.
		            int endIndex = s.toString().length()-s.toString().trim().replaceAll(" ", "").length()+15;
                    if(selectionEnd>endIndex)
                        s.delete(endIndex, selectionEnd);
                    else
		                s.delete(selectionStart>0?selectionStart-1:0, selectionEnd);
		            // setText runs this watcher again on the shortened text, and the cursor is
		            // then moved to the end.
		            et_group_name.setText(s);
		            et_group_name.setSelection(s.length());
		        }else{
                    showToast = true;
                }
		        // Leading and trailing whitespace is trimmed, but inner spaces are kept in the
		        // published name.
		        newGroupName = s.toString().trim();
		    }
		});
		ib_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires the watcher, which hides the button, shows "0/15" and sets
				// newGroupName to empty.
				et_group_name.getText().clear();
			}
		});
	}



}
