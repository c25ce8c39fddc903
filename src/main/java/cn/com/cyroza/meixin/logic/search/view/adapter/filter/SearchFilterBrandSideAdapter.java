/*
 * Lists brands under alphabetical index headers for a side letter bar. getHeader turns a name's
 * first character into a pinyin initial (A–Z), or "#" when that initial is not a Latin letter. As
 * a SectionIndexer, a section is the header's char code, and a row shows its header only when it
 * is the first row with that code. Grouped headers therefore appear once only if the list is
 * sorted by header.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;
import cn.com.cyroza.meixin.logic.search.view.SearchFilterBrandSideFragment;

import com.cyroza.common.base.GBaseAdapter;
import com.mx.im.history.utils.HanziToPinyin;

import app.databinding.SearchFilterSideItemBinding;

import java.util.List;

/**
 * 品牌页面  右侧快捷键 适配器
 */
public class SearchFilterBrandSideAdapter extends GBaseAdapter<SearchFilterBrandBean> implements SectionIndexer {

    private View.OnClickListener listener;

    /**
     * The fragment is stored as the row click listener, so it must implement View.OnClickListener.
     */
    public SearchFilterBrandSideAdapter(Context context, List<SearchFilterBrandBean> list, SearchFilterBrandSideFragment listener) {
        super(context, list);
        this.listener=listener;
    }

    @Override
    public int setViewResource() {
        return R.layout.list_search_filter_side_item;
    }

    @Override
    public View bindConvertView(int position, View convertView, SearchFilterBrandBean bean) {
        SearchFilterSideItemBinding binding = DataBindingUtil.bind(convertView);

        // With headers A, A, B for rows 0–2, the first row for section 'A' is 0 and for 'B' is 2,
        // so only rows 0 and 2 show a header.
        int section=getSectionForPosition(position);
        binding.headerText.setVisibility(position==getPositionForSection(section)?View.VISIBLE:View.GONE);
        binding.headerText.setText(getHeader(bean.getName()));
        binding.titleText.setText(bean.getName());
        binding.titleText.setTextColor(bean.isSelect()?Color.parseColor("#ED5B5D"):Color.parseColor("#666666"));
        binding.selectIcon.setVisibility(bean.isSelect()?View.VISIBLE:View.INVISIBLE);

        binding.rootView.setTag(bean);
        binding.rootView.setOnClickListener(listener);

        // Returning convertView is the same as returning binding.getRoot(), because the binding
        // was made on that view.
        return convertView;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * This is a linear scan over all rows, and it runs once for every bound row, so binding a row
     * costs time in proportion to the list size. It returns -1 when no row has the letter.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String header = getHeader(gettList().get(i).getName());
            if (header.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the header's first char as an int, so 'B' gives 66 and '#' gives 35.
        return getHeader(gettList().get(position).getName()).charAt(0);
    }

    public String getHeader(String merchantName) {
        String header = "";
        if (!TextUtils.isEmpty(merchantName)) {
            // Only the first character of the trimmed name is converted, and the first letter of
            // its first token's target, uppercased, becomes the header.
            HanziToPinyin.Token token = HanziToPinyin.getInstance().get(merchantName.trim().substring(0, 1)).get(0);
            header = token.target.substring(0, 1).toUpperCase();
            // Checking the lowercase form against a–z sends any initial that is not a Latin
            // letter, such as a digit, to "#". A null or empty name keeps the empty header.
            char c = header.toLowerCase().charAt(0);
            if (c < 'a' || c > 'z') {
                header = "#";
            }
        }
        return header;
    }

}
