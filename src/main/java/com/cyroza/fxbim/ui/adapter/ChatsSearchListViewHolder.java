/*
 * Renders one chat-search result: group picture, group name, and a line of message text. When the
 * chat count is one, that line is the matched message, with the filter keyword highlighted in red
 * and long text trimmed to begin shortly before the keyword. Otherwise the text is shown unstyled.
 * initView caches the child views that bindData later fills, so it has to run first.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.ChatsForSearchBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索聊天记录详情控制层
 */
public class ChatsSearchListViewHolder extends GBaseViewHolder<ChatsForSearchBean> {
    private TextView item_add_group_name;
    private SimpleDraweeView item_add_group_icon;
    private TextView item_add_group_introduce;

    public ChatsSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(ChatsForSearchBean chatsForSearchBean) {
        // Every item uses the same view type, 0.
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_add_group;
    }

    @Override
    public void initView(int type) {
        item_add_group_name = (TextView) findViewById(R.id.item_add_group_name);
        item_add_group_icon = (SimpleDraweeView) findViewById(R.id.item_add_group_icon);
        item_add_group_introduce = (TextView) findViewById(R.id.item_add_group_introduce);
    }

    @Override
    protected void bindData(ChatsForSearchBean item, int position) {
        // The icon is loaded resized and at a 1:1 aspect ratio.
        GImageLoader.displayResizeUrl(context, item_add_group_icon, item.getGroupPic(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        item_add_group_name.setText(item.getGroupName());
        long chatsCount = item.getChatsCount();

        // The highlighted path runs only when the count is exactly 1; any other count falls to the
        // plain branch below.
        if (chatsCount == 1) {
            // The text is set only when the keyword occurs in the message text.
            if (item.getChatsNum().contains(item.getFilterStr())) {
                int index = item.getChatsNum().indexOf(item.getFilterStr());

                //20个字符要省略
                if (item.getChatsNum().length() > 20) {
                    //关键字位置超过8个字符时，从其前8个字符处截取
                    if (index > 8) {
                        // Text longer than 20 characters with the keyword past index 8 is cut to
                        // start 8 characters before it. Example: keyword at index 12 in a
                        // 30-character message keeps characters 4 to 29, shown as "..." plus 26
                        // characters, with the keyword now at index 11. An index of exactly 8
                        // keeps the full text.
                        String substring = item.getChatsNum().substring(index - 8, item.getChatsNum().length());
                        item_add_group_introduce.setText(matcherSearchTitle("..." + substring, item.getFilterStr()));
                    } else {
                        item_add_group_introduce.setText(matcherSearchTitle(item.getChatsNum(), item.getFilterStr()));
                    }
                } else {
                    item_add_group_introduce.setText(matcherSearchTitle(item.getChatsNum(), item.getFilterStr()));
                }
            }
        } else {
            // For other counts the text is shown as-is, with no highlighting.
            item_add_group_introduce.setText(item.getChatsNum());
        }

    }

    /**
     * The loop runs once. The keyword is quoted so it matches literally, and each non-overlapping
     * occurrence in msg gets a red span covering [start, end).
     */
    public SpannableString matcherSearchTitle(String msg, String strs) {
        SpannableString title = new SpannableString(msg);//要修改字体
        for (int k = 0; k <= 0; k++) {
            String word = strs;
            // 关键字按字面匹配
            Pattern p = Pattern.compile(Pattern.quote(word));
            Matcher m = p.matcher(title);
            while (m.find()) {
                // 获取关键字在title中的范围
                int start = m.start();
                int end = m.end();
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c5c")), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return title;
    }
}
