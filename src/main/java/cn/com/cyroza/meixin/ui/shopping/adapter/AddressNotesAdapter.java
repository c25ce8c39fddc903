/*
 * A list adapter over a caller-owned list of region entries. Each row is one TextView showing the
 * entry's name, coloured by its checked flag. The list is held, not copied, so changes to it or to
 * an entry's checked flag appear when the list view next calls getView.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes;

/**
 * One level of the region picker (provinces, cities, districts or streets); the checked region
 * is shown in red.
 */
public class AddressNotesAdapter extends BaseAdapter {

    private final Context context;
    private final List<AddressNotes> addressNotes;

    public AddressNotesAdapter(Context context, List<AddressNotes> addressNotes) {
        this.context = context;
        this.addressNotes = addressNotes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no other method is asked for a position.
        return addressNotes == null ? 0 : addressNotes.size();
    }

    @Override
    public Object getItem(int position) {
        return addressNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return addressNotes.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is already a TextView; otherwise a new one is built.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The 12 dp padding is converted to pixels, for example 12 × 2.0 density = 24 px on every
        // side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        AddressNotes notes = addressNotes.get(position);
        textView.setText(notes.name);
        textView.setTextColor(notes.checked ? Color.RED : Color.DKGRAY);
        return textView;
    }
}
