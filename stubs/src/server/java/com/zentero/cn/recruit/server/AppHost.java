// Host stand-in: starts the app under Robolectric (its host here) against the stand-in server, from its
// launcher, and reports the screen it reaches. Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package com.zentero.cn.recruit.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zentero.cn.recruit.activity.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.setProperty("recruit.host", server.start());
        try {
            Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
                next = shadowOf(init).getNextStartedActivity();
            }
            System.out.println("Launcher " + init.getLocalClassName() + " reached: "
                    + (next == null ? "nothing" : next.getComponent().getClassName()));
            if (next != null) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                System.out.println("Screen shown: " + screen.getLocalClassName());
            }
        } finally {
            server.stop();
        }
    }
}
