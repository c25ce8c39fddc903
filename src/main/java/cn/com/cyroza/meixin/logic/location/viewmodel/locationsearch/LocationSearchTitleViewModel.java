/*
 * Drives the search page title bar. The left button finishes the activity. The keyboard's search
 * action and the right text both call search(). search() checks the network and a non-blank
 * keyword, then hands the trimmed keyword to LocationSearchViewModel.searchAround. A text watcher
 * shows the right image only while the box holds non-blank text.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.LocationSearchBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.view.GCommonToast;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 标题栏
 */
public class LocationSearchTitleViewModel extends IncludeViewModel<LocationSearchBinding> implements GCommonTitleBar.OnTitleBarListener {

    /**
     * Taken from the title bar in onCreate; it is null before then.
     */
    private EditText edtSearch;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().titleBar.setListener(this);
        edtSearch = getDataBinding().titleBar.getCenterSearchEditText();
        // Hidden at start; the text watcher below shows it once non-blank text is typed.
        getDataBinding().titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); other editor actions
                // return false.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    ret = true;
                }
                return ret;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only text count as empty, so typing "   " keeps the
                // image hidden.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    getDataBinding().titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
                } else {
                    getDataBinding().titleBar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The network is checked before the keyword, so when offline with an empty box the network
     * error shows, not the keyword prompt.
     */
    private void search() {
        if (PhoneStatusUtils.isNetAvailable(getContext())) {
            String key = edtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                // Found by class, so LocationSearchViewModel must be registered in the same
                // manager.
                getViewModel(LocationSearchViewModel.class).searchAround(key);
            } else {
                GCommonToast.show(getContext(), "请输入搜索关键字");
            }
        } else {
            GCommonToast.show(getContext(), R.string.error_network);
        }
    }

    @Override
    public void onClicked(View viewResId, int action, String title) {
        // Searching runs the same search as the keyboard key.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            // The view model may have no activity attached, so it is checked before finishing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            //搜索
            search();
        }
    }
}
