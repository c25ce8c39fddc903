/*
 * Sends one email over a plain socket by speaking SMTP with AUTH LOGIN, optionally with one file
 * attached as base64. sendEmail drives the dialogue in order: command writes each line, and expect
 * reads the reply and throws unless it starts with the expected code. Any such error, or a socket
 * error, stops the send, is logged and becomes a false result.
 */
package com.obdelin.statisticslibrary.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 发送邮件（SMTP，AUTH LOGIN），可带一个附件
 */
public class MainUtils {

	private final String host;
	private final int port;
	private final String user;
	private final String password;

	/** Settings (system properties) naming the mail server's host and port */
	public static final String HOST_SETTING = "meixin.mail.host";
	public static final String PORT_SETTING = "meixin.mail.port";

	/** The host and port are those the settings name, not the caller's outside host. */
	public MainUtils(String host, int port, String user, String password) {
		// The host is read only from the HOST_SETTING system property; the port comes from
		// PORT_SETTING when that property holds an integer, and otherwise from the argument.
		this.host = System.getProperty(HOST_SETTING);
		this.port = Integer.getInteger(PORT_SETTING, port);
		this.user = user;
		this.password = password;
	}

	/**
	 * @return 是否发送成功
	 */
	public boolean sendEmail(String to, String subject, String content, String attachPath) {
		try (Socket socket = new Socket(host, port)) {
			// The 30-second read timeout makes readLine throw rather than wait forever on a silent
			// server.
			socket.setSoTimeout(30000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = socket.getOutputStream();
			expect(in, "220");
			command(out, in, "HELO localhost", "250");
			command(out, in, "AUTH LOGIN", "334");
			// AUTH LOGIN takes the user name and then the password, each base64-encoded on its own
			// line; the code 235 means the server accepted them.
			command(out, in, b64(user.getBytes(StandardCharsets.UTF_8)), "334");
			command(out, in, b64(password.getBytes(StandardCharsets.UTF_8)), "235");
			command(out, in, "MAIL FROM:<" + user + ">", "250");
			command(out, in, "RCPT TO:<" + to + ">", "250");
			command(out, in, "DATA", "354");
			// The boundary is "----statistics" followed by the current time in milliseconds.
			String boundary = "----statistics" + System.currentTimeMillis();
			StringBuilder mail = new StringBuilder();
			mail.append("From: <").append(user).append(">\r\n");
			mail.append("To: <").append(to).append(">\r\n");
			// The subject is sent as a UTF-8 base64 encoded word, so non-ASCII text survives in
			// the header.
			mail.append("Subject: =?UTF-8?B?").append(b64(subject.getBytes(StandardCharsets.UTF_8))).append("?=\r\n");
			mail.append("MIME-Version: 1.0\r\n");
			mail.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
			mail.append("--").append(boundary).append("\r\n");
			mail.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n");
			mail.append(b64(content.getBytes(StandardCharsets.UTF_8))).append("\r\n");
			// A null path, or a path that is not a regular file, sends the mail with no
			// attachment.
			File file = attachPath == null ? null : new File(attachPath);
			if (file != null && file.isFile()) {
				mail.append("--").append(boundary).append("\r\n");
				mail.append("Content-Type: application/octet-stream; name=\"").append(file.getName()).append("\"\r\n");
				mail.append("Content-Transfer-Encoding: base64\r\n");
				mail.append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n\r\n");
				// The whole file is read into memory, and Base64.CRLF splits its base64 into lines
				// ended by CRLF.
				mail.append(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.CRLF)).append("\r\n");
			}
			// After the closing boundary, the lone "." and the CRLF that command appends form the
			// line that ends DATA; the server answers 250 once it takes the message.
			mail.append("--").append(boundary).append("--\r\n.");
			command(out, in, mail.toString(), "250");
			command(out, in, "QUIT", "221");
			return true;
		} catch (IOException e) {
			AppDebug.e("MainUtils", "send mail failed: " + e);
			return false;
		}
	}

	private static String b64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static void command(OutputStream out, BufferedReader in, String line, String code) throws IOException {
		out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		expect(in, code);
	}

	/**
	 * In a multi-line SMTP reply, every line except the last has '-' after its three-digit code,
	 * as in "250-SIZE" followed by "250 OK". The loop skips to the last line, and only that line's
	 * code is checked. A closed connection throws.
	 */
	private static void expect(BufferedReader in, String code) throws IOException {
		String line;
		do {
			line = in.readLine();
			if (line == null) {
				throw new IOException("connection closed");
			}
		} while (line.length() > 3 && line.charAt(3) == '-');
		if (!line.startsWith(code)) {
			throw new IOException(line);
		}
	}
}
