package com.mx.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.im.IMModule;
import com.mx.im.viewmodel.ReminderViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import app.databinding.FragRemindAllF2Binding;

/**
 * The reminder list of one kind (order, system, shop, account, activity ...), on the newer view
 * model framework. The kind is the "ReminderType" extra, kept where ReminderViewModel reads it.
 */
public class ReminderActivity extends GBaseActivity {

    /** the kind of reminders shown, read by ReminderViewModel when it is created */
    public static String reminderType;

    public static void start(Context context, String reminderType) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra("ReminderType", reminderType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reminderType = getIntent().getStringExtra("ReminderType");
        FragRemindAllF2Binding binding = DataBindingFactory.setContentView(this, R.layout.frag_remind_all_f2);
        ReminderViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("reminder_" + reminderType, ReminderViewModel.class, this);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
    }
}
