/*
 * Runs the app from its manifest launcher under Robolectric against the StandIns servers, and
 * prints to standard output what a user would read. It restarts the servers and builds the
 * launcher activity from the package's launch intent. It then turns the guide to its last page,
 * prints it and taps start. Finally it builds the activity that was started, waits for its first
 * dialog and prints both. The run asserts nothing and only fails if a step throws or the wait
 * times out.
 */
package com.lorvivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the README says: the stand-in servers on loopback, then the manifest's
 * launcher activity under Robolectric, the app's host here. It prints the texts each screen
 * shows, taps through the guide and shows MainActivity with the update dialog.
 * Run alone: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIns.start();
        System.out.println("stand-ins: backend " + StandIns.backend.getUrl() + ", chain http://127.0.0.1:" + StandIns.chain.getPort() + "/");
        // The launcher comes from the manifest, so the run follows whatever activity it names
        // instead of a fixed class.
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorvivio");
        Activity guide = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_screen_vp);
        System.out.println("== " + guide.getClass().getSimpleName() + ": " + pager.getAdapter().getCount() + " pages");
        // Moves to the last page, where StartTest shows the start button becoming visible, before
        // tapping it.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        print(guide);
        guide.findViewById(R.id.guide_screen_start).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Waits for the first dialog the main screen shows, within StandIns' 20-second limit.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        print(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog");
        print(dialog.getWindow().getDecorView());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, and empty texts are not
        // printed, so the output lists only visible text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
