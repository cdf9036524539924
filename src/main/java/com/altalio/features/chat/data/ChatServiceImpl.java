/*
 * Wraps an OkHttp WebSocket as an RxJava stream of incoming text. messageObservable stores an
 * optional pending message and calls init, which builds a fresh subject and listener and opens a
 * socket to the connection string. onOpen sends the pending message and onMessage pushes each
 * frame to the subject; a close or failure ends the subject with an error. sendMessage works only
 * after onOpen has set the open flag, and stop cancels the current socket.
 */
package com.altalio.features.chat.data;

import com.crashlytics.android.Crashlytics;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ChatServiceImpl implements ChatService {

    /**
     * Written on the socket's callback thread and read by sendMessage, hence volatile; cleared on
     * close and on failure.
     */
    private volatile boolean open = false;
    private WebSocket ws;
    private OkHttpClient client = new OkHttpClient();
    private PublishSubject<String> stringPublishSubject;
    private volatile String lastMessage;
    private WebSocketListener webSocketListener;
    private String connectionString;

    public ChatServiceImpl(String connectionString) {
        this.connectionString = connectionString;
    }

    private void init() {
        // The listener feeds only its own socket's subject, so a stopped socket's late close
        // cannot end the stream of the socket that replaced it.
        PublishSubject<String> subject = PublishSubject.create();
        stringPublishSubject = subject;

        webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open = true;
                // Sent at most once because it is cleared after sending; an empty string is
                // skipped.
                if (lastMessage != null && !lastMessage.equals("")) {
                    webSocket.send(lastMessage);
                    lastMessage = null;
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                subject.onNext(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // ChatViewModel matches the text "Closed" to tell a normal close from a failure.
                subject.onError(new Throwable("Closed"));
                open = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                open = false;
                subject.onError(t);
            }
        };

        try {
            Request request = new Request.Builder().url(connectionString).build();
            ws = client.newWebSocket(request, webSocketListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<String> messageObservable(String lastMessage) {
        // Stored for onOpen to send once the socket connects, before the socket can open.
        this.lastMessage = lastMessage;
        init();
        return stringPublishSubject;
    }

    @Override
    public void sendMessage(String text) throws IllegalStateException {
        // Throws before the socket opens and after it closes, so a caller can catch this and
        // reopen with the text as the pending message.
        if (!open)
            throw new IllegalStateException("Socket haven't been opened");

        ws.send(text);
    }

    @Override
    public void stop() {
        if (ws != null)
        try {
            ws.cancel();
            ws.close(4208, "228");
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
    }


}
