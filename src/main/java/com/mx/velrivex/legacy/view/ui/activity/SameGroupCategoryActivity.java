/*
 * Shows a list of same-category groups with a back button, filled with ten entries generated
 * locally rather than fetched. onCreate runs its three steps in a fixed order: initData fills the
 * list, initView hands that list to the adapter, and setListeners uses the back button that
 * initView looked up.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.domain.entity.SameTypeGroupBean;
import com.mx.velrivex.legacy.view.adapter.SameGroupCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相同分类群页面
 */

public class SameGroupCategoryActivity extends Activity implements View.OnClickListener {

    /** 返回按钮 */
    private ImageView mBtnBack;
    /** 相同分类群列表 */
    private ListView mLvSameGroupCategory;
    /** 相同分类群数据 */
    private List<SameTypeGroupBean> mSameGroupCategoryList;
    /** 相同分类群Adapter */
    private SameGroupCategoryAdapter mSameGroupCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_group_category);
        // The order matters: initView needs mSameGroupCategoryList to exist, and setListeners
        // needs mBtnBack to be non-null.
        initData();
        initView();
        setListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSameGroupCategoryList = new ArrayList<SameTypeGroupBean>();
        // Creates indices 0 to 9, giving names such as "相同分类群0" and intros such as "相同分类群介绍0".
        for (int i = 0; i < 10; i++) {
            SameTypeGroupBean sameGroupCategory = new SameTypeGroupBean();
            sameGroupCategory.setSameTypeGroupName("相同分类群" + i);
            sameGroupCategory.setSameTypeGroupIntro("相同分类群介绍" + i);
            mSameGroupCategoryList.add(sameGroupCategory);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("相同分类群");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mLvSameGroupCategory = (ListView) findViewById(R.id.lv_same_group_category);
        mSameGroupCategoryAdapter = new SameGroupCategoryAdapter(this, mSameGroupCategoryList);
        mLvSameGroupCategory.setAdapter(mSameGroupCategoryAdapter);
    }

    /**
     * 初始化监听器
     */
    private void setListeners() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every other id falls through
        // to the default branch.
        switch (v.getId()) {
        case R.id.btn_back:
            this.onBackPressed();
            break;
        default:
            break;
        }
    }

}
