/*
 * Serves plain HTTP on the loopback address. start binds the port and runs one listener thread
 * that accepts connections and hands each to a new daemon worker. The worker reads the request
 * line, decodes the path, writes whatever the subclass's serve returns and closes the socket. Only
 * the path reaches serve; the method, query and headers are dropped. stop closes the server
 * socket, which ends the listener loop.
 */
package com.nd.sdp.ele.android.video.common.m3u8.proxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The small HTTP server the m3u8 proxy runs on: it listens on this device (127.0.0.1) at its
 * port, answers each request on its own thread with what serve gives, and closes the connection.
 */
public abstract class NanoHTTPD {
    private final int mPort;
    private ServerSocket mServerSocket;
    private Thread mListener;

    public NanoHTTPD(int port) {
        mPort = port;
    }

    public abstract Response serve(IHTTPSession session);

    /** Starts listening; a connection that sends nothing for the timeout (milliseconds) is dropped. */
    public void start(final int timeout, boolean daemon) throws IOException {
        mServerSocket = new ServerSocket();
        // Set before bind so the port can be bound again right after a stop while old connections
        // linger in TIME_WAIT.
        mServerSocket.setReuseAddress(true);
        mServerSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mPort));
        mListener = new Thread(new Runnable() {
            @Override
            public void run() {
                // accept blocks; once stop closes the socket, accept throws, the catch swallows it
                // and this check ends the loop.
                while (!mServerSocket.isClosed()) {
                    try {
                        final Socket socket = mServerSocket.accept();
                        // With this timeout a silent client makes readLine throw
                        // SocketTimeoutException, an IOException that handle catches before
                        // closing the socket; a timeout of 0 means wait forever.
                        socket.setSoTimeout(timeout);
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        });
                        // Workers are daemons so an open connection never keeps the process alive.
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop(), or a connection that failed to open
                    }
                }
            }
        }, "NanoHTTPD:" + mPort);
        // daemon decides whether the listener alone keeps the process running.
        mListener.setDaemon(daemon);
        mListener.start();
    }

    public boolean isAlive() {
        return mServerSocket != null && !mServerSocket.isClosed() && mListener != null && mListener.isAlive();
    }

    public void stop() {
        try {
            if (mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private void handle(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Only the request line is read; headers and any body are never consumed.
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            // For GET /v/a%20b.m3u8?t=1 HTTP/1.1 the target is /v/a%20b.m3u8?t=1; the query is cut
            // off and the path decodes to /v/a b.m3u8. A line with no target falls back to /.
            // URLDecoder also turns + into a space.
            String target = parts.length > 1 ? parts[1] : "/";
            int query = target.indexOf('?');
            final String uri = URLDecoder.decode(query < 0 ? target : target.substring(0, query), "UTF-8");
            Response response = serve(new IHTTPSession() {
                @Override
                public String getUri() {
                    return uri;
                }
            });
            response.send(socket.getOutputStream());
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    public static Response newChunkedResponse(Status status, String mimeType, InputStream data) {
        // A length of -1 makes send use chunked transfer encoding, for streams whose size is not
        // known in advance.
        return new Response(status, mimeType, data, -1);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String text) {
        // Content-Length must be the UTF-8 byte count, not the string length: é is one char but
        // two bytes.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new Response(status, mimeType + "; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** What a request asks for. */
    public interface IHTTPSession {
        String getUri();
    }

    public enum Status {
        OK(200, "OK"), NOT_FOUND(404, "Not Found");

        private final int mCode;
        private final String mDescription;

        Status(int code, String description) {
            mCode = code;
            mDescription = description;
        }
    }

    /** An answer: its status, type and body, sent whole (with its length) or in chunks. */
    public static class Response {
        private final Status mStatus;
        private final String mMimeType;
        private final InputStream mData;
        private final long mLength;

        Response(Status status, String mimeType, InputStream data, long length) {
            mStatus = status;
            mMimeType = mimeType;
            mData = data;
            mLength = length;
        }

        void send(OutputStream out) throws IOException {
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(mStatus.mCode).append(' ').append(mStatus.mDescription).append("\r\n");
            head.append("Content-Type: ").append(mMimeType).append("\r\n");
            head.append("Connection: close\r\n");
            // Exactly one of Content-Length and chunked encoding is sent, chosen by the sign of
            // mLength.
            head.append(mLength >= 0 ? "Content-Length: " + mLength : "Transfer-Encoding: chunked").append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            byte[] buffer = new byte[16 * 1024];
            try {
                // read returns -1 at the end of the stream, which ends the loop; the buffer is
                // never empty, so a read of 0 does not occur.
                for (int read; (read = mData.read(buffer)) > 0; ) {
                    if (mLength < 0) {
                        // Each chunk is its size in hex, CRLF, the bytes, then CRLF: a full buffer
                        // of 16384 bytes is headed 4000.
                        out.write((Integer.toHexString(read) + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(buffer, 0, read);
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    } else {
                        out.write(buffer, 0, read);
                    }
                }
                if (mLength < 0) {
                    // A zero-size chunk followed by an empty trailer ends the chunked body.
                    out.write("0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                }
            } finally {
                // The body stream is closed even when writing fails because the client
                // disconnected.
                mData.close();
            }
            out.flush();
        }
    }
}
