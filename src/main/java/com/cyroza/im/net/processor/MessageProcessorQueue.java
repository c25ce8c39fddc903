/*
 * Takes decoded server packets off a queue on one thread, maps each by its command to a Data and
 * passes any non-null result to the binder's sendRemoteMessage. Any thread may call add; run must
 * be started on its own thread, and stop wakes it by queueing an empty Protocol so a blocked take
 * returns. A successful login turns the heartbeat flag in IMServiceCache on, and logout or kick
 * turn it off, so the flag's state depends on packets being handled in arrival order.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.IMService;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.Data;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XResult;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.UnpackFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Turns the packets the server sends (pushes or answers) into the Data the app's side receives
 * through the binder: one thread, packets in arrival order. Commands: 2 login, 3 logout,
 * 4 kicked off, 513 message (ack 0 a push, ack 1 the answer to a send), 517 consult message,
 * 256 and 518 group lists, 529 one group, 514 a page of messages, 515/521/522/526/769 answers
 * to read seq, init seq, revoke, notice ack and clean push, 520 read seqs to take over,
 * 524 offline notices, 525 a notice, 1025 a push.
 */
public class MessageProcessorQueue implements Runnable {

    private static final String TAG = "MessageProcessorQueue-";

    private final IMService service;
    /**
     * Unbounded, so add never blocks or fails for lack of room.
     */
    private final BlockingQueue<Protocol> list = new LinkedBlockingQueue<Protocol>();
    /**
     * Volatile because stop is called from a thread other than the one in run.
     */
    private volatile boolean run;

    public MessageProcessorQueue(IMService service) {
        this.service = service;
    }

    public void add(Protocol item) {
        list.add(item);
    }

    public void stop() {
        run = false;
        // The empty Protocol only wakes a take that is waiting; run sees the cleared flag right
        // after take and drops it without processing.
        list.add(new Protocol());
    }

    @Override
    public void run() {
        run = true;
        while (run) {
            try {
                Protocol protocol = list.take();
                // The flag is checked after take, so packets still queued when stop is called are
                // discarded rather than processed.
                if (!run) {
                    break;
                }
                Data data = process(protocol);
                if (data != null) {
                    service.getBinder().sendRemoteMessage(data);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good; run does not restart itself.
                break;
            } catch (Exception e) {
                // Any other failure, such as a body that does not parse as the expected protobuf,
                // is logged and the loop carries on with the next packet.
                e.printStackTrace();
                Logger.e(TAG + "process error:" + e);
            }
        }
        run = false;
    }

    private static Data result(int type, Protocol protocol) {
        // The packet's result byte becomes the XResult code, and the trace id is copied so the app
        // side can match the answer to its request. For example, command 515 with result 0 and
        // traceId 42 becomes a Data of type 15 with code 0 and trace id 42.
        Data data = new Data(type, new XResult(protocol.result, 0));
        data.setTraceid(protocol.traceId);
        return data;
    }

    private Data process(Protocol protocol) throws Exception {
        // Read once per packet, so every unpack branch below sees the same uid.
        long uid = IMServiceCache.getIMUid();
        switch (protocol.command) {
            case 2:
                Logger.wForWrite(TAG + "login result:" + protocol.result);
                // On a successful login a connect-success Data of type 3 is sent here first, and
                // the type 4 login result follows when run sends the return value. The app
                // therefore sees the connection as up before the login result. A non-zero result
                // yields only the type 4 Data.
                if (protocol.result == 0) {
                    IMServiceCache.setIsSendHeartbeat(true);
                    service.getBinder().sendRemoteMessage(new Data(3, new XResult(ConnectState.CONNECT_SUCCESS.ordinal(), 0)));
                }
                return result(4, protocol);
            case 3:
                IMServiceCache.setIsSendHeartbeat(false);
                return result(5, protocol);
            case 4:
                IMServiceCache.setIsSendHeartbeat(false);
                return new Data(9, "kick");
            case 513:
                // parseFrom throws on a malformed body; the exception reaches run's catch, and the
                // packet produces nothing.
                return UnpackFactory.getMessage(protocol, ProtoIM.ImMsg.parseFrom(protocol.body), uid);
            case 517:
                return UnpackFactory.getConsultMessage(protocol, ProtoIM.ConsultImMsg.parseFrom(protocol.body), uid);
            case 256:
            case 518:
                return UnpackFactory.getGroupConversationList(protocol, ProtoIM.UserData.parseFrom(protocol.body), uid,
                        IMServiceCache.getIMServerCurrentTime(), IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            case 529:
                return UnpackFactory.getGroupConversationListByGrpID(protocol, ProtoIM.UserData.parseFrom(protocol.body));
            case 514:
                return UnpackFactory.getPageOffLineMessage(protocol, ProtoIM.UserData.parseFrom(protocol.body), uid,
                        IMServiceCache.getIMFileUrl(), IMServiceCache.getContext());
            case 515:
                return result(15, protocol);
            case 521:
                return result(17, protocol);
            case 522:
                return result(24, protocol);
            case 526:
                return result(27, protocol);
            case 769:
                return result(18, protocol);
            case 520:
                return UnpackFactory.getIssueGroup(protocol, ProtoIM.IssueReadSeqMsg.parseFrom(protocol.body));
            case 524:
                return UnpackFactory.getPageOffLineNoticeMessage(protocol, ProtoIM.UserData.parseFrom(protocol.body));
            case 525:
                return UnpackFactory.getNoticeMessage(protocol, ProtoIM.NoticeMsg.parseFrom(protocol.body));
            case 1025:
                return UnpackFactory.getPushMessage(protocol, ProtoIM.PushMsg.parseFrom(protocol.body));
            default:
                // For an unknown command the method returns null, and run sends nothing.
                Logger.d(TAG + "unknown command " + protocol.command);
                return null;
        }
    }
}
