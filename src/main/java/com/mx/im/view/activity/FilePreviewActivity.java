/*
 * Shows one file whose path arrives in the "filePath" extra: start packs the path into the intent,
 * and onCreate hands it to a view model before building the screen in code. The icon and file name
 * are read from the model once, while the layout is built, so later changes in the model do not
 * update them. The open button forwards its clicks to the model's open command.
 */
package com.mx.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.im.IMModule;
import com.mx.im.viewmodel.FilePreviewViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Shows a received or sent file (icon, name) with a button that opens it in another app.
 */
public class FilePreviewActivity extends GBaseActivity {

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FilePreviewViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("file_preview", FilePreviewViewModel.class, this);
        // Set before getDrawable and getFileName are read below; a missing extra reaches the model
        // as null.
        viewModel.setFilePath(getIntent().getStringExtra("filePath"));
        getViewModelManager().addViewModel(viewModel);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        GCommonTitleBar titleBar = new GCommonTitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(viewModel.getDrawable());
        root.addView(icon);
        TextView name = new TextView(this);
        name.setText(viewModel.getFileName());
        root.addView(name);
        Button open = new Button(this);
        open.setText(R.string.im_file_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button never gets an id, so execute receives View.NO_ID, which is -1.
                viewModel.getOnOpenClick().execute(v.getId());
            }
        });
        root.addView(open);
        setContentView(root);
        // The title bar goes to the model only after it is already part of the content view.
        viewModel.setTitleBar(titleBar);
    }
}
