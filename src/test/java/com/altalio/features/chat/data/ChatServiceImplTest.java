/*
 * Checks the chat data path against a shared backend, for a member of another user's meeting. Bob
 * is logged in and joins Ann's meeting. The chat list and history are then read over REST through
 * APIService, and the chat's websocket is opened through ChatServiceImpl. Socket frames are
 * collected as raw JSON strings and parsed with the API's Gson only after the socket is stopped.
 */
package com.altalio.features.chat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altalio.TestSupport;
import com.altalio.entities.Chat;
import com.altalio.entities.SocketMessage;
import com.altalio.services.APIService;
import com.altalio.services.IDataService;
import com.altalio.utils.ContextUtill;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceImplTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Test
    public void aMembersChatListHistoryAndSocketCarryTheChatsMessages() {
        String ann = backend.addUser("Ann");
        String bob = TestSupport.logIn(backend, "Bob");
        // Approving Bob's join request makes him a member, so the meeting's chat appears in his
        // list.
        int id = backend.addMeeting(ann, "Tennis", "", 1, 55.75, 37.61);
        backend.approve(backend.requestJoin(bob, id));
        backend.addMessage(ann, id, "hi");
        IDataService api = new APIService();
        Chat chat = api.getChatList().toBlocking().single().get(0);
        // Unread is 1 before the history is fetched and 0 after it, so fetching the messages marks
        // the chat read.
        assertEquals(1, (int) chat.getUnread());
        assertEquals("Ann", chat.getInterlocutor().getFirstName());
        assertEquals("hi", api.getMessages(String.valueOf(id)).toBlocking().single().get(0).getText());
        assertEquals(0, (int) api.getChatList().toBlocking().single().get(0).getUnread());

        // The socket address is the app's server address with the chat's channel slug, plus Bob's
        // bare token as a query parameter.
        ChatService socket = new ChatServiceImpl("wss://" + ContextUtill.GetContextApplication().getIp() + "chat/"
                + chat.getChannelSlug() + "/?token=" + bob);
        TestSubscriber<String> frames = new TestSubscriber<>();
        // Subscribing sends "hello", and its echo becomes the first frame.
        socket.messageObservable("hello").subscribe(frames);
        // Each await allows up to 5 seconds for the next frame. The frames are the echo, then
        // Ann's message added on the server, then the echo of sendMessage.
        frames.awaitValueCount(1, 5, TimeUnit.SECONDS);
        backend.addMessage(ann, id, "see you");
        frames.awaitValueCount(2, 5, TimeUnit.SECONDS);
        socket.sendMessage("ok");
        frames.awaitValueCount(3, 5, TimeUnit.SECONDS);
        socket.stop();

        // isMy tells the sender's own echo apart from another member's message.
        SocketMessage own = api.getGson().fromJson(frames.getOnNextEvents().get(0), SocketMessage.class);
        SocketMessage other = api.getGson().fromJson(frames.getOnNextEvents().get(1), SocketMessage.class);
        assertTrue(own.getIsMy());
        assertEquals("hello", own.getText());
        assertFalse(other.getIsMy());
        assertEquals("Ann", other.getAuthorName());
        // The server holds all four messages in the order they were sent, whether over REST or the
        // socket.
        assertEquals(Arrays.asList("hi", "hello", "see you", "ok"), backend.messages(id));
    }
}
