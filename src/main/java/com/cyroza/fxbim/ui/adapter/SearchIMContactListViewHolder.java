/*
 * Binds one contact search result row: it loads the avatar at a fixed size and ratio, and shows
 * the remark or the nickname with each occurrence of the search term colored red. It also shows or
 * hides an expert flag. It overrides the GBaseViewHolder hooks with a single item type and a
 * single layout, finds the views in initView and fills them in bindData.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.UsersForSearchBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchIMContactListViewHolder extends GBaseViewHolder<UsersForSearchBean>{
    private SimpleDraweeView user_icon;
    private TextView user_name;
    private ImageView iv_expert_flag;
    public SearchIMContactListViewHolder(Context context) {
        super(context);
    }
    
    @Override
    public int getViewItemType(UsersForSearchBean object) {
        return 0;
    }

    @Override
    public int getLayoutId(int ItemType) {
        return R.layout.im_search_item_user_list;
    }

    @Override
    public void initView(int ItemType) {
        user_icon = (SimpleDraweeView) this.findViewById(R.id.user_icon);
        user_name = (TextView)this.findViewById(R.id.user_name);
        iv_expert_flag = (ImageView)this.findViewById(R.id.iv_expert_flag);
    }

    @Override
    protected void bindData(UsersForSearchBean itemObject, int ItemType) {
        GImageLoader.displayResizeUrl(context, user_icon, itemObject.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        // The remark is shown only when it is non-empty and contains the filter text literally;
        // otherwise the nickname is shown. For example, with remark "Alice" and filter "li" the
        // remark is highlighted, and with filter "bob" the nickname is used.
        if(!TextUtils.isEmpty(itemObject.getRemark())){
            if(itemObject.getRemark().indexOf(itemObject.getFilter().toString()) != -1){
                user_name.setText(matcherSearchTitle(itemObject.getRemark(),itemObject.getFilter()));
            }else{
                user_name.setText(matcherSearchTitle(itemObject.getNick(),itemObject.getFilter()));
            }
        }else{
            user_name.setText(matcherSearchTitle(itemObject.getNick(),itemObject.getFilter()));
        }
        iv_expert_flag.setVisibility(itemObject.isExpert()?View.VISIBLE:View.GONE);
    }
    
    /**
     * Builds one regex from the key, finds every non-overlapping literal match in the text and
     * colors each one. For example, the text "aXaXa" with key "a" gets colored spans at 0–1, 2–3
     * and 4–5.
     */
    public SpannableString matcherSearchTitle(String text, String key) {
        SpannableString str = new SpannableString(text);
        String regEx = "";
        String[] arr = {key};
        for (int i = 0; i <= (arr.length - 1); i++) {
            // 搜索词按字面匹配
            regEx = regEx + Pattern.quote(arr[i]);
            // A "|" goes only between terms; with the single-key array it is never added.
            if (i != (arr.length - 1)) {
                regEx = regEx + "|";
            }
        }
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while(m.find()){
            int start = m.start();
            int end = m.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from taking
            // the color.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c5c")), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

}
