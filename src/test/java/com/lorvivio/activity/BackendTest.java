package com.lorvivio.activity;

import static com.lorvivio.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvivio.R;
import com.lorvivio.StandIns;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The backend jobs at start and in the login screens: the dictionary and its cache, the update
 * dialog, the area-code pick. In this package for MainActivity's update model.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    @Test
    public void dictionaryLoadedCachedAndUsedOnNextStart() throws Exception {
        String chain = "http://127.0.0.1:" + StandIns.chain.getPort() + "/";
        newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the fetched dictionary has been written to preferences; without this, the
        // next launch could start before anything was stored.
        StandIns.waitFor(() -> !SharedPreferencesManager.getZCommonData().isEmpty());
        assertServed(chain);

        // Next start with the backend out of reach: the cached copy answers.
        newProcess();
        // Port 1 on loopback is expected to refuse the connection, so the values checked after
        // this launch must come from the stored copy.
        System.setProperty("lorvivio.api", "http://127.0.0.1:1/");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Asserted with no wait, so the values must already be in place when setup returns.
            assertServed(chain);
        } finally {
            // Restored in finally so later tests in the same JVM reach the backend even if an
            // assertion fails.
            System.setProperty("lorvivio.api", StandIns.backend.getUrl());
        }
    }

    @Test
    public void updateDialogShowsServedNotesAndUpdateOpensAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog();
        String address = StandIns.backend.getUrl() + "files/dapp.html";
        assertEquals(address, text(dialog, R.id.dialog_update_subtitle));
        // The dialog is expected to show the served notes as lines, each ending in a newline.
        assertEquals("Fixed some bugs\nFaster start\n", text(dialog, R.id.dialog_update_content));
        dialog.findViewById(R.id.dialog_update_update).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(address, view.getDataString());
        // One click both starts the ACTION_VIEW intent and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateShowsTheForcedDialog() {
        // Makes updateAppVersion report isForce 1; it is reset in finally because later tests use
        // the same backend instance.
        StandIns.backend.setForceUpdate(true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog dialog = updateDialog();
            // Its buttons end the process (System.exit), so they are not clicked here.
            assertEquals(1, main.checkVisionModel.getIsForce());
            // The forced dialog must not be dismissible with back.
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            StandIns.backend.setForceUpdate(false);
        }
    }

    @Test
    public void areaCodePickReturnsToRegister() {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        register.findViewById(R.id.login_register_change).performClick();
        register.findViewById(R.id.login_register_area).performClick();
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        // Robolectric does not start the requested activity itself, so the request intent is
        // replayed into a newly built selection screen.
        LoginAreaSelectActivity area = Robolectric.buildActivity(LoginAreaSelectActivity.class, request.intent).setup().get();
        RecyclerView list = area.findViewById(R.id.login_area_recycler);
        // Waits until at least five rows are bound, so the row at index 4 exists.
        StandIns.waitFor(() -> list.getChildCount() > 4);
        // Rows follow the served order: Singapore first and +86 fifth.
        assertEquals("Singapore", text(list.getChildAt(0), R.id.login_area_name));
        assertEquals("+86", text(list.getChildAt(4), R.id.login_area_code));

        list.getChildAt(4).performClick();
        assertTrue(area.isFinishing());
        // Results are not passed between activities here, so the selection screen's result code
        // and intent go to the register screen by hand; the request intent matches the original
        // request code.
        shadowOf(register).receiveResult(request.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+86", text(register.getWindow().getDecorView(), R.id.login_register_code));
        // The field keeps the code without its plus sign.
        assertEquals("86", register.areaCodeS);
    }

    /** Drops the dictionary singleton, as a new process would start without it. */
    private static void newProcess() throws Exception {
        // The name must match CommonData's static field; after a rename this line throws
        // NoSuchFieldException.
        Field instance = CommonData.class.getDeclaredField("commonData");
        instance.setAccessible(true);
        // A null receiver, since the field is static.
        instance.set(null, null);
    }

    /**
     * Checks several dictionary values against the chain URL and the backend URL. The same check
     * serves both the fetched dictionary and the stored copy.
     */
    private static void assertServed(String chain) {
        CommonData data = CommonData.getInstance();
        assertEquals(chain + "true/", data.getTRUE());
        assertEquals(chain + "eth/api?module=account&action=txlist&sort=desc&apikey=stub", data.getEthTransaction());
        assertEquals(StandIns.backend.getUrl() + "files/dapp.html?noheader", data.getFAQ());
        assertEquals("0x7e5f4552091a69125d5dfcb7b8c2659029395bdf", data.getDaiFuAddress());
    }

    private static Dialog updateDialog() {
        // The dialog appears only after the update reply arrives, so the test polls for the most
        // recent dialog.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
