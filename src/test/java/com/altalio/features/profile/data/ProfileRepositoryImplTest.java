/*
 * Checks ProfileRepositoryImpl for one logged-in user against a shared backend. The test
 * subscribes to getUser once. After each change made through the repository (about text, photo
 * upload, avatar, photo delete) it reads the latest user emitted, so every change must push a
 * refreshed user. It then sets up a meeting with one approved and one pending join request plus
 * one message, checks the unread counters, sends a push key, and checks the confirm counter again
 * after logout.
 */
package com.altalio.features.profile.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.altalio.TestSupport;
import com.altalio.di.BaseComponent;
import com.altalio.entities.EditableUser;
import com.altalio.entities.Photo;
import com.altalio.entities.User;
import com.altalio.utils.ContextUtill;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileRepositoryImplTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Writes the bytes to a temp file and uploads it by file URI under the given name, blocking
     * until the server's photo comes back.
     */
    private static Photo upload(ProfileRepository repository, String name, byte[] bytes) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), bytes);
        return repository.putPhoto(file.toURI(), name).toBlocking().value().getPhoto();
    }

    private static User last(TestSubscriber<User> user) {
        // The most recent user emitted; earlier values remain in the subscriber.
        return user.getOnNextEvents().get(user.getOnNextEvents().size() - 1);
    }

    @Test
    public void editsPhotosCountersAndClientKeyGoToTheServerAndChangesRefreshTheUser() throws Exception {
        String token = TestSupport.logIn(backend, "Ann");
        BaseComponent base = ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent();
        ProfileRepository repository = new ProfileRepositoryImpl(base.getAuthDbDataSource(),
                new ProfileNetworkDataSource(base.getSignedRetrofit()));
        TestSubscriber<User> user = new TestSubscriber<>();
        repository.getUser().subscribe(user);

        EditableUser edit = new EditableUser();
        edit.setAbout("Tennis");
        repository.setUserData(edit).toBlocking().value();
        assertEquals("Tennis", last(user).getAbout());

        Photo first = upload(repository, "a.jpg", new byte[] {1, 2});
        Photo second = upload(repository, "b.jpg", new byte[] {3});
        // Downloads the served image so the test can compare the stored bytes with the uploaded
        // ones.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(second.getImage()).build()).execute().body().bytes();
        assertArrayEquals(new byte[] {3}, served);
        repository.setAvatar(second.getAvatarUrl()).toBlocking().value();
        // Making the second photo the avatar puts its image in the avatar's small version.
        assertEquals(second.getImage(), last(user).getAvatar().getSmall());
        repository.deletePhoto(second.getDeleteUrl()).toBlocking().value();
        assertEquals(1, last(user).getPhotos().size());
        // Deleting the avatar photo leaves one photo, and the avatar falls back to the first
        // photo.
        assertEquals(first.getImage(), last(user).getAvatar().getSmall());

        String bob = backend.addUser("Bob");
        int meeting = backend.addMeeting(token, "Tennis", "", 1, 55.75, 37.61);
        backend.approve(backend.requestJoin(bob, meeting));
        // Cid's request stays pending, giving one unread confirmation; Bob's message gives one
        // unread message.
        backend.requestJoin(backend.addUser("Cid"), meeting);
        backend.addMessage(bob, meeting, "hi");
        assertEquals("1", repository.getUnreadConfirms().toBlocking().value().getValue());
        assertEquals("1", repository.getUnreadMessages().toBlocking().value().getValue());
        repository.sendKey("push-key").toBlocking().value();

        repository.logout();
        // After logout, the confirm counter reports "0" instead of the logged-in user's count.
        assertEquals("0", repository.getUnreadConfirms().toBlocking().value().getValue());
    }
}
