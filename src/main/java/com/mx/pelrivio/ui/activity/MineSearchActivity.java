/*
 * Search screen: the search kind comes from the "searchType" extra and is handed to
 * MineSearchViewModel. Text from the title bar's search box is passed to the view model's search,
 * and the title bar's right text leaves the screen.
 */
package com.mx.pelrivio.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityMineSearchBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.brivotra.MineModule;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.viewmodel.MineSearchViewModel;

import org.cyroza.widget.GCommonTitleBar;

public class MineSearchActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private MineSearchViewModel searchViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMineSearchBinding binding = DataBindingFactory.setContentView(this,R.layout.activity_mine_search);
        searchViewModel = MineModule.getInstance().getViewModelFactory().createViewModel("mine_search_view_model",MineSearchViewModel.class,this);
        binding.setViewModel(searchViewModel);
        getViewModelManager().addViewModel(searchViewModel);
        // Null when the caller sent no such extra, as the new-friends screen does.
        String searchType = getIntent().getStringExtra("searchType");
        // Must follow createViewModel, since searchViewModel is null before that call.
        searchViewModel.setSearchType(searchType);
        binding.titleBar.setListener(this);
        binding.titleBar.getCenterSearchEditText().setHint(R.string.im_search); // the bar's search box takes the words
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // Any other action runs a search with the text given by the title bar.
        if (what == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            onBackPressed();
        } else {
            searchViewModel.search(extra);
        }
    }
}
