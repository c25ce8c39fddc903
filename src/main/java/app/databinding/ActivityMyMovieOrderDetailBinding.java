/*
 * Holds typed references to the views of a movie order detail screen. These are the order id and
 * amount, the movie, hall, seats and show time, the cinema name, address and phone with their
 * containers, the ticket code and cinema, the QR code image and its container, the exchange
 * address, and the title bar. The layout binds no expressions. The dirty flag set at construction
 * or by invalidateAll is cleared by the next pass. bind rejects any root view not tagged for this
 * layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_my_movie_order_detail; it gives typed access to the views found by id.
 */
public final class ActivityMyMovieOrderDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each of the 21 view ids to slots 1 to 21, in the same order the constructor reads them
     * back; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView amountText;
    public final TextView cinemaAddressText;
    public final LinearLayout cinemaDetailLayout;
    public final TextView cinemaNameText;
    public final TextView cinemaPhoneText;
    public final LinearLayout contentLayout;
    public final LinearLayout exchangeAddressLayout;
    public final TextView exchangeAddressText;
    /**
     * Typed as a plain View; slot 9 is cast no further.
     */
    public final View hallExtraView;
    public final TextView hallText;
    /**
     * Typed as a plain View; slot 11 is cast no further.
     */
    public final View movieExtraView;
    public final TextView movieNameText;
    public final TextView orderIdText;
    public final LinearLayout phoneLayout;
    /**
     * Filled from slot 15, which the id mapping above fills from the QR code image id.
     */
    public final ImageView qrCodeImage;
    public final LinearLayout qrCodeLayout;
    public final TextView seatsText;
    public final TextView showTimeText;
    public final TextView ticketCinemaText;
    public final TextView ticketCodeText;
    public final GCommonTitleBar titleBar;
    /**
     * Starts at -1 so the binding reads as dirty until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.amount_text, 1);
        sViewsWithIds.put(R.id.cinema_address_text, 2);
        sViewsWithIds.put(R.id.ll_movie_order_detail_cinema_detail, 3);
        sViewsWithIds.put(R.id.cinema_name_text, 4);
        sViewsWithIds.put(R.id.cinema_phone_text, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.exchange_address_layout, 7);
        sViewsWithIds.put(R.id.exchange_address_text, 8);
        sViewsWithIds.put(R.id.hall_extra_view, 9);
        sViewsWithIds.put(R.id.hall_text, 10);
        sViewsWithIds.put(R.id.movie_extra_view, 11);
        sViewsWithIds.put(R.id.movie_name_text, 12);
        sViewsWithIds.put(R.id.order_id_text, 13);
        sViewsWithIds.put(R.id.ll_movie_order_detail_phone, 14);
        sViewsWithIds.put(R.id.iv_movie_order_detail_qrAllCode, 15);
        sViewsWithIds.put(R.id.qr_code_layout, 16);
        sViewsWithIds.put(R.id.seats_text, 17);
        sViewsWithIds.put(R.id.show_time_text, 18);
        sViewsWithIds.put(R.id.ticket_cinema_text, 19);
        sViewsWithIds.put(R.id.ticket_code_text, 20);
        sViewsWithIds.put(R.id.title_bar, 21);
    }

    private ActivityMyMovieOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twenty-two slots: the root at 0 plus the 21 id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.amountText = (TextView) bindings[1];
        this.cinemaAddressText = (TextView) bindings[2];
        this.cinemaDetailLayout = (LinearLayout) bindings[3];
        this.cinemaNameText = (TextView) bindings[4];
        this.cinemaPhoneText = (TextView) bindings[5];
        this.contentLayout = (LinearLayout) bindings[6];
        this.exchangeAddressLayout = (LinearLayout) bindings[7];
        this.exchangeAddressText = (TextView) bindings[8];
        this.hallExtraView = (View) bindings[9];
        this.hallText = (TextView) bindings[10];
        this.movieExtraView = (View) bindings[11];
        this.movieNameText = (TextView) bindings[12];
        this.orderIdText = (TextView) bindings[13];
        this.phoneLayout = (LinearLayout) bindings[14];
        // The slot order must match the id mapping; a view id mapped to a different slot would be
        // cast to the wrong type here.
        this.qrCodeImage = (ImageView) bindings[15];
        this.qrCodeLayout = (LinearLayout) bindings[16];
        this.seatsText = (TextView) bindings[17];
        this.showTimeText = (TextView) bindings[18];
        this.ticketCinemaText = (TextView) bindings[19];
        this.ticketCodeText = (TextView) bindings[20];
        this.titleBar = (GCommonTitleBar) bindings[21];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused and false tells the caller
        // nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the flag under the lock is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyMovieOrderDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws a
        // RuntimeException naming the tag before a binding is built.
        if (!"layout/activity_my_movie_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyMovieOrderDetailBinding(bindingComponent, view);
    }
}
