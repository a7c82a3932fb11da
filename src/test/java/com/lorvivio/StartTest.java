/*
 * Checks the first-run flow and MainActivity's bottom tabs, with the StandIns servers restarted
 * before each test. The first test walks the guide: the start button is hidden until the pager
 * reaches its third page, and tapping it opens MainActivity, finishes the guide and sets the
 * full-screen flag. A second guide launch then forwards straight to MainActivity. The second test
 * switches tabs and checks which views show, including after the activity is recreated from saved
 * state.
 */
package com.lorvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvivio.activity.MainActivity;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.guide.GuideScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void guideOnFirstRunThenMainDirectly() {
        GuideScreenActivity guide = Robolectric.buildActivity(GuideScreenActivity.class).setup().get();
        View start = guide.findViewById(R.id.guide_screen_start);
        // On the first page the start button is GONE, and moving to item 2 makes it visible.
        assertEquals(View.GONE, start.getVisibility());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_screen_vp)).setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The flag set here is what makes the next guide launch skip the pages.
        assertTrue(SharedPreferencesManager.getZShowFull());

        // A second launch finishes at once and only forwards to MainActivity.
        GuideScreenActivity again = Robolectric.buildActivity(GuideScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsSwitchTheShownFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View create = main.findViewById(R.id.assets_wallet_false);
        // No wallet is imported in this test, so the Assets tab shows the create-wallet view.
        assertTrue(create.isShown());
        main.findViewById(R.id.find_layout).performClick();
        // Each tab selects its own image and hides the previous tab's content; the Assets view
        // stays attached and only stops showing.
        assertTrue(main.findViewById(R.id.find_layout_image).isSelected());
        assertTrue(!create.isShown());
        main.findViewById(R.id.my_layout).performClick();
        assertTrue(main.findViewById(R.id.my_layout_image).isSelected());
        assertTrue(!main.findViewById(R.id.find_layout_image).isSelected());
        main.findViewById(R.id.assets_layout).performClick();
        assertTrue(create.isShown());

        // Recreated from saved state with Mine shown, the tabs still switch.
        main.findViewById(R.id.my_layout).performClick();
        // Recreating with Mine selected rebuilds the activity from saved state. The checks below
        // show that the restored tabs still switch content both ways.
        MainActivity restored = controller.recreate().get();
        restored.findViewById(R.id.find_layout).performClick();
        assertTrue(restored.findViewById(R.id.find_recycler).isShown());
        assertFalse(restored.findViewById(R.id.mine_recyclerView).isShown());
        restored.findViewById(R.id.assets_layout).performClick();
        assertTrue(restored.findViewById(R.id.assets_wallet_false).isShown());
    }
}
