/*
 * Robolectric tests of the launcher screen. They check the pager's four pages, that a tutorial
 * page keeps its text after the activity is recreated, the timing of the stork's easter-egg taps,
 * and the info and start buttons. The field initializers build a fresh MainActivity through
 * setupActivity for each test, so no state carries over between tests. Pages are reached by moving
 * the pager and idling the main looper before the fragment is read.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ViewPager pager = activity.findViewById(R.id.homePager);

    /**
     * Scrolls without animation and idles the main looper so the page's fragment has its view
     * before it is returned. The fragment is fetched through the adapter's instantiateItem for the
     * same position.
     */
    private HomeFragment page(int position) {
        pager.setCurrentItem(position, false);
        Flow.idle();
        return (HomeFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void launchShowsHomeAndThreeTutorialPages() {
        // Position 0 is the home page with the stork and positions 1 to 3 are tutorials. Each
        // tutorial fragment's root view is the TextView itself, which is why the loop casts
        // getView() directly.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(page(0).getView().findViewById(R.id.babystorkhome).isShown());
        int[] texts = {R.string.tutorial1, R.string.tutorial2, R.string.tutorial3};
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(texts[i]), ((TextView) page(i + 1).getView()).getText().toString());
        }
    }

    @Test
    public void tutorialPagesKeepTheirLayoutWhenTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.homePager)).setCurrentItem(1, false);
        Flow.idle();
        // recreate() tears down and rebuilds the activity. Position 1 must come back showing
        // tutorial1's text, not the home layout.
        ViewPager recreated = controller.recreate().get().findViewById(R.id.homePager);
        HomeFragment tutorial = (HomeFragment) recreated.getAdapter().instantiateItem(recreated, 1);
        assertEquals(activity.getString(R.string.tutorial1), ((TextView) tutorial.getView()).getText().toString());
    }

    @Test
    public void fiveQuickTapsOnTheStorkOpenTheEasterEgg() throws InterruptedException {
        HomeFragment home = page(0);
        View stork = home.getView().findViewById(R.id.babystorkhome);
        View darkening = home.getView().findViewById(R.id.easterEgg_darkening4popup);
        for (int i = 0; i < 4; i++) stork.performClick();
        Thread.sleep(2100); // the taps are timed with the wall clock
        stork.performClick();
        assertNull("taps more than 2 s after the first start a new run", home.popupWindow);
        // The fifth tap, 2.1 s after the first, began a new run at one tap, so these four taps
        // make five in that run and open the popup.
        for (int i = 0; i < 4; i++) stork.performClick();
        assertTrue(home.popupWindow.isShowing());
        assertEquals(View.VISIBLE, darkening.getVisibility());
        stork.performClick();
        assertEquals("taps are ignored while the egg is open", 0, home.count);
        // Dismissing the popup must undo both effects of opening it: it hides the darkening
        // overlay and resets easterEggFlag to 0.
        home.popupWindow.dismiss();
        assertEquals(View.INVISIBLE, darkening.getVisibility());
        assertEquals(0, home.easterEggFlag);
    }

    @Test
    public void infoButtonOpensInfoWithTheVersion() {
        page(0).getView().findViewById(R.id.info_btn).performClick();
        // The shadow records the intent instead of launching it, so the test builds Info_Activity
        // from that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Info_Activity info = Robolectric.buildActivity(Info_Activity.class, intent).setup().get();
        assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.info_version)).getText().toString());
    }

    @Test
    public void startButtonOpensSettings() {
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The start button only stacks settings on top; the launcher is not finished.
        assertFalse(activity.isFinishing());
    }
}
