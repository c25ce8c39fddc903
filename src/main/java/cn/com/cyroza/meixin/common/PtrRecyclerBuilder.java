package cn.com.cyroza.meixin.common;

import android.support.v7.widget.RecyclerView;

import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

/**
 * The PtrRecyclerViewBuilder of the app's own screens.
 */
public class PtrRecyclerBuilder extends PtrRecyclerViewBuilder {

    public PtrRecyclerBuilder(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
