package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.cyroza.meixin.R;

import com.mx.im.ImTestSession;
import com.mx.im.history.view.widget.ChatKeyBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Job 50: a text typed in a group chat and sent reaches the IM server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatActivityTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aTextTypedAndSentReachesTheServer() throws Exception {
        session = new ImTestSession();
        session.signIn(10001, "token-10001");
        session.im.addGroup("20001", 2, 10001, 10002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("imGroupId", "20001");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatKeyBoard keyBoard = activity.findViewById(R.id.chat_key_board);

        keyBoard.getEtChat().setText("hello there");
        keyBoard.getBtnSend().performClick();
        ImTestSession.waitFor(() -> !session.im.messages("20001").isEmpty());

        assertEquals(1, session.im.messages("20001").size());
        assertEquals("hello there", session.im.messages("20001").get(0).getMsgBody());
        assertEquals("", keyBoard.getEtChat().getText().toString());
    }
}
