/*
 * Renders advertisement messages in a list, filling each row from a JSON string carried in the
 * message extra: the first image of the "imgs" array, then the title, content and online_time.
 * Rows are recycled, so each bind clears every field before it parses anything. New batches of
 * older items are inserted at the top of the shared list. deleteMsg removes a message both from
 * that list and through IMSDKManager.
 */
package com.mx.im.history.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdvertiseAdapter extends UIBaseAdapter<XMessage> {

    private ChatDateFormat dateFormat;

    public SuperAdvertiseAdapter(Context context, List<XMessage> data) {
        super(context, data);
        dateFormat = new ChatDateFormat(context);
    }

    /**
     * Prepends the whole batch at index 0, so its items keep their own order ahead of the existing
     * ones; for example [c, d] added to [a, b] gives [c, d, a, b]. Nothing happens while tList is
     * null.
     */
    @Override
    public void appendToTopList(List<XMessage> list) {
        if (tList != null) {
            tList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int setViewResource() {
        return R.layout.item_advertise_list;
    }

    @Override
    public View bindConvertView(int position, View convertView, final XMessage message) {

        ViewHolder.get(convertView, R.id.ll_advertise_container);
        TextView mTime = ViewHolder.get(convertView, R.id.txt_timestamp);
        SimpleDraweeView mPic = ViewHolder.get(convertView, R.id.iv_advertise_pic);
        TextView mTitle = ViewHolder.get(convertView, R.id.tv_advertise_title);
        TextView mContent = ViewHolder.get(convertView, R.id.tv_advertise_content);
        // Clearing the image controller and texts first keeps a recycled row from showing the
        // previous ad when parsing below fails partway.
        mTime.setText("");
        mPic.setController(null);
        mTitle.setText("");
        mContent.setText("");


        if (null != message) {
            try {
                // The map is built only when the extra has text; an empty extra leaves it null for
                // the lookups below.
                Map<String, Object> mRootMap = null;
                String mExtraData = message.getExtra();
                if (!TextUtils.isEmpty(mExtraData)) {
                    mRootMap = IMJsonUtils.getMapFromJsonObjStr(mExtraData);
                }
                final String img = IMJsonUtils.getDataFromMap(mRootMap, "imgs", "");

                // An empty or missing "imgs" value makes the JSONArray constructor throw
                // JSONException, so the row stays blank. An empty array throws at
                // getJSONObject(0).
                JSONArray array = new JSONArray(img);
                // Only the first image entry is shown, and it must contain both img_url and id, or
                // getString throws and the rest of the row stays blank.
                JSONObject object = array.getJSONObject(0);
                String url = object.getString("img_url");
                String id = object.getString("id");

                //广告图片
                url = CommonUtils.decodeWithUTF8(url);
                if (url != null) {
                    GImageLoader.displayUrl(context, mPic, url);
                }

                //广告标题
                String title = IMJsonUtils.getDataFromMap(mRootMap, "title", "");
                mTitle.setText(title);

                //广告内容
                String content = IMJsonUtils.getDataFromMap(mRootMap, "content", "");
                if (content != null) {
                    // Escaped paragraph and break tags are stripped, so
                    // "&lt;p&gt;Sale&lt;br/&gt;&lt;/p&gt;" is shown as "Sale"; other escaped
                    // markup is left as it is.
                    content = content.replaceAll("&lt;p&gt;", "");
                    content = content.replaceAll("&lt;br/&gt;", "");
                    content = content.replaceAll("&lt;/p&gt;", "");
                    mContent.setText(content);
                }

                //发布时间
                String onLineTime = IMJsonUtils.getDataFromMap(mRootMap, "online_time", "");
                // online_time is in seconds. For example, 1500000000 becomes 1500000000000 ms for
                // Date. A non-numeric or empty value throws NumberFormatException, which is
                // caught below and leaves the time blank.
                mTime.setText(ChatDateFormat.getTimeString(new Date(Long.parseLong(onLineTime) * 1000)));


            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return convertView;
    }

    /**
     * Acts only when the list holds the message by equals: it removes it locally, deletes it
     * through IMSDKManager, then refreshes. An absent message changes nothing.
     */
    public void deleteMsg(XMessage message) {

        if (tList.contains(message)) {
            tList.remove(message);
            IMSDKManager.getInstance().delMessage(message);

            notifyDataSetChanged();

        }

    }


}
