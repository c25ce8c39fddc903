/*
 * Stand-in for the outside mail server (SMTP) that the crash report of the statistics library
 * (SendCrashEmail through MainUtils) is sent to, which no run may reach: a plain SMTP server on
 * 127.0.0.1 that takes a mail (HELO, AUTH LOGIN, MAIL FROM, RCPT TO, DATA) and keeps it in mails.
 * start() points the settings meixin.mail.host and meixin.mail.port (read by MainUtils) at it.
 */
package standin.mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MailServer {

    public static final String HOST_PROPERTY = "meixin.mail.host";
    public static final String PORT_PROPERTY = "meixin.mail.port";

    /** A mail taken: the account that signed in to send it, its envelope, and the message as sent. */
    public static final class Mail {
        public final String account;
        public final String from;
        public final List<String> to;
        public final String message;

        Mail(String account, String from, List<String> to, String message) {
            this.account = account;
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    private static MailServer running;

    /** The mails taken, in the order they came. */
    public final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

    private MailServer() throws IOException {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    Thread session = new Thread(() -> session(client));
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "mail-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server once for this class loader and points the settings at it. */
    public static synchronized MailServer start() {
        if (running == null) {
            try {
                running = new MailServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HOST_PROPERTY, "127.0.0.1");
        System.setProperty(PORT_PROPERTY, String.valueOf(running.server.getLocalPort()));
        return running;
    }

    /** One SMTP session: a mail is taken only from a signed-in account with a sender and a recipient. */
    private void session(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            reply(out, "220 127.0.0.1 mail stand-in");
            String account = null;
            String from = null;
            List<String> to = new ArrayList<>();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String command = line.toUpperCase();
                if (command.startsWith("HELO") || command.startsWith("EHLO") || command.equals("NOOP")) {
                    reply(out, "250 OK");
                } else if (command.equals("AUTH LOGIN")) {
                    reply(out, "334 VXNlcm5hbWU6");
                    String user = in.readLine();
                    reply(out, "334 UGFzc3dvcmQ6");
                    String password = in.readLine();
                    if (user == null || password == null || password.isEmpty()) {
                        reply(out, "535 authentication failed");
                        continue;
                    }
                    account = new String(Base64.getDecoder().decode(user.trim()), StandardCharsets.UTF_8);
                    reply(out, "235 authenticated");
                } else if (command.startsWith("MAIL FROM:")) {
                    if (account == null) {
                        reply(out, "530 authentication required");
                        continue;
                    }
                    from = address(line);
                    to.clear();
                    reply(out, "250 OK");
                } else if (command.startsWith("RCPT TO:")) {
                    if (from == null) {
                        reply(out, "503 MAIL first");
                        continue;
                    }
                    to.add(address(line));
                    reply(out, "250 OK");
                } else if (command.equals("DATA")) {
                    if (to.isEmpty()) {
                        reply(out, "503 RCPT first");
                        continue;
                    }
                    reply(out, "354 end with <CRLF>.<CRLF>");
                    StringBuilder message = new StringBuilder();
                    for (String text = in.readLine(); text != null && !text.equals("."); text = in.readLine()) {
                        message.append(text.startsWith(".") ? text.substring(1) : text).append("\r\n");
                    }
                    mails.add(new Mail(account, from, new ArrayList<>(to), message.toString()));
                    from = null;
                    to.clear();
                    reply(out, "250 OK queued");
                } else if (command.equals("RSET")) {
                    from = null;
                    to.clear();
                    reply(out, "250 OK");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    reply(out, "502 command not implemented");
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String address(String line) {
        String value = line.substring(line.indexOf(':') + 1).trim();
        return value.startsWith("<") && value.endsWith(">") ? value.substring(1, value.length() - 1) : value;
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
