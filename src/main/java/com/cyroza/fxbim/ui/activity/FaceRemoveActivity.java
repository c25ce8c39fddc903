/*
 * Lists the sticker packages the user has on the device: every FaceGroup row stored in Realm that
 * FaceManager also reports as downloaded, shown through FaceHavedAdapter. The list is built once
 * when the screen is created, and a "no stickers" text view replaces it when nothing qualifies.
 */
package com.cyroza.fxbim.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import com.cyroza.fxbim.ui.adapter.FaceHavedAdapter;
import com.cyroza.fxbim.utils.FaceManager;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FaceRemoveActivity extends GBaseActivity {
    private GCommonTitleBar common_title;
    private ListView face_list;
    private ArrayList<EntityMsgFace> down_face;
    private FaceHavedAdapter adp;

    private TextView tv_had_no_face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_remove);
        initView();
    }

    private void initView() {
        // A Realm row alone is not enough; a group is listed only if FaceManager also reports its
        // package as downloaded.
        List<FaceGroup> faceGroups = RealmHelper.getIMRealmInstance().where(FaceGroup.class).findAll();
        List<FaceGroup> need = new ArrayList<>();
        if(faceGroups != null) {
            for (FaceGroup faceGroup : faceGroups) {
                if (FaceManager.getInstance().isDownloadTheFaseSet(faceGroup.getId())) {
                    need.add(faceGroup);
                }
            }
        }
        tv_had_no_face = (TextView)findViewById(R.id.tv_had_no_face);
        common_title = findViewById(R.id.title_bar);
        face_list = (ListView) findViewById(R.id.lv_face_remove_content);
        adp = new FaceHavedAdapter(this, need);
        face_list.setAdapter(adp);
        // The empty view is registered with the list, and visibility is also set directly below to
        // match the initial count.
        face_list.setEmptyView(tv_had_no_face);
        if(need.size() > 0){
            face_list.setVisibility(View.VISIBLE);
            tv_had_no_face.setVisibility(View.GONE);
        } else {
            face_list.setVisibility(View.GONE);
            tv_had_no_face.setVisibility(View.VISIBLE);
        }
        common_title.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Other title bar actions do nothing.
                if(action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    FaceRemoveActivity.this.finish();
                }

            }
        });

    }
}
