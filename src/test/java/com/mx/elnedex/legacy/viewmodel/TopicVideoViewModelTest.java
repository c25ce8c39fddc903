package com.mx.elnedex.legacy.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import com.widget.ptr.view.PtrRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.prirora.mediaaction.view.GPVideoTipLayout;
import cn.com.prirora.player.widget.PriroraPlayer;
import presenter.PriroraPlayerPresenter;
import standin.api.ApiServer;

/** Job 73: a topic's video, opened in the topic's detail, plays in place in the Prirora player from the video server. */
@RunWith(RobolectricTestRunner.class)
public class TopicVideoViewModelTest {

    @Test
    public void topicVideoPlaysInline() throws Exception {
        ApiServer api = ApiServer.start();
        // the device decodes: its simulated MediaPlayer knows every source as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MineSession.signIn("10001");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", "30002");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible().get();
        View root = detail.getWindow().getDecorView();
        String play = detail.getString(R.string.topic_video_play);
        RecyclerView list = ((PtrRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        // the video follows the topic's text and product: scroll down to it as a user would, and press it
        int[] row = {0};
        MineSession.await(() -> {
            if (TopicDetailActivityTest.find(root, TextView.class, play) != null) {
                TopicDetailActivityTest.press(detail, play);
            } else if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            }
            return TopicDetailActivityTest.find(root, PriroraPlayer.class, null) != null;
        });
        PriroraPlayer player = TopicDetailActivityTest.find(root, PriroraPlayer.class, null);
        assertNotNull(player);
        MineSession.await(player::getIsPlaying);
        assertTrue(player.getIsPlaying());
        assertEquals(api.baseUrl() + "video/1001_sd.mp4", PriroraPlayerPresenter.getInstance(detail).getVideoData().playPath);
        // past the load timeout the video goes on playing, with no failure tip over it
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(player.getIsPlaying());
        assertEquals(null, TopicDetailActivityTest.find(player, GPVideoTipLayout.class, null));
    }
}
