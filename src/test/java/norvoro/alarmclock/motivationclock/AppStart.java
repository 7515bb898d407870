/*
 * Builds the splash activity and takes the intent it started, then builds that activity from the
 * intent. It prints both class names and every visible non-empty text, depth first.
 */
package norvoro.alarmclock.motivationclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norvoro.alarmclock.motivationclock.Views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the launcher activity in Robolectric, follows the screen it
 * opens and prints that screen's activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash started nothing this is null, and the next line then fails with a
        // NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is passed in, so any extras the splash set reach the second screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Launched " + splash.getLocalClassName() + ", landed on " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown, or that has no part on screen, is skipped together with all
        // its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextViews with empty text print nothing, and every visible ViewGroup is walked in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
