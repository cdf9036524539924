/*
 * Checks AuthRepositoryImpl against one backend shared by the whole class. The repository is built
 * from the application's Retrofit and database source. It creates users from social account data
 * and stores the token it gets back. Because the backend keeps users across calls, a repeated
 * sign-in can be compared with the first one.
 */
package com.altalio.features.auth.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.altalio.TestSupport;
import com.altalio.di.BaseComponent;
import com.altalio.entities.NewUser;
import com.altalio.entities.UserResponse;
import com.altalio.utils.ContextUtill;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryImplTest {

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
     * Only the social slug and external id vary between calls. This test treats that pair as what
     * identifies one account.
     */
    private static NewUser newUser(String socialSlug, long externalId) {
        NewUser user = new NewUser();
        user.setSocialSlug(socialSlug);
        user.setExternalId(externalId);
        user.setToken("social-token");
        user.setFirstName("Ann");
        return user;
    }

    @Test
    public void theSameSocialAccountSignsInAsTheSameUserAndTheTokenIsStored() {
        BaseComponent base = ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent();
        AuthRepository repository = new AuthRepositoryImpl(new AuthNetworkDataSource(base.getRetrofit()),
                base.getAuthDbDataSource());

        // Each call blocks, so the three sign-ins run in order. The same slug and id must return
        // the same user; another slug with the same id must create a different user.
        UserResponse first = repository.createUser(newUser("vk", 7)).toBlocking().value();
        UserResponse again = repository.createUser(newUser("vk", 7)).toBlocking().value();
        UserResponse other = repository.createUser(newUser("fb", 7)).toBlocking().value();

        assertEquals(first.getToken(), again.getToken());
        assertEquals(first.getHref(), again.getHref());
        assertNotEquals(first.getToken(), other.getToken());
        // The last sign-in's token is the one stored, with the "Token " prefix.
        assertEquals("Token " + other.getToken(), base.getAuthDbDataSource().getToken());
        // Reads the profile back with the bare token to show that the first name was sent with the
        // new user.
        assertEquals("Ann", backend.get(first.getToken(), "user-detail/").getAsJsonObject().get("first_name").getAsString());
    }
}
