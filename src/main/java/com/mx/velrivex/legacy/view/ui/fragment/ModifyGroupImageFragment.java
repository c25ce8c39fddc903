/*
 * Shows the fixed group-image layout, inflated with the activity saved in onAttach; the screen
 * adds no behaviour of its own.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

public class ModifyGroupImageFragment extends Fragment {

	private Activity act;

	@Override
	public void onAttach(Activity activity) {
		act = activity;
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so no layout params from a container are applied.
		View view = View.inflate(act, R.layout.fragment_modify_group_image, null);
		return view;
	}
}
