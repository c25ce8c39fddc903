package com.prirora.player.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.prirora.player.widget.PriroraPlayer;

/**
 * The player as the chat's image-and-text view holds it.
 */
public class MxVideoPlayer extends PriroraPlayer {

    public MxVideoPlayer(Context context) {
        super(context);
    }

    public MxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
