/*
 * Drives the wallet screens end to end under Robolectric, clicking real views and checking toasts,
 * visibility, stored preferences and the wallet store after each step. Each test builds the
 * activities it needs, and the static helpers at the bottom find text views by walking the view
 * tree, tap word buttons and dialog buttons, and read shown amounts as numbers. The StandIns
 * helpers are called for setup before each test, for the next started activity, for a test wallet
 * and for waiting on background work. State carries across screens through
 * SharedPreferencesManager, WalletManager, WalletCommon and the TokenData singleton, so later
 * screens see what earlier ones wrote.
 */
package com.lorvivio;

import static com.lorvivio.StandIns.MNEMONIC;
import static com.lorvivio.StandIns.PASSWORD;
import static com.lorvivio.StandIns.enterPassword;
import static com.lorvivio.StandIns.importTestWallet;
import static com.lorvivio.StandIns.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvivio.activity.AssetsBackupMnemonicActivity;
import com.lorvivio.activity.AssetsCreateWalletActivity;
import com.lorvivio.activity.AssetsImportMnemonicActivity;
import com.lorvivio.activity.AssetsSelectWalletActivity;
import com.lorvivio.activity.AssetsSetPasswordActivity;
import com.lorvivio.activity.AssetsVertifyMnemonicActivity;
import com.lorvivio.activity.AssetsVertifyPasswordActivity;
import com.lorvivio.activity.AssetsWalletManageActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.utils.ZNetworkUtils;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.WalletManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wallet jobs: create with backup and check of the words, import by mnemonic, password check and
 * wallet management, the assets tab's balances, and the select-wallet screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Expected Ethereum address of the wallet imported from MNEMONIC, compared with the stored
     * wallet in the import test.
     */
    static final String ADDRESS = "9858effd232b4033e47d90003d41ec34ecaeda94";

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from what StandIns.start sets up.
        StandIns.start();
    }

    @Test
    public void createWalletBackUpAndVerifyTheWordsInOrder() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.assets_create).performClick();
        AssetsSetPasswordActivity setPassword = next(main.get(), AssetsSetPasswordActivity.class);
        // The create path passes ZType 0; the select-wallet test checks the same value.
        assertEquals(0, setPassword.getIntent().getIntExtra(UIShow.ZType, -1));
        // The next button starts disabled, before either password field holds text.
        assertFalse(setPassword.findViewById(R.id.assets_setpassword_next).isEnabled());

        // The rule: 8-20 characters with a letter and a digit; then the confirmation must match.
        setPasswords(setPassword, "abcdefgh", "abcdefgh");
        // "abcdefgh" has letters but no digit, so it fails the format rule and the format toast
        // shows.
        assertEquals(text(R.string.assets_setpassword_unformate), ShadowToast.getTextOfLatestToast());
        setPasswords(setPassword, PASSWORD, PASSWORD + "x");
        assertEquals(text(R.string.assets_setpassword_unequal), ShadowToast.getTextOfLatestToast());
        assertFalse(setPassword.isFinishing());
        setPasswords(setPassword, PASSWORD, PASSWORD);
        // Only a valid, matching pair closes the password screen.
        assertTrue(setPassword.isFinishing());

        AssetsCreateWalletActivity create = next(setPassword, AssetsCreateWalletActivity.class);
        // Wallet creation finishes asynchronously, so the test polls until the screen closes
        // before reading the backup screen.
        StandIns.waitFor(create::isFinishing);
        AssetsBackupMnemonicActivity backup = next(create, AssetsBackupMnemonicActivity.class);
        // texts walks the box depth first, so the words come back in the order they are laid out.
        List<String> words = texts(backup.findViewById(R.id.assets_backup_mnemonic_box));
        assertEquals(12, words.size());
        backup.findViewById(R.id.assets_backup_mnemonic_next).performClick();
        AssetsVertifyMnemonicActivity verify = next(backup, AssetsVertifyMnemonicActivity.class);

        // Every word picked, but the first two swapped: the error shows and the screen stays.
        View error = verify.findViewById(R.id.tv_error);
        List<String> swapped = new ArrayList<>(words);
        swapped.set(0, words.get(1));
        swapped.set(1, words.get(0));
        // pick returns the buttons it tapped, so the same views can be tapped again below.
        List<View> picked = pick(verify, swapped);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Advancing the main looper four seconds shows the wrong order keeps the screen open even
        // after queued delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(verify.isFinishing());
        // The create flag stays 1 while the words are still unverified.
        assertEquals(1, SharedPreferencesManager.getZISCreate());
        // Tapping each picked word again takes it back, so the correct order below is picked from
        // an empty selection.
        for (View word : picked) {
            word.performClick();
        }
        pick(verify, words);
        assertEquals(View.GONE, error.getVisibility());
        StandIns.waitFor(verify::isFinishing);
        // A correct check clears the create flag back to 0.
        assertEquals(0, SharedPreferencesManager.getZISCreate());

        // Cycling the main activity through stop and resume makes it show the wallet view for the
        // new wallet.
        main.pause().stop().restart().start().resume();
        assertTrue(main.get().findViewById(R.id.assets_wallet_true).isShown());
        // The mnemonic exported with the password must equal the twelve shown words joined by
        // single spaces.
        assertEquals(String.join(" ", words), WalletManager.exportMnemonic(SharedPreferencesManager.getZEthId(), PASSWORD).getMnemonic());
    }

    @Test
    public void importByMnemonicGivesItsAddressAndRefusesAnInvalidPhrase() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.assets_import).performClick();
        AssetsSetPasswordActivity setPassword = next(main.get(), AssetsSetPasswordActivity.class);
        setPasswords(setPassword, PASSWORD, PASSWORD);
        AssetsImportMnemonicActivity screen = next(setPassword, AssetsImportMnemonicActivity.class);

        // Too few words; then twelve known words with a wrong checksum; then an unknown word.
        for (String wrong : new String[]{"abandon abandon about", MNEMONIC.replace("about", "abandon"), MNEMONIC.replace("about", "abouts")}) {
            // Clearing the last toast first keeps the wait below from seeing the toast of the
            // previous attempt.
            ShadowToast.reset();
            enterMnemonic(screen, wrong);
            // The error toast arrives asynchronously, so the test polls until any toast exists
            // before comparing its text.
            StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(text(R.string.assets_import_mnemonic_error), ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }

        enterMnemonic(screen, MNEMONIC);
        StandIns.waitFor(screen::isFinishing);
        // Importing MNEMONIC stores an Ethereum wallet whose address must equal ADDRESS.
        assertEquals(ADDRESS, WalletManager.mustFindWalletById(SharedPreferencesManager.getZEthId()).getAddress());
        // A BTC wallet is stored as well, and its address must match the one WalletCommon reports.
        assertEquals(WalletManager.mustFindWalletById(SharedPreferencesManager.getZBtcId()).getAddress(), WalletCommon.getInstance().getBtcAddress());
        main.pause().stop().restart().start().resume();
        assertTrue(main.get().findViewById(R.id.assets_wallet_true).isShown());
    }

    @Test
    public void verifyPasswordToBackUpAgainAndDeleteWithThePassword() {
        importTestWallet();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.assets_host_right).performClick();
        // The right-hand menu is a dialog; its backup entry opens wallet management.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_right_backup).performClick();
        AssetsWalletManageActivity manage = next(main.get(), AssetsWalletManageActivity.class);

        manage.findViewById(R.id.assets_wallet_manage_buckup).performClick();
        AssetsVertifyPasswordActivity verify = next(manage, AssetsVertifyPasswordActivity.class);
        EditText password = verify.findViewById(R.id.assets_vertify_password_password);
        password.setText(PASSWORD + "x");
        verify.findViewById(R.id.assets_vertify_password_next).performClick();
        // A wrong password gives the password-error toast and keeps the verify screen open.
        assertEquals(text(R.string.assets_host_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        password.setText(PASSWORD);
        verify.findViewById(R.id.assets_vertify_password_next).performClick();
        assertTrue(verify.isFinishing());
        AssetsBackupMnemonicActivity backup = next(verify, AssetsBackupMnemonicActivity.class);
        // Backing up again must show the imported MNEMONIC word for word.
        assertEquals(MNEMONIC, String.join(" ", texts(backup.findViewById(R.id.assets_backup_mnemonic_box))));

        // The wrong password goes first, so the delete is refused once before it succeeds.
        for (String typed : new String[]{PASSWORD + "x", PASSWORD}) {
            ShadowToast.reset();
            manage.findViewById(R.id.assets_wallet_manage_delete).performClick();
            confirm(ShadowDialog.getLatestDialog());
            enterPassword(typed);
            // Management closes only when the typed password is correct.
            assertEquals(typed.equals(PASSWORD), manage.isFinishing());
            // On success no toast is shown, which holds because the toast was reset at the top of
            // this pass.
            assertEquals(typed.equals(PASSWORD) ? null : text(R.string.assets_transfer_error_password), ShadowToast.getTextOfLatestToast());
        }
        main.pause().stop().restart().start().resume();
        // After the delete and a restart, the main activity shows the no-wallet view.
        assertTrue(main.get().findViewById(R.id.assets_wallet_false).isShown());
        assertFalse(WalletCommon.getInstance().isHaveWallet());
    }

    @Test
    public void assetsTabShowsBalancesScaledByDecimalsAndTheirValue() {
        importTestWallet();
        // Unit 0 gives US dollars, as the comments below state.
        SharedPreferencesManager.setZCurrencyUnit(0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView title = main.get().findViewById(R.id.assets_host_wallet);
        TextView total = main.get().findViewById(R.id.assets_host_balance);
        RecyclerView list = main.get().findViewById(R.id.assets_recycler_true);
        assertEquals("TrueChain", title.getText().toString());
        // US dollars: 100 TRUE at 0.1, 500 TUSD at 1 and 1000 MAP at 0.01.
        StandIns.waitFor(() -> amount(total) == 520);
        assertRows(list, "TRUE 100 $10.00", "TUSD 500 $500.00", "MAP 1,000 $10.00");

        main.get().findViewById(R.id.assets_host_right).performClick();
        // Picking the Ethereum entry from the menu dialog switches the wallet title and the token
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_right_eth).performClick();
        assertEquals("Ethereum", title.getText().toString());
        // 10 ETH at 2000, 1000 USDT (6 decimals) at 1, 200 TRUE (ERC20) at 0.1.
        StandIns.waitFor(() -> amount(total) == 21020);
        assertRows(list, "ETH 10 $20,000.00", "USDT 1,000 $1,000.00", "TRUE 200 $20.00");

        // The currency chosen elsewhere shows after a pull to refresh: yuan at 7.1 per dollar.
        SharedPreferencesManager.setZCurrencyUnit(6);
        ((RefreshLayout) main.get().findViewById(R.id.refreshLayout)).autoRefresh();
        TextView unit = main.get().findViewById(R.id.assets_host_balance_type);
        // 21020 × 7.1 = 149242; the unit label must end in "(¥)" before the total counts.
        StandIns.waitFor(() -> unit.getText().toString().endsWith("(¥)") && amount(total) == 149242);
        // Each row is the dollar value times 7.1: 20000 gives 142,000, 1000 gives 7,100 and 20
        // gives 142.
        assertRows(list, "ETH 10 ￥142,000.00", "USDT 1,000 ￥7,100.00", "TRUE 200 ￥142.00");

        // The eye hides the amounts, also after the next start.
        main.get().findViewById(R.id.assets_host_balance_eye).performClick();
        // Hidden amounts read "*****", which amount would turn into -1.
        assertEquals("*****", total.getText().toString());
        assertRows(list, "ETH ***** *****", "USDT ***** *****", "TRUE ***** *****");
        // A freshly built main activity must keep the hidden state from the eye tap above.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("*****", ((TextView) again.findViewById(R.id.assets_host_balance)).getText().toString());
        again.findViewById(R.id.assets_host_balance_eye).performClick();
        // The fresh activity shows the TrueChain total in yuan: 520 × 7.1 = 3692.
        assertEquals(3692, amount(again.findViewById(R.id.assets_host_balance)), 0.001);
    }

    @Test
    public void ethListArrivingAfterTheRatesGetsPricesAndBalances() throws Exception {
        importTestWallet();
        SharedPreferencesManager.setZCurrencyUnit(0);
        TokenData tokens = TokenData.getInstance();
        // Starts the token loading that fills both lists and their rates.
        tokens.initTokenData();
        // Waiting past this moment as well as for the 21020 total lets the rate replies settle
        // before the list is handed over again.
        long settled = System.currentTimeMillis() + 1000;
        // 21020 is the Ethereum total traced in the assets test.
        StandIns.waitFor(() -> tokens.getAllCoinCount(2) == 21020 && System.currentTimeMillis() > settled);
        // The list of the ETH request's reply, handed over after every rate reply.
        tokens.postEthQueryTokenListSuccess(ZNetworkUtils.request().postQueryTokenList(Collections.singletonMap("env", "3"))
                .execute().body().getData(), "");
        // The total must still come out at 21020 once the late list has been processed.
        StandIns.waitFor(() -> tokens.getAllCoinCount(2) == 21020);
    }

    @Test
    public void newTokenListsRedrawTheTab() {
        // Both lists start empty, so the three rows can only appear once new lists arrive and the
        // tab redraws.
        TokenData.getInstance().setTrueTokenListModel(null);
        TokenData.getInstance().setEthTokenListModel(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.assets_recycler_true);
        StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void selectWalletLeadsToCreateOrImport() {
        // After a delete the create flag is still 1; an import from here must not be wiped.
        SharedPreferencesManager.setZISCreate(1);
        AssetsSelectWalletActivity select = Robolectric.buildActivity(AssetsSelectWalletActivity.class).setup().get();
        select.findViewById(R.id.assets_select_create).performClick();
        // Create from this screen passes ZType 0 and closes the select screen.
        assertEquals(0, next(select, AssetsSetPasswordActivity.class).getIntent().getIntExtra(UIShow.ZType, -1));
        assertTrue(select.isFinishing());

        select = Robolectric.buildActivity(AssetsSelectWalletActivity.class).setup().get();
        select.findViewById(R.id.assets_select_import).performClick();
        AssetsSetPasswordActivity setPassword = next(select, AssetsSetPasswordActivity.class);
        setPasswords(setPassword, PASSWORD, PASSWORD);
        AssetsImportMnemonicActivity screen = next(setPassword, AssetsImportMnemonicActivity.class);
        // The flag set to 1 above must not make this import get wiped, so the main activity below
        // still shows a wallet.
        enterMnemonic(screen, MNEMONIC);
        StandIns.waitFor(screen::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.assets_wallet_true).isShown());
    }

    /**
     * Types the phrase and taps import; any result comes later and is checked by the caller.
     */
    static void enterMnemonic(AssetsImportMnemonicActivity screen, String mnemonic) {
        ((EditText) screen.findViewById(R.id.assets_import_mnemonic_content)).setText(mnemonic);
        screen.findViewById(R.id.assets_import_mnemonic_import).performClick();
    }

    /**
     * Fills both fields and taps next, leaving the result to be read from the toast or
     * isFinishing.
     */
    static void setPasswords(AssetsSetPasswordActivity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.assets_setpassword_password1)).setText(password);
        ((EditText) screen.findViewById(R.id.assets_setpassword_password2)).setText(again);
        screen.findViewById(R.id.assets_setpassword_next).performClick();
    }

    /**
     * Taps the shuffled word buttons in the given order and returns them.
     */
    static List<View> pick(Activity screen, List<String> words) {
        // Every text view under the word area counts as a candidate button.
        List<View> buttons = new ArrayList<>();
        collect(screen.findViewById(R.id.vm_box), buttons);
        List<View> picked = new ArrayList<>();
        for (String word : words) {
            for (View button : buttons) {
                // Skipping buttons already tapped lets a word that appears twice map to two
                // different buttons; a word with no free button is skipped.
                if (!picked.contains(button) && ((TextView) button).getText().toString().equals(word)) {
                    button.performClick();
                    picked.add(button);
                    break;
                }
            }
        }
        // The list is in tap order and may be shorter than words when some were not found.
        return picked;
    }

    /**
     * The texts of the word boxes under view, in order.
     */
    static List<String> texts(View view) {
        // Only text views are collected, so layout containers in the box add no entries.
        List<View> boxes = new ArrayList<>();
        collect(view, boxes);
        List<String> texts = new ArrayList<>();
        for (View box : boxes) {
            texts.add(((TextView) box).getText().toString());
        }
        // For an empty box or one without text views the list is empty.
        return texts;
    }

    /**
     * Depth-first walk that adds each TextView and descends into view groups; other views add
     * nothing.
     */
    private static void collect(View view, List<View> out) {
        if (view instanceof TextView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives the order that texts and pick rely
            // on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the dialog's button that reads "Confirm".
     */
    static void confirm(Dialog dialog) {
        // Buttons are TextViews too, so the walk from the decor view finds the dialog's buttons.
        List<View> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), buttons);
        for (View button : buttons) {
            // Every text view whose text matches the confirm string is tapped, not only the first.
            if (((TextView) button).getText().toString().equals(text(R.string.common_confirm))) {
                button.performClick();
            }
        }
    }

    /**
     * The number shown, without thousands separators.
     */
    static double amount(TextView view) {
        // Commas are dropped, so "1,000.00" becomes "1000.00" and parses as 1000.
        String text = view.getText().toString().replace(",", "");
        // Anything but digits and dots, such as "*****" or a text with a currency sign, gives -1,
        // so waits keep polling.
        return text.matches("[0-9.]+") ? Double.parseDouble(text) : -1;
    }

    /**
     * Each row as "name count amount", after a layout pass.
     */
    static void assertRows(RecyclerView list, String... rows) {
        // Measuring 1080 wide exactly and at most 4000 high makes the list create and bind its row
        // views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Every expected row must be a laid-out child, so all rows must fit in the 4000 height.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            // Name, count and amount are joined with single spaces, so "TRUE 100 $10.00" means
            // name TRUE, count 100, amount $10.00.
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.assets_token_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.assets_token_count)).getText() + " "
                    + ((TextView) row.findViewById(R.id.assets_token_amount)).getText());
        }
    }

    static String text(int id) {
        // Resolves the resource string the same way the activities do, so comparisons follow the
        // current locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
