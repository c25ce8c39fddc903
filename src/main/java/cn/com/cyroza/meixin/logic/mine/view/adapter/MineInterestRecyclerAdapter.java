/*
 * Renders the interest picker tiles in a RecyclerView from its own copy of MineInterestViewBean
 * items. Each bound tile shows its bean through data binding, shows the check mark from the bean's
 * check flag and loads the icon with the view model's context. A tap reports the tile's current
 * adapter position to the listener the owner set.
 */
package cn.com.cyroza.meixin.logic.mine.view.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.viewmodel.MineInterestViewModel;
import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean;

import com.cyroza.common.image.GImageLoader;

import app.databinding.MineInterestItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the interest picker; a tap is handed to the listener with the tile's position.
 */
public class MineInterestRecyclerAdapter extends RecyclerView.Adapter<MineInterestRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Used only for its context when icons are loaded.
     */
    private final MineInterestViewModel viewModel;
    private final List<MineInterestViewBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MineInterestRecyclerAdapter(MineInterestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies beans into the adapter's own list without notifying the RecyclerView, so the caller
     * must call a notify method afterwards. The identity check matters: passing the adapter's own
     * list would otherwise clear it before copying it back, leaving it empty.
     */
    public void putItems(List<MineInterestViewBean> beans) {
        if (beans != items) {
            items.clear();
            items.addAll(beans);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineInterestItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_mine_interest, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MineInterestViewBean bean = items.get(position);
        holder.binding.setViewBean(bean);
        // Applies the bean to the views now rather than on the next frame, so a recycled tile
        // never shows the previous bean's text.
        holder.binding.executePendingBindings();
        holder.binding.ivCheck.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
        GImageLoader.displayUrl(viewModel.getContext(), holder.binding.ivInterestIcon, bean.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding,
                    // and it can be RecyclerView.NO_POSITION (-1) during a layout change. With no
                    // listener set, the tap is ignored.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final MineInterestItemBinding binding;

        ViewHolder(MineInterestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
