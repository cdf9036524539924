/*
 * Chat connection contract: subscribe to incoming text, send text, stop.
 */
package com.altalio.features.chat.data;

import rx.Observable;

public interface ChatService {
    Observable<String> messageObservable(String lastMessage);
    void sendMessage(String text) throws IllegalStateException;
    void stop();
}
