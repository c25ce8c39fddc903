/*
 * Stand-in for the IM server and its HTTP platform (im-platform), which can't be had here. It speaks
 * the app's IM protocol (the rebuilt ProtoIM bodies in the fixed 98-byte frame: start tag, length,
 * command, uid, client fields, result, time, receive id, ip, port, trace id, ack, 32-byte app id,
 * 15 supply bytes, body, end tag) over TCP on 127.0.0.1, and answers the platform's HTTP calls
 * (address, server time, group list, message and notice pulls, mute, and the file server's voice,
 * picture and video uploads, kept in memory and handed out again under /v1/img/), and the large-file
 * server's chunked uploads and downloads of plain files (commands 116 to 119, on their own port). It logs users in against the
 * tokens it was given or that the API stand-in's login handed out, relays single and group messages with a sequence number per group, keeps
 * every message so a user who was away pulls it at the next login, answers heartbeats, read and
 * init seq reports, revokes (handed on as notices) and notice acks. State is in memory.
 * start() points the settings meixin.im.host, meixin.im.port and meixin.im.urlprefix at it.
 */
package standin.im;

import com.cyroza.im.protobuf.ProtoIM;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImServer {

    public static final String HOST_PROPERTY = "meixin.im.host";
    public static final String PORT_PROPERTY = "meixin.im.port";
    public static final String URL_PREFIX_PROPERTY = "meixin.im.urlprefix";

    static final byte START_TAG = 0x02;
    static final byte END_TAG = 0x03;
    static final int HEADER = 98;

    // commands, client to server
    static final int HEARTBEAT = 1, LOGIN = 2, LOGOUT = 3, LIST_GROUP = 256, MESSAGE = 513, PAGE = 514,
            READ_SEQ = 515, CONSULT = 517, SYS_GROUP = 518, INIT_SEQ = 521, REVOKE = 522, NOTICE_OFFLINE = 524,
            NOTICE_ACK = 526, GROUP_BY_ID = 529, CLEAN_PUSH = 769;
    // commands, server to client
    static final int KICK = 4, NOTICE = 525;

    private static ImServer running;

    /** One frame. */
    public static final class Frame {
        public int command;
        public long uid;
        public int result;
        public long time;
        public int traceId;
        public int ack;
        public byte[] body = new byte[0];
    }

    /** A group (a single chat is a group of its two users): members, messages, each one's seqs. */
    static final class Group {
        final String id;
        final int type;
        final Set<Long> members = new LinkedHashSet<>();
        final List<ProtoIM.ImMsg> messages = new ArrayList<>();
        final Map<Long, Long> readSeq = new HashMap<>();
        final Map<Long, Long> initSeq = new HashMap<>();
        final Map<Long, Boolean> blocked = new HashMap<>();
        /** the members taken from the circle on the API stand-in, who leave with it */
        final Set<Long> fromCircle = new LinkedHashSet<>();

        Group(String id, int type) {
            this.id = id;
            this.type = type;
        }

        long maxSeq() {
            return messages.size();
        }

        long lastTime() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getSendTime();
        }
    }

    /** A logged-in connection. */
    final class Session {
        final Socket socket;
        final DataOutputStream out;
        volatile long uid;
        volatile String deviceId = "";

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(Frame f) {
            try {
                writeFrame(out, f);
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final ServerSocket serverSocket;
    private final HttpServer http;
    private final Map<Long, String> tokens = new ConcurrentHashMap<>();
    /** The login tokens of the API stand-in (token to user id): the app logs in to IM with its API token. */
    private volatile Map<String, Long> apiTokens = Collections.emptyMap();
    private final Map<Long, Session> online = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<Long, List<ProtoIM.NoticeMsg>> notices = new HashMap<>();
    private final Map<Long, Integer> logins = new ConcurrentHashMap<>();
    private final AtomicInteger traceIds = new AtomicInteger(1000000);
    /** Uploaded files by the name the upload answered. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile boolean running_ = true;
    /** The large-file server (the platform's largeFileUrl); its uploads are kept in files by their hash. */
    private final ServerSocket largeFiles;
    private final Map<String, String> largeFileNames = new ConcurrentHashMap<>();

    private ImServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket(0, 50, loopback);
        largeFiles = new ServerSocket(0, 50, loopback);
        Thread acceptFiles = new Thread(() -> {
            while (running_) {
                try {
                    Socket socket = largeFiles.accept();
                    Thread t = new Thread(() -> serveLargeFiles(socket), "im-standin-files");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-standin-files-accept");
        acceptFiles.setDaemon(true);
        acceptFiles.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handleHttp);
        http.start();
        Thread accept = new Thread(this::acceptLoop, "im-standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in (once) and points the settings at it. */
    public static synchronized ImServer start() throws IOException {
        if (running == null) {
            running = new ImServer();
        }
        running.apiTokens = standin.api.ApiServer.start().tokens;
        System.setProperty(HOST_PROPERTY, "127.0.0.1");
        System.setProperty(PORT_PROPERTY, String.valueOf(running.getPort()));
        System.setProperty(URL_PREFIX_PROPERTY, running.getUrlPrefix());
        return running;
    }

    /** The running stand-in, or null: where the API stand-in pushes its notices. */
    public static synchronized ImServer current() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.running_ = false;
            running.http.stop(0);
            try {
                running.serverSocket.close();
                running.largeFiles.close();
            } catch (IOException ignored) {
            }
            for (Session s : running.sessions) {
                s.close();
            }
            running = null;
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The platform's URL prefix, ending with '/' (the engine appends "im-platform/..."). */
    public String getUrlPrefix() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A user who may log in with this token. */
    public void addUser(long uid, String token) {
        tokens.put(uid, token);
    }

    private boolean valid(long uid, String token) {
        return token != null && token.length() > 0 && (token.equals(tokens.get(uid)) || Long.valueOf(uid).equals(apiTokens.get(token)));
    }

    /** A group chat with its members. */
    public synchronized void addGroup(String groupId, int groupType, long... members) {
        Group g = groups.computeIfAbsent(groupId, id -> new Group(id, groupType));
        for (long m : members) {
            g.members.add(m);
        }
    }

    /** A message from a system account (order, topic and like notices): kept and pushed as a user's would be. */
    public ProtoIM.ImMsg post(long from, ProtoIM.ImMsg msg) {
        ProtoIM.ImMsg stored = store(from, msg);
        if (stored != null) {
            relay(from, stored.getGroupId(), MESSAGE, stored);
        }
        return stored;
    }

    public boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    /** How many times the user has logged in on the socket. */
    public int loginCount(long uid) {
        return logins.getOrDefault(uid, 0);
    }

    /** The messages kept for a group, oldest first. */
    public synchronized List<ProtoIM.ImMsg> messages(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? Collections.emptyList() : new ArrayList<>(g.messages);
    }

    public synchronized long readSeq(String groupId, long uid) {
        Group g = groups.get(groupId);
        return g == null ? 0 : g.readSeq.getOrDefault(uid, 0L);
    }

    /* ------------------------------ frames ------------------------------ */

    public static Frame readFrame(DataInputStream in) throws IOException {
        byte start = in.readByte();
        if (start != START_TAG) {
            throw new IOException("bad start tag " + start);
        }
        int length = in.readShort() & 0xffff;
        Frame f = new Frame();
        f.command = in.readShort() & 0xffff;
        f.uid = in.readLong();
        in.readByte(); // client id
        in.readByte(); // version
        in.readByte(); // client type
        f.result = in.readByte();
        f.time = in.readLong();
        in.readLong(); // receive id
        in.readLong(); // ip
        in.readInt(); // port
        f.traceId = in.readInt();
        f.ack = in.readByte();
        in.readFully(new byte[32]); // app
        in.readFully(new byte[15]); // supply
        f.body = new byte[length - HEADER];
        in.readFully(f.body);
        if (in.readByte() != END_TAG) {
            throw new IOException("bad end tag");
        }
        return f;
    }

    public static void writeFrame(DataOutputStream out, Frame f) throws IOException {
        out.writeByte(START_TAG);
        out.writeShort(f.body.length + HEADER);
        out.writeShort(f.command);
        out.writeLong(f.uid);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeByte(f.result);
        out.writeLong(f.time);
        out.writeLong(0);
        out.writeLong(0);
        out.writeInt(0);
        out.writeInt(f.traceId);
        out.writeByte(f.ack);
        out.write(new byte[32]);
        out.write(new byte[15]);
        out.write(f.body);
        out.writeByte(END_TAG);
        out.flush();
    }

    private static Frame frame(int command, long uid, int traceId, int result, int ack, MessageLite body) {
        Frame f = new Frame();
        f.command = command;
        f.uid = uid;
        f.traceId = traceId;
        f.result = result;
        f.ack = ack;
        f.time = System.currentTimeMillis();
        f.body = body == null ? new byte[0] : body.toByteArray();
        return f;
    }

    /* ------------------------------ socket ------------------------------ */

    private void acceptLoop() {
        while (running_) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Session session = new Session(socket);
                sessions.add(session);
                Thread t = new Thread(() -> serve(session), "im-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Session session) {
        try (DataInputStream in = new DataInputStream(session.socket.getInputStream())) {
            while (running_) {
                Frame f = readFrame(in);
                handle(session, f);
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            sessions.remove(session);
            if (session.uid != 0) {
                online.remove(session.uid, session);
            }
            session.close();
        }
    }

    private void handle(Session s, Frame f) throws IOException {
        switch (f.command) {
            case HEARTBEAT:
                s.send(frame(HEARTBEAT, s.uid, f.traceId, 0, 0, ProtoIM.Heartbeat.newBuilder().setUid(s.uid).build()));
                break;
            case LOGIN: {
                ProtoIM.UserLogin login = ProtoIM.UserLogin.parseFrom(f.body);
                boolean ok = valid(login.getUid(), login.getToken());
                if (ok) {
                    s.uid = login.getUid();
                    s.deviceId = login.getDeviceId();
                    Session old = online.put(login.getUid(), s);
                    if (old != null && old != s) {
                        // another device logging in as the same user puts the first one off;
                        // the same device coming back only takes its old connection's place
                        if (!old.deviceId.equals(s.deviceId)) {
                            old.send(frame(KICK, old.uid, traceIds.incrementAndGet(), 0, 0, null));
                        }
                    }
                    logins.merge(login.getUid(), 1, Integer::sum);
                }
                s.send(frame(LOGIN, login.getUid(), f.traceId, ok ? 0 : 1, 1, null));
                break;
            }
            case LOGOUT:
                online.remove(s.uid, s);
                s.send(frame(LOGOUT, s.uid, f.traceId, 0, 1, null));
                s.uid = 0;
                break;
            default:
                if (s.uid == 0) {
                    // not logged in: nothing but login and heartbeats is answered
                    s.send(frame(f.command, 0, f.traceId, 1, 1, null));
                    return;
                }
                handleUser(s, f);
        }
    }

    private void handleUser(Session s, Frame f) throws IOException {
        long uid = s.uid;
        switch (f.command) {
            case MESSAGE: {
                ProtoIM.ImMsg stored = store(uid, ProtoIM.ImMsg.parseFrom(f.body));
                if (stored == null) {
                    s.send(frame(MESSAGE, uid, f.traceId, 1, 1, ProtoIM.ImMsg.parseFrom(f.body)));
                    return;
                }
                s.send(frame(MESSAGE, uid, f.traceId, 0, 1, stored));
                relay(uid, stored.getGroupId(), MESSAGE, stored);
                break;
            }
            case CONSULT: {
                ProtoIM.ConsultImMsg consult = ProtoIM.ConsultImMsg.parseFrom(f.body);
                ProtoIM.ImMsg stored = store(uid, consult.getImMsg());
                int result = stored == null ? 1 : 0;
                ProtoIM.ConsultImMsg answer = consult.toBuilder().setImMsg(stored == null ? consult.getImMsg() : stored).build();
                s.send(frame(CONSULT, uid, f.traceId, result, 1, answer));
                if (stored != null) {
                    relay(uid, stored.getGroupId(), CONSULT, answer);
                }
                break;
            }
            case LIST_GROUP:
            case SYS_GROUP: {
                long time = f.command == LIST_GROUP ? ProtoIM.ListGroupMsg.parseFrom(f.body).getTime()
                        : ProtoIM.ListSysGroupMsg.parseFrom(f.body).getTime();
                s.send(frame(f.command, uid, f.traceId, 0, 1, groupList(uid, time)));
                break;
            }
            case GROUP_BY_ID: {
                ProtoIM.GetGroupByIdMsg req = ProtoIM.GetGroupByIdMsg.parseFrom(f.body);
                ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
                synchronized (this) {
                    Group g = group(req.getGroupId(), 0);
                    if (g != null && g.members.contains(uid)) {
                        data.addGroup(imGroup(g, uid));
                    }
                }
                s.send(frame(GROUP_BY_ID, uid, f.traceId, 0, 1, data.build()));
                break;
            }
            case PAGE: {
                ProtoIM.ListOffileMsg req = ProtoIM.ListOffileMsg.parseFrom(f.body);
                s.send(frame(PAGE, uid, f.traceId, 0, 1, page(uid, req.getGroupId(), req.getMsgSeqId(), req.getSize())));
                break;
            }
            case READ_SEQ:
            case INIT_SEQ: {
                List<ProtoIM.ImGroup> list = f.command == READ_SEQ ? ProtoIM.SubmitReadSeqMsg.parseFrom(f.body).getGroupList()
                        : ProtoIM.SubmitInitSeqMsg.parseFrom(f.body).getGroupList();
                synchronized (this) {
                    for (ProtoIM.ImGroup ig : list) {
                        Group g = groups.get(ig.getGroupId());
                        if (g == null || !g.members.contains(uid)) {
                            continue;
                        }
                        if (f.command == READ_SEQ) {
                            long seq = Math.min(ig.getReadSeqId(), g.maxSeq());
                            g.readSeq.merge(uid, seq, Math::max);
                        } else {
                            g.initSeq.put(uid, Math.min(ig.getInitSeqId(), g.maxSeq()));
                        }
                    }
                }
                s.send(frame(f.command, uid, f.traceId, 0, 1, null));
                break;
            }
            case REVOKE:
                s.send(frame(REVOKE, uid, f.traceId, revoke(uid, ProtoIM.RevokeMsg.parseFrom(f.body)), 1, null));
                break;
            case NOTICE_ACK: {
                ProtoIM.NoticeAckMsg ack = ProtoIM.NoticeAckMsg.parseFrom(f.body);
                synchronized (this) {
                    List<ProtoIM.NoticeMsg> list = notices.get(uid);
                    if (list != null) {
                        list.removeIf(n -> n.getMsgId().equals(ack.getMsgId()));
                    }
                }
                s.send(frame(NOTICE_ACK, uid, f.traceId, 0, 1, null));
                break;
            }
            case NOTICE_OFFLINE:
                s.send(frame(NOTICE_OFFLINE, uid, f.traceId, 0, 1, noticeData(uid, 0)));
                break;
            case CLEAN_PUSH:
                s.send(frame(CLEAN_PUSH, uid, f.traceId, 0, 1, null));
                break;
            default:
                s.send(frame(f.command, uid, f.traceId, 1, 1, null));
        }
    }

    /* ------------------------------ state ------------------------------ */

    /**
     * The group of an id, made on first use for a single chat ("uid_uid") or a chat with a seller
     * about a shop ("uid_seller_shop"); null if unknown.
     */
    private Group group(String groupId, int type) {
        Group g = groups.get(groupId);
        com.google.gson.JsonArray circleMembers = circleMembers(groupId);
        if (circleMembers != null) {
            // a circle's group chat: its members are the circle's, as the API stand-in keeps them
            if (g == null) {
                g = new Group(groupId, type == 0 ? 2 : type);
                groups.put(groupId, g);
            }
            g.members.removeAll(g.fromCircle); // one removed from the circle (or gone) no longer gets or sends its messages
            g.fromCircle.clear();
            for (com.google.gson.JsonElement member : circleMembers) {
                g.members.add(member.getAsLong());
                g.fromCircle.add(member.getAsLong());
            }
        }
        if (g == null) {
            String[] parts = groupId.split("_");
            if (parts.length != 2 && parts.length != 3) {
                return null;
            }
            Set<Long> members = new LinkedHashSet<>();
            for (String p : Arrays.asList(parts).subList(0, 2)) {
                try {
                    members.add(Long.parseLong(p));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (members.size() < 2) {
                return null;
            }
            g = new Group(groupId, type == 0 ? 1 : type);
            g.members.addAll(members);
            groups.put(groupId, g);
        }
        return g;
    }

    /** The members of the circle groupId on the API stand-in, or null when no circle has that id. */
    private static com.google.gson.JsonArray circleMembers(String groupId) {
        com.google.gson.JsonObject state = standin.api.ApiServer.start().state;
        synchronized (state) {
            if (state.has("groups")) {
                for (com.google.gson.JsonElement e : state.getAsJsonArray("groups")) {
                    com.google.gson.JsonObject circle = e.getAsJsonObject();
                    if (circle.has("members") && groupId.equals(circle.get("id").getAsString())) {
                        return circle.getAsJsonArray("members").deepCopy();
                    }
                }
            }
        }
        return null;
    }

    /** Keeps a message sent by uid, numbered next in its group; null if uid may not send there. */
    private synchronized ProtoIM.ImMsg store(long uid, ProtoIM.ImMsg msg) {
        Group g = group(msg.getGroupId(), msg.getGroupType());
        if (g == null || !g.members.contains(uid)) {
            return null;
        }
        long now = System.currentTimeMillis();
        ProtoIM.ImMsg stored = msg.toBuilder()
                .setSenderId(uid)
                .setMsgSeqId(g.maxSeq() + 1)
                .setSendTime(msg.getSendTime() > 0 ? msg.getSendTime() : now)
                .setGroupType(g.type)
                .build();
        g.messages.add(stored);
        g.readSeq.put(uid, g.maxSeq());
        return stored;
    }

    /** Pushes a message to the group's other members who are online; the others pull it later. */
    private void relay(long from, String groupId, int command, MessageLite body) {
        List<Long> members;
        synchronized (this) {
            members = new ArrayList<>(groups.get(groupId).members);
        }
        for (long m : members) {
            Session target = online.get(m);
            if (m != from && target != null) {
                target.send(frame(command, m, traceIds.incrementAndGet(), 0, 0, body));
            }
        }
    }

    /** Marks a message revoked (only its sender may) and hands a revoke notice to the others. */
    private int revoke(long uid, ProtoIM.RevokeMsg req) {
        List<Long> others = new ArrayList<>();
        ProtoIM.NoticeMsg notice;
        synchronized (this) {
            Group g = groups.get(req.getGroupId());
            if (g == null) {
                return 1;
            }
            int index = -1;
            for (int i = 0; i < g.messages.size(); i++) {
                if (g.messages.get(i).getMsgId().equals(req.getMsgId())) {
                    index = i;
                }
            }
            if (index < 0 || g.messages.get(index).getSenderId() != uid) {
                return 1;
            }
            g.messages.set(index, g.messages.get(index).toBuilder().setMsgStatus(1).build());
            notice = ProtoIM.NoticeMsg.newBuilder()
                    .setMsgId("notice-" + traceIds.incrementAndGet())
                    .setNoticeType(2)
                    .setIssueRevoke(ProtoIM.IssueRevokeMsg.newBuilder()
                            .setGroupId(req.getGroupId())
                            .setMsgId(req.getMsgId())
                            .setUid(uid)
                            .setOptTime(System.currentTimeMillis()))
                    .build();
            for (long m : g.members) {
                if (m != uid) {
                    others.add(m);
                    notices.computeIfAbsent(m, k -> new ArrayList<>()).add(notice);
                }
            }
        }
        for (long m : others) {
            Session target = online.get(m);
            if (target != null) {
                target.send(frame(NOTICE, m, traceIds.incrementAndGet(), 0, 0, notice));
            }
        }
        return 0;
    }

    private ProtoIM.ImGroup imGroup(Group g, long uid) {
        ProtoIM.ImGroup.Builder b = ProtoIM.ImGroup.newBuilder()
                .setGroupId(g.id)
                .setGroupType(g.type)
                .setSeqId(g.maxSeq())
                .setReadSeqId(g.readSeq.getOrDefault(uid, 0L))
                .setInitSeqId(g.initSeq.getOrDefault(uid, 0L))
                .setIsMsgBlocked(g.blocked.getOrDefault(uid, false));
        if (!g.messages.isEmpty()) {
            b.setLastMsg(g.messages.get(g.messages.size() - 1));
        }
        return b.build();
    }

    /** The user's groups with messages newer than time. */
    private synchronized ProtoIM.UserData groupList(long uid, long time) {
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
        for (Group g : groups.values()) {
            if (g.members.contains(uid) && !g.messages.isEmpty() && g.lastTime() > time) {
                data.addGroup(imGroup(g, uid));
            }
        }
        return data.build();
    }

    /** Up to size messages of a group ending with seq (the newest when seq is 0), oldest first. */
    private synchronized ProtoIM.UserData page(long uid, String groupId, long seq, int size) {
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
        Group g = groups.get(groupId);
        if (g != null && g.members.contains(uid)) {
            long end = seq <= 0 || seq > g.maxSeq() ? g.maxSeq() : seq;
            for (long s = Math.max(1, end - size + 1); s <= end; s++) {
                data.addMsg(g.messages.get((int) s - 1));
            }
        }
        return data.build();
    }

    private synchronized ProtoIM.UserData noticeData(long uid, long time) {
        ProtoIM.UserData.Builder data = ProtoIM.UserData.newBuilder();
        for (ProtoIM.NoticeMsg n : notices.getOrDefault(uid, Collections.emptyList())) {
            if (n.getIssueRevoke().getOptTime() > time) {
                data.addNoticeMsg(n);
            }
        }
        return data.setExtra("{\"hasNextPage\":0}").build();
    }

    /* ------------------------------ HTTP ------------------------------ */

    private static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static long longParam(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void handleHttp(HttpExchange ex) throws IOException {
        try {
            String filePath = ex.getRequestURI().getPath();
            if (filePath.contains("/im-upload/") && "POST".equals(ex.getRequestMethod())) {
                upload(ex, filePath);
                return;
            }
            if (filePath.contains("/v1/img/")) {
                byte[] file = files.get(filePath.substring(filePath.lastIndexOf('/') + 1));
                if (file == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    bytes(ex, file);
                }
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                p.putAll(params(buf.toString(StandardCharsets.UTF_8)));
            }
            String path = ex.getRequestURI().getPath();
            long uid = longParam(p, "imUserId");
            boolean authorised = uid > 0 && valid(uid, p.get("token"));
            long now = System.currentTimeMillis();
            if (path.endsWith("/im-platform/system/serverTime.json")) {
                json(ex, "{\"code\":0,\"data\":{\"time\":" + now + "}}");
            } else if (!authorised) {
                json(ex, "{\"code\":-1,\"msg\":\"token invalid\"}");
            } else if (path.endsWith("/im-platform/address/getIMAddress.json")) {
                String files = getUrlPrefix() + "im-file";
                json(ex, "{\"code\":0,\"data\":{\"fileServerList\":[\"" + files + "\"],\"imServerList\":[\"127.0.0.1:"
                        + getPort() + "\"],\"loadFileUrl\":\"" + files + "\",\"time\":" + now + ",\"largeFileUrl\":\"127.0.0.1:" + largeFiles.getLocalPort() + "\"}}");
            } else if (path.endsWith("/im-platform/msg/listGroup.json")) {
                bytes(ex, groupList(uid, longParam(p, "time")).toByteArray());
            } else if (path.endsWith("/im-platform/msg/pullMsg.json")) {
                bytes(ex, page(uid, p.get("groupId"), longParam(p, "msgSeqId"), (int) longParam(p, "pageSize")).toByteArray());
            } else if (path.endsWith("/im-platform/msg/pullOfflineNoticeMsg.json")) {
                bytes(ex, noticeData(uid, longParam(p, "time")).toByteArray());
            } else if (path.endsWith("/im-platform/blocked/msgBlocked.json")) {
                synchronized (this) {
                    Group g = groups.get(p.get("groupId"));
                    if (g == null || !g.members.contains(uid)) {
                        json(ex, "{\"code\":1,\"msg\":\"no such group\"}");
                        return;
                    }
                    g.blocked.put(uid, longParam(p, "isMsgBlocked") == 1);
                }
                json(ex, "{\"code\":0}");
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * A multipart upload (fields uid, currentTime, appId, key = md5(appId + uid + currentTime), and
     * the file): kept under a new name, answered as the file server does for its kind.
     */
    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + (type == null ? "" : type.substring(type.indexOf("boundary=") + 9));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf(boundary, at + boundary.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = text.substring(at, head);
            int name = headers.indexOf("name=\"") + 6;
            String field = headers.substring(name, headers.indexOf('"', name));
            byte[] value = Arrays.copyOfRange(body, head + 4, next - 2);
            if (headers.contains("filename=")) {
                file = value;
            } else {
                fields.put(field, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
        long uid = longParam(fields, "uid");
        String key = md5(fields.getOrDefault("appId", "") + uid + fields.getOrDefault("currentTime", ""));
        if (file == null || !online.containsKey(uid) || !key.equals(fields.get("key"))) {
            json(ex, "{\"code\":1,\"msg\":\"upload refused\"}");
            return;
        }
        String name = "u" + uid + "-" + traceIds.incrementAndGet();
        String data;
        if (path.endsWith("VedioUploadServlet.do")) {
            files.put(name + "_vedio.mp4", file);
            data = "\"vedioName\":\"" + name + "_img.jpg\"";
        } else if (path.endsWith("VoiceUploadServlet.do")) {
            files.put(name + ".amr", file);
            data = "\"voiceName\":\"" + name + ".amr\"";
        } else {
            for (String size : new String[] {"", "_Small", "_Middle"}) files.put(name + size + ".jpg", file); // the sizes the app fetches
            data = "\"imgSmallName\":\"" + name + "_Small.jpg\",\"width\":0,\"height\":0";
        }
        json(ex, "{\"code\":0,\"data\":{" + data + ",\"uploadTime\":" + System.currentTimeMillis() + "}}");
    }

    /**
     * One connection to the large-file server. A frame's body is the request's JSON (after its 4-byte
     * length) and then a chunk's bytes: 116 asks how much of a file (hashValue, fileName) is already
     * here (answer 30), 117 adds a chunk (31), 118 asks a file's name and size (32), 119 asks the bytes
     * from offset, at most limit (33, the bytes after the JSON). result 1: no such upload.
     */
    private void serveLargeFiles(Socket socket) {
        try (Socket c = socket; DataInputStream in = new DataInputStream(c.getInputStream())) {
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            while (running_) {
                Frame f = readFrame(in);
                java.nio.ByteBuffer body = java.nio.ByteBuffer.wrap(f.body);
                byte[] text = new byte[body.getInt()];
                body.get(text);
                com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(new String(text, StandardCharsets.UTF_8)).getAsJsonObject();
                String hash = request.has("hashValue") ? request.get("hashValue").getAsString() : "";
                com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
                answer.addProperty("userid", f.uid);
                answer.addProperty("hashVal", hash);
                byte[] content = new byte[0];
                byte[] stored;
                synchronized (largeFileNames) {
                    if (f.command == 116 && !hash.isEmpty()) {
                        largeFileNames.put(hash, request.has("fileName") ? request.get("fileName").getAsString() : hash);
                        files.putIfAbsent(hash, new byte[0]);
                    } else if (f.command == 117 && files.containsKey(hash)) {
                        byte[] old = files.get(hash);
                        byte[] joined = Arrays.copyOf(old, old.length + body.remaining());
                        body.get(joined, old.length, body.remaining());
                        files.put(hash, joined);
                    }
                    stored = largeFileNames.containsKey(hash) ? files.get(hash) : null;
                }
                answer.addProperty("result", stored == null ? 1 : 0);
                if (stored != null) {
                    answer.addProperty("uploaded", stored.length);
                    answer.addProperty("fileName", largeFileNames.get(hash));
                    answer.addProperty("fileSize", stored.length);
                    if (f.command == 119) {
                        int from = (int) Math.min(stored.length, request.get("offset").getAsLong());
                        content = Arrays.copyOfRange(stored, from, (int) Math.min(stored.length, from + request.get("limit").getAsLong()));
                    }
                }
                byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
                Frame a = new Frame();
                a.command = f.command - 86;
                a.uid = f.uid;
                a.traceId = f.traceId;
                a.time = System.currentTimeMillis();
                a.body = java.nio.ByteBuffer.allocate(4 + json.length + content.length).putInt(json.length).put(json).put(content).array();
                writeFrame(out, a);
            }
        } catch (IOException | RuntimeException e) {
            // the connection closed
        }
    }

    /** The bytes of an uploaded file, by the name its message carries; null if none. */
    public byte[] file(String name) {
        return files.get(name);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        bytes(ex, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void bytes(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
