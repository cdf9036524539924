/*
 * Drives the paywall across MainActivity, ChatActivity and BillingActivity under Robolectric.
 * Before each test a user marked as needing payment is approved into a meeting and the chats
 * screen is opened, which must start in the gated state. buy() clicks a visible billing button,
 * follows the intent it started into BillingActivity and presses that screen's buy button; the
 * static BillingClientStandIn.paid flag decides the purchase outcome and is reset after each test.
 * Tests pause the screen they leave and resume the one they return to, mirroring the lifecycle of
 * going to billing and back.
 */
package com.altalio.views;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityBillingBinding;
import com.altalio.databinding.FragmentChatsBinding;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.features.chat.ui.ChatActivity;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import billing.BillingClientStandIn;
import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static Backend backend;
    /**
     * Kept as a controller, not an activity, so tests can pause and resume MainActivity around the
     * billing screen.
     */
    private ActivityController<MainActivity> main;
    /**
     * Binding of the chats fragment opened in setup; tests read its view model's gate flag and
     * item list.
     */
    private FragmentChatsBinding chats;
    /**
     * Id of the meeting Ann was approved into, reused to open its chat directly.
     */
    private int meeting;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Before
    public void gatedChatsList() throws Exception {
        String ann = TestSupport.logIn(backend, "Ann");
        // Payment is required before any screen loads, so the chats list opens gated.
        backend.setNeedPayment(ann, true);
        meeting = backend.addMeeting(backend.addUser("Bob"), "Tennis", "Court 3", 1, 55.75, 37.61);
        // Approval makes the meeting one of Ann's chats, so it appears once the gate lifts.
        backend.approve(backend.requestJoin(ann, meeting));

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The navigation click has to wait until the current user has loaded.
        await(() -> ContextUtill.GetContextApplication().getCurrentUser() != null);
        ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chats, 0);
        idle();
        // After the nav action the fragment in the app_bar_main container is the chats fragment;
        // its binding is taken from its root view.
        chats = DataBindingUtil.getBinding(main.get().getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView());
        assertTrue(chats.getChatVM().isNeedNolog());
    }

    @After
    public void resetStandIn() {
        // Returns the purchase outcome to unpaid so the next test only pays if it sets the flag
        // itself.
        BillingClientStandIn.paid = false;
    }

    /** A billing button, then a purchase on the billing screen. */
    private ActivityController<BillingActivity> buy(View button, ActivityController<?> from) {
        // Fails straight away if the billing button is hidden, since clicking it would start
        // nothing.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The origin screen's next started intent must target BillingActivity, and that same
        // intent builds it so its extras carry over.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<BillingActivity> billing = Robolectric.buildActivity(BillingActivity.class, intent).setup();
        ((ActivityBillingBinding) DataBindingUtil.getBinding(((ViewGroup) billing.get().findViewById(android.R.id.content)).getChildAt(0)))
                .buttonBuy.performClick();
        return billing;
    }

    @Test
    public void anUnpaidPurchaseKeepsTheChatGated() {
        // Opens the meeting's chat directly through NavigationService; the ChatActivity is then
        // built from the intent MainActivity started.
        new NavigationService().goChat(meeting, "meeting-" + meeting, "Tennis", false);
        ActivityController<ChatActivity> chat =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // Children of the toolbar's parent are addressed by position: while gated, index 3 holds
        // the visible billing button and index 1 is hidden; after a paid purchase the two swap.
        ViewGroup root = (ViewGroup) chat.get().findViewById(R.id.toolbar).getParent();
        ActivityController<BillingActivity> billing = buy(root.getChildAt(3), chat);
        // An unpaid result shows the unpaid toast, keeps the billing screen open and stores no
        // purchase.
        assertEquals(billing.get().getString(R.string.string_billing_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(billing.get().isFinishing());
        assertFalse(new AuthDbDataSource(billing.get()).hasPurchased());
        billing.pause();
        chat.resume();
        // Lets the resumed chat settle before its visibility is checked.
        idle();
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, root.getChildAt(3).getVisibility());
        chat.pause();
    }

    @Test
    public void aPaidPurchaseIsStoredAndOpensTheChats() throws Exception {
        // Set before buy() so the purchase this test makes succeeds.
        BillingClientStandIn.paid = true;
        // The chats screen's billing button is the third child of the root's second child.
        ActivityController<BillingActivity> billing = buy(((ViewGroup) ((ViewGroup) chats.getRoot()).getChildAt(1)).getChildAt(2), main);
        assertTrue(billing.get().isFinishing());
        assertTrue(new AuthDbDataSource(billing.get()).hasPurchased());
        billing.pause();
        main.resume();
        // After resuming, the list must fill with Ann's single meeting and the gate flag must
        // clear.
        await(() -> chats.getChatVM().items.size() == 1);
        assertFalse(chats.getChatVM().isNeedNolog());

        // Clicking the item starts ChatActivity from MainActivity, which is then built from that
        // intent.
        chats.getChatVM().items.get(0).click();
        ActivityController<ChatActivity> chat =
                Robolectric.buildActivity(ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        ViewGroup root = (ViewGroup) chat.get().findViewById(R.id.toolbar).getParent();
        assertEquals(View.VISIBLE, root.getChildAt(1).getVisibility());
        assertEquals(View.GONE, root.getChildAt(3).getVisibility());
        chat.pause();
    }
}
