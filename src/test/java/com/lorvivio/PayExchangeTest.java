/*
 * Each test imports the test wallet through StandIns first. Helpers open the payment screen by
 * feeding a merchant URL to the scanner view, open the exchange after switching the Assets tab to
 * Ethereum, run one exchange and check its finish screen, and read on-chain token balances through
 * Web3jUtils. Balances are read before and after an action, so only the difference is checked,
 * never the absolute amount. Each screen is built by hand from the intent the previous one
 * started, and activity results and dialogs are passed along through Robolectric's shadows.
 */
package com.lorvivio;

import static com.lorvivio.StandIns.ADDRESS;
import static com.lorvivio.StandIns.PASSWORD;
import static com.lorvivio.StandIns.enterPassword;
import static com.lorvivio.StandIns.idle;
import static com.lorvivio.StandIns.next;
import static com.lorvivio.StandIns.tapRow;
import static com.lorvivio.StandIns.text;
import static com.lorvivio.StandIns.waitForDialog;
import static com.lorvivio.StandIns.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvivio.activity.AssetsExchangeActivity;
import com.lorvivio.activity.AssetsExchangeFinishActivity;
import com.lorvivio.activity.AssetsExchangeRecordActivity;
import com.lorvivio.activity.AssetsPaymentActivity;
import com.lorvivio.activity.AssetsPaymentFinishActivity;
import com.lorvivio.activity.AssetsScanPayActivity;
import com.lorvivio.activity.AssetsSearchTokenActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsExchangeLogModel;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.vender.walleteth.Web3jUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Paying a merchant, exchanging between the chains and the exchange records, from their screens
 * against the stand-in servers, with the test wallet imported and (for paying) a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExchangeTest {
    /**
     * The merchant address whose MAP balance grows by the amount paid.
     */
    private static final String MERCHANT = "0x2b5ad5c4795c026514f8317c7a215e218dccd6cf";
    /**
     * The address that receives ERC20 TRUE when ETH is exchanged for TRUE.
     */
    private static final String EXCHANGE = "0x6813eb9362372eef6200f3b1dbc3f819671cba69";
    /**
     * The TUSD contract on TrueChain, whose balance at the wallet address falls when exchanging
     * back.
     */
    private static final String TUSD = "0x1000000000000000000000000000000000000001";
    /**
     * The MAP contract, the second token a payment can be made in.
     */
    private static final String MAP = "0x1000000000000000000000000000000000000002";
    /**
     * The TRUE contract on Ethereum, whose balance at EXCHANGE is read.
     */
    private static final String ETH_TRUE = "0x2000000000000000000000000000000000000002";

    @Before
    public void setUp() {
        StandIns.start();
        // Every test starts with the test wallet imported.
        StandIns.importTestWallet();
    }

    // ---- job 7: pay a merchant

    @Test
    public void payMerchantWithAnotherToken() {
        // Scanning M0001 opens the payment screen. The shop name comes from the backend, so it is
        // waited on before any assertion.
        AssetsPaymentActivity pay = openPayment("M0001");
        TextView shop = pay.findViewById(R.id.assets_payment_shop);
        StandIns.waitFor(() -> shop.getText().toString().equals("Stub Coffee"));
        // The currency sign shown is the baht sign.
        assertEquals("\u0e3f", ((TextView) pay.findViewById(R.id.assets_payment_coin)).getText().toString());

        // 3.5 THB: 0.1 TUSD at 35 THB plus the 0.01 fee; then MAP is chosen: 10 MAP at 0.35 plus 1.
        ((EditText) pay.findViewById(R.id.assets_payment_amount)).setText("3.5");
        pay.findViewById(R.id.assets_payment_pay).performClick();
        // waitForDialog returns the dialog that holds the given view once it shows; here it shows
        // 0.1 + 0.01 = 0.11 TUSD.
        Dialog confirm = waitForDialog(R.id.dialog_confirm_payment_ustd);
        assertEquals("≈ 0.11 TUSD", text(confirm, R.id.dialog_confirm_payment_ustd));
        confirm.findViewById(R.id.dialog_confirm_payment_select).performClick();
        // Select starts the token search for a result. The test builds that screen from the
        // started intent and later hands its result back through receiveResult.
        Intent select = shadowOf(pay).getNextStartedActivityForResult().intent;
        AssetsSearchTokenActivity search = Robolectric.buildActivity(AssetsSearchTokenActivity.class, select).setup().get();
        RecyclerView list = search.findViewById(R.id.assets_search_token_recycler);
        // Idling lets the list fill; it holds two payable tokens.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Choosing row 1, MAP, finishes the search screen.
        tapRow(list, 1);
        assertTrue(search.isFinishing());
        shadowOf(pay).receiveResult(select, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        Dialog confirmMap = waitForDialog(R.id.dialog_confirm_payment_ustd);
        // A new confirm dialog opens with the MAP amount, 10 + 1 = 11.0.
        assertEquals("≈ 11.0 MAP", text(confirmMap, R.id.dialog_confirm_payment_ustd));
        // The merchant's MAP balance is read before paying, so only the change is checked.
        BigDecimal before = balance(false, MAP, MERCHANT);
        confirmMap.findViewById(R.id.dialog_confirm_payment_confirm).performClick();
        enterPassword(PASSWORD);

        AssetsPaymentFinishActivity done = waitNext(pay, AssetsPaymentFinishActivity.class);
        // BigDecimal.equals compares scale too, so stripTrailingZeros turns a difference such as
        // 11.000 into 11 before it is compared.
        assertEquals(new BigDecimal("11"), balance(false, MAP, MERCHANT).subtract(before).stripTrailingZeros());
        String hash = ((TextView) done.findViewById(R.id.assets_payment_finish_transfer)).getText().toString();
        assertTrue(hash.startsWith("0x"));
        assertEquals("- \u0e3f3.5", ((TextView) done.findViewById(R.id.assets_payment_finish_amount)).getText().toString());
        assertEquals("≈ 11.0 MAP", ((TextView) done.findViewById(R.id.assets_payment_finish_ustd)).getText().toString());
        assertEquals("Stub Coffee", ((TextView) done.findViewById(R.id.assets_payment_finish_shop)).getText().toString());
        // The backend keeps the payment under its transaction hash, with the token type and the
        // merchant code.
        Map<String, String> kept = StandIns.backend.payment(hash);
        assertNotNull(kept);
        assertEquals("MAP", kept.get("tokenType"));
        assertEquals("M0001", kept.get("merCode"));
    }

    @Test
    public void payNeedsLoginAndRefusesUnknownMerchantAndWrongPassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no login yet, the Assets host button starts LoginActivity.
        main.findViewById(R.id.assets_host_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // openPayment logs in first. An unknown merchant code then closes the payment screen with
        // the no_shop toast.
        AssetsPaymentActivity unknown = openPayment("M9999");
        StandIns.waitFor(unknown::isFinishing);
        assertEquals(unknown.getString(R.string.assets_payment_no_shop), ShadowToast.getTextOfLatestToast());

        AssetsPaymentActivity pay = openPayment("M0001");
        StandIns.waitFor(() -> ((TextView) pay.findViewById(R.id.assets_payment_shop)).getText().length() > 0);
        ((EditText) pay.findViewById(R.id.assets_payment_amount)).setText("3.5");
        pay.findViewById(R.id.assets_payment_pay).performClick();
        waitForDialog(R.id.dialog_confirm_payment_confirm).findViewById(R.id.dialog_confirm_payment_confirm).performClick();
        // A wrong password shows the password-error toast and leaves the screen open for another
        // try.
        enterPassword("wrong1234");
        idle();
        assertEquals(pay.getString(R.string.assets_host_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isFinishing());

        // Signing while the node is down: the loading dialog closes with a message.
        StandIns.chain.stop();
        // With the chain node stopped, signing ends in the assets_transfer_status_2 toast.
        pay.findViewById(R.id.assets_payment_pay).performClick();
        waitForDialog(R.id.dialog_confirm_payment_confirm).findViewById(R.id.dialog_confirm_payment_confirm).performClick();
        enterPassword(PASSWORD);
        StandIns.waitFor(() -> pay.getString(R.string.assets_transfer_status_2).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // A merchant lookup that fails closes the screen with a message.
        StandIns.backend.stop();
        // A new payment screen built from the same intent repeats the merchant lookup, which now
        // fails.
        AssetsPaymentActivity offline = Robolectric.buildActivity(AssetsPaymentActivity.class, pay.getIntent()).setup().get();
        StandIns.waitFor(offline::isFinishing);
        assertEquals(offline.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 8: exchange

    @Test
    public void exchangeBothWays() {
        AssetsExchangeActivity exchange = openExchange();
        // ETH -> TRUE: the ERC20 TRUE goes to the exchange address.
        assertEquals("TRUE", ((TextView) exchange.findViewById(R.id.assets_exchange_fromcoin)).getText().toString());
        // The exchange address's TRUE balance is read before the exchange.
        BigDecimal received = balance(true, ETH_TRUE, EXCHANGE);
        // The exchange address gains exactly 2 TRUE, and the record has type 1.
        AssetsExchangeLogModel log = exchange(exchange, "2");
        assertEquals(new BigDecimal("2"), balance(true, ETH_TRUE, EXCHANGE).subtract(received).stripTrailingZeros());
        assertEquals(1, log.getType());
        assertEquals("TRUE", log.getToToken());

        // TRUE -> ETH: TUSD burnt on TrueChain, amount plus the exchange fee, gas paid by the daifu payer.
        AssetsExchangeActivity back = openExchange();
        // The middle button swaps the direction, so the source coin becomes TUSD.
        back.findViewById(R.id.assets_exchange_middlebtn).performClick();
        assertEquals("TUSD", ((TextView) back.findViewById(R.id.assets_exchange_fromcoin)).getText().toString());
        BigDecimal held = balance(false, TUSD, ADDRESS);
        log = exchange(back, "3");
        // Exchanging 3 plus a fee of 1 lowers the wallet's TUSD by 4, which matches the record's
        // fee of 1; the record has type 2.
        assertEquals(new BigDecimal("4"), held.subtract(balance(false, TUSD, ADDRESS)).stripTrailingZeros());
        assertEquals(2, log.getType());
        assertEquals("USDT", log.getToToken());
        assertEquals("1", log.getFee());
    }

    @Test
    public void exchangeRefusesMoreThanTheBalance() {
        AssetsExchangeActivity exchange = openExchange();
        ((EditText) exchange.findViewById(R.id.assets_exchange_amount)).setText("100000");
        exchange.findViewById(R.id.assets_exchange_btn).performClick();
        assertEquals(exchange.getString(R.string.assets_transfer_quantity_small), ShadowToast.getTextOfLatestToast());
        exchange.findViewById(R.id.assets_exchange_middlebtn).performClick();
        // Cleared so that the next assertion sees the second direction's toast, not the first
        // one's.
        ShadowToast.reset();
        ((EditText) exchange.findViewById(R.id.assets_exchange_amount)).setText("100000");
        exchange.findViewById(R.id.assets_exchange_btn).performClick();
        assertEquals(exchange.getString(R.string.assets_transfer_quantity_small), ShadowToast.getTextOfLatestToast());

        // With no token lists loaded there is nothing to exchange from, either way.
        TokenData tokens = TokenData.getInstance();
        // Both lists are saved here and restored in finally, so the TokenData instance gets its
        // loaded lists back even if an assertion fails.
        AssetsQueryTokenListModel trueList = tokens.getTrueTokenListModel(), ethList = tokens.getEthTokenListModel();
        tokens.setTrueTokenListModel(null);
        tokens.setEthTokenListModel(null);
        try {
            AssetsExchangeActivity empty = Robolectric.buildActivity(AssetsExchangeActivity.class).setup().get();
            // Two passes: one direction, then the other after the middle button is clicked.
            for (int way = 0; way < 2; way++) {
                // Cleared each pass so that the previous pass's toast cannot satisfy the check.
                ShadowToast.reset();
                ((EditText) empty.findViewById(R.id.assets_exchange_amount)).setText("1");
                // Idling lets the amount's text handling run before the click.
                idle();
                empty.findViewById(R.id.assets_exchange_btn).performClick();
                assertEquals(empty.getString(R.string.assets_transfer_quantity_small), ShadowToast.getTextOfLatestToast());
                empty.findViewById(R.id.assets_exchange_middlebtn).performClick();
            }
        } finally {
            tokens.setTrueTokenListModel(trueList);
            tokens.setEthTokenListModel(ethList);
        }
    }

    // ---- job 9: exchange records

    @Test
    public void exchangeRecordsPagedWithStatusAndTime() throws ParseException {
        // An exchange is made first so that the newest record has a known create time.
        String finished = exchange(openExchange(), "2").getCreateTime();
        AssetsExchangeActivity exchange = openExchange();
        // The navigation bar's subtitle opens the exchange records.
        exchange.findViewById(R.id.include_common_navibar_subtitle).performClick();
        AssetsExchangeRecordActivity records = next(exchange, AssetsExchangeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.assets_exchange_record_recycler);
        // The main looper is advanced one second so that work posted with a delay runs, after
        // which the first page shows ten records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The exchange just made comes first, at the time its finish screen showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView newest = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_exchange_record_time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The newest row's time must lie within 5000 ms of the finish record's createTime, which
        // allows for the gap between the two.
        assertTrue(Math.abs(format.parse(newest.getText().toString()).getTime() - format.parse(finished).getTime()) <= 5000);
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.waitFor(() -> list.getAdapter().getItemCount() > 10);
        idle();
        // The backend's earlier failed exchange of 3 TRUE, further down the list.
        View failed = null;
        // Each row is scrolled to in turn so it is laid out before findViewByPosition reads it.
        // The loop stops at the first row whose source text is 3 TRUE.
        for (int i = 0; i < list.getAdapter().getItemCount() && failed == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.getLayoutManager().findViewByPosition(i);
            if (((TextView) row.findViewById(R.id.item_exchange_record_from)).getText().toString().equals("3 TRUE")) {
                failed = row;
            }
        }
        assertNotNull(failed);
        assertEquals(records.getString(R.string.assets_exchange_failed), ((TextView) failed.findViewById(R.id.item_exchange_record_status)).getText().toString());
        // Clicking the failed row starts the finish screen, built here from that intent, which
        // shows the same amount and the failed status.
        failed.findViewById(R.id.item_exchange_item).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        AssetsExchangeFinishActivity finish = Robolectric.buildActivity(AssetsExchangeFinishActivity.class, open).setup().get();
        assertEquals("3 TRUE", ((TextView) finish.findViewById(R.id.assets_exchange_finish_amount)).getText().toString());
        assertEquals(records.getString(R.string.assets_exchange_failed), ((TextView) finish.findViewById(R.id.assets_exchange_finish_status)).getText().toString());

        // A records screen left within its first second shows no loading dialog.
        ActivityController<AssetsExchangeRecordActivity> left = Robolectric.buildActivity(AssetsExchangeRecordActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The screen is destroyed at 100 ms, before one second has passed; advancing past the
        // second afterwards must leave no dialog showing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers

    /** Logs in, opens the Assets tab and scans the merchant's code. */
    private AssetsPaymentActivity openPayment(String merCode) {
        // Logs in only when no user token is stored, so a second call in the same test keeps the
        // existing session.
        if (SharedPreferencesManager.getZUserToken().isEmpty()) {
            StandIns.logIn("alice@example.com");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the MAP payment token has a positive quantity, so the payment screen has a
        // balance to pay from.
        StandIns.waitFor(() -> TokenData.getInstance().getTrueTokenPayment("MAP") != null
                && TokenData.getInstance().getTrueTokenPayment("MAP").getQuantity() > 0);
        main.findViewById(R.id.assets_host_button).performClick();
        AssetsScanPayActivity scan = next(main, AssetsScanPayActivity.class);
        ((ZXingView) scan.findViewById(R.id.assets_scan_pay_zxing)).onPreviewDecoded(StandIns.backend.getUrl() + "api/b/" + merCode);
        assertTrue(scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        return Robolectric.buildActivity(AssetsPaymentActivity.class, next).setup().get();
    }

    /** Opens the Assets tab, switches it to Ethereum and opens the exchange. */
    private AssetsExchangeActivity openExchange() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for exchange-token quantities on both chains and for the ETH balance, so the
        // exchange opens with funds on either side.
        StandIns.waitFor(() -> TokenData.getInstance().getTrueExchangeToken().size() > 0
                && TokenData.getInstance().getTrueExchangeToken().get(0).getQuantity() > 0
                && TokenData.getInstance().getEthExchangeToken().get(0).getQuantity() > 0
                && TokenData.getInstance().getEthTokenModel().getQuantity() > 0);
        // The right menu's eth choice switches the tab to Ethereum, after which the host button
        // opens the exchange, not the scanner.
        main.findViewById(R.id.assets_host_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_right_eth).performClick();
        main.findViewById(R.id.assets_host_button).performClick();
        AssetsExchangeActivity exchange = next(main, AssetsExchangeActivity.class);
        idle();
        return exchange;
    }

    /** Exchanges the amount and returns the record the finish screen was opened with. */
    private AssetsExchangeLogModel exchange(AssetsExchangeActivity exchange, String amount) {
        ((EditText) exchange.findViewById(R.id.assets_exchange_amount)).setText(amount);
        // Idling lets the typed amount be handled before the button is tapped.
        idle();
        exchange.findViewById(R.id.assets_exchange_btn).performClick();
        enterPassword(PASSWORD);
        // waitNext waits for the finish screen that the exchange starts after the password.
        AssetsExchangeFinishActivity done = waitNext(exchange, AssetsExchangeFinishActivity.class);
        AssetsExchangeLogModel log = (AssetsExchangeLogModel) done.getIntent().getSerializableExtra(UIShow.ZExchangeRecord);
        assertEquals(amount, log.getFromNum());
        // A new exchange has status 0 and shows the in-progress text, and the finish screen shows
        // the record's transaction hash.
        assertEquals(0, log.getStatus());
        assertEquals(log.getTransHash(), ((TextView) done.findViewById(R.id.assets_exchange_finish_transfer)).getText().toString());
        assertEquals(exchange.getString(R.string.assets_exchange_doing), ((TextView) done.findViewById(R.id.assets_exchange_finish_status)).getText().toString());
        return log;
    }

    /** A token balance on the chain, in whole tokens, through the app's Web3jUtils. */
    private static BigDecimal balance(boolean eth, String contract, String address) {
        // DoSync answers through a callback, so a future collects the value, and get waits up to
        // 20 seconds. A timeout or failure becomes an AssertionError.
        CompletableFuture<Object> result = new CompletableFuture<>();
        // The eth flag picks the Ethereum or the TrueChain balance type. The address and then the
        // contract are passed as the last two arguments.
        Web3jUtils.getInstance().DoSync(eth ? Web3jUtils.Web3jSyncType.getERC20BalanceEth : Web3jUtils.Web3jSyncType.getERC20Balance,
                null, (type, tag, value) -> result.complete(value), address, contract);
        try {
            // The callback's value is turned into text and parsed as a BigDecimal, whatever type
            // it arrives as.
            return new BigDecimal(result.get(20, TimeUnit.SECONDS).toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
