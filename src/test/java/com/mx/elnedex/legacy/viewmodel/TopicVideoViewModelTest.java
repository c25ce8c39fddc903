package com.mx.elnedex.legacy.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.prirora.mediaaction.view.GPVideoBackButton;
import cn.com.prirora.mediaaction.view.GPVideoFullScreenButton;
import cn.com.prirora.mediaaction.view.GPVideoShrinkScreenButton;
import cn.com.prirora.mediaaction.view.GPVideoSwitchClarityButton;
import cn.com.prirora.mediaaction.view.GPVideoTipLayout;
import cn.com.prirora.player.widget.PriroraPlayer;
import cn.com.prirora.video.widget.media.PriroraPlayerTest;
import presenter.PriroraPlayerPresenter;
import standin.api.ApiServer;

/** Job 73: a topic's video, opened in the topic's detail, plays in place in the Prirora player from the video server; its 全屏 fills the screen, and the shrink button and back bring it back into the list. */
@RunWith(RobolectricTestRunner.class)
public class TopicVideoViewModelTest {

    /** On the topic's page, scrolled to its video, presses 播放视频: the page's player, playing. */
    private static PriroraPlayer play(TopicDetailActivity detail) throws Exception {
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
        return player;
    }

    /** On the main screen's 圈子 tab, scrolled to the hot topic 出门带上保温杯, presses it: the topic's page it starts. */
    private static ActivityController<TopicDetailActivity> open(MainActivity main) throws Exception {
        String topic = "出门带上保温杯";
        main.findViewById(R.id.main_tab_circle).performClick();
        int[] row = {0};
        MineSession.await(() -> {
            View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_CIRCLE).getView();
            RecyclerView list = TopicDetailActivityTest.find(tab, RecyclerView.class, null);
            if (TopicDetailActivityTest.find(tab, TextView.class, topic) == null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            }
            return TopicDetailActivityTest.find(tab, TextView.class, topic) != null;
        });
        TopicDetailActivityTest.press(main, topic); // the row showing it
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible();
    }

    /** The device turns to the orientation the page asked for. */
    private static void turn(ActivityController<TopicDetailActivity> page, String qualifier) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifier);
        page.configurationChange();
        MineSession.await(() -> false, 5);
    }

    /** The player fills the page's whole window, turned to landscape. */
    private static boolean fillsTheScreen(TopicDetailActivity detail, PriroraPlayer player) {
        View window = detail.findViewById(android.R.id.content);
        return player.isShown() && player.getWidth() == window.getWidth() && player.getHeight() == window.getHeight()
                && player.getWidth() > player.getHeight();
    }

    @Test
    public void topicVideoPlaysInlineAndFillsTheScreen() throws Exception {
        ApiServer api = ApiServer.start();
        // the device decodes: its simulated MediaPlayer knows every source as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MineSession.signIn("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ActivityController<TopicDetailActivity> page = open(main);
        TopicDetailActivity detail = page.get();
        PriroraPlayer player = play(detail);
        assertEquals(api.baseUrl() + "video/1001_sd.mp4", PriroraPlayerPresenter.getInstance(detail).getVideoData().playPath);
        // past the load timeout the video goes on playing, with no failure tip over it
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(player.getIsPlaying());
        assertEquals(null, TopicDetailActivityTest.find(player, GPVideoTipLayout.class, null));

        // 全屏: the page turns to landscape and the video fills the screen, still playing on the same page
        RecyclerView list = ((PtrRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        int small = player.getHeight();
        assertTrue(small > 0 && isDescendant(list, player));
        // the controls read their words: 全屏 before the first full screen, and 暂停 while playing, 播放 once paused
        assertTrue(reads(TopicDetailActivityTest.find(player, GPVideoFullScreenButton.class, null), R.drawable.fulling_screen_button));
        cn.com.prirora.mediaaction.view.GPVideoPlayButton pause = TopicDetailActivityTest.find(player, cn.com.prirora.mediaaction.view.GPVideoPlayButton.class, null);
        assertTrue(pause.isShown() && reads(pause, R.drawable.pausing_small));
        pause.performClick();
        MineSession.await(() -> !player.getIsPlaying() && reads(pause, R.drawable.playing_small), 400);
        assertTrue(reads(pause, R.drawable.playing_small) && !reads(pause, R.drawable.pausing_small));
        pause.performClick();
        MineSession.await(() -> player.getIsPlaying() && reads(pause, R.drawable.pausing_small), 400);
        assertTrue(reads(pause, R.drawable.pausing_small));
        TopicDetailActivityTest.find(player, GPVideoFullScreenButton.class, null).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        turn(page, "+land");
        assertSame(detail, page.get());
        MineSession.await(() -> fillsTheScreen(detail, player));
        assertTrue(fillsTheScreen(detail, player));
        assertTrue(player.getIsPlaying());
        assertTrue(reads(TopicDetailActivityTest.find(player, GPVideoBackButton.class, null), R.drawable.backward)); // 返回
        // full screen offers the stream's clarity: 标清 switches to 高清
        GPVideoSwitchClarityButton clarity = TopicDetailActivityTest.find(player, GPVideoSwitchClarityButton.class, "标清");
        clarity.performClick();
        TextView hd = TopicDetailActivityTest.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), TextView.class, "高清");
        hd.performClick();
        assertEquals(DataSource.toDataSource(api.baseUrl() + "video/1001_hd.mp4"), PriroraPlayerTest.playing(detail));
        assertEquals("高清", clarity.getText().toString());
        MineSession.await(player::getIsPlaying);
        assertTrue(player.getIsPlaying());
        // the shrink button brings the small player back into the list
        GPVideoShrinkScreenButton shrink = TopicDetailActivityTest.find(player, GPVideoShrinkScreenButton.class, null);
        assertTrue(shrink != null && shrink.getWidth() > 0 && reads(shrink, R.drawable.shrink) && whole(shrink)); // 退出全屏
        shrink.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        turn(page, "+port");
        MineSession.await(() -> isDescendant(list, player) && player.getHeight() == small);
        assertTrue(isDescendant(list, player) && player.isShown() && player.getHeight() == small);

        // 全屏 again (its picture back), then back leaves full screen before it leaves the page
        GPVideoFullScreenButton full = TopicDetailActivityTest.find(player, GPVideoFullScreenButton.class, null);
        assertNotNull(full.getDrawable());
        full.performClick();
        turn(page, "+land");
        MineSession.await(() -> fillsTheScreen(detail, player));
        assertTrue(fillsTheScreen(detail, player));
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        turn(page, "+port");
        MineSession.await(() -> isDescendant(list, player) && player.getHeight() == small);
        assertTrue(isDescendant(list, player) && player.isShown() && player.getHeight() == small);
        // the next back closes the page, and its video stops
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        page.pause().stop().destroy();
        assertFalse(player.getIsPlaying());
        // the player's clock runs on past its next heartbeat: the closed page's video reports nothing more
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);

        // the topic opened again from the main screen: its video's 全屏 fills the screen too
        ActivityController<TopicDetailActivity> again = open(main);
        PriroraPlayer next = play(again.get());
        TopicDetailActivityTest.find(next, GPVideoFullScreenButton.class, null).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.get().getRequestedOrientation());
        turn(again, "+land");
        MineSession.await(() -> fillsTheScreen(again.get(), next));
        assertTrue(fillsTheScreen(again.get(), next));
    }

    /** The button shows the given art, a picture with its word on it (more than one colour), not a plain shape. */
    public static boolean reads(android.widget.ImageView button, int art) {
        if (!(button.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) button.getDrawable()).getBitmap();
        return shown.sameAs(android.graphics.BitmapFactory.decodeResource(button.getResources(), art))
                && java.util.stream.IntStream.range(0, shown.getWidth() * shown.getHeight()).map(i -> shown.getPixel(i % shown.getWidth(), i / shown.getWidth())).distinct().count() > 1;
    }

    /** The button's art lies whole inside the button, cut at no side. */
    private static boolean whole(android.widget.ImageView button) {
        android.graphics.RectF art = new android.graphics.RectF(button.getDrawable().getBounds());
        button.getImageMatrix().mapRect(art);
        art.offset(button.getPaddingLeft(), button.getPaddingTop());
        return art.left >= 0 && art.top >= 0 && art.right <= button.getWidth() && art.bottom <= button.getHeight();
    }

    private static boolean isDescendant(View ancestor, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}
