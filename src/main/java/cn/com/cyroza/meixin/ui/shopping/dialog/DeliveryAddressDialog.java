/*
 * Replaces the inherited callback in the constructor, so each pick from the region picker is
 * converted and forwarded to addressSelectListener. While no listener is set, picks are dropped.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.content.Context;

import java.util.List;

import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes;

/**
 * Picks the area a product page prices and stocks against, with the region picker of
 * AddressSelectDialog: province, city and district become an AddressInfo for the listener.
 */
public class DeliveryAddressDialog extends AddressSelectDialog {

    public interface AddressSelectListener {
        void onAddressSelected(AddressInfo address);
    }

    public AddressSelectListener addressSelectListener;

    public DeliveryAddressDialog(Context context) {
        super(context);
        // callback is a field of AddressSelectDialog; assigning it after super(context) routes the
        // picker's results to this converter from then on.
        callback = new AddressChangeListener() {
            @Override
            public void onAddressSelected(List<AddressNotes> addressNotes) {
                // Fewer than three levels, e.g. only a province and a city, produce no AddressInfo
                // at all; entries after the third are ignored.
                if (addressSelectListener == null || addressNotes == null || addressNotes.size() < 3) {
                    return;
                }
                AddressInfo address = new AddressInfo();
                address.setProvinceId(addressNotes.get(0).id);
                address.setProvinceName(addressNotes.get(0).name);
                address.setCityId(addressNotes.get(1).id);
                address.setCityName(addressNotes.get(1).name);
                address.setBoroughId(addressNotes.get(2).id);
                address.setBoroughName(addressNotes.get(2).name);
                addressSelectListener.onAddressSelected(address);
            }
        };
    }
}
