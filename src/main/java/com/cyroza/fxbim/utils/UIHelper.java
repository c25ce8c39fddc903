/*
 * Builds and shows dialogs through CustomDialog.Builder: info dialogs with one or two buttons, and
 * a list picker. Each method fills a builder, puts in a listener that only dismisses wherever a
 * button listener is null, then creates and shows the dialog at once. Info dialogs can be
 * cancelled but not by touching outside; list dialogs can be closed both ways.
 */
package com.cyroza.fxbim.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.cyroza.widget.CustomDialog;

public class UIHelper {

    /**
     * Single-button variant; the positive button gets rightBtnName, and a null listener makes it
     * just dismiss.
     */
    public static void showInfoDialog(Context ctx, String title, String msg, String rightBtnName, DialogInterface.OnClickListener rightListener) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(rightBtnName, null == rightListener ? new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : rightListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
    /**
     * The left button is the negative button and the right button is the positive one; a null
     * listener on either side makes that button just dismiss.
     */
    public static void showInfoDialog(Context ctx, String title, String msg, String leftBtnName, DialogInterface.OnClickListener leftListener,String rightBtnName, DialogInterface.OnClickListener rightListener) {

        CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (leftListener == null) {
            leftListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        builder.setPositiveButton(rightBtnName, null == rightListener ? new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : rightListener);
        builder.setNegativeButton(leftBtnName, leftListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * The single listener is attached only to the right (positive) button; the left button always
     * just dismisses.
     */
    public static void showInfoDialog(Context ctx, String title, String msg, String leftBtnName, String rightBtnName, DialogInterface.OnClickListener listener) {
        showInfoDialog(ctx, title, msg, leftBtnName, null, rightBtnName, listener);
    }

    public static void showListItemDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // -1 is the marker the full overload checks for, so no item is preselected.
        int indexClick = -1;
        showListItemDialog(context, null, items, indexClick, listener);
    }

    public static void showListItemDialog(Context context, String title, String[] items, int indexClick, DialogInterface.OnClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // Title and selected index are set through the builder returned by setItems, while
        // create() is called on the original builder.
        CustomDialog.Builder builder1 = builder.setItems(items, listener);

        // A null or empty title skips setTitle, so the no-title overload never passes a title to
        // the builder.
        if (!TextUtils.isEmpty(title)) {
            builder1.setTitle(title);
        }
        if (indexClick != -1) {
            builder1.setItemsIndex(indexClick);
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


}
