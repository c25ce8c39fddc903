/*
 * Lets the user write a shop description of up to 200 units and returns it to the caller. Any text
 * passed in as "desc" is prefilled, and a counter under the field shows the weighted length from
 * countWeightedLength. The right title action returns the trimmed text under "shopDescribe" with
 * RESULT_OK, while back returns no result.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.NameLengthFilter;

import app.databinding.ActivityDescribeShopBinding;

import com.cyroza.common.base.GBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;

public class DescribeShopActivity extends GBaseActivity {

    ActivityDescribeShopBinding binding;

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String tag) {
            // Back leaves without a result, so the caller keeps its old description.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                Intent mIntent = new Intent();
                // The key "shopDescribe" is the one the caller reads in onActivityResult. The text
                // is trimmed, so a description of only spaces comes back as an empty string.
                mIntent.putExtra("shopDescribe", binding.etDescribe.getText().toString().trim());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_describe_shop);
        binding.titleBar.setListener(titleBarListener);

        Intent intent = getIntent();
        if (null != intent) {
            String desc = intent.getStringExtra("desc");
            // An empty or missing extra leaves the field blank, so the layout's own empty state
            // shows.
            if (null != desc && !TextUtils.isEmpty(desc)) {
                binding.etDescribe.setText(intent.getStringExtra("desc"));
            }
        }

        InputFilter[] filters = new InputFilter[1];
        // The limit passed to NameLengthFilter matches the 200 shown in the counter text.
        filters[0] = new NameLengthFilter(200);
        binding.etDescribe.setFilters(filters);


        // The counter is set once here because the prefill above happened before the watcher was
        // attached, so the watcher would not report it.
        binding.tvCount.setText(countWeightedLength(binding.etDescribe.getText().toString()) + "/200");

        binding.etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is recomputed from the whole text after every edit, so pasting and
                // deleting are both counted.
                binding.tvCount.setText(countWeightedLength(s.toString()) + "/200");
            }
        });
    }

    /**
     * 长度计数，每个汉字额外多计一次
     */
    public static  int countWeightedLength(final String str) {
        // The character class matches one character in the CJK range U+4E00 to U+9FA5.
        String regEX = "[\\u4e00-\\u9fa5]";
        Pattern p = null;
        Matcher m = null;
        p = Pattern.compile(regEX);
        m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            // The pattern has no capture groups, so groupCount() is 0 and this loop adds exactly
            // one per match.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        // Each matched character adds one on top of its plain length. Example: "ab中文" gives 2
        // matches plus length 4, which is 6.
        return count + str.length();
    }
}
