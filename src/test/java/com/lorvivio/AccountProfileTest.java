/*
 * Robolectric tests that drive the real screens against the StandIns backend. logInAndOpenMine
 * logs in, builds a MainActivity and switches to its Mine tab, storing the controller and activity
 * in fields. openProfile relies on those fields, so each test calls logInAndOpenMine first.
 * Network replies are asynchronous, so results are awaited with StandIns.waitFor, and the tests
 * check both what the screens show and what the preferences store.
 */
package com.lorvivio;

import static com.lorvivio.AccountTest.storedUser;
import static com.lorvivio.AccountTest.type;
import static com.lorvivio.StandIns.next;
import static com.lorvivio.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvivio.activity.CommonPdfActivity;
import com.lorvivio.activity.LoginSetPassword;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.activity.MineUserInfoActivity;
import com.lorvivio.activity.MineUserNameActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.fragment.MainMineFragment;
import com.lorvivio.model.LoginQueryUserInfoModel;
import com.lorvivio.utils.ZFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Account jobs after logging in: profile, nickname and log out from the Mine tab, and the terms
 * PDF of the set-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    /**
     * Null until logInAndOpenMine runs. The tests pause and resume it to make the Mine tab
     * refresh.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any login.
        StandIns.start();
    }

    @Test
    public void profileShowsMailAndNickname() {
        logInAndOpenMine("alice@example.com");
        // The nickname is not part of the account typed, so the test waits until the Mine tab's
        // refresh shows it.
        StandIns.waitFor(() -> "Alice".equals(text(main, R.id.mine_name)));
        assertEquals("alice@example.com", text(main, R.id.mine_account));
        MineUserInfoActivity info = openProfile();
        assertEquals("alice@example.com", text(info, R.id.mine_userinfo_account));
        assertEquals("Alice", text(info, R.id.mine_userinfo_nickname));

        // A reply that carries no user keeps the stored one.
        MainMineFragment mine = (MainMineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MainMineFragment).findFirst().get();
        // An empty model stands for a reply without a user; the stored mail must survive it.
        mine.postQueryUserByAccountSuccess(new LoginQueryUserInfoModel(), "");
        assertEquals("alice@example.com", storedUser().getMail());
    }

    @Test
    public void nicknameIsSavedAndShownAfterTheRefresh() {
        logInAndOpenMine("91234567");
        StandIns.waitFor(() -> "Dave".equals(text(main, R.id.mine_name)));
        MineUserInfoActivity info = openProfile();
        // The phone-style account is shown with the "65+" prefix added.
        assertEquals("65+91234567", text(info, R.id.mine_userinfo_account));
        info.findViewById(R.id.mine_userinfo_changenick).performClick();
        // The click starts the nickname screen for a result. The test builds that screen from the
        // captured intent.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        MineUserNameActivity name = Robolectric.buildActivity(MineUserNameActivity.class, started.intent).setup().get();
        EditText field = name.findViewById(R.id.mine_username_nickname);
        assertEquals("Dave", field.getText().toString());
        // An empty nickname disables Save.
        type(name, R.id.mine_username_nickname, "");
        assertFalse(name.findViewById(R.id.mine_username_save).isEnabled());
        type(name, R.id.mine_username_nickname, "D123456789012345678901234567890123");
        // 34 characters were typed, but the field keeps only 30, and the counter shows the limit
        // reached.
        assertEquals(30, field.getText().length());
        assertEquals("30/30", text(name, R.id.mine_username_input_num));
        type(name, R.id.mine_username_nickname, "Davy");
        assertTrue(name.findViewById(R.id.mine_username_save).isEnabled());
        name.findViewById(R.id.mine_username_save).performClick();
        StandIns.waitFor(name::isFinishing);
        // The nickname screen's result is handed back to the profile screen by hand, and the
        // profile then shows the new name.
        shadowOf(info).receiveResult(started.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("Davy", text(info, R.id.mine_userinfo_nickname));

        // The Mine tab keeps the old name until a pause and resume makes it refresh from the
        // backend, which also updates the stored user.
        assertEquals("Dave", text(main, R.id.mine_name));
        mainController.pause().resume();
        StandIns.waitFor(() -> "Davy".equals(text(main, R.id.mine_name)));
        assertEquals("Davy", storedUser().getNickname());
    }

    @Test
    public void logOutUnbindsPushIdAndClearsTheUser() {
        logInAndOpenMine("alice@example.com");
        // After login, the backend holds the device's stored registration id for this account.
        assertEquals(SharedPreferencesManager.getZRegistrationId(), StandIns.backend.pushId("alice@example.com"));
        MineUserInfoActivity info = openProfile();
        info.findViewById(R.id.mine_userinfo_logout).performClick();
        StandIns.waitFor(info::isFinishing);
        // After logout, the backend no longer has a push id for the account, and the token and
        // user info are stored as empty strings.
        assertNull(StandIns.backend.pushId("alice@example.com"));
        assertEquals("", SharedPreferencesManager.getZUserToken());
        assertEquals("", SharedPreferencesManager.getZUserInfo());
        mainController.pause().resume();
        // Once resumed, the Mine tab shows its logged-out layout instead of the logged-in one.
        assertTrue(main.findViewById(R.id.mine_login_false).isShown());
        assertFalse(main.findViewById(R.id.mine_login_true).isShown());
    }

    /** HTTP error answers: the Mine tab's refresh says so, and log out still logs out. */
    @Test
    public void httpErrorsReachTheMineTabAndLogOut() {
        logInAndOpenMine("alice@example.com");
        MineUserInfoActivity info = openProfile();
        // ZNetworkUtils.request rebuilds its client whenever this property differs from the base
        // URL in use, so every later call goes to the "files/" path, which answers with HTTP
        // errors.
        System.setProperty("lorvivio.api", StandIns.backend.getUrl() + "files/");
        mainController.pause().resume();
        // The refresh started by resuming fails and shows the common network-error toast.
        StandIns.waitFor(() -> main.getString(R.string.common_network_error).equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.mine_userinfo_logout).performClick();
        StandIns.waitFor(info::isFinishing);
        // The token is cleared even though the logout request got an error answer.
        assertEquals("", SharedPreferencesManager.getZUserToken());
    }

    @Test
    public void termsPdfIsDownloadedAndShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginSetPassword.class)
                .putExtra(UIShow.ZId, "bob@example.com").putExtra(UIShow.ZToken, "");
        LoginSetPassword setPassword = Robolectric.buildActivity(LoginSetPassword.class, intent).setup().get();
        setPassword.findViewById(R.id.login_setpassword_serverprivate).performClick();
        Intent started = shadowOf(setPassword).peekNextStartedActivity();
        // The privacy link opens the PDF screen with the English privacy-policy URL in the ZUrl
        // extra.
        assertEquals(CommonData.getInstance().getPrivacyPolicyEN(), started.getStringExtra(UIShow.ZUrl));
        CommonPdfActivity pdf = next(setPassword, CommonPdfActivity.class);
        // This is the file the PDF screen saves its download to.
        File file = new ZFileUtils().createFile("ServiceAndPrivacy.pdf");
        StandIns.waitFor(() -> text(pdf, R.id.pdfView).length() > 0);
        // The view shows the file name and its size in bytes, so the test compares it with the
        // file on disk.
        assertEquals("ServiceAndPrivacy.pdf (" + file.length() + " bytes)", text(pdf, R.id.pdfView));
        // ISO-8859-1 maps each byte to one character, so the raw "%PDF" header can be compared as
        // text.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    // ---- helpers

    /** Logs in on the login screen, then shows the Mine tab of a new main screen. */
    private void logInAndOpenMine(String account) {
        StandIns.logIn(account);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Switches to the Mine tab, which must show its logged-in layout after the login.
        main.findViewById(R.id.my_layout).performClick();
        assertTrue(main.findViewById(R.id.mine_login_true).isShown());
    }

    private MineUserInfoActivity openProfile() {
        main.findViewById(R.id.mine_login_true).performClick();
        return next(main, MineUserInfoActivity.class);
    }
}
