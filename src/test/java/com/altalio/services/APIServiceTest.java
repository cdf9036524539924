/*
 * Exercises APIService against a Backend started once per class by TestSupport, blocking on each
 * RxJava observable with toBlocking().single() so every request completes before the next
 * assertion. The acting user is switched by writing a token onto the application object, which the
 * service reads when it sends a request, so the order of as(...) calls decides who each request
 * comes from. The Backend also seeds users and meetings directly and is read back afterwards to
 * check what the service stored.
 */
package com.altalio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altalio.TestSupport;
import com.altalio.entities.Confirm;
import com.altalio.entities.Coordinates;
import com.altalio.entities.Meeting;
import com.altalio.entities.MeetingType;
import com.altalio.utils.ContextUtill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class APIServiceTest {

    /**
     * Started before the first test and shut down after the last, so every test in the class talks
     * to the same server instance.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** APIService signs each request with the application's session token. */
    private static void as(String token) {
        // The "Token " prefix is added here, so callers pass the bare token string that logIn or
        // addUser returned.
        ContextUtill.GetContextApplication().setToken("Token " + token);
    }

    /**
     * Keeps list order, so assertions on the result check both which meetings came back and their
     * order.
     */
    private static List<Integer> ids(List<Meeting> meetings) {
        List<Integer> ids = new ArrayList<>();
        for (Meeting meeting : meetings)
            ids.add(meeting.getId());
        return ids;
    }

    /**
     * Searches the unfiltered list (empty query map) as the current token sees it and returns null
     * when the meeting is absent; status fields on the result reflect whichever user is current.
     */
    private static Meeting meeting(IDataService api, int id) {
        for (Meeting meeting : api.getLocalMeetingList(new HashMap<>()).toBlocking().single())
            if (meeting.getId() == id)
                return meeting;
        return null;
    }

    @Test
    public void typesAndMeetingsCreatedListedAroundThePlaceAndCancelled() {
        TestSupport.logIn(backend, "Ann");
        IDataService api = new APIService();
        List<MeetingType> types = api.getTypes().toBlocking().single().getData();
        // Four types are expected with "Sport" first; the new meeting takes that type's code as
        // its category.
        assertEquals(4, types.size());
        assertEquals("Sport", types.get(0).getName());

        Meeting meeting = new Meeting();
        meeting.setTitle("Tennis");
        meeting.setCategory(types.get(0).getCode());
        meeting.setMeetingDate(new Date(1767225600000L));
        meeting.setCoordinates(new Coordinates(55.75, 37.61));
        // The fixed timestamp lets the meeting returned by create be compared for an exact date
        // match.
        Meeting mine = api.createMeeting(meeting).toBlocking().single();
        assertEquals(meeting.getMeetingDate(), mine.getMeetingDate());
        assertTrue(mine.isMine());
        String bob = backend.addUser("Bob");
        // One meeting sits just off the search point and one 1.25 degrees of latitude north of it
        // (57.0 - 55.75); only the near one should appear around the point.
        int near = backend.addMeeting(bob, "Walk", "", 2, 55.76, 37.60);
        backend.addMeeting(bob, "Far", "", 2, 57.0, 37.61);

        Map<String, String> around = new HashMap<>();
        around.put("lat", "55.75");
        around.put("lng", "37.61");
        // The user's own meeting is expected first, then Bob's near one, with "Far" left out.
        assertEquals(Arrays.asList(mine.getId(), near), ids(api.getLocalMeetingList(around).toBlocking().single()));
        Map<String, String> onlyMy = new HashMap<>(around);
        // only_my narrows the same search to meetings the current user owns.
        onlyMy.put("only_my", "true");
        assertEquals(Arrays.asList(mine.getId()), ids(api.getLocalMeetingList(onlyMy).toBlocking().single()));

        mine.setActive(false);
        // Deactivating through editMeeting drops the meeting from the area search, and the
        // backend's own record must show is_active false.
        api.editMeeting(mine, mine.getId()).toBlocking().single();
        assertEquals(Arrays.asList(near), ids(api.getLocalMeetingList(around).toBlocking().single()));
        assertFalse(backend.meeting(mine.getId()).get("is_active").getAsBoolean());
    }

    @Test
    public void joinRequestsApprovedOrRejectedByTheOwnerSetEachRequestersStatus() {
        String ann = TestSupport.logIn(backend, "Ann");
        String bob = backend.addUser("Bob"), cid = backend.addUser("Cid");
        int id = backend.addMeeting(ann, "Tennis", "", 1, 55.75, 37.61);
        IDataService api = new APIService();
        // Each requester sends a confirm under their own token, and the returned meeting must
        // already be awaiting.
        for (String token : new String[] {bob, cid}) {
            as(token);
            assertTrue(api.sendConfirm(meeting(api, id)).toBlocking().single().getMeeting().isAwaiting());
        }

        as(ann);
        // Read as the owner; the first confirm must be Bob's, so approving index 0 and rejecting
        // index 1 relies on confirms coming back in request order.
        List<Confirm> confirms = api.getConfirms().toBlocking().single();
        assertEquals("Bob", confirms.get(0).getUser().getFirstName());
        api.sendApprove(String.valueOf(confirms.get(0).getId()), "True").toBlocking().single();
        api.sendReject(String.valueOf(confirms.get(1).getId()), "True").toBlocking().single();

        // Each requester reloads the meeting under their own token: the approved one sees a chat,
        // the rejected one gets none.
        as(bob);
        Meeting approved = meeting(api, id);
        assertTrue(approved.isApproved());
        assertNotNull(approved.getChat());
        as(cid);
        Meeting rejected = meeting(api, id);
        assertTrue(rejected.isDisapproved());
        assertNull(rejected.getChat());
    }
}
