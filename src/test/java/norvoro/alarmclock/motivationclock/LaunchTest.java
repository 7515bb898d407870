/*
 * Drives the launch path from SplashActivity through OnBoardingActivity to MainActivity, and the
 * onboarding pager's buttons. Whether the splash opens the intro or the list depends on a flag
 * stored by OnBoardingActivity.saveIntroShown or by its get-started button. Each test therefore
 * launches the splash a second time to read that flag back.
 */
package norvoro.alarmclock.motivationclock;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import norvoro.alarmclock.motivationclock.Views.MainActivity;
import norvoro.alarmclock.motivationclock.Views.OnBoardingActivity;
import norvoro.alarmclock.motivationclock.Views.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchOpensTheIntroThenTheList() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        OnBoardingActivity intro = next(OnBoardingActivity.class);
        // Records the intro as seen; the second splash launch then proves the flag persisted,
        // because it skips straight to the list.
        OnBoardingActivity.saveIntroShown(intro);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void introStepsSkipsAndGetStartedOpensTheList() {
        OnBoardingActivity intro = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.onboarding_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Never Be Late", page(pager, R.id.onboarding_title));
        click(intro.findViewById(R.id.btn_next));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Achieve Your Goals", page(pager, R.id.onboarding_title));
        assertEquals(View.VISIBLE, intro.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, intro.getStartedButton.getVisibility());

        // From page 1 of 3, skip lands on index 2, the last page, where only the get-started
        // button stays visible.
        click(intro.findViewById(R.id.tv_skip));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(pager, R.id.onboarding_description).startsWith("We will remind you why"));
        assertEquals(View.INVISIBLE, intro.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, intro.skipText.getVisibility());
        assertEquals(View.INVISIBLE, intro.tabIndicator.getVisibility());
        assertEquals(View.VISIBLE, intro.getStartedButton.getVisibility());

        click(intro.getStartedButton);
        next(MainActivity.class);
        assertTrue(intro.isFinishing());
        // There is no saveIntroShown call in this test, so reaching the list again shows that the
        // get-started click itself stored the flag.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    /** A text of the page at the pager's current item. */
    private static String page(ViewPager pager, int id) {
        // ViewPager keeps neighbouring pages as children laid side by side, so the visible page is
        // the child whose left edge equals currentItem times the pager width. With item 2 and a
        // 480 px pager that is left 960; when no child sits there the method returns null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);

            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return ((TextView) page.findViewById(id)).getText().toString();
            }
        }
        return null;
    }
}
