/*
 * Exercises the chat screens through the real UI against one class-wide backend. It covers the
 * drawer's chats list, opening a chat, sending over the websocket, muting and removing a chat, and
 * the payment-required state. Before each test, a new Ann is logged in and joins a new meeting of
 * Bob's, which has one message from Bob; because Ann is new every time, her chats list holds only
 * this test's chat. Views are reached by child position in the layouts, bindings through
 * DataBindingUtil, and every wait goes through TestSupport.await.
 */
package com.altalio.features.chat.ui;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityChatBinding;
import com.altalio.databinding.ItemChatBinding;
import com.altalio.databinding.ItemMessageBinding;
import com.altalio.features.chat.viewmodel.ChatViewModel;
import com.altalio.features.chat.viewmodel.MessageViewModel;
import com.altalio.features.profile.ui.ProfileActivity;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;
import com.altalio.views.MainActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static Backend backend;
    /**
     * The two users' bare backend tokens.
     */
    private String ann, bob;
    /**
     * The meeting's id, which the chat intent also carries as its id.
     */
    private int chat;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Before
    public void annJoinedBobsMeeting() {
        ann = TestSupport.logIn(backend, "Ann");
        bob = backend.addUser("Bob");
        chat = backend.addMeeting(bob, "Tennis", "Court 3", 1, 55.75, 37.61);
        backend.approve(backend.requestJoin(ann, chat));
        backend.addMessage(bob, chat, "hello");
    }

    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity loads the current user asynchronously, and later steps need it to be set.
        await(() -> ContextUtill.GetContextApplication().getCurrentUser() != null);
    }

    /** The chats item of the drawer, then the list's only row. */
    private ItemChatBinding chatsRow() throws Exception {
        startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chats, 0);
        // Lets the work from the drawer's chats action run before the fragment's view is read.
        idle();
        View chats = main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView();
        // The list sits at a fixed position in the fragment's layout: child 3 of the root's second
        // child.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) chats).getChildAt(1)).getChildAt(3);
        // Waits for the list to show exactly this test's one chat.
        await(() -> list.getChildCount() == 1);
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    private Intent openFromTheList() throws Exception {
        ItemChatBinding row = chatsRow();
        assertEquals("Tennis", row.title.getText().toString());
        assertEquals("hello", row.lastMessage.getText().toString());
        // Tapping the row starts the chat screen; its intent is returned so the test can build the
        // activity.
        row.getRoot().performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static ActivityChatBinding binding(ActivityController<ChatActivity> controller) {
        return DataBindingUtil.getBinding(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static boolean shows(ChatViewModel chatVM, String text, boolean mine) {
        // Counts matches instead of stopping at the first one. The check holds only when exactly
        // one message with this text and side is shown, so a duplicate fails it.
        int count = 0;
        for (MessageViewModel message : chatVM.messages)
            if (message.getText().equals(text) && message.isMine == mine)
                count++;
        return count == 1;
    }

    private JsonObject chatOnServer() {
        // Ann's first chat on the server, read for its mute and unread fields.
        return backend.get(ann, "chats/").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void aRowOpensTheChatWithItsHistoryAndASentMessageComesBackOverTheSocket() throws Exception {
        Intent intent = openFromTheList();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(chat, intent.getIntExtra("id", 0));
        assertEquals("meeting-" + chat, intent.getStringExtra("slug"));
        assertEquals("Tennis", intent.getStringExtra("title"));
        // The default here is true, so a false result means the intent carries an explicit unmuted
        // flag.
        assertFalse(intent.getBooleanExtra("mute", true));

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ActivityChatBinding binding = binding(controller);
        ChatViewModel chatVM = binding.getChatVM();
        // Waits until the history has loaded and Bob's message shows as not Ann's.
        await(() -> shows(chatVM, "hello", false) && !chatVM.isLoadMessages());
        // Time for the socket to open: this send takes the open socket.
        Thread.sleep(500);
        binding.editText.setText("hi there");
        binding.button3.performClick();
        await(() -> shows(chatVM, "hi there", true));
        // The input is cleared once the message is sent.
        assertEquals("", binding.editText.getText().toString());
        assertTrue(backend.messages(chat).contains("hi there"));

        backend.addMessage(bob, chat, "see you");
        await(() -> shows(chatVM, "see you", false));

        // The messages list is the first child of the root's second child.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(1)).getChildAt(0);
        // Three rows: Bob's hello, Ann's hi there and Bob's see you.
        await(() -> list.getChildCount() == 3);
        ItemMessageBinding hello = null;
        for (int i = 0; i < 3; i++) {
            ItemMessageBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row.text.getText().toString().equals("hello"))
                hello = row;
        }
        assertEquals("Bob", hello.name.getText().toString());
        // Tapping a message's avatar starts the profile screen with that author's href.
        hello.avatar.performClick();
        Intent profile = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(backend.get(bob, "user-detail/").getAsJsonObject().get("href").getAsString(), profile.getStringExtra("href"));
        controller.pause();
    }

    @Test
    public void aLastMessageWithoutTextShowsAnEmptyLine() throws Exception {
        // A message without text becomes the last message, so the row must show an empty line
        // instead of the earlier text.
        backend.addMessage(bob, chat, null);
        ItemChatBinding row = chatsRow();
        assertEquals("Tennis", row.title.getText().toString());
        assertEquals("", row.lastMessage.getText().toString());
    }

    @Test
    public void textSentBeforeTheSocketOpensGoesOutOnceItOpens() throws Exception {
        startMain();
        new NavigationService().goChat(chat, "meeting-" + chat, "Tennis", false);
        ActivityController<ChatActivity> controller;
        ActivityChatBinding binding;
        // The server answers nothing while its lock is held, so the socket is still opening.
        synchronized (backend) {
            // The chat screen starts and the text is sent while the socket still cannot finish
            // opening.
            controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            binding = binding(controller);
            binding.editText.setText("early");
            binding.button3.performClick();
        }
        // Once the lock is released the socket opens. The queued text must then go out and show
        // once as Ann's.
        await(() -> shows(binding.getChatVM(), "early", true));
        // Exactly one copy reached the server, so the early text was neither lost nor sent twice.
        assertEquals(1, backend.messages(chat).stream().filter("early"::equals).count());
        // A later message from Bob still arrives, which shows the socket stayed open after the
        // queued send.
        backend.addMessage(bob, chat, "late");
        await(() -> shows(binding.getChatVM(), "late", false));
        controller.pause();
    }

    @Test
    public void muteFlipsTheMenuTitleAndRemoveDeletesTheChatOnTheServer() throws Exception {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, openFromTheList()).setup();
        ChatActivity activity = controller.get();
        idle();
        android.view.MenuItem mute = binding(controller).toolbar.getMenu().findItem(R.id.action_mute_chat);
        // The first title matches the unmuted state passed in the intent.
        assertEquals("Disable notifications", mute.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_mute_chat);
        // Each tap toggles mute on the server; the title flips once the request has completed.
        await(() -> "Enable notifications".equals(mute.getTitle().toString()));
        assertTrue(chatOnServer().get("is_mute").getAsBoolean());
        shadowOf(activity).clickMenuItem(R.id.action_mute_chat);
        await(() -> "Disable notifications".equals(mute.getTitle().toString()));
        assertFalse(chatOnServer().get("is_mute").getAsBoolean());

        shadowOf(activity).clickMenuItem(R.id.action_remove_chat);
        // Removing the chat closes the screen at once; the server-side deletion is awaited
        // afterwards.
        assertTrue(activity.isFinishing());
        await(() -> backend.get(ann, "chats/").getAsJsonArray().size() == 0);
        controller.pause();
    }

    @Test
    public void aUserWhoMustPaySeesTheBillingStateAndNoSocketOpens() throws Exception {
        // Set before the main screen loads the current user, so the chat screen sees that payment
        // is required.
        backend.setNeedPayment(ann, true);
        startMain();
        new NavigationService().goChat(chat, "meeting-" + chat, "Tennis", false);
        ActivityController<ChatActivity> controller =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ViewGroup root = (ViewGroup) binding(controller).getRoot();
        idle();
        // The messages area (child 1) is hidden and the billing view (child 3) is shown.
        assertTrue(binding(controller).getChatVM().isNeedNolog());
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, root.getChildAt(3).getVisibility());
        // A history load or an open socket would mark the chat read on the server.
        Thread.sleep(1000);
        idle();
        backend.addMessage(bob, chat, "unseen");
        // Unread is 2, Bob's hello and "unseen", which proves nothing marked the chat read during
        // the wait.
        assertEquals(2, chatOnServer().get("unread_count").getAsInt());
        // No history was loaded into the view model.
        assertTrue(binding(controller).getChatVM().messages.isEmpty());
        controller.pause();
    }
}
