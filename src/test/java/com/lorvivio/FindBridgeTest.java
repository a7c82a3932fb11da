/*
 * Loads the DApp page from the StandIns backend into FindDappActivity and drives its Android
 * JavaScript object as the page would. send builds a JSON of method, timestamp and data, calls
 * changeOrientation on another thread, then idles the main looper; reply waits until the WebView's
 * last evaluated script holds that timestamp and parses the data of the message('...') call. The
 * tests cover info getters, the origin check, signing and sending on the chain nodes named by
 * CommonData, sharing and saving images, OTC info, the scanner and close. Password prompts are
 * answered with StandIns.enterPassword, and logIn and importTestWallet set up the account and
 * wallet a test needs.
 */
package com.lorvivio;

import static com.lorvivio.StandIns.ADDRESS;
import static com.lorvivio.StandIns.enterPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.activity.CommonScanCodeActivity;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.config.Constants;
import com.lorvivio.common.interfaces.WebviewDappInterface;
import com.lorvivio.common.network.BaseModel;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.AssetsPaymentSignModel;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.utils.ZNetworkUtils;
import com.umeng.commonsdk.UMConfigure;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.core.methods.response.Transaction;
import org.web3j.protocol.http.HttpService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.util.Collections;

/**
 * The DApp page's calls of Android.changeOrientation, made from another thread as the WebView's
 * JavaBridge thread does; the replies are the page's message(...) calls, read back from the
 * WebView shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class FindBridgeTest {

    /**
     * The address that receives the test transactions.
     */
    private static final String PAYEE = "0x2b5ad5c4795c026514f8317c7a215e218dccd6cf";
    /**
     * Static and starting from the clock, so call ids keep rising across tests and a reply is
     * never mistaken for an earlier one's.
     */
    private static long timestamp = System.currentTimeMillis();

    private FindDappActivity dapp;
    private WebView web;
    /**
     * The object the activity registered under the name Android, which the page calls.
     */
    private WebviewDappInterface bridge;

    @Before
    public void setUp() {
        StandIns.start();
        FindQueryDappModel model = new FindQueryDappModel();
        // The page's address gives the origin that the origin check accepts.
        model.setAddress(StandIns.backend.getUrl() + "files/dapp.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDappActivity.class).putExtra(UIShow.ZDapp, model);
        dapp = Robolectric.buildActivity(FindDappActivity.class, intent).setup().get();
        web = dapp.findViewById(R.id.find_dapp_webview);
        bridge = (WebviewDappInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    /** Makes the page's call; returns its timestamp. */
    private long send(String method, String data) throws InterruptedException {
        long id = ++timestamp;
        // data is put in as raw JSON text, so callers pass objects such as {} rather than quoted
        // strings.
        Thread page = new Thread(() -> bridge.changeOrientation("{\"method\":\"" + method + "\",\"timestamp\":" + id + ",\"data\":" + data + "}"));
        page.start();
        // Joining, then idling, lets work the bridge posted to the main thread run before the test
        // looks for a reply.
        page.join();
        StandIns.idle();
        return id;
    }

    /** The data of the reply to the call, once it came. */
    private JSONObject reply(long id) throws Exception {
        // The comma after the id keeps timestamp 12 from matching a reply to 123; String.valueOf
        // covers the null before any script ran.
        StandIns.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"timestamp\":" + id + ","));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("message('") && js.endsWith("')"));
        // Strips message(' (9 characters) and the closing '), then undoes the escaping, so o\'tc
        // reads back as o'tc.
        return new JSONObject(js.substring(9, js.length() - 2).replace("\\'", "'").replace("\\\\", "\\")).getJSONObject("data");
    }

    private JSONObject call(String method, String data) throws Exception {
        return reply(send(method, data));
    }

    private static String nonce(Web3j chain) throws Exception {
        // The account's next nonce, as a decimal string that goes straight into the transaction
        // JSON.
        return chain.ethGetTransactionCount(ADDRESS, DefaultBlockParameterName.LATEST).send().getTransactionCount().toString();
    }

    @Test
    public void infoGettersAnswerFromTheAppState() throws Exception {
        StandIns.logIn("alice@example.com");
        StandIns.importTestWallet();
        assertEquals("en", call("get_language", "{}").getString("language"));
        assertTrue(ADDRESS.equalsIgnoreCase(call("get_account", "{}").getString("address")));
        assertEquals(SharedPreferencesManager.getZUserToken(), call("get_token", "{}").getString("token"));
        // Without this, matching an empty token would prove nothing.
        assertFalse(SharedPreferencesManager.getZUserToken().isEmpty());
        assertEquals(UMConfigure.getUMIDString(dapp), call("get_uniqueID", "{}").getString("uniqueID"));
        JSONObject codes = call("get_inviteCode", "{}");
        assertEquals("ALICE1", codes.getString("invitationCode"));
        assertEquals("", codes.getString("invitedCode"));
        JSONObject version = call("get_version", "{}");
        assertTrue(version.getBoolean("ok"));
        assertEquals("4.0.0", version.getString("version"));
    }

    @Test
    public void onlyTheDappsOwnOriginLoadsAndGetsTheToken() throws Exception {
        StandIns.logIn("alice@example.com");
        WebViewClient client = shadowOf(web).getWebViewClient();
        String page = StandIns.backend.getUrl() + "files/dapp.html#next";
        // A page on the DApp's own origin, fragment included, is loaded by the app, which reports
        // the URL as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, page));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Another origin is not loaded; the last loaded URL stays the DApp page.
        client.shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Another origin's page that got there all the same (a form post) gets no token.
        web.loadUrl("https://other.example/");
        assertEquals("", call("get_token", "{}").getString("token"));
        assertEquals("", call("get_otcInfoByApp", "{}").getString("token"));
    }

    @Test
    public void signingGivesTransactionsTheChainAccepts() throws Exception {
        StandIns.importTestWallet();
        Web3j eth = Web3j.build(new HttpService(CommonData.getInstance().getETH()));
        // value and gasPrice are decimal wei strings; the nonce comes from the chain so the node
        // accepts the signed transaction.
        String tx = "{\"tx\":{\"to\":\"" + PAYEE + "\",\"value\":\"1000000000000001\",\"gasPrice\":\"20000000000\",\"gas\":\"21000\",\"chainId\":1,\"nonce\":" + nonce(eth) + "}}";

        // A wrong password is refused with a toast and no reply.
        String last = shadowOf(web).getLastEvaluatedJavascript();
        // No id is kept, since a refused password sends no reply.
        send("get_signedTx", tx);
        enterPassword("wrong123");
        assertEquals(dapp.getString(R.string.assets_transfer_error_password), ShadowToast.getTextOfLatestToast());
        assertEquals(last, shadowOf(web).getLastEvaluatedJavascript());

        // Transaction data without its fields gets a failed reply.
        long id = send("get_signedTx", "{\"tx\":{}}");
        enterPassword(StandIns.PASSWORD);
        // Each call needs the password before it replies, even when the transaction data is empty.
        assertFalse(reply(id).getBoolean("ok"));
        id = send("get_signPrePaymentTx", "{\"from\":\"" + ADDRESS + "\",\"tx\":{}}");
        enterPassword(StandIns.PASSWORD);
        assertFalse(reply(id).getBoolean("ok"));

        id = send("get_signedTx", tx);
        enterPassword(StandIns.PASSWORD);
        // The signed raw transaction must be accepted by the node and come back mined from the
        // wallet with the same value.
        EthSendTransaction sent = eth.ethSendRawTransaction(reply(id).getString("rawTx")).send();
        assertFalse(sent.hasError());
        Transaction mined = eth.ethGetTransactionByHash(sent.getTransactionHash()).send().getTransaction().get();
        assertEquals(ADDRESS, mined.getFrom());
        assertEquals(new BigInteger("1000000000000001"), mined.getValue());

        // The pre-payment: the backend co-signs as payer, then the chain takes it.
        Web3j truechain = Web3j.build(new HttpService(CommonData.getInstance().getTRUE()));
        // The JSON names a payment address and a chainId for the second chain, whose nonce is read
        // from that chain.
        id = send("get_signPrePaymentTx", "{\"from\":\"" + ADDRESS + "\",\"tx\":{\"to\":\"" + PAYEE + "\",\"value\":\"0\",\"gasPrice\":\"100000000\",\"gas\":\"21000\",\"chainId\":19330,\"nonce\":"
                + nonce(truechain) + ",\"payment\":\"0x7e5f4552091a69125d5dfcb7b8c2659029395bdf\"}}");
        enterPassword(StandIns.PASSWORD);
        String preSigned = reply(id).getString("preSignedRawTx");
        // The backend returns the co-signed transaction as a hex value, which the second chain
        // then accepts.
        BaseModel<AssetsPaymentSignModel> signed = ZNetworkUtils.request().postPaymentSign(Collections.singletonMap("rawTransaction", preSigned)).execute().body();
        assertFalse(truechain.ethSendTrueRawTransaction(signed.getData().getHexValue()).send().hasError());
    }

    @Test
    public void transferSendsOnTheChainAndRepliesWithTheHash() throws Exception {
        StandIns.importTestWallet();
        // The payee goes without its 0x prefix; 0.01 ETH is 10^16 wei, the value checked below.
        long id = send("get_transferTx", "{\"toAddress\":\"" + PAYEE.substring(2) + "\",\"contractAddress\":\"\",\"contract\":\"ETH\",\"amount\":\"0.01\"}");
        enterPassword(StandIns.PASSWORD);
        JSONObject data = reply(id);
        assertTrue(data.getBoolean("ok"));
        // For transfers the rawTx field holds the hash of the sent transaction.
        Transaction mined = Web3j.build(new HttpService(CommonData.getInstance().getETH())).ethGetTransactionByHash(data.getString("rawTx")).send().getTransaction().get();
        assertEquals(ADDRESS, mined.getFrom());
        assertEquals(PAYEE, mined.getTo());
        assertEquals(new BigInteger("10000000000000000"), mined.getValue());
    }

    @Test
    public void callsWithoutAWalletGetNoAddressAndNoTransfer() throws Exception {
        String last = shadowOf(web).getLastEvaluatedJavascript();
        // Without a wallet get_account sends no reply, so the last script stays the same.
        send("get_account", "{}");
        assertEquals(last, shadowOf(web).getLastEvaluatedJavascript());
        send("get_signPrePaymentTx", "{\"from\":\"" + ADDRESS + "\",\"tx\":{}}");
        enterPassword(StandIns.PASSWORD);
        // With no wallet, a pre-payment signing fails with the password error even when the
        // password is right.
        assertEquals(dapp.getString(R.string.assets_transfer_error_password), ShadowToast.getTextOfLatestToast());

        long id = send("get_transferTx", "{\"toAddress\":\"" + PAYEE + "\",\"contractAddress\":\"\",\"contract\":\"ETH\",\"amount\":\"0.01\"}");
        enterPassword(StandIns.PASSWORD);
        JSONObject data = reply(id);
        assertFalse(data.getBoolean("ok"));
        // The failed transfer still replies, with ok false and an empty rawTx.
        assertEquals("", data.getString("rawTx"));
        assertEquals(dapp.getString(R.string.assets_transfer_error_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingSavingAndOtcInfo() throws Exception {
        StandIns.logIn("alice@example.com");
        StandIns.importTestWallet();
        ShadowActivity shadow = shadowOf(dapp);

        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 free of line breaks, which would break the JSON string.
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        assertTrue(call("share_img", "{\"url\":\"data:image/png;base64," + base64 + "\"}").getBoolean("ok"));
        // Sharing goes through a chooser; the intent inside it carries the image type.
        assertEquals("image/*", ((Intent) shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File saved = new File(Constants.SAVE_REAL_PATH_PIC, "true_share.jpg");
        // Deleting first means the file's existence proves this call saved it.
        saved.delete();
        assertTrue(call("get_pic", "{\"url\":\"data:image/png;base64," + base64 + "\"}").getBoolean("ok"));
        assertTrue(saved.exists());

        assertTrue(call("share_invite", "{\"inviteUrl\":\"https://invite.example/ALICE1\"}").getBoolean("ok"));
        // The invite poster is started later than the reply, so it is awaited.
        StandIns.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent poster = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, poster.getAction());
        assertTrue(poster.hasExtra(Intent.EXTRA_STREAM));
        // The share card is filled with the user's nickname, invite code and a QR image.
        assertEquals("Alice", ((TextView) dapp.findViewById(R.id.find_share_nickname)).getText().toString());
        assertEquals("ALICE1", ((TextView) dapp.findViewById(R.id.find_share_code)).getText().toString());
        assertTrue(((ImageView) dapp.findViewById(R.id.find_dapp_share_qr)).getDrawable() != null);

        assertTrue(call("share_Content", "{\"content\":\"Join me\"}").getBoolean("ok"));
        assertEquals("Join me", ((Intent) shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The quote in the value checks that it survives storing and the reply's escaping.
        assertTrue(call("set_infoByOtc", "{\"otcStr\":\"o'tc\"}").getBoolean("ok"));
        assertEquals("o'tc", SharedPreferencesManager.getZOtcStr());
        JSONObject otc = call("get_otcInfoByApp", "{}");
        assertEquals("o'tc", otc.getString("otcStr"));
        assertEquals("Alice", otc.getString("nickName"));
        assertEquals(SharedPreferencesManager.getZUserToken(), otc.getString("token"));
        assertTrue(ADDRESS.equalsIgnoreCase(otc.getString("address")));
        assertTrue(otc.has("gmt"));
    }

    @Test
    public void qrcodeComesFromTheScannerAndCloseEndsThePage() throws Exception {
        long id = send("get_qrcode", "{}");
        // The scanner is started for a result, whose intent is used to build it.
        ShadowActivity.IntentForResult scan = shadowOf(dapp).getNextStartedActivityForResult();
        assertEquals(CommonScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        CommonScanCodeActivity scanner = Robolectric.buildActivity(CommonScanCodeActivity.class, scan.intent).setup().get();
        // The camera starts once the user grants it in the permission dialog, not before.
        ZXingView camera = scanner.findViewById(R.id.common_scan_code_zxing);
        assertFalse(camera.isSpotting());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Passes request code 1 with the grant, as the permission dialog's answer would.
        scanner.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The quotes check that the scanned text reaches the page intact through the escaping.
        camera.onPreviewDecoded("it's a 'code'");
        // Routes the scanner's result back to the DApp screen, which then replies to the page.
        shadowOf(dapp).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("it's a 'code'", reply(id).getString("content"));

        send("close", "{}");
        // The close call finishes the DApp screen.
        assertTrue(dapp.isFinishing());
    }
}
