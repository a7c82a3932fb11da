/*
 * Exercises moving value with the imported test wallet against the StandIns chain and backend
 * servers. Before each test, setUp restarts the servers, imports the wallet and polls the shared
 * TokenData until both token lists show balances. The static helpers either talk to the chain
 * server directly through web3j (balances, raw payments, transfer calldata) or drive the screens:
 * history built from a token row's intent, the send form, the receipt QR code and the scanner
 * result. The tests compare what the screens show with what the chain reports. Because the token
 * lists and UrlManager.TrueScan are static, any test that swaps them restores them in a finally
 * block.
 */
package com.lorvivio;

import static com.lorvivio.StandIns.PASSWORD;
import static com.lorvivio.StandIns.enterPassword;
import static com.lorvivio.StandIns.next;
import static com.lorvivio.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvivio.activity.AssetsReceiptActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.activity.AssetsScanTransferActivity;
import com.lorvivio.activity.AssetsTokenTransferActivity;
import com.lorvivio.activity.AssetsTransferActivity;
import com.lorvivio.activity.AssetsTransferFinishActivity;
import com.lorvivio.activity.AssetsTransferInfoActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.network.UrlManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walleteth.Web3jUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.RawTransactionManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

/**
 * Moving value with the imported test wallet against the stand-ins: send a coin or a token,
 * transfer history and details, receive by QR code, scan to transfer, and the checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueTest {

    /**
     * The wallet address in mixed-case checksum form. The transfer and receipt screens show it in
     * this form, while the details screen shows it lower-cased.
     */
    static final String ME = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    /**
     * Token contracts on the chain server: TUSD on the true chain and USDT on the eth chain, as
     * the payments and lookups below use them.
     */
    static final String TUSD = "0x1000000000000000000000000000000000000001";
    static final String USDT = "0x2000000000000000000000000000000000000001";
    /**
     * 10^15 base units, which is 0.001 of a coin with 18 decimals. For example, 250 MILLI shows as
     * 0.25.
     */
    static final BigInteger MILLI = BigInteger.TEN.pow(15);

    @Before
    public void setUp() {
        StandIns.start();
        StandIns.importTestWallet();
        // The token lists are static: other tests may have left them without this wallet's balances.
        TokenData tokens = TokenData.getInstance();
        // Reloads the token lists only when a list is missing or a token shows no balance, since
        // another test may have left stale lists.
        if (!funded(tokens.getTrueTokenListModel()) || !funded(tokens.getEthTokenListModel())) {
            tokens.initTokenData();
        }
        // Holds the next request time in an array so the lambda can move it forward. Balances are
        // requested again once per second while the wait loops.
        long[] ask = {System.currentTimeMillis() + 1000};
        StandIns.waitFor(() -> {
            if (System.currentTimeMillis() > ask[0]) {
                tokens.initTokenBalance();
                ask[0] += 1000;
            }
            // The wait ends only when every token on both lists has a positive quantity; after 20
            // s it fails the test.
            return funded(tokens.getTrueTokenListModel()) && funded(tokens.getEthTokenListModel());
        });
    }

    private static boolean funded(AssetsQueryTokenListModel list) {
        // A null list counts as not funded, while an empty token list passes, because allMatch of
        // no elements is true.
        return list != null && list.getTokenList().stream().allMatch(token -> token.getQuantity() > 0);
    }

    /** A fresh address that holds nothing yet, in lower case. */
    static String stranger() {
        // A 159-bit random number with bit 158 set lies in [2^158, 2^159), so its 40 hex digits
        // never start with zero and the first digit is always 4 to 7. It therefore never equals
        // the wallet address, which starts with 9.
        return String.format("0x%040x", new BigInteger(159, new Random()).setBit(158));
    }

    static Web3j node(String chain) {
        // Each chain is served under its own path on the chain server's port: "/true/" or "/eth/".
        return Web3j.build(new HttpService("http://127.0.0.1:" + StandIns.chain.getPort() + "/" + chain + "/"));
    }

    static BigInteger coins(String chain, String address) throws Exception {
        return node(chain).ethGetBalance(address, DefaultBlockParameterName.LATEST).send().getBalance();
    }

    static BigInteger tokens(String chain, String contract, String address) throws Exception {
        // Encodes a balanceOf call for the address and runs it as an eth_call against the
        // contract. The hex result, with 0x removed, is read as an unsigned base-16 number.
        String data = FunctionEncoder.encode(new Function("balanceOf", Collections.singletonList(new Address(address)), Collections.emptyList()));
        return new BigInteger(node(chain).ethCall(Transaction.createEthCallTransaction(address, contract, data),
                DefaultBlockParameterName.LATEST).send().getValue().substring(2), 16);
    }

    static String transferData(String to, BigInteger amount) {
        // ERC-20 transfer calldata. It serves as the data of a zero-value payment to a token
        // contract, and as the expected input when a sent transaction is checked.
        return FunctionEncoder.encode(new Function("transfer", Arrays.asList(new Address(to), new Uint256(amount)), Collections.emptyList()));
    }

    /** Sends a transaction straight to the chain stand-in (history made outside the screens). */
    static String pay(String chain, Credentials from, String to, BigInteger value, String data) throws Exception {
        // Chain id 19330 is used for the true path and 1 for the eth path. Every payment signs at
        // 10^9 wei gas price with a 60000 gas limit, and the sender's nonce is taken from the
        // node.
        EthSendTransaction sent = new RawTransactionManager(node(chain), from, chain.equals("true") ? 19330 : 1)
                .sendTransaction(BigInteger.TEN.pow(9), BigInteger.valueOf(60000), to, data, value);
        // A node error fails the test at once instead of leaving a missing transaction for later
        // assertions.
        assertNull(sent.getError());
        return sent.getTransactionHash();
    }

    static Credentials me() {
        // Derives the wallet's signing key from the imported identity with the test password;
        // importTestWallet must have run first.
        return WalletCommon.getInstance().getEthCredentials(PASSWORD);
    }

    static void idle(long millis) {
        // Advances the main looper's clock as well as running due messages, so work posted with a
        // delay of up to that long also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The token history screen as the Assets tab's row at position index opens it, first page loaded. */
    static AssetsTokenTransferActivity history(String chain, int index) {
        // The token type and row index are the extras a tapped row of the Assets tab puts in the
        // intent; index is sent as a string.
        return history(new Intent(RuntimeEnvironment.getApplication(), AssetsTokenTransferActivity.class)
                .putExtra(UIShow.ZTokenType, chain).putExtra(UIShow.ZTid, "" + index));
    }

    static AssetsTokenTransferActivity history(Intent intent) {
        AssetsTokenTransferActivity history = Robolectric.buildActivity(AssetsTokenTransferActivity.class, intent).setup().get();
        // The first page loads after setup, so the clock is advanced one second and the helper
        // then waits until the list has an adapter.
        idle(1000);
        StandIns.waitFor(() -> list(history).getAdapter() != null);
        return history;
    }

    static RecyclerView list(Activity history) {
        return history.findViewById(R.id.assets_token_transfer_recycler);
    }

    static int rows(Activity history) {
        RecyclerView.Adapter adapter = list(history).getAdapter();
        // Position 0 is not a transfer (row 1 is the newest), so the item count minus one gives
        // the number of transfers; with no adapter the result is 0.
        return adapter == null ? 0 : adapter.getItemCount() - 1;
    }

    /** The history row at position (1 = newest), bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(Activity history, int position) {
        RecyclerView.Adapter adapter = list(history).getAdapter();
        // Creates and binds a holder outside the RecyclerView's layout, so rows beyond the visible
        // area can be read as well.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(history), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Milliseconds between now and a shown "yyyy-MM-dd HH:mm:ss" time of the given zone. */
    static long age(String shown, String zone) throws Exception {
        // Appends the zone to the shown text and parses it with a Z pattern. For example, "...
        // 12:00:00" with "+0800" is read as 12:00 at UTC+8. Passing "" requires the shown text to
        // end with its own zone, and the result is an absolute difference.
        return Math.abs(System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").parse(shown + zone).getTime());
    }

    /** The transfer screen of a token row, with the node's fee shown. */
    static AssetsTransferActivity sendScreen(String chain, int index) {
        return sendScreen(history(chain, index));
    }

    static AssetsTransferActivity sendScreen(AssetsTokenTransferActivity history) {
        history.findViewById(R.id.assets_token_transfer_transfer).performClick();
        AssetsTransferActivity send = next(history, AssetsTransferActivity.class);
        // The fee text such as "0.0001 TRUE" appears only after the node's gas price has arrived,
        // so the form is ready once it matches.
        StandIns.waitFor(() -> text(send, R.id.assets_transfer_gas).matches("[0-9.]+ (TRUE|ETH)"));
        return send;
    }

    static void fill(Activity send, String amount, String to) {
        ((EditText) send.findViewById(R.id.assets_transfer_quantity)).setText(amount);
        ((EditText) send.findViewById(R.id.assets_transfer_address)).setText(to);
        // The condition is true immediately, so this only runs the main looper once, letting
        // whatever the edits posted run before the caller taps.
        StandIns.waitFor(() -> true);
    }

    /** Fills the form, taps transfer, confirms and types the password. */
    static void send(Activity send, String amount, String to, String password) {
        fill(send, amount, to);
        send.findViewById(R.id.assets_transfer_transfer).performClick();
        // The latest dialog at this point is the transfer confirmation. Confirming it opens the
        // password dialog, which enterPassword waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_transfer_confirm).performClick();
        enterPassword(password);
    }

    /** Taps transfer and returns the toast it gives. */
    static String refusal(Activity send, String amount, String to) {
        // Clearing toasts first means a null result shows that the tap gave no toast, rather than
        // returning an older one.
        ShadowToast.reset();
        fill(send, amount, to);
        send.findViewById(R.id.assets_transfer_transfer).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Reads the QR code shown by an image view back with zxing. */
    static String decode(ImageView view) throws Exception {
        // The view shows only the code, so the pure-barcode hint applies. The shared card, where
        // the code sits inside a larger picture, is decoded with TRY_HARDER instead.
        return decode(((BitmapDrawable) view.getDrawable()).getBitmap(), DecodeHintType.PURE_BARCODE);
    }

    static String decode(Bitmap bitmap, DecodeHintType hint) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Builds a luminance source from the ARGB pixels, binarizes it and decodes it; a picture
        // with no readable code throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(hint, true)).getText();
    }

    /** The receipt screen of a token row, its first QR code drawn. */
    static AssetsReceiptActivity receipt(String chain, int index) {
        AssetsTokenTransferActivity history = history(chain, index);
        history.findViewById(R.id.assets_token_transfer_receipt).performClick();
        AssetsReceiptActivity receipt = next(history, AssetsReceiptActivity.class);
        // The QR code is drawn after setup, so the helper waits until the image view has a
        // drawable.
        StandIns.waitFor(() -> ((ImageView) receipt.findViewById(R.id.assets_receipt_qr)).getDrawable() != null);
        return receipt;
    }

    /** Sets the requested amount through the value dialog and returns the rebuilt QR code's text. */
    static String ask(AssetsReceiptActivity receipt, String amount) throws Exception {
        ImageView qr = receipt.findViewById(R.id.assets_receipt_qr);
        // Records the code's text before the change, so the wait below can tell when the image has
        // been redrawn.
        String before = decode(qr);
        receipt.findViewById(R.id.assets_receipt_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText quantity = dialog.findViewById(R.id.dialog_receipt_input_leftamount);
        // Takes focus before typing, as a user's typing would.
        quantity.requestFocus();
        quantity.setText(amount);
        dialog.findViewById(R.id.dialog_receipt_input_confirm).performClick();
        // Polls until the decoded text differs; a decode that throws while the image is being
        // replaced counts as not yet changed.
        StandIns.waitFor(() -> {
            try {
                return !decode(qr).equals(before);
            } catch (Exception e) {
                return false;
            }
        });
        return decode(qr);
    }

    /** Scans text from the transfer screen's title button and hands the result back to it. */
    static void scan(Activity send, String text) {
        send.findViewById(R.id.include_common_navibar_rightimage).performClick();
        // The navibar button starts the scanner for a result. Its intent is reused both to build
        // the scanner and to route the result back.
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        AssetsScanTransferActivity scanner = Robolectric.buildActivity(AssetsScanTransferActivity.class, started.intent).setup().get();
        ((ZXingView) scanner.findViewById(R.id.assets_scan_transfer_zxing)).onPreviewDecoded(text);
        // Feeding the text as if the camera had read it must finish the scanner, whose result code
        // and intent are then delivered to the send screen.
        assertTrue(scanner.isFinishing());
        shadowOf(send).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void sendTrueFromItsRowReachesTheRecipient() throws Exception {
        // The TRUE row of the Assets tab, tapped.
        TokenData tokens = TokenData.getInstance();
        AssetsQueryTokenListModel cached = tokens.getTrueTokenListModel();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tokensView = main.findViewById(R.id.assets_recycler_true);
        // Waits until the Assets tab has replaced the cached list with a fresh, funded one and
        // laid out at least one row, so the tapped row reflects current data.
        StandIns.waitFor(() -> tokens.getTrueTokenListModel() != cached && funded(tokens.getTrueTokenListModel())
                && funded(tokens.getEthTokenListModel()) && tokensView.getChildCount() > 0);
        View first = tokensView.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = first.getX() + first.getWidth() / 2f, y = first.getY() + first.getHeight() / 2f;
        // A down and an up at the row's centre, 50 ms apart, make a tap the touch-based item
        // listener recognises.
        tokensView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tokensView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AssetsTransferActivity send = sendScreen(history(shadowOf(main).getNextStartedActivity()));
        assertEquals("TRUE " + RuntimeEnvironment.getApplication().getString(R.string.assets_transfer), text(send, R.id.include_common_navibar_title));
        String fee = text(send, R.id.assets_transfer_gas);
        // The slider starts at the node's price, to within one of its 100 steps.
        double nodeFee = node("true").ethGasPrice().send().getGasPrice().doubleValue() * 21000 / 1e18;
        // The tolerance is one slider step: (0.00001 − 0.0000001) / 100 = 9.9e-8 TRUE. The
        // expected fee is the node's gas price × 21000 / 10^18.
        assertEquals(nodeFee, Double.parseDouble(fee.replace(" TRUE", "")), (0.00001 - 0.0000001) / 100);
        String to = stranger();
        BigInteger before = coins("true", ME);
        send(send, "1.5", to, PASSWORD);
        StandIns.waitFor(send::isFinishing);

        AssetsTransferFinishActivity finish = next(send, AssetsTransferFinishActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.assets_transfer_status_0), text(finish, R.id.assets_transfer_finish_status));
        // The amount carries a minus sign with no space before the symbol.
        assertEquals("-1.5TRUE", text(finish, R.id.assets_transfer_finish_amount));
        assertEquals(to, text(finish, R.id.assets_transfer_finish_receipt));
        assertEquals(ME, text(finish, R.id.assets_transfer_finish_payment));
        assertEquals(fee, text(finish, R.id.assets_transfer_finish_gas));
        assertTrue(age(text(finish, R.id.assets_transfer_finish_time), "") < 60000);
        BigInteger gasPrice = node("true").ethGetTransactionByHash(text(finish, R.id.assets_transfer_finish_transfer)).send()
                .getTransaction().get().getGasPrice();
        // The sender pays 1.5 × 10^18 wei plus the gas price times 21000 gas, read from the mined
        // transaction, so the new balance must equal the old one minus this sum.
        BigInteger paid = new BigInteger("1500000000000000000").add(gasPrice.multiply(BigInteger.valueOf(21000)));
        assertEquals(new BigInteger("1500000000000000000"), coins("true", to));
        assertEquals(before.subtract(paid), coins("true", ME));
    }

    @Test
    public void sendUsdtMovesTheTokenWithTheFeeOfTheSlider() throws Exception {
        AssetsTransferActivity send = sendScreen("ETH", 1);
        ((SeekBar) send.findViewById(R.id.assets_transfer_seekbar)).setProgress(100);
        // At full slider the fee shown is 0.005 ETH, and 833 checks that gas price × gas of the
        // mined transaction gives the same amount.
        assertEquals("0.005 ETH", text(send, R.id.assets_transfer_gas));
        String to = stranger();
        BigInteger before = tokens("eth", USDT, ME);
        send(send, "2.5", to, PASSWORD);
        StandIns.waitFor(send::isFinishing);

        AssetsTransferFinishActivity finish = next(send, AssetsTransferFinishActivity.class);
        org.web3j.protocol.core.methods.response.Transaction tx = node("eth")
                .ethGetTransactionByHash(text(finish, R.id.assets_transfer_finish_transfer)).send().getTransaction().get();
        assertEquals(USDT, tx.getTo());
        // 2.5 USDT is sent as 2500000 base units, so the token has six decimals here. The
        // transaction goes to the contract with transfer calldata and no value.
        assertEquals(transferData(to, BigInteger.valueOf(2500000)), tx.getInput());
        assertEquals(0.005, tx.getGasPrice().multiply(tx.getGas()).doubleValue() / 1e18, 1e-9);
        assertEquals(BigInteger.valueOf(2500000), tokens("eth", USDT, to));
        assertEquals(before.subtract(BigInteger.valueOf(2500000)), tokens("eth", USDT, ME));
    }

    @Test
    public void historyListsTheTransfersOfEachToken() throws Exception {
        // A fixed key other than the wallet's, used to pay into it; its payments succeed, so it
        // holds funds on the chain server.
        Credentials payer = Credentials.create("0x0000000000000000000000000000000000000000000000000000000000000001");
        // Twenty-one incoming payments of 0.001 TRUE make the coin history longer than one page of
        // 20.
        for (int i = 0; i < 21; i++) {
            pay("true", payer, ME, MILLI, "");
        }
        String to = stranger();
        // Newest first, the coin list then reads: the 0.25 TRUE payment to `to`, the zero-value
        // TUSD contract call, and the 0.001 payments. Rows 1 to 3 are checked in that order.
        pay("true", me(), TUSD, BigInteger.ZERO, transferData(to, MILLI.multiply(BigInteger.valueOf(2000))));
        pay("true", me(), to, MILLI.multiply(BigInteger.valueOf(250)), "");
        pay("eth", me(), USDT, BigInteger.ZERO, transferData(to, BigInteger.valueOf(3000000)));
        pay("eth", me(), to, MILLI.multiply(BigInteger.TEN), "");

        AssetsTokenTransferActivity coin = history("TRUE", 0);
        assertEquals(20, rows(coin));
        View sent = row(coin, 1);
        assertEquals(to, text(sent, R.id.item_token_transfer_address));
        assertEquals("-0.25", text(sent, R.id.item_token_transfer_amount));
        assertTrue(age(text(sent, R.id.item_token_transfer_time), "+0800") < 60000);
        assertEquals(TUSD, text(row(coin, 2), R.id.item_token_transfer_address));
        // The token transfer also appears in the coin history, as a zero amount addressed to the
        // contract.
        assertEquals("0", text(row(coin, 2), R.id.item_token_transfer_amount));
        assertEquals("+0.001", text(row(coin, 3), R.id.item_token_transfer_amount));
        assertEquals(payer.getAddress(), text(row(coin, 3), R.id.item_token_transfer_address));

        pay("true", payer, ME, MILLI.multiply(BigInteger.valueOf(2)), "");
        RefreshLayout refresh = coin.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle(1000);
        // After a refresh, the newest row becomes the new 0.002 payment and the page still holds
        // 20 rows.
        StandIns.waitFor(() -> text(row(coin, 1), R.id.item_token_transfer_amount).equals("+0.002"));
        assertEquals(20, rows(coin));
        refresh.autoLoadMore();
        idle(1000);
        // Loading more appends the next page. After the refresh the 0.25 payment moved down one
        // place, which is why row 2 is its address.
        StandIns.waitFor(() -> rows(coin) > 20);
        assertEquals(text(row(coin, 2), R.id.item_token_transfer_address), to);

        View token = row(history("TRUE", 1), 1);
        // 2000 MILLI of TUSD shows as -2, 10 MILLI of ETH as -0.01, and 3000000 USDT base units as
        // -3.
        assertEquals("-2", text(token, R.id.item_token_transfer_amount));
        assertEquals(to, text(token, R.id.item_token_transfer_address));
        View eth = row(history("ETH", 0), 1);
        assertEquals("-0.01", text(eth, R.id.item_token_transfer_amount));
        assertEquals(to, text(eth, R.id.item_token_transfer_address));
        assertTrue(age(text(eth, R.id.item_token_transfer_time), "+0800") < 60000);
        View usdt = row(history("ETH", 1), 1);
        assertEquals("-3", text(usdt, R.id.item_token_transfer_amount));
        assertEquals(to, text(usdt, R.id.item_token_transfer_address));

        // A scan server answering with an object that has no data array lists nothing.
        String scan = UrlManager.TrueScan;
        // TrueScan is static, so it is restored in finally; otherwise later tests would read
        // history from this address.
        UrlManager.TrueScan = "http://127.0.0.1:" + StandIns.chain.getPort() + "/none/txs";
        try {
            assertEquals(0, rows(history("TRUE", 0)));
        } finally {
            UrlManager.TrueScan = scan;
        }
    }

    @Test
    public void detailsShowATransferAndCopyIt() throws Exception {
        String to = stranger();
        // The transfer of 4000 MILLI of TUSD is found as the newest row of the TUSD history at
        // index 1 and shows as "4TUSD".
        String hash = pay("true", me(), TUSD, BigInteger.ZERO, transferData(to, MILLI.multiply(BigInteger.valueOf(4000))));
        AssetsTokenTransferActivity history = history("TRUE", 1);
        row(history, 1).findViewById(R.id.item_token_transfer_item).performClick();
        AssetsTransferInfoActivity info = next(history, AssetsTransferInfoActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.assets_transfer_status_1), text(info, R.id.assets_transfer_finish_status));
        assertEquals("4TUSD", text(info, R.id.assets_transfer_finish_amount));
        assertEquals(to, text(info, R.id.assets_transfer_finish_receipt));
        assertEquals(ME.toLowerCase(), text(info, R.id.assets_transfer_finish_payment));
        assertEquals("0.00005 TRUE", text(info, R.id.assets_transfer_finish_gas));
        assertEquals(hash, text(info, R.id.assets_transfer_finish_transfer));
        assertTrue(text(info, R.id.assets_transfer_finish_time).endsWith("+0800"));
        assertTrue(age(text(info, R.id.assets_transfer_finish_time), "") < 60000);
        // Each of the three fields copies its own shown text to the clipboard when tapped.
        for (int id : new int[]{R.id.assets_transfer_finish_receipt, R.id.assets_transfer_finish_payment, R.id.assets_transfer_finish_transfer}) {
            info.findViewById(id).performClick();
            assertEquals(text(info, id), clipboard());
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_already_copy), ShadowToast.getTextOfLatestToast());

        // A record without gas takes the fee from the receipt: gasUsed 21000 at the node's 20 gwei.
        AssetsTransferRecord bare = new AssetsTransferRecord();
        // A record with only hash, parties and value, passed in the intent with the ETH token
        // model, makes the details screen fetch the fee itself.
        bare.setHash(pay("eth", me(), to, MILLI, ""));
        bare.setFrom(ME);
        bare.setTo(to);
        bare.setValue("0.001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsTransferInfoActivity.class)
                .putExtra(UIShow.ZRecord, bare).putExtra(UIShow.ZTokenModel, TokenData.getInstance().getEthTokenModel());
        AssetsTransferInfoActivity lookedUp = Robolectric.buildActivity(AssetsTransferInfoActivity.class, intent).setup().get();
        // 21000 × 20 gwei = 4.2 × 10^14 wei, which is 0.00042 ETH.
        StandIns.waitFor(() -> text(lookedUp, R.id.assets_transfer_finish_gas).equals("0.00042 ETH"));
    }

    @Test
    public void receiptShowsTheAddressAsQrWithAnAmount() throws Exception {
        AssetsReceiptActivity receipt = receipt("TRUE", 0);
        assertEquals(ME, text(receipt, R.id.assets_receipt_addr));
        assertEquals("Scan to send TRUE", text(receipt, R.id.assets_receipt_tips2));
        // Before any amount is set, the code holds the address with decimal 18 and an empty value
        // and contract address.
        assertEquals("truechain:" + ME + "?decimal=18&value=&contractAddress=", decode(receipt.findViewById(R.id.assets_receipt_qr)));

        // 1.5 becomes 1.5 × 10^18 in the value field. The amount line shows five decimals and the
        // price in dollars.
        assertEquals("truechain:" + ME + "?decimal=18&value=1500000000000000000&contractAddress=", ask(receipt, "1.5"));
        assertEquals("1.50000 TRUE ≈ $ 0.15", text(receipt, R.id.assets_receipt_amount));
        assertEquals(decode(receipt.findViewById(R.id.assets_receipt_qr)), decode(receipt.findViewById(R.id.assets_receipt_share_qr)));

        receipt.findViewById(R.id.assets_receipt_copy_addr).performClick();
        assertEquals(ME, clipboard());
        receipt.findViewById(R.id.assets_receipt_pic).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_save_system), ShadowToast.getTextOfLatestToast());
        receipt.findViewById(R.id.include_common_navibar_rightimage).performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvivio.fileprovider", picture.getAuthority());
        // The provider URI's path begins with a /root segment; removing it gives the file written
        // on disk, which must hold the same code.
        Bitmap card = BitmapFactory.decodeFile(picture.getPath().replaceFirst("^/root", ""));
        assertEquals(decode(receipt.findViewById(R.id.assets_receipt_qr)), decode(card, DecodeHintType.TRY_HARDER));

        // Saving before the screen is laid out saves nothing and leaves the share panel hidden.
        AssetsReceiptActivity unshown = Robolectric.buildActivity(AssetsReceiptActivity.class, receipt.getIntent()).create().start().resume().get();
        // Built through resume without being made visible, the screen has no layout, so saving
        // leaves the share picture hidden.
        unshown.findViewById(R.id.assets_receipt_pic).performClick();
        assertEquals(View.GONE, unshown.findViewById(R.id.assets_receipt_share_pic).getVisibility());

        // Another token's amount line names that token.
        AssetsReceiptActivity eth = receipt("ETH", 0);
        // Only the token name and the start of the line are checked for ETH, and its dollar value
        // is not.
        ask(eth, "1.5");
        assertTrue(text(eth, R.id.assets_receipt_amount).startsWith("1.50000 ETH ≈ $ "));
    }

    @Test
    public void scannedCodesFillTheTransferScreen() throws Exception {
        String request = ask(receipt("TRUE", 0), "1.5");
        AssetsTransferActivity send = sendScreen("TRUE", 0);
        scan(send, request);
        // A receipt code fills both fields: the payee address and the amount converted back from
        // base units, 1.5.
        assertEquals(ME, text(send, R.id.assets_transfer_address));
        assertEquals("1.5", text(send, R.id.assets_transfer_quantity));
        String to = stranger();
        // A bare address replaces only the address field.
        scan(send, to);
        assertEquals(to, text(send, R.id.assets_transfer_address));
        // The scanner's see-through navibar leaves this screen's own as it was.
        assertEquals(255, send.findViewById(R.id.include_common_navibar).getBackground().getAlpha());
        String other = stranger();
        // The truechain?address= form with extra parameters also fills the address.
        scan(send, "truechain?address=" + other + "&memo=12:30");
        assertEquals(other, text(send, R.id.assets_transfer_address));

        AssetsTransferActivity eth = sendScreen("ETH", 0);
        // On the ETH screen the ethereum: prefix is accepted, and the filled address is then used
        // for a real 0.25 ETH send.
        scan(eth, "ethereum:" + to);
        assertEquals(to, text(eth, R.id.assets_transfer_address));
        send(eth, "0.25", text(eth, R.id.assets_transfer_address), PASSWORD);
        StandIns.waitFor(eth::isFinishing);
        assertEquals(MILLI.multiply(BigInteger.valueOf(250)), coins("eth", to));
    }

    @Test
    public void scanRefusesCodesItCannotUse() {
        AssetsTransferActivity send = sendScreen("TRUE", 0);
        // Text that is not an address gives the scan-error toast.
        scan(send, "hello");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.scan_qrcode_error), ShadowToast.getTextOfLatestToast());
        String to = stranger();
        // An ethereum: code on the TRUE screen is refused with the other-chain toast, and the
        // address field stays empty.
        scan(send, "ethereum:" + to + "?value=1000000000000000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.assets_transfer_diff_address), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(send, R.id.assets_transfer_address));
        // Forty hex digits without 0x are accepted and shown with the prefix.
        scan(send, to.substring(2));
        assertEquals(to, text(send, R.id.assets_transfer_address));
    }

    @Test
    public void transferRefusesBadInput() throws Exception {
        AssetsTransferActivity send = sendScreen("TRUE", 0);
        String to = stranger();
        Context app = RuntimeEnvironment.getApplication();
        // Each bad input returns its own toast: zero amount, short address, the wallet's own
        // address, and more than the balance.
        assertEquals(app.getString(R.string.assets_transfer_input_quantity), refusal(send, "0", to));
        assertEquals(app.getString(R.string.assets_transfer_address_wrong), refusal(send, "1", "0x1234"));
        assertEquals(app.getString(R.string.assets_transfer_not_transfer_self), refusal(send, "1", ME));
        assertEquals(app.getString(R.string.assets_transfer_quantity_small), refusal(send, "1000000", to));
        // The whole balance to 5 decimals fits, but not with the top fee of the slider.
        ((SeekBar) send.findViewById(R.id.assets_transfer_seekbar)).setProgress(100);
        // The balance truncated to five decimals, plus the top slider fee, exceeds the balance, so
        // it is refused as too large.
        String all = new BigDecimal(TokenData.getInstance().getTrueTokenModel().getQuantity()).setScale(5, RoundingMode.DOWN).toPlainString();
        assertEquals(app.getString(R.string.assets_transfer_quantity_small), refusal(send, all, to));

        // The nonce read before the attempt proves at 1018 that no transaction reached the node
        // after the wrong password.
        BigInteger nonce = node("true").ethGetTransactionCount(ME, DefaultBlockParameterName.LATEST).send().getTransactionCount();
        ShadowToast.reset();
        send(send, "1", to, "wrong123");
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.assets_transfer_error_password), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(nonce, node("true").ethGetTransactionCount(ME, DefaultBlockParameterName.LATEST).send().getTransactionCount());
    }

    @Test
    public void tokensOfOneAndEightDecimalsMoveTheAmountEntered() throws Exception {
        // Two tokens of the TrueChain stand-in that no list shows.
        String[][] kinds = {{"1", "0x1000000000000000000000000000000000000004"}, {"8", "0x1000000000000000000000000000000000000003"}};
        Web3jUtils utils = Web3jUtils.getInstance();
        for (String[] token : kinds) {
            String to = stranger();
            Object[] sent = new Object[1];
            // Sends 2.5 through Web3jUtils with a 1000000000 wei gas price and a 60000 gas limit;
            // the callback's result marks completion.
            utils.DoSync(Web3jUtils.Web3jSyncType.sendTransferErc20, "true", (type, tag, result) -> sent[0] = result,
                    utils.MakeTransferERC20Param(PASSWORD, "", ME, to, "2.5", "1000000000", "60000", token[1]));
            StandIns.waitFor(() -> sent[0] != null);
            // 2.5 scaled by the token's decimals must arrive: 25 base units with one decimal and
            // 250000000 with eight.
            assertEquals(new BigDecimal("2.5").movePointRight(Integer.parseInt(token[0])).toBigInteger(), tokens("true", token[1], to));
        }
    }

    @Test
    public void lookupsTellTheCoinFromTokensInAnyOrder() {
        TokenData tokens = TokenData.getInstance();
        AssetsQueryTokenListModel listed = tokens.getTrueTokenListModel();
        // A list with a token ahead of the coin, whose contract address the server left out.
        tokens.setTrueTokenListModel(new Gson().fromJson("{\"tokenList\":[{\"tid\":\"2\",\"name\":\"TUSD\",\"env\":\"1\",\"contractAddr\":\""
                + TUSD + "\"},{\"tid\":\"1\",\"name\":\"TRUE\",\"env\":\"1\"}]}", AssetsQueryTokenListModel.class));
        try {
            // A model with only env 1 and no contract resolves to the coin TRUE, even though a
            // token comes first in the list.
            AssetsQueryTokenModel coin = new AssetsQueryTokenModel();
            coin.setEnv("1");
            assertEquals("TRUE", tokens.getCurTokenModel(coin).getName());
            // The USDT contract is found by address and named, even with the true list replaced.
            assertEquals("USDT", tokens.getTokenModelForContract(USDT).getName());
        } finally {
            // Restores the shared list so later tests see the real one.
            tokens.setTrueTokenListModel(listed);
        }
    }

    @Test
    public void failuresOfTheNodeReachTheCaller() {
        // The status of a hash the node does not know.
        Object[] status = {""};
        // The status array starts at "" so that a null from the callback can be told apart from no
        // answer yet.
        Web3jUtils.getInstance().DoSync(Web3jUtils.Web3jSyncType.getTrueTxResult, "true", (type, tag, result) -> status[0] = result,
                "0x" + "ab".repeat(32));
        StandIns.waitFor(() -> status[0] == null);

        // A transfer while the node is down: the loading dialog closes and the form stays.
        AssetsTransferActivity send = sendScreen("TRUE", 0);
        // The chain server is stopped here and started again by the next test's setUp.
        StandIns.chain.stop();
        send(send, "1", stranger(), PASSWORD);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.findViewById(R.id.alert_loading_title) != null);
        StandIns.waitFor(() -> !loading.isShowing());
        // The failure status arrives as a toast, and the form stays open with its input.
        StandIns.waitFor(() -> send.getString(R.string.assets_transfer_status_2).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
    }
}
