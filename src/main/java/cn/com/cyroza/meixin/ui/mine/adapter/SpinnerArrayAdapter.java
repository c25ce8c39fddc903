/*
 * Shows a string array in a Spinner using the platform's simple spinner layouts, with the text
 * size fixed in both the closed view and the drop-down rows. The items array passed in is read
 * directly when binding, so both views show items[position].
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyroza.common.utils.ScreenUtils;

public final class SpinnerArrayAdapter extends ArrayAdapter<String> {
   private  Context context;
   private  String[] items;

   public SpinnerArrayAdapter(Context context, String[] items) {
      super(context, android.R.layout.simple_spinner_item, items);
      this.context = context;
      this.items = items;
   }

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {

      View view ;
      // A recycled row is reused as is; only a missing one is inflated, using the drop-down
      // layout.
      if (convertView == null) {
         LayoutInflater flater = LayoutInflater.from(context);
         view = flater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
      } else {
         view = convertView;
      }

      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      textView.setText(items[position]);
      // ScreenUtils.dip2px turns 14 dp into pixels for this context, and the result is applied as
      // raw pixels. The TextView therefore does not apply the user's font-scale setting on top.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.dip2px(context, 14.0f));
      return view;

   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {

      View view;
      // Like getDropDownView, but a new view is inflated from the closed-spinner layout.
      if (convertView == null) {
         LayoutInflater flater = LayoutInflater.from(context);
         view = flater.inflate(android.R.layout.simple_spinner_item, parent, false);
      } else {
         view = convertView;
      }

      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      textView.setText(items[position]);
      // This uses the same 14 dp pixel size as the drop-down rows, so the closed spinner matches
      // them.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.dip2px(context, 14.0f));
      return view;
   }

}
