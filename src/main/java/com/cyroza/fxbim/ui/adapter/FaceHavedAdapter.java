/*
 * Lists the emoticon groups the user owns, each with an icon, name, description and a remove
 * button. Removing a group deletes its files through FaceManager and deletes the matching
 * FaceGroup record by id inside a Realm transaction. The group is then dropped from the adapter's
 * own list, the list refreshes, and a "load_face" broadcast is sent. The constructor copies the
 * given groups, so removals change only this adapter's list.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.utils.FaceManager;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FaceHavedAdapter extends BaseAdapter {
    private List<FaceGroup> datas = new ArrayList<>();
    private Context ctx;
    private LayoutInflater inflater;

    public FaceHavedAdapter(Context ctx, List<FaceGroup> datas) {
        // A null list leaves the adapter empty, not failing.
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.ctx = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_face_manage_list_item, null);
            holder.iv_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_face_manage_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_face_manage_facename);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_item_face_manage_content);
            holder.bt_remove = (Button) convertView.findViewById(R.id.bt_item_face_manage_download);
            // The button label is the same for every row, so it is set once when the row is
            // inflated.
            holder.bt_remove.setText(cn.com.cyroza.meixin.R.string.im_face_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FaceGroup fs = datas.get(position);
        String icon = fs.getIcon();
        GImageLoader.displayUrl(ctx, holder.iv_icon, icon);
        holder.tv_title.setText(fs.getName());
        holder.tv_content.setText(fs.getDescription());

        // The listener is replaced on every bind, so a recycled button acts on the group and
        // position of the row currently shown.
        holder.bt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fs != null) {
                    Realm imRealmInstance = RealmHelper.getIMRealmInstance();

                    // Looks up the stored record for this group by id before starting the
                    // transaction.
                    FaceGroup realmFace = imRealmInstance.where(FaceGroup.class)
                            .equalTo("id", fs.getId())
                            .findFirst();

                    imRealmInstance.beginTransaction();
                    FaceManager inst = FaceManager.getInstance();
                    // The group's files are deleted whether or not a matching Realm record was
                    // found.
                    inst.deleteFile(fs.getId());
                    // The record is removed only if the query found one, and the change is
                    // committed with the transaction.
                    if (realmFace != null) {
                        realmFace.removeFromRealm();
                    }
                    imRealmInstance.commitTransaction();


                    // Removes the row by the position captured when it was bound, then redraws the
                    // list.
                    datas.remove(position);

                    notifyDataSetChanged();
                    // Sends a broadcast with the action "load_face" after each removal.
                    Intent intent = new Intent("load_face");
                    ctx.sendBroadcast(intent);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView iv_icon;
        TextView tv_title;
        TextView tv_content;
        Button bt_remove;
    }
}
