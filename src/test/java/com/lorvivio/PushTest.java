/*
 * Drives the app's push handling by sending the push library's broadcasts to the application under
 * Robolectric and checking what follows. The tests cover four outcomes: a registration id stored
 * in preferences and sent to the backend for the logged-in account; a custom message's title and
 * text in a shown dialog; an opened notification's title and alert in a dialog; and a notification
 * whose extra carries a DApp, which ends at login, wallet selection or the DApp screen depending
 * on the state the test has set up. Each test first restarts the StandIns servers. The open helper
 * sends the opened broadcast, checks the relaunch intent and builds MainActivity from it.
 */
package com.lorvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvivio.activity.AssetsSelectWalletActivity;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.FindQueryDappModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * Push: the registration id bound to the logged-in account, a custom message, and an opened
 * notification, plain or carrying a DApp. The test sends the broadcasts the push service would send.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A seeded account of the backend server. logIn signs in with it, and the backend's push-id
     * lookup is keyed by the same string.
     */
    private static final String ACCOUNT = "alice@example.com";

    private Application app;

    @Before
    public void setUp() {
        // Restarting the servers before each test clears the accounts and push ids that earlier
        // tests registered.
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void connectionStoresRegistrationIdAndPostsItWithTheAccount() {
        StandIns.logIn(ACCOUNT);
        // The id is read before the broadcast, so the wait below compares the backend's record
        // with the exact value the app will upload.
        String id = JPushInterface.getRegistrationID(app);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION")
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        // The upload goes over HTTP and finishes on the main looper, so this polls and idles until
        // the backend holds the id for the account; it fails after 20 s.
        StandIns.waitFor(() -> id.equals(StandIns.backend.pushId(ACCOUNT)));
        assertEquals(id, SharedPreferencesManager.getZRegistrationId());
    }

    @Test
    public void openedNotificationShowsItsTitleAndContent() {
        // With no extra, the opened notification only shows a dialog made from its title and alert
        // text.
        open(null);
        assertTrue(texts(dialogWith("Maintenance")).contains("Tonight at 22:00"));
    }

    @Test
    public void openedNotificationWithDappPassesLoginAndWalletGates() {
        // The DApp page is a file served by the backend, so the address resolves on loopback.
        String address = StandIns.backend.getUrl() + "files/dapp.html";
        // The dapp field is itself a JSON string inside the outer JSON, hence the doubled
        // escaping. The same extra is then opened in three states: logged out, logged in without a
        // wallet, and with the test wallet imported.
        String extra = "{\"type\":\"1\",\"dapp\":\"{\\\"address\\\":\\\"" + address
                + "\\\",\\\"enName\\\":\\\"Pay\\\",\\\"islogin\\\":\\\"1\\\",\\\"isaddaccount\\\":\\\"1\\\"}\"}";
        // Logged out, the relaunched MainActivity sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(open(extra)).getComponent().getClassName());

        StandIns.logIn(ACCOUNT);
        MainActivity main = open(extra);
        // Logged in with no wallet, MainActivity shows the no-wallet dialog, and its right button
        // starts wallet selection.
        Dialog dialog = dialogWith(app.getString(R.string.find_dapp_nowallet));
        dialog.findViewById(R.id.dialog_common_alertone_rightbtn).performClick();
        assertEquals(AssetsSelectWalletActivity.class.getName(), started(main).getComponent().getClassName());

        StandIns.importTestWallet();
        // With the wallet imported, the DApp screen starts. The model passed in the intent carries
        // the address parsed from the extra.
        Intent dapp = started(open(extra));
        assertEquals(FindDappActivity.class.getName(), dapp.getComponent().getClassName());
        assertEquals(address, ((FindQueryDappModel) dapp.getSerializableExtra(UIShow.ZDapp)).getAddress());
    }

    @Test
    public void customMessageShowsItsTitleAndTextOnMainActivity() {
        // MainActivity must already be running for the custom message to appear. Unlike open,
        // nothing is relaunched here.
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", "Notice")
                .putExtra("cn.jpush.android.MESSAGE", "Fees drop tomorrow")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"0\"}"));
        // Runs the work the broadcast posted, so the dialog exists before it is looked up.
        StandIns.idle();
        assertTrue(texts(dialogWith("Notice")).contains("Fees drop tomorrow"));
    }

    /**
     * Sends the notification-opened broadcast (with the extra, if any) and starts the MainActivity
     * that MyReceiver asks for.
     */
    private MainActivity open(String extra) {
        // The title and alert texts are fixed so that callers can find the dialog by
        // "Maintenance".
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Maintenance")
                .putExtra("cn.jpush.android.ALERT", "Tonight at 22:00");
        if (extra != null) {
            opened.putExtra("cn.jpush.android.EXTRA", extra);
        }
        app.sendBroadcast(opened);
        StandIns.idle();
        // The receiver starts MainActivity from the application context, so the intent is read
        // from the application's shadow and not from an activity's.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TOP; any additional flag fails the
        // equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags());
        // Building from the received intent passes its extras to MainActivity, as a real relaunch
        // would.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    private static Intent started(MainActivity main) {
        // Returns null if the activity started nothing, and a caller then fails at getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The shown dialog with the text (the update dialog may show beside it). */
    private static Dialog dialogWith(String text) {
        // Takes the first showing dialog whose collected text contains the string. get throws when
        // none matches, so a missing dialog fails the test.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d).contains(text)).findFirst().get();
    }

    private static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that joins each TextView's text with a newline, in child order. Other leaf
     * views add nothing, and hidden views are included. For example, a title "Notice" over a body
     * "Fees drop tomorrow" yields "Notice\nFees drop tomorrow\n", so contains matches either text.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
