package com.lorvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvivio.activity.LoginActivity;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.stub.BackendServer;
import com.lorvivio.stub.ChainServer;
import com.lorvivio.vender.walletcore.Identity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The stand-in servers for the tests, on loopback ports chosen once per test sandbox and started
 * anew from their data files for every test, so no test sees another's accounts or transfers;
 * the waits that let their answers reach the main looper; and the steps the tests share.
 */
public class StandIns {

    /** The test wallet, funded on both chains, its wallet password and its address. */
    public static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    public static final String PASSWORD = "wallet123";
    public static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    public static ChainServer chain;
    public static BackendServer backend;

    /**
     * (Re)starts the servers, points the app's API at the backend and loads the served dictionary, so
     * that the URLs which UrlManager and Web3jUtils read once are the stand-ins' ones.
     */
    public static synchronized void start() {
        if (backend == null) {
            chain = ChainServer.start(0);
            backend = BackendServer.start(0, "http://127.0.0.1:" + chain.getPort() + "/");
        } else {
            int chainPort = chain.getPort(), backendPort = backend.getPort();
            chain.stop();
            backend.stop();
            chain = ChainServer.start(chainPort);
            backend = BackendServer.start(backendPort, "http://127.0.0.1:" + chainPort + "/");
        }
        System.setProperty("lorvivio.api", backend.getUrl());
        if (!CommonData.getInstance().getTRUE().startsWith("http://127.0.0.1")) {
            CommonData.getInstance().initCommonData();
            waitFor(() -> CommonData.getInstance().getTRUE().startsWith("http://127.0.0.1"));
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    /**
     * Runs the main looper's waiting messages.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen that from started last, which must be of the given type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for from to start the screen, passing over others (a permission request), and builds it.
     */
    public static <T extends Activity> T waitNext(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Imports the test wallet as the import screen does: Identity.recoverIdentity, then the ids.
     */
    public static void importTestWallet() {
        Identity identity = Identity.recoverIdentity(MNEMONIC, "macropolowallet", PASSWORD, "", "MAINNET", "NONE");
        SharedPreferencesManager.setZEthId(identity.getWallets().get(0).getId());
        SharedPreferencesManager.setZBtcId(identity.getWallets().get(1).getId());
    }

    /**
     * Logs in as a seeded user of the backend stand-in (password abc12345) through the login screen.
     */
    public static void logIn(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText("abc12345");
        idle();
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Waits for a shown dialog that holds the view.
     */
    public static Dialog waitForDialog(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the wallet password into the password dialog and confirms it.
     */
    public static void enterPassword(String password) {
        Dialog dialog = waitForDialog(R.id.dialog_input_password_edit);
        ((EditText) dialog.findViewById(R.id.dialog_input_password_edit)).setText(password);
        dialog.findViewById(R.id.dialog_input_password_confirm).performClick();
    }

    /**
     * Taps the row the way a finger does (down, up), for RecyclerItemClickListener.
     */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The text of the view with the id, under a view, activity or dialog.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
