/*
 * Shows nine fixed group-category labels in a list, and returns the one the user taps to the host
 * activity. The tapped label goes back as the "type" extra with RESULT_OK, and then the activity
 * finishes. The host reads the choice from its activity result.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.legacy.view.adapter.GroupTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ModifyGroupTypeFragment extends Fragment {
    private Activity act;
    private ListView ll_group_type;
    private GroupTypeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();

        // The layout is inflated with a null parent, so it has no container layout params until
        // the fragment manager attaches it.
        View root = View.inflate(act, R.layout.frg_modify_group_type, null);

        initView(root);
        setListeners();

        return root;
    }

    private void setListeners() {
        ll_group_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, which is the same
                // GroupTypeAdapter set in initView, so position maps straight into the labels
                // list.
                GroupTypeAdapter adapter = (GroupTypeAdapter) parent.getAdapter();
                String item = adapter.getItem(position);
                act.setResult(Activity.RESULT_OK, new Intent().putExtra("type", item));
                act.finish();
            }
        });
    }

    private void initView(View root) {
        ll_group_type = (ListView) root.findViewById(R.id.ll_group_type);
        // The order of this list is the on-screen order, and a tapped row's position indexes into
        // it.
        ArrayList<String> types = new ArrayList<>(Arrays.asList(
                "影视"
                , "音乐"
                , "星座"
                , "动漫"
                , "运动"
                , "读书"
                , "摄影"
                , "旅游"
                , "美食"));

        adapter = new GroupTypeAdapter(act, types);
        ll_group_type.setAdapter(adapter);
    }
}
