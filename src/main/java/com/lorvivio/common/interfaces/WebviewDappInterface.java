/*
 * Bridges a web page shown in a WebView to the app's wallet, account and sharing features. The
 * page calls changeOrientation with a JSON string, and onMessage, run on the main thread, reads
 * its "method" and passes the parsed object to the handler of the same name. Each handler answers
 * by building {timestamp, method, data}, with the request's timestamp and method echoed back and
 * data.ok set, then runs the page's global message(...) function with that JSON as a single-quoted
 * string. Replies that wait for a password dialog, a transfer, an image save or a QR scan read the
 * request back from a field (currentObject, picObject or shareObject). A newer request in the same
 * group therefore replaces the older one before it is answered.
 */
package com.lorvivio.common.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZSerializeUtils;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walleteth.Web3jUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Convert;

/**
 * 处理Dapp的功能
 */
public class WebviewDappInterface {

    // 上下文
    private final WeakReference<Context> actRef;
    // 当前web
    private WebView webView;

    // 交易提交和回调
    private JSONObject currentObject;
    // 保存图片提交和回调
    private JSONObject picObject;
    // 分享链接提交和回调
    private JSONObject shareObject;
    // 分享文本提交和回调
    private JSONObject shareContentObject;
    // 个人信息
    private LoginUserInfoModel loginUserInfoModel;

    /**
     * Only a weak reference to the context is kept, so the bridge alone does not keep the Activity
     * alive. The WebView is held strongly because every reply script is run on it.
     */
    public WebviewDappInterface(final Context context, WebView webView) {
        this.actRef = new WeakReference<>(context);
        this.webView = webView;
    }

    /**
     * Returns null when the context has been collected or is not an Activity. Handlers that show
     * toasts or dialogs, or that call finish, use the result directly, so they assume the host
     * Activity is still alive when the page calls in.
     */
    public Activity getAct() {
        Context ctx = actRef.get();
        if (ctx != null && ctx instanceof Activity) {
            return (Activity) ctx;
        }
        return null;
    }

    public Object getWebView() {
        return this.webView;
    }

    /**
     * The page calls this on the JavaBridge thread; the methods show dialogs and touch views, so
     * they run on the main thread.
     */
    @JavascriptInterface
    public void changeOrientation(String message) {
        // Only dispatch happens here. The handlers post their reply scripts through
        // runOnMainThread again, and the password and scan flows answer later from callbacks.
        ZMessageManager.getInstance().runOnMainThread(() -> onMessage(message));
    }

    private void onMessage(String message) {

        // A message that is not valid JSON, or that lacks a "method" key, throws JSONException
        // before any handler runs. It is only logged, and the page gets no reply.
        try {
            // json格式
            Log.d("postMessage: %s", message);
            JSONObject object = new JSONObject(message);
            // Request shape as the handlers read it: {"method": name, "timestamp": number, "data":
            // {...}}. The timestamp is echoed back so the page can match each reply to its call.
            String methodString = (String) object.get("method");

            // 判断是不是我们需要的交互方法
            switch (methodString) {
                case "get_language":         // 获取APP语言
                    get_language(object);
                    break;
                case "get_account":          // 获取账号地址
                    get_account(object);
                    break;
                case "get_token":            // 获取用户当前登录Token
                    get_token(object);
                    break;
                case "get_uniqueID":         // 获取友盟统一标识
                    get_uniqueID(object);
                    break;
                case "get_inviteCode":       // 获取邀请码
                    get_inviteCode(object);
                    break;
                // The three signing and transfer methods open a password dialog first and answer
                // from its callback, so their replies arrive after this switch has returned.
                case "get_signedTx":         // 传入实体调用对应方法进行签名
                    get_signedTx(object);
                    break;
                case "set_title":
                    set_title(object);
                    break;
                case "close":                // 关闭页面
                    close(object);
                    break;
                case "get_version":          // 获取APP版本信息
                    get_version(object);
                    break;
                case "get_signPrePaymentTx": // 传入实体调用对应方法进行签名 预支付交易
                    get_signPrePaymentTx(object);
                    break;
                case "custom_passexam":
                    custom_passexam(object);
                    break;
                case "get_pic":              //保存图片
                    get_pic(object);
                    break;
                case "share_img":            //分享图片
                    share_img(object);
                    break;
                case "share_invite":         //分享邀请链接
                    share_invite(object);
                    break;
                case "share_Content":        //分享内容信息
                    share_Content(object);
                    break;
                case "set_infoByOtc":        //发送法币信息
                    set_infoByOtc(object);
                    break;
                case "get_otcInfoByApp":     //获取法币信息
                    get_otcInfoByApp(object);
                    break;
                case "get_transferTx":       // 传入实体调用对应方法进行转账
                    get_transferTx(object);
                    break;
                case "get_qrcode":           //返回二维码信息
                    get_qrcode(object);
                    break;
                // Unknown method names fall through here and are ignored without a reply.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取当前项目版本信息
    public void get_version(JSONObject obj) {
        // Every handler casts the request timestamp to Long. Android's org.json parses an integer
        // literal as Integer when it fits in int and as Long otherwise. The cast therefore holds
        // for a millisecond time like 1234567890123, but not for a small number like 42 or for a
        // quoted string.
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) obj.get("timestamp"));
            resObject.put("method", (String) obj.get("method"));
            dataObject.put("ok", true);
            dataObject.put("version", LorvivioApplication.getInstance().appManager.getVerName());
            resObject.put("data", dataObject);

            // The page receives one string argument, e.g.
            // message('{"timestamp":1234567890123,"method":"get_version","data":{"ok":true,"version":"<name>"}}'),
            // and has to parse it itself.
            final String msg = String.format("message('%s')", resObject.toString());
            ZMessageManager.getInstance().runOnMainThread(() -> {
                // evaluateJavascript exists only from API 19 (KITKAT). Older systems run the same
                // script by loading it as a javascript: URL, which returns no result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取当前APP语言
    public void get_language(JSONObject obj) {
        // Replies with the language ZLanguage currently reports, in data.language, using the same
        // reply shape as get_version.
        String currentLang = ZLanguage.getInstance().getCurrentLanguage();

        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) obj.get("timestamp"));
            resObject.put("method", (String) obj.get("method"));
            dataObject.put("ok", true);
            dataObject.put("language", currentLang);
            resObject.put("data", dataObject);

            final String msg = String.format("message('%s')", resObject.toString());
            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取当前钱包地址
    public void get_account(JSONObject obj) {
        // When no wallet exists the method returns without sending anything. The page's call is
        // then never answered, rather than answered with ok false.
        if (WalletCommon.getInstance().isHaveWallet()) {
            String ethAddress = WalletCommon.getInstance().getEthAddress();

            JSONObject resObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            try {
                resObject.put("timestamp", (Long) obj.get("timestamp"));
                resObject.put("method", (String) obj.get("method"));
                dataObject.put("ok", true);
                dataObject.put("address", ethAddress);
                resObject.put("data", dataObject);

                final String msg = String.format("message('%s')", resObject.toString());
                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (webView != null) {
                            webView.evaluateJavascript(msg, null);
                        }
                    } else {
                        if (webView != null) {
                            webView.loadUrl("javascript:" + msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取当前登录Token，只给打开的DAPP自己的源
    public void get_token(JSONObject obj) {
        // The login token goes only to pages whose current URL the host FindDappActivity accepts
        // as the dapp's own origin. Any other page still gets ok true, but with an empty token
        // string.
        String token = isDappPage() ? SharedPreferencesManager.getZUserToken() : "";

        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) obj.get("timestamp"));
            resObject.put("method", (String) obj.get("method"));
            dataObject.put("ok", true);
            dataObject.put("token", token);
            resObject.put("data", dataObject);

            final String msg = String.format("message('%s')", resObject.toString());
            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 当前页面是否打开的DAPP自己的源
    private boolean isDappPage() {
        // False whenever the host is gone or is not a FindDappActivity, because instanceof is
        // false for null. The URL checked is whatever the WebView reports at the moment of the
        // call.
        return getAct() instanceof FindDappActivity && ((FindDappActivity) getAct()).isDappOrigin(webView.getUrl());
    }

    // 获取 uniqueID
    public void get_uniqueID(JSONObject obj) {
        // Reads the identifier from the UMConfigure SDK, using the host Activity as context.
        // Unlike the token, it is returned to any page without an origin check.
        String umStr = UMConfigure.getUMIDString(getAct());

        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) obj.get("timestamp"));
            resObject.put("method", (String) obj.get("method"));
            dataObject.put("ok", true);
            dataObject.put("uniqueID", umStr);
            resObject.put("data", dataObject);

            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(msg, null);
                } else {
                    webView.loadUrl("javascript:" + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取邀请码
    public void get_inviteCode(JSONObject obj) {
        // User info is stored as a serialized string and is turned back into a LoginUserInfoModel
        // on every call, overwriting the cached field each time.
        String infoJsonStr = SharedPreferencesManager.getZUserInfo();
        loginUserInfoModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(infoJsonStr);

        // Both codes are returned: the user's own code in data.invitationCode and the code the
        // user was invited with in data.invitedCode.
        String invitationCode = loginUserInfoModel.getInvitationCode();
        String invitedCode = loginUserInfoModel.getInvitedCode();

        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) obj.get("timestamp"));
            resObject.put("method", (String) obj.get("method"));
            dataObject.put("ok", true);
            dataObject.put("invitationCode", invitationCode);
            dataObject.put("invitedCode", invitedCode);
            resObject.put("data", dataObject);

            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(msg, null);
                } else {
                    webView.loadUrl("javascript:" + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取 Transfer 的签名回调
    public void get_signedTx(JSONObject object) {
        // The request is kept in currentObject before the dialog opens because the signature is
        // produced inside the dialog callback. signedTransaction and sendTransferResult rebuild
        // the reply from that field.
        this.currentObject = object;
        UIShowAlert.showPasswordDialog(getAct(), password -> {
            String walletId = SharedPreferencesManager.getZEthId();
            // With no stored wallet id the user only sees the password-error toast, and no reply
            // is sent to the page.
            if (ZCommonUtils.isEmpty(walletId)) {
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                return;
            }

            try {
                // The wallet is looked up by the stored id. A wrong password takes the else
                // branch, which shows a toast and sends no reply; only an exception answers ok
                // false.
                if (WalletManager.mustFindWalletById(walletId).verifyPassword(password)) {
                    Web3jUtils web3jUtils = Web3jUtils.getInstance();
                    // data.tx must carry to, gasPrice, gas, chainId and nonce, while value and
                    // data are optional. A missing required key throws JSONException, which lands
                    // in the catch below and answers ok false.
                    JSONObject transferObj = object.getJSONObject("data").getJSONObject("tx");
                    // value arrives in wei as a decimal string and is converted to ether, e.g.
                    // "1500000000000000000" becomes "1.5". A hex value such as "0x10" cannot be
                    // parsed as a decimal and also ends in the catch. An absent value signs "0",
                    // and an absent data signs an empty payload.
                    String sign = web3jUtils.SignTx(web3jUtils.MakeSignTx(
                            password,
                            "KeystorePath",
                            transferObj.get("to").toString(),
                            transferObj.has("value") ? Convert.fromWei(transferObj.get("value").toString(), Convert.Unit.ETHER).toPlainString() : "0",
                            transferObj.get("gasPrice").toString(),
                            transferObj.get("gas").toString(),
                            transferObj.get("chainId").toString(),
                            transferObj.get("nonce").toString(),
                            transferObj.has("data") ? (String) transferObj.get("data") : ""));
                    // A null signature only shows a toast, so the page hears nothing for this
                    // request.
                    if (sign != null) {
                        signedTransaction(sign);
                    } else {
                        ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                    }
                } else {
                    ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendTransferResult(false, "");
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
            }
        });
    }

    /**
     * Sends the signed transaction in data.rawTx; an empty signature sends nothing. Timestamp and
     * method come from currentObject, so if a later signing, transfer or QR request replaced it
     * meanwhile, that request's identity is echoed instead.
     */
    public void signedTransaction(String sign) {
        if (sign.length() > 0) {
            JSONObject resObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            try {
                resObject.put("timestamp", (Long) currentObject.get("timestamp"));
                resObject.put("method", (String) currentObject.get("method"));
                dataObject.put("ok", true);
                dataObject.put("rawTx", sign);
                resObject.put("data", dataObject);
                final String msg = String.format("message('%s')", resObject.toString());

                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (webView != null) {
                            webView.evaluateJavascript(msg, null);
                        }
                    } else {
                        if (webView != null) {
                            webView.loadUrl("javascript:" + msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取转账签名交易
    public void get_transferTx(JSONObject object) {
        // Unlike get_signedTx, this builds and broadcasts the transfer itself and answers later
        // with the transaction hash. data must hold toAddress, contractAddress, contract and
        // amount. An empty contractAddress selects a plain coin transfer, and a non-empty one a
        // token transfer to that contract.
        this.currentObject = object;
        UIShowAlert.showPasswordDialog(getAct(), password -> {
            String walletId = SharedPreferencesManager.getZEthId();

            // Here an empty wallet id does answer the page with ok false, along with the toast.
            if (ZCommonUtils.isEmpty(walletId)) {
                sendTransferResult(false, "");
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                return;
            }

            try {
                if (WalletManager.mustFindWalletById(walletId).verifyPassword(password)) {
                    Web3jUtils web3jUtils = Web3jUtils.getInstance();
                    // The sender is always the app's own wallet address; the page supplies only
                    // the recipient.
                    JSONObject data = object.getJSONObject("data");
                    final String fromAddress = WalletCommon.getInstance().getEthAddress();
                    String toAddress = (String) data.get("toAddress");
                    // Adds the 0x prefix only when it is missing: "ab12" becomes "0xab12", while
                    // "0xab12" is kept as is.
                    toAddress = ((toAddress.startsWith("0x")) ? "" : "0x") + toAddress;
                    String contractAddress = (String) data.get("contractAddress");
                    // The gas limit is fixed per kind of transfer: 21000 for a plain transfer
                    // (empty contractAddress) and 60000 for a token transfer.
                    String gas = "21000";
                    if (TextUtils.isEmpty(contractAddress)) {
                        gas = "21000";
                    } else {
                        gas = "60000";
                    }
                    String gasPrice = "";
                    String contract = (String) data.get("contract");
                    // contract picks the gas-price source here and the send type below. Any value
                    // other than "ETH" or "TRUE" leaves gasPrice empty and then matches no send
                    // branch, so nothing is sent and the page gets no reply.
                    if (contract.equals("ETH")) {
                        gasPrice = web3jUtils.getEthGasPrice().toString();
                    } else if (contract.equals("TRUE")) {
                        gasPrice = web3jUtils.getTrueGasPrice().toString();
                    }
                    // amount is passed on unchanged, unlike the wei-to-ether conversion done in
                    // the signing handlers.
                    String amount = (String) data.get("amount");

                    if (TextUtils.isEmpty(contractAddress)) {

                        String[] result = web3jUtils.MakeTransferParam(
                                password,
                                "keystorePath",
                                fromAddress,
                                toAddress,
                                amount,
                                gasPrice,
                                gas);
                        if (contract.equals("TRUE")) {
                            // DoSync reports back through onTransferResult. The tag strings "true"
                            // and "eth" travel with the call, but onTransferResult does not read
                            // them.
                            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransfer, "true", (type, tag, response) -> {
                                onTransferResult(type, tag, response);
                            }, result);
                        } else if (contract.equals("ETH")) {
                            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferEth, "eth", (type, tag, response) -> {
                                onTransferResult(type, tag, response);
                            }, result);
                        }
                    } else {
                        // Token transfers also pass the contract address, so the built parameters
                        // target that contract.
                        String[] result = web3jUtils.MakeTransferERC20Param(
                                password,
                                "keystorePath",
                                fromAddress,
                                toAddress,
                                amount,
                                gasPrice,
                                gas,
                                contractAddress);
                        if (contract.equals("TRUE")) {
                            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferErc20, "true", (type, tag, response) -> {
                                onTransferResult(type, tag, response);
                            }, result);
                        } else if (contract.equals("ETH")) {
                            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferEthErc20, "eth", (type, tag, response) -> {
                                onTransferResult(type, tag, response);
                            }, result);
                        }
                    }
                } else {
                    sendTransferResult(false, "");
                    ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                }
            } catch (Exception e) {
                // Any failure while reading fields, fetching the gas price or building parameters
                // ends here, with ok false and the generic password-error toast.
                e.printStackTrace();
                sendTransferResult(false, "");
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
            }
        });
    }

    /**
     * Work is posted to the main thread because it dismisses a dialog and shows toasts. A response
     * that is not an EthSendTransaction, null included, counts as failure. An EthSendTransaction
     * carrying an error shows its JSON-RPC error message and answers ok false; otherwise the
     * transaction hash is returned in the rawTx field.
     */
    private void onTransferResult(Web3jUtils.Web3jSyncType type, Object tag, Object object) {
        ZMessageManager.getInstance().runOnMainThread(() -> {
            UIShowAlert.dismissLoadingDialog();

            if (object instanceof EthSendTransaction) {
                EthSendTransaction result = (EthSendTransaction) object;
                if (result.hasError()) {
                    ZToast.showShort(result.getError().getMessage());
                    sendTransferResult(false, "");
                } else {
                    sendTransferResult(true, result.getTransactionHash());
                }
            } else {
                sendTransferResult(false, "");
            }
        });
    }

    /**
     * Shared reply for the signing and transfer handlers; a failure always carries an empty rawTx.
     * Because it reads currentObject, it must only run after a handler has stored its request
     * there.
     */
    private void sendTransferResult(boolean success, String rawTx) {
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) currentObject.get("timestamp"));
            resObject.put("method", (String) currentObject.get("method"));
            dataObject.put("ok", success);
            dataObject.put("rawTx", rawTx);
            resObject.put("data", dataObject);
            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取预支付交易签名
    public void get_signPrePaymentTx(JSONObject object) {
        // Same flow as get_signedTx but for a pre-payment. data.from and data.tx must both exist,
        // and tx also needs a payment field for MakePaymentSignTx. The reply key is preSignedRawTx
        // instead of rawTx.
        currentObject = object;
        UIShowAlert.showPasswordDialog(getAct(), password -> {
            String zEthId = SharedPreferencesManager.getZEthId();
            if (ZCommonUtils.isEmpty(zEthId)) {
                // As in get_signedTx, a missing wallet id means a toast and no reply.
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                return;
            }
            // A wrong password shows a toast and sends no reply. A null signature further down
            // also sends nothing.
            if (WalletManager.mustFindWalletById(zEthId).verifyPassword(password)) {
                Web3jUtils utils = Web3jUtils.getInstance();
                try {
                    JSONObject data = object.getJSONObject("data");
                    JSONObject txObject = data.getJSONObject("tx");
                    String fromAddress = (String) data.get("from");
                    String sign = utils.PaymentSignTx(
                            utils.MakePaymentSignTx(
                                    password,
                                    "KeystorePath",
                                    txObject.get("to").toString(),
                                    txObject.has("value") ? Convert.fromWei(txObject.get("value").toString(), Convert.Unit.ETHER).toPlainString() : "0",
                                    txObject.get("gasPrice").toString(),
                                    txObject.get("gas").toString(),
                                    txObject.get("chainId").toString(),
                                    txObject.get("nonce").toString(),
                                    txObject.has("data") ? (String) txObject.get("data") : "",
                                    txObject.get("payment").toString()));
                    if (sign != null) {
                        signedPayment(sign);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendTransferResult(false, "");
                    ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
                }
            } else {
                ZToast.showShort(getAct().getResources().getString(R.string.assets_transfer_error_password));
            }
        });
    }

    /**
     * Empty signatures are dropped without a reply. Like signedTransaction, the echoed timestamp
     * and method come from currentObject.
     */
    public void signedPayment(String sign) {
        if (sign.length() > 0) {
            JSONObject resObject = new JSONObject();
            JSONObject dataObject = new JSONObject();
            try {
                resObject.put("timestamp", (Long) currentObject.get("timestamp"));
                resObject.put("method", (String) currentObject.get("method"));
                dataObject.put("ok", true);
                dataObject.put("preSignedRawTx", sign);
                resObject.put("data", dataObject);
                final String msg = String.format("message('%s')", resObject.toString());

                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (webView != null) {
                            webView.evaluateJavascript(msg, null);
                        }
                    } else {
                        if (webView != null) {
                            webView.loadUrl("javascript:" + msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 结果回调，暂不处理
    public void OnResult(boolean status, int code, Object result, Object tag) {
        if (tag != null) {
            if (tag.equals("1000")) {

            }
        }
    }

    public void set_title(JSONObject object) {
    }

    public void custom_passexam(JSONObject object) {
    }

    //获取图片保存
    public void get_pic(JSONObject object) {
        // Stored so saveImage can answer with this request's timestamp and method. data.url holds
        // the image as a string that stringtoBitmap turns into a Bitmap; a null Bitmap or a
        // missing url answers ok false.
        picObject = object;
        try {
            String img = (String) object.getJSONObject("data").get("url");
            Bitmap bitmap = ZCommonUtils.stringtoBitmap(img);
            if (bitmap != null) {
                UIShowAlert.showLoadingDialog(getAct(), "Loading...");
                ZMessageManager.getInstance().runOnMainThread(() -> {
                    String file_path = null;
                    try {
                        // Saved under one fixed file name, so every save uses the same name. A
                        // null path means the save failed.
                        file_path = ZCommonUtils.savePhotoFile(bitmap, "true_share.jpg", getAct());
                        if (file_path != null) {
                            ZToast.showShort(getAct().getResources().getString(R.string.common_save_system));
                            saveImage(true);
                        } else {
                            // 保存失败
                            saveImage(false);
                        }
                    } catch (IOException e) {
                        // 保存失败
                        saveImage(false);
                        e.printStackTrace();
                    }
                    // The loading dialog opened before the post is closed here on both the success
                    // and failure paths, after the reply has been queued.
                    UIShowAlert.dismissLoadingDialog();
                });
            } else {
                // 保存失败
                saveImage(false);
            }
        } catch (JSONException e) {
            // 保存失败
            saveImage(false);
            e.printStackTrace();
        }
    }

    //保存图片成功或者失败
    public void saveImage(Boolean ok) {
        // Answers with only data.ok. It reads picObject, which both get_pic and share_img set, so
        // the reply carries whichever of those requests came last.
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) picObject.get("timestamp"));
            resObject.put("method", (String) picObject.get("method"));
            dataObject.put("ok", ok);
            resObject.put("data", dataObject);
            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //分享图片
    public void share_img(JSONObject object) {
        // The file name is built from the current Date text, so shares made in different seconds
        // get different files. On success the system share dialog opens with a content Uri for the
        // file.
        picObject = object;
        try {
            JSONObject data = object.getJSONObject("data");
            String img = (String) data.get("url");
            Bitmap bitmap = ZCommonUtils.stringtoBitmap(img);
            if (bitmap != null) {
                ZMessageManager.getInstance().runOnMainThread(() -> {
                    UIShowAlert.showLoadingDialog(getAct(), "Loading...");
                    String file_path;
                    try {
                        file_path = ZCommonUtils.savePhotoFile(bitmap, new Date().toString() + "_share.jpg", getAct());
                        // ok true means the file was written and the share dialog was shown;
                        // whether the user actually shares is not reported.
                        if (!file_path.isEmpty()) {
                            File fileImage = new File(file_path);
                            UIShow.showShareDialog(getAct(), ZCommonUtils.getImageContentUri(getAct(), fileImage), "");
                            // 保存成功
                            saveImage(true);
                        } else {
                            // 保存失败
                            saveImage(false);
                        }
                        UIShowAlert.dismissLoadingDialog();
                    } catch (IOException e) {
                        // 保存失败
                        saveImage(false);
                        UIShowAlert.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                });
            } else {
                // 保存失败
                saveImage(false);
            }
        } catch (JSONException e) {
            // 保存失败
            saveImage(false);
            e.printStackTrace();
        }
    }

    /**
     * 分享邀请
     */
    public void share_invite(JSONObject object) {
        // The cast assumes the host is FindDappActivity. data.inviteUrl is passed to its
        // saveImage, and the boolean result is reported back. A missing inviteUrl only logs the
        // exception, so unlike get_pic no ok-false reply is sent.
        shareObject = object;
        try {
            JSONObject data = object.getJSONObject("data");
            String url = (String) data.get("inviteUrl");
            if (getAct() != null) {
                boolean result = ((FindDappActivity) getAct()).saveImage(url);
                saveInviteImage(result);
            } else {
                saveInviteImage(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存生成的邀请海报信息
     */
    public void saveInviteImage(Boolean ok) {
        // Reads shareObject, which only share_invite sets, so it must run after share_invite has
        // stored a request.
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) shareObject.get("timestamp"));
            resObject.put("method", (String) shareObject.get("method"));
            dataObject.put("ok", ok);
            resObject.put("data", dataObject);
            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享内容
     */
    public void share_Content(JSONObject object) {
        // Answers ok true right after the share dialog is shown, without waiting for what the user
        // does. A missing content key throws before any reply is built.
        shareContentObject = object;
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            JSONObject data = object.getJSONObject("data");
            String content = (String) data.get("content");
            UIShow.showShareContentDialog(getAct(), "", content);
            // 直接返回
            resObject.put("timestamp", (Long) shareContentObject.get("timestamp"));
            resObject.put("method", (String) shareContentObject.get("method"));
            dataObject.put("ok", true);
            resObject.put("data", dataObject);
            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送法币信息
    public void set_infoByOtc(JSONObject object) {
        // A non-empty otcStr is saved to preferences and answered with ok true. An empty one
        // leaves the saved value untouched and answers ok false. A missing otcStr key throws, and
        // the page gets no reply.
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) object.get("timestamp"));
            resObject.put("method", (String) object.get("method"));
            JSONObject data = object.getJSONObject("data");
            String zOtcStr = (String) data.get("otcStr");
            if (zOtcStr != null && !zOtcStr.isEmpty()) {
                SharedPreferencesManager.setZOtcStr(zOtcStr);
                dataObject.put("ok", true);
            } else {
                dataObject.put("ok", false);
            }
            resObject.put("data", dataObject);
            final String msg = String.format("message('%s')", resObject.toString());

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(msg, null);
                } else {
                    webView.loadUrl("javascript:" + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取法币信息
    public void get_otcInfoByApp(JSONObject object) {
        // Gathers everything the page needs in one reply: the otcStr saved by set_infoByOtc, the
        // wallet address, the nickname from the stored user info, the token under the same origin
        // rule as get_token, and the hour offset from getGmtTimeZone.
        String zOtcStr = SharedPreferencesManager.getZOtcStr();
        String account = WalletCommon.getInstance().getEthAddress();
        String infoJsonStr = SharedPreferencesManager.getZUserInfo();
        loginUserInfoModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(infoJsonStr);
        String nickName = loginUserInfoModel.getNickname();
        String token = isDappPage() ? SharedPreferencesManager.getZUserToken() : "";
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) object.get("timestamp"));
            resObject.put("method", (String) object.get("method"));
            dataObject.put("ok", true);
            dataObject.put("otcStr", zOtcStr);
            dataObject.put("token", token);
            dataObject.put("nickName", nickName);
            dataObject.put("address", account);
            dataObject.put("gmt", getGmtTimeZone());
            // Backslashes are doubled before quotes are escaped; in the other order, the backslash
            // added before each quote would itself be doubled. For example, a nickname a'b appears
            // in the JSON as a'b and reaches the script as a\'b.
            resObject.put("data", dataObject);
            // 转义反斜杠和单引号，防止内容跳出 JS 字符串
            final String msg = String.format("message('%s')",
                    resObject.toString().replace("\\", "\\\\").replace("'", "\\'"));

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hour offset of the default time zone at this instant, with daylight saving included. Integer
     * division truncates toward zero: UTC+5:30 gives 19800000 / 3600000 = 5 and UTC-3:30 gives -3,
     * so half-hour parts are dropped.
     */
    public String getGmtTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();
        int hourOffset = timeZone.getOffset(System.currentTimeMillis()) / 3600000;
        return String.valueOf(hourOffset);
    }

    //Dapp H5获取二维码
    public void get_qrcode(JSONObject object) {
        // Keeps the request in currentObject and asks the host FindDappActivity to start scanning.
        // The answer is sent later by getQRcodeContent with the scanned text. With no host
        // Activity nothing happens, and the page gets no reply.
        currentObject = object;
        if (getAct() != null) {
            ((FindDappActivity) getAct()).scanQRCode();
        }
    }

    /**
     * 返回二维码的信息
     */
    public void getQRcodeContent(String url) {
        // Answers the request last stored in currentObject, with data.content set to the scanned
        // text. The reply is escaped the same way as in get_otcInfoByApp, since scanned text can
        // contain quotes or backslashes.
        JSONObject resObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            resObject.put("timestamp", (Long) currentObject.get("timestamp"));
            resObject.put("method", (String) currentObject.get("method"));
            dataObject.put("ok", true);
            dataObject.put("content", url);
            resObject.put("data", dataObject);
            // 转义反斜杠和单引号，防止内容跳出 JS 字符串
            final String msg = String.format("message('%s')",
                    resObject.toString().replace("\\", "\\\\").replace("'", "\\'"));

            ZMessageManager.getInstance().runOnMainThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (webView != null) {
                        webView.evaluateJavascript(msg, null);
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + msg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 关闭页面并隐藏软键盘
    public void close(JSONObject object) {
        // finish only schedules the Activity to close, so its window and decor view can still be
        // reached right after to hide the soft keyboard.
        getAct().finish();
        View view = getAct().getWindow().peekDecorView();
        // peekDecorView returns null when the decor view has not been created, in which case there
        // is no keyboard to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getAct().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
