package com.evnerel.deliveryman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.evnerel.deliveryman.ui.fragment.SplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start job: the launcher shows the splash, then moves on to login or, with a stored session,
 * to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);
        System.out.println("start: splash screen shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("start: moved on to " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void withoutSessionOpensLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withStoredCourierOpensMainWithItsSession() {
        CourierEntity courier = new CourierEntity();
        courier.userId = 1;
        courier.accessToken = "stored-token";
        courier.groupLeader = true;
        SnappyDbStore.putObject(RuntimeEnvironment.getApplication(), "cache_file_courier", courier);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("stored-token", com.evnerel.deliveryman.XBApplication.getInstance().getAccessToken());
        assertTrue(com.evnerel.deliveryman.XBApplication.getInstance().isGroupLeader());
    }
}
