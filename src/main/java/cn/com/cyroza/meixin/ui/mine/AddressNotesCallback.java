package cn.com.cyroza.meixin.ui.mine;

import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse;

/**
 * 收货备注备注回调
 */
public interface AddressNotesCallback {
    /**
     * 备注改变时回调
     */
    void onAddressNotesChanged(int noteIndex, AddressNotesResponse.AddressNotes notes);

    /**
     * 状态改变时回调
     */
    void onStatusChanged(int status);
}
