package com.mx.im.history.view.activity;

import static com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mx.im.ImTestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 51: attachments sent from the chat are uploaded to the file server and reach the other user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatAttachmentsTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    /** A photo, a video and a plain file picked in the chat are uploaded and reach the other user, who can fetch them. */
    @Test
    public void aPhotoAndAVideoSentInTheChatReachTheOtherUser() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10002");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        java.io.File photo = new java.io.File(standin.media.DeviceMedia.cameraFolder(), "photo.jpg"); // a picture the phone took
        photo.getParentFile().mkdirs();
        Robolectric.buildContentProvider(standin.media.DeviceMedia.class).create(standin.media.DeviceMedia.AUTHORITY);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));

        // the video recorder, pressed in the keyboard's apps: record, stop and send, each with its word; the clip goes to the chat
        keyboardApps(activity).performClick();
        laidOut(activity, "视频");
        // the first page's eight apps show in the panel, 我的收藏 the last (one to a row, the last ones were below it)
        android.view.View collect = laidOut(activity, "我的收藏");
        assertTrue(collect != null && ((android.view.View) collect.getParent()).getBottom() <= ((android.view.View) collect.getParent().getParent()).getHeight());
        // 图片 opens the album on the phone's pictures: the photo ticked, 完成 sends it
        press(activity, "图片");
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        com.cyroza.fxbim.selectpic.view.ImageSelectorActivity album = Robolectric.buildActivity(com.cyroza.fxbim.selectpic.view.ImageSelectorActivity.class, picking.intent).setup().visible().get();
        android.support.v7.widget.RecyclerView photos = list(album.getWindow().getDecorView());
        ImTestSession.waitFor(() -> laidOut(album, "完成") != null && photos.getChildCount() > 0);
        android.view.View tick = photos.getChildAt(0);
        while (!(tick instanceof android.widget.CheckBox)) {
            tick = ((android.view.ViewGroup) tick).getChildAt(((android.view.ViewGroup) tick).getChildCount() - 1);
        }
        assertEquals("选择", ((android.widget.CheckBox) tick).getText().toString());
        tick.performClick();
        laidOut(album, "完成").performClick();
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picking.intent, org.robolectric.Shadows.shadowOf(album).getResultCode(), org.robolectric.Shadows.shadowOf(album).getResultIntent());
        keyboardApps(activity).performClick(); // the panel shut on sending
        press(activity, "视频");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        com.cyroza.fxbim.ui.activity.RecorderVideoActivity recorder = Robolectric.buildActivity(com.cyroza.fxbim.ui.activity.RecorderVideoActivity.class, started.intent).setup().get();
        assertTrue(ImTestSession.texts(recorder.getWindow().getDecorView()).containsAll(Arrays.asList("录制", "停止", "发送")));
        recorder.findViewById(cn.com.cyroza.meixin.R.id.bt_recorder_record).performClick();
        recorder.findViewById(cn.com.cyroza.meixin.R.id.bt_recorder_stop).performClick();
        java.lang.reflect.Field out = recorder.getClass().getDeclaredField("videoFile");
        out.setAccessible(true);
        java.io.File clip = (java.io.File) out.get(recorder);
        java.nio.file.Files.write(clip.toPath(), "recorded".getBytes()); // what the camera would have written there
        assertTrue(ImTestSession.texts(recorder.getWindow().getDecorView()).contains("已录制1秒，按“发送”发出"));
        recorder.findViewById(cn.com.cyroza.meixin.R.id.bt_recorder_send).performClick();
        assertTrue(recorder.isFinishing());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started.intent, org.robolectric.Shadows.shadowOf(recorder).getResultCode(),
                org.robolectric.Shadows.shadowOf(recorder).getResultIntent());
        ImTestSession.waitFor(() -> attachments().size() >= 2);

        List<Integer> kinds = new ArrayList<>();
        for (com.cyroza.im.protobuf.ProtoIM.ImMsg m : attachments()) {
            kinds.add(m.getMsgType());
            String name = m.getAttch(0).getAttachUrl().replace("_img.jpg", "_vedio.mp4");
            assertTrue(name, session.im.file(name) != null && session.im.file(name).length > 0);
            if (m.getMsgType() == 4) {
                assertEquals("recorded", new String(session.im.file(name)));
            }
        }
        assertTrue(kinds.toString(), kinds.contains(3) && kinds.contains(4));
        // the sent photo, pressed, opens the picture viewer with it filling the screen
        laidOut(activity, "");
        activity.findViewById(cn.com.cyroza.meixin.R.id.iv_sendPicture).performClick();
        android.app.Dialog viewer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View picture = viewer.findViewById(cn.com.cyroza.meixin.R.id.image);
        assertTrue(viewer.isShowing() && picture.isShown() && picture.getHeight() > 100);
        viewer.dismiss();
        // the sent clip's row: its bubble beside the sender's avatar on the right
        laidOut(activity, "");
        android.view.View clipData = activity.findViewById(cn.com.cyroza.meixin.R.id.chatting_video_data_area), clipRow = clipData;
        while (!(clipRow.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            clipRow = (android.view.View) clipRow.getParent();
        }
        int[] at = new int[2], face = new int[2];
        clipData.getLocationInWindow(at);
        clipRow.findViewById(cn.com.cyroza.meixin.R.id.iv_avatar).getLocationInWindow(face);
        assertTrue(at[0] + " " + face[0], at[0] + clipData.getWidth() <= face[0]);

        // 文件 opens the file picker: its tabs in a title bar of its own height, 发送 on screen under the list
        keyboardApps(activity).performClick(); // the panel shut on sending
        press(activity, "文件");
        com.mx.im.view.activity.FileSelectorActivity picker = Robolectric.buildActivity(com.mx.im.view.activity.FileSelectorActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        android.view.View local = laidOut(picker, "本地文件");
        android.view.View send = find(picker.getWindow().getDecorView(), "发送");
        assertTrue(top(local) + " " + top(send), top(local) < 100 && top(send) > 400 && top(send) + send.getHeight() <= 800);
        // on 本地文件 its worded way to the phone's folders opens the local file picker, with its way up a folder
        local.performClick();
        android.widget.TextView last = picker.findViewById(cn.com.cyroza.meixin.R.id.tv_last_file), mine = (android.widget.TextView) local;
        assertTrue(contrast(last.getCurrentTextColor(), colour(last)) >= 3 && contrast(mine.getCurrentTextColor(), colour(mine)) >= 3 && colour(last) != colour(mine));
        laidOut(picker, "手机文件").performClick();
        com.mx.im.view.activity.LocalFileSelectorActivity files = Robolectric.buildActivity(com.mx.im.view.activity.LocalFileSelectorActivity.class,
                org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity()).setup().visible().get();
        assertTrue(ImTestSession.texts(files.getWindow().getDecorView()).contains("上一级"));
        android.view.View memory = laidOut(files, "手机内存");
        assertEquals(Arrays.asList("手机内存"), ImTestSession.texts((android.view.View) memory.getParent().getParent()));

        // a plain file picked there goes through the large-file server and reaches the other user
        java.io.File docs = new java.io.File(dir, "docs");
        docs.mkdirs();
        java.nio.file.Files.write(new java.io.File(docs, "notes.txt").toPath(), "meeting at nine".getBytes());
        com.mx.im.event.LoadFileDataEvent open = new com.mx.im.event.LoadFileDataEvent();
        open.filePath = docs.getPath(); // what pressing the folder rows down to it posts
        com.mx.engine.event.EventProxy.getDefault().post(open);
        ImTestSession.waitFor(() -> laidOut(files, "notes.txt") != null);
        android.view.View row = find(files.getWindow().getDecorView(), "notes.txt");
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        laidOut(files, "发送(1)").performClick();
        ImTestSession.waitFor(() -> attachments().size() >= 3);
        com.cyroza.im.protobuf.ProtoIM.ImMsg sent = attachments().get(attachments().size() - 1);
        assertEquals(6, sent.getMsgType());
        assertEquals("meeting at nine", new String(session.im.file(sent.getAttch(0).getAttachId())));

        // 10002 answers with a sticker shaped as EmotionMsgHelper builds one and sends the file back as the app sent it
        android.support.v7.widget.RecyclerView chat = list(activity.getWindow().getDecorView());
        laidOut(activity, "");
        chat.scrollBy(0, 100000); // the sent file's row reads its name over its size
        android.view.View bubble = (android.view.View) activity.findViewById(cn.com.cyroza.meixin.R.id.operate_button).getParent();
        android.view.View name = bubble.findViewById(cn.com.cyroza.meixin.R.id.file_name_text);
        assertTrue(top(name) + " " + top(bubble.findViewById(cn.com.cyroza.meixin.R.id.file_size_text)), top(bubble.findViewById(cn.com.cyroza.meixin.R.id.file_size_text)) >= top(name) + name.getHeight());
        int rows = chat.getAdapter().getItemCount();
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(null, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // on Wi-Fi pictures load
        session.sendWithExtra(10002, "10001_10002", 1, "{\"type\":24,\"iconUrl\":\"package2/1.png\",\"imUserIcon\":\"\",\"imNickName\":\"小信\"}", "[表情]");
        session.im.post(10002, sent.toBuilder().setMsgId("m" + System.nanoTime()).setSendTime(0).build());
        ImTestSession.waitFor(() -> chat.getAdapter().getItemCount() == rows + 2);
        laidOut(activity, "");
        chat.scrollBy(0, 100000); // swiped to the end: the file, and the sticker above it
        android.view.View sticker = activity.findViewById(cn.com.cyroza.meixin.R.id.emotion_image);
        assertTrue(sticker.isShown() && sticker.getHeight() > 0);
        // pressed, the received file is fetched from the large-file server; pressed again it opens
        android.view.View file = activity.findViewById(cn.com.cyroza.meixin.R.id.file_content);
        file.performClick();
        ImTestSession.waitFor(() -> ImTestSession.texts(file).contains("已下载"));
        file.performClick();
        Intent preview = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("meeting at nine", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(preview.getStringExtra("filePath")))));
        ImTestSession.waitFor(() -> ((android.widget.ImageView) sticker).getDrawable() != null); // the stand-in's picture of 小熊's first sticker
        assertEquals(32, ((android.widget.ImageView) sticker).getDrawable().getIntrinsicWidth());
    }

    private static android.support.v7.widget.RecyclerView list(android.view.View root) {
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = ((android.view.ViewGroup) root).getChildAt(i);
            found = found instanceof android.support.v7.widget.RecyclerView ? found : list(found);
            if (found != null) {
                return (android.support.v7.widget.RecyclerView) found;
            }
        }
        return null;
    }

    private static int colour(android.view.View tab) {
        return ((android.graphics.drawable.GradientDrawable) tab.getBackground()).getColor().getDefaultColor();
    }

    /** The contrast ratio of two colours (WCAG's relative luminance). */
    private static double contrast(int a, int b) {
        double[] l = new double[2];
        for (int i = 0; i < 2; i++) {
            int c = i == 0 ? a : b;
            for (int shift : new int[] {16, 8, 0}) {
                double v = (c >> shift & 0xFF) / 255.0;
                l[i] += (shift == 16 ? 0.2126 : shift == 8 ? 0.7152 : 0.0722) * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
            }
        }
        return (Math.max(l[0], l[1]) + 0.05) / (Math.min(l[0], l[1]) + 0.05);
    }

    private static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The first view of the screen whose text starts with text, after a frame's layout. */
    private static android.view.View laidOut(android.app.Activity activity, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        android.view.View decor = activity.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The chat keyboard's 更多, which opens its apps panel. */
    private static android.view.View keyboardApps(android.app.Activity activity) {
        return ((com.mx.im.history.view.widget.ChatKeyBoard) activity.findViewById(cn.com.cyroza.meixin.R.id.chat_key_board)).getBtnMultimedia();
    }

    /** The first view under root whose text starts with text. */
    private static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The messages with an attachment that the server keeps for the chat with 10002 (a friend). */
    private List<com.cyroza.im.protobuf.ProtoIM.ImMsg> attachments() {
        List<com.cyroza.im.protobuf.ProtoIM.ImMsg> found = new ArrayList<>();
        for (com.cyroza.im.protobuf.ProtoIM.ImMsg m : session.im.messages("10001_10002")) {
            if (m.getAttchCount() > 0) {
                found.add(m);
            }
        }
        return found;
    }

}
