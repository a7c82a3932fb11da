/*
 * Drives the login, register, forgotten-password and code screens under Robolectric against the
 * StandIns backend, whose sent codes, accounts and push ids the tests read back. Each test builds
 * a screen, fills fields with type, clicks buttons and follows each started screen with next or
 * waitNext. Answers arrive asynchronously, so results are awaited with StandIns.waitFor as toasts,
 * finishing screens or stored preferences. The drag check is passed by finding the target square
 * in the dialog's bitmap (target) and sending touch events scaled from image pixels to view pixels
 * (dragTo).
 */
package com.lorvivio;

import static com.lorvivio.StandIns.idle;
import static com.lorvivio.StandIns.next;
import static com.lorvivio.StandIns.text;
import static com.lorvivio.StandIns.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.LoginAreaSelectActivity;
import com.lorvivio.activity.LoginCodeActivity;
import com.lorvivio.activity.LoginForgetActivity;
import com.lorvivio.activity.LoginRegisterActivity;
import com.lorvivio.activity.LoginResetPassword;
import com.lorvivio.activity.LoginSetPassword;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.dialog.DialogSafe;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZSerializeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/**
 * Account jobs from the login screens: register by e-mail and by phone, log in, forgotten
 * password and resending the code. Native graphics, so the drag check's image has its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before every test; the tests later read StandIns.backend for codes and push ids.
        StandIns.start();
    }

    @Test
    public void registerByMailReturnsToMineWithTheUser() {
        // The controller is kept rather than only its activity, so the test can pause and resume
        // MainActivity later.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Opens the mine tab first, so that its logged-out area is the view that gets clicked
        // next.
        main.findViewById(R.id.my_layout).performClick();
        main.findViewById(R.id.mine_login_false).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.include_common_navibar_subtitle).performClick();
        LoginRegisterActivity register = next(login, LoginRegisterActivity.class);
        type(register, R.id.login_register_account, "bob@example.com");
        LoginCodeActivity code = passDragCheck(register);
        // The backend records the code it sent, keyed here by the mail address.
        typeCode(code, StandIns.backend.lastCode("bob@example.com"));
        LoginSetPassword setPassword = waitNext(code, LoginSetPassword.class);
        type(setPassword, R.id.login_setpassword_password, "secret1");
        setPassword.findViewById(R.id.login_setpassword_register).performClick();
        // Registration answers asynchronously; the set-password screen finishing is the sign that
        // the token and user are stored.
        StandIns.waitFor(setPassword::isFinishing);
        assertTrue(SharedPreferencesManager.getZUserToken().length() > 0);
        assertEquals("bob@example.com", storedUser().getMail());
        // Every screen opened on the way to registration closes, leaving MainActivity underneath.
        assertTrue(login.isFinishing() && register.isFinishing() && code.isFinishing());
        assertFalse(main.isFinishing());

        // The mine view only shows the new user after this pause and resume, and even then the
        // account text is awaited rather than checked at once.
        mainController.pause().resume();
        StandIns.waitFor(() -> "bob@example.com".equals(text(main, R.id.mine_account)));
        assertTrue(main.findViewById(R.id.mine_login_true).isShown());
        assertFalse(main.findViewById(R.id.mine_login_false).isShown());
    }

    @Test
    public void registerByPhoneWithPickedAreaAndInvite() {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        View area = register.findViewById(R.id.login_register_area);
        // The area picker stays hidden until the change button switches the form to phone numbers,
        // which start with +65.
        assertFalse(area.isShown());
        register.findViewById(R.id.login_register_change).performClick();
        assertTrue(area.isShown());
        assertEquals("+65", text(register, R.id.login_register_code));
        type(register, R.id.login_register_account, "bob@example.com");
        // In phone mode a mail address keeps Next disabled and digits enable it.
        assertFalse(register.findViewById(R.id.login_register_next).isEnabled());
        type(register, R.id.login_register_account, "81234567");
        assertTrue(register.findViewById(R.id.login_register_next).isEnabled());

        area.performClick();
        // Robolectric records the picker's intent instead of starting it; the test builds the
        // picker from that intent so its result can be routed back.
        Intent pick = shadowOf(register).getNextStartedActivity();
        LoginAreaSelectActivity select = Robolectric.buildActivity(LoginAreaSelectActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.login_area_recycler);
        // The area list fills asynchronously; the second row is the one picked, and it yields +66.
        StandIns.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.login_area_linearlayout).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not return results by itself; this hands the picker's result code and
        // intent to the register screen.
        shadowOf(register).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("+66", text(register, R.id.login_register_code));

        LoginCodeActivity code = passDragCheck(register);
        assertEquals("81234567", text(code, R.id.login_code_account));
        // Phone accounts are keyed as area digits, a plus sign, then the number: +66 with 81234567
        // gives 66+81234567.
        typeCode(code, StandIns.backend.lastCode("66+81234567"));
        LoginSetPassword setPassword = waitNext(code, LoginSetPassword.class);
        type(setPassword, R.id.login_setpassword_password, "12345");
        // A five-character password keeps the register button disabled; the seven-character one
        // below enables it.
        assertFalse(setPassword.findViewById(R.id.login_setpassword_register).isEnabled());
        type(setPassword, R.id.login_setpassword_password, "secret1");
        type(setPassword, R.id.login_setpassword_invite, "ALICE1");
        setPassword.findViewById(R.id.login_setpassword_register).performClick();
        StandIns.waitFor(setPassword::isFinishing);
        // The stored phone uses the same area-plus-number form as the backend key.
        assertEquals("66+81234567", storedUser().getPhone());
        assertEquals("ALICE1", storedUser().getInvitedCode());
    }

    /** Invalid e-mail, existing account, and three wrong drops followed by a new image. */
    @Test
    public void registerRefusals() {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        View next = register.findViewById(R.id.login_register_next);
        // An address with no dot after the @ keeps Next disabled.
        type(register, R.id.login_register_account, "bob@example");
        assertFalse(next.isEnabled());
        type(register, R.id.login_register_account, "alice@example.com");
        next.performClick();
        // An existing account is refused with a toast, and no drag check opens.
        StandIns.waitFor(() -> register.getString(R.string.login_account_exit).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogSafe);

        type(register, R.id.login_register_account, "erin@example.com");
        next.performClick();
        // Passing null accepts any showing drag check.
        DialogSafe safe = safeDialog(null);
        TextView tips = safe.findViewById(R.id.tv_safe_tips);
        for (int attempt = 1; attempt <= 3; attempt++) {
            // 50 to 70 px beside the target, a new place each time, so the icon moves.
            int[] spot = target(safe);
            // Drops right of the target, or left when its x is past 200: x 120 on attempt 1
            // becomes 170, x 250 on attempt 2 becomes 190.
            spot[0] += (spot[0] > 200 ? -1 : 1) * (40 + 10 * attempt);
            dragTo(safe, spot);
            // The tip message carries the count of failed drops, 1 to 3.
            String shown = register.getString(R.string.login_drag_info, String.valueOf(attempt));
            StandIns.waitFor(() -> shown.equals(tips.getText().toString()));
        }
        assertFalse(safe.isShowing());
        // After the third miss the first dialog closes and a different drag check is shown.
        assertNotEquals(safe, safeDialog(safe));
        // Failed checks start no code screen and make the backend send no code.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(StandIns.backend.lastCode("erin@example.com"));
    }

    @Test
    public void logInStoresUserAndBindsPushId() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_login);
        type(login, R.id.login_account, "alice@example.com");
        // An empty password keeps the login button disabled.
        assertFalse(button.isEnabled());
        type(login, R.id.login_password, "wrong123");
        assertTrue(button.isEnabled());
        button.performClick();
        StandIns.waitFor(() -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the stored token empty and the screen open.
        assertEquals("", SharedPreferencesManager.getZUserToken());
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "abc12345");
        button.performClick();
        StandIns.waitFor(login::isFinishing);
        assertTrue(SharedPreferencesManager.getZUserToken().length() > 0);
        assertEquals("Alice", storedUser().getNickname());
        // The push registration id is stored locally and sent to the backend for this account.
        String pushId = JPushInterface.getRegistrationID(login);
        assertEquals(pushId, SharedPreferencesManager.getZRegistrationId());
        assertEquals(pushId, StandIns.backend.pushId("alice@example.com"));
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        LoginForgetActivity forget = next(login, LoginForgetActivity.class);
        // The forgot screen opens in mail mode, with the area picker hidden.
        assertEquals(forget.getString(R.string.login_findpwd_mail), text(forget, R.id.login_forget_title));
        assertFalse(forget.findViewById(R.id.login_forget_area).isShown());
        type(forget, R.id.login_forget_account, "nobody@example.com");
        forget.findViewById(R.id.login_forget_next).performClick();
        // An unknown account is refused with a toast before any drag check.
        StandIns.waitFor(() -> forget.getString(R.string.login_account_unexit).equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.login_forget_account, "carol@example.com");
        forget.findViewById(R.id.login_forget_next).performClick();
        DialogSafe safe = safeDialog(null);
        dragTo(safe, target(safe));
        LoginCodeActivity code = waitNext(forget, LoginCodeActivity.class);
        // The forgot screen closes as the code screen opens.
        assertTrue(forget.isFinishing());
        // A check answered without a model is a failed check, not a crash.
        code.postCheckVerifityCodeSuccess(null, "");
        assertEquals(code.getString(R.string.login_code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        // Clears the last toast, so the wait at the wrong code below cannot be satisfied by the
        // toast just checked.
        ShadowToast.reset();
        String sent = StandIns.backend.lastCode("carol@example.com");
        // Picks a code that is sure to differ from the one sent: 111111 when the sent code is
        // 000000, else 000000.
        typeCode(code, sent.equals("000000") ? "111111" : "000000");
        StandIns.waitFor(() -> code.getString(R.string.login_code_error).equals(ShadowToast.getTextOfLatestToast()));
        typeCode(code, sent);
        LoginResetPassword reset = waitNext(code, LoginResetPassword.class);
        type(reset, R.id.login_resetpassword_password, "newpass1");
        reset.findViewById(R.id.login_resetpassword_register).performClick();
        StandIns.waitFor(reset::isFinishing);

        // The login screen is still open beneath the reset; the old password must now fail and the
        // new one succeed.
        type(login, R.id.login_account, "carol@example.com");
        type(login, R.id.login_password, "abc12345");
        login.findViewById(R.id.login_login).performClick();
        StandIns.waitFor(() -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_password, "newpass1");
        login.findViewById(R.id.login_login).performClick();
        StandIns.waitFor(login::isFinishing);
        assertEquals("carol@example.com", storedUser().getMail());
    }

    @Test
    public void resendAfterCountdownRunsANewDragCheck() {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        type(register, R.id.login_register_account, "frank@example.com");
        LoginCodeActivity code = passDragCheck(register);
        // The drag check just passed is the latest dialog; it lets the test detect a new one
        // later.
        Dialog first = ShadowDialog.getLatestDialog();
        TextView resend = code.findViewById(R.id.login_code_resend);
        // While counting down, the label reads the resend text followed by the seconds in
        // parentheses, such as (59S).
        assertTrue(resend.getText().toString().matches(code.getString(R.string.login_code_resend) + "\\(\\d+S\\)"));
        resend.performClick();
        idle();
        // A click during the countdown opens no new drag check.
        assertEquals(first, ShadowDialog.getLatestDialog());

        code.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Back on the code screen asks for confirmation instead of leaving.
        assertEquals(code.getString(R.string.login_code_send_tip), text(confirm, R.id.dialog_common_alertone_content));
        confirm.findViewById(R.id.dialog_common_alertone_rightbtn).performClick();
        // The right-hand button keeps the code screen open.
        assertFalse(code.isFinishing());

        // Advances the main looper 60 seconds so the countdown ends and the label returns to the
        // plain resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(code.getString(R.string.login_code_resend), resend.getText().toString());
        String old = StandIns.backend.lastCode("frank@example.com");
        resend.performClick();
        // Waits for a drag check other than the first, so the earlier dialog cannot pass as the
        // new one.
        DialogSafe safe = safeDialog(first);
        dragTo(safe, target(safe));
        // Passing the check makes the backend send a code different from the old one.
        StandIns.waitFor(() -> !old.equals(StandIns.backend.lastCode("frank@example.com")));
        // The earlier code no longer works once a new one was sent.
        typeCode(code, old);
        StandIns.waitFor(() -> code.getString(R.string.login_code_error).equals(ShadowToast.getTextOfLatestToast()));
        typeCode(code, StandIns.backend.lastCode("frank@example.com"));
        waitNext(code, LoginSetPassword.class);
    }

    /** HTTP error answers end the drag check's wait and reach the code screen's resend. */
    @Test
    public void httpErrorsEndTheWaits() {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        type(register, R.id.login_register_account, "erin@example.com");
        register.findViewById(R.id.login_register_next).performClick();
        DialogSafe safe = safeDialog(null);
        // Pointing the lorvivio.api property at the backend's files/ path after the dialog is up
        // is how the drag check's request gets an HTTP error answer.
        System.setProperty("lorvivio.api", StandIns.backend.getUrl() + "files/");
        dragTo(safe, target(safe));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The error still ends the loading dialog, and the drag check stays on screen for another
        // try.
        StandIns.waitFor(() -> !loading.isShowing());
        assertTrue(safe.isShowing());

        // Opens the code screen directly, without a passed drag check.
        UIShow.showLoginCodeActivity(register, "", "erin@example.com", false);
        LoginCodeActivity code = next(register, LoginCodeActivity.class);
        // Lets the countdown run out so that resend is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        code.findViewById(R.id.login_code_resend).performClick();
        // The resend request's HTTP error shows the network-error toast.
        StandIns.waitFor(() -> code.getString(R.string.common_network_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles the main looper so anything the screen posted in reaction to the text has run
        // before the next step.
        idle();
    }

    static LoginUserInfoModel storedUser() {
        // The user info is kept in preferences as a serialized string and turned back into the
        // model here.
        return (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(SharedPreferencesManager.getZUserInfo());
    }

    /** Next on the register screen, the drag dropped on the target, then the code screen. */
    private static LoginCodeActivity passDragCheck(LoginRegisterActivity register) {
        register.findViewById(R.id.login_register_next).performClick();
        DialogSafe safe = safeDialog(null);
        dragTo(safe, target(safe));
        LoginCodeActivity code = waitNext(register, LoginCodeActivity.class);
        // A passed check closes its dialog.
        assertFalse(safe.isShowing());
        return code;
    }

    /** Waits for a shown drag check other than the given one. */
    private static DialogSafe safeDialog(Dialog other) {
        // Latest dialog must be a DialogSafe, not the given one, and showing; with null the second
        // test always holds.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSafe
                && ShadowDialog.getLatestDialog() != other && ShadowDialog.getLatestDialog().isShowing());
        return (DialogSafe) ShadowDialog.getLatestDialog();
    }

    private static Bitmap image(DialogSafe safe) {
        // The bitmap behind the drag area; its pixel size can differ from the view's.
        return ((BitmapDrawable) ((ImageView) safe.findViewById(R.id.iv_safe_bg)).getDrawable()).getBitmap();
    }

    /** The target square's left/top in image pixels, as a user sees it: its first orange pixel. */
    private static int[] target(DialogSafe safe) {
        // Scans rows from the top and each row left to right, so the first match is the square's
        // topmost, then leftmost, pixel.
        Bitmap image = image(safe);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getPixel(x, y) == 0xFFFD6601) {
                    return new int[]{x, y};
                }
            }
        }
        // No pixel of that colour means the image holds no target square.
        throw new AssertionError("no target");
    }

    /** Drags the icon with touch events so that its left/top lands on the given image point. */
    private static void dragTo(DialogSafe safe, int[] point) {
        Bitmap image = image(safe);
        View box = safe.findViewById(R.id.rl_safe_drag);
        View icon = safe.findViewById(R.id.iv_safe_drag);
        // Converts image pixels to view pixels and subtracts where the icon already sits: image
        // width 300, box width 600, point x 100 gives 200; with icon left 20 and translation 30
        // the move is 150.
        float x = point[0] * box.getWidth() / (float) image.getWidth() - icon.getLeft() - icon.getTranslationX();
        float y = point[1] * box.getHeight() / (float) image.getHeight() - icon.getTop() - icon.getTranslationY();
        long t = SystemClock.uptimeMillis();
        // Touch coordinates are relative to the icon, so the gesture starts at (10, 10) and moves
        // by the computed offset.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move and the lift come 50 and 100 ms after the press, at the same end point.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + x, 10 + y, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + x, 10 + y, 0));
    }

    /** Types the digits into the code boxes' input. */
    private static void typeCode(LoginCodeActivity code, String digits) {
        // Only EditText children of the code area get the digits, each the whole string.
        ViewGroup boxes = code.findViewById(R.id.login_code_code);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(digits);
            }
        }
    }
}
