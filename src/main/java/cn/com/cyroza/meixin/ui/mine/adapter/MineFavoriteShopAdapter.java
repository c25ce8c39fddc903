/*
 * List adapter for collected shops that binds each row's name and a check mark. getView reads the
 * public editMode and selectedIds on every bind, so changes to them appear only when rows are
 * redrawn, as refresh does through notifyDataSetChanged.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * The collected shops; in edit mode each row shows a check mark that follows selectedIds.
 */
public final class MineFavoriteShopAdapter extends BaseAdapter {

    private final Context context;
    private List<MineCollectionShopResponse.CollectionShopEntity> shops;
    public boolean editMode;
    public List<Long> selectedIds = new ArrayList<>();

    public MineFavoriteShopAdapter(Context context, List<MineCollectionShopResponse.CollectionShopEntity> shops) {
        this.context = context;
        this.shops = shops;
    }

    /**
     * A linear contains check keeps the ids unique; there is no remove here, so callers edit the
     * public list directly to unselect a shop.
     */
    public void addSelected(long shopId) {
        if (!selectedIds.contains(shopId)) {
            selectedIds.add(shopId);
        }
    }

    /**
     * The list reference is replaced, not copied, and selectedIds is kept, so ids of shops no
     * longer listed stay selected.
     */
    public void refresh(List<MineCollectionShopResponse.CollectionShopEntity> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a shop across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_favorite_shop, parent, false);
        }
        MineCollectionShopResponse.CollectionShopEntity entity = shops.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mine_favorite_shop_name)).setText(entity.shopName != null ? entity.shopName : String.valueOf(entity.shopId));
        CheckableImageView checkView = (CheckableImageView) convertView.findViewById(R.id.iv_mine_favorite_shop_check);
        checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state comes from selectedIds on each bind, so a recycled row never keeps a
        // stale mark, and a tap must update selectedIds for the mark to last.
        checkView.setChecked(selectedIds.contains(entity.shopId));
        return convertView;
    }
}
