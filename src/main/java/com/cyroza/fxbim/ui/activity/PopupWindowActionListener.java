package com.cyroza.fxbim.ui.activity;

import java.util.List;

/**
 * What the reply input hands back to its host: the text to send, the pictures picked and the
 * product or shop attached.
 */
public interface PopupWindowActionListener {
    void commitData(String data);

    void updatePhotoList(List<String> photoPaths);

    void updateCollectData(int type, long businessId, long shopId);
}
