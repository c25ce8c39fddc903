/*
 * A text view that shows the current video's title, registering for screen and shrink callbacks
 * from the shared presenter in its two-argument constructor. The title is set on entering full
 * screen and on each refresh, and leaving full screen leaves the text unchanged.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;

/*
* 直播TitleView
* */
public class GPVideoLiveTitleView extends TextView implements PlayerView,
        PlayerListener.ScreenListener,
        PlayerListener.ShrinkListener {
    private PriroraPlayerPresenter player;
    private String title;
    private Context context;
    public GPVideoLiveTitleView(Context context) {
        super(context);
    }

    public GPVideoLiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(this.context);
        if (player != null) {
            player.addListener((PlayerListener.ShrinkListener) this);
            player.addListener((PlayerListener.ScreenListener) this);
        }
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {

    }

    /**
     * Only entering full screen sets the title, and unlike refresh it also sets a null title.
     */
    @Override
    public void onFullScreenChanged(boolean fullScreen, boolean show) {
        if (fullScreen) {
            player = PriroraPlayerPresenter.getInstance(context);
            title = player.getVideoData().title;
            setText(title);
        }
    }


    @Override
    public void onSeekableChanged(boolean seekable) {

    }

    /**
     * A null title keeps the previous text. The presenter is looked up with the context stored by
     * the two-argument constructor.
     */
    @Override
    public void refresh() {
        player = PriroraPlayerPresenter.getInstance(context);
        String title = player.getVideoData().title;
        if(title != null){
            setText(title);
        }
    }
}
