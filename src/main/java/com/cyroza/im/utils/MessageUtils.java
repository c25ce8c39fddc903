package com.cyroza.im.utils;

import com.cyroza.im.model.XMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts pulled messages in the order they were sent: by group sequence, then send time.
 */
public class MessageUtils {

    public static void handleMessage(List<XMessage> list) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage a, XMessage b) {
                int c = Long.compare(a.getMsgSeqId(), b.getMsgSeqId());
                return c != 0 ? c : Long.compare(a.getSendTime(), b.getSendTime());
            }
        });
    }
}
