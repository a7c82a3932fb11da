/*
 * Takes a merchant payment from a scanned code through to an on-chain transfer. init fetches the
 * merchant data from the URL in the intent and, alongside it, the current gas price; OnResult
 * stores the merchant and its first supported token, and the amount typed in feeds initCostFee,
 * whose quote postCostFeeSuccess shows in a confirm dialog. Choosing to pay checks the local token
 * balance, asks for the wallet password and has paymentAction sign a transfer with Web3jUtils.
 * onPaymentResult is reached twice: first with the signed raw transaction, which is posted through
 * postPaymentSign, then, after postPaymentSignSuccess sends the returned hex, with the sent
 * transaction, which is confirmed through postPayConfirm before postPayConfirmSuccess opens the
 * finish screen. The fields scanModel, merchantTokenModel, costFeeModel, tokenModel and
 * TrueGasPrice are filled by earlier steps and read by later ones, so the steps depend on this
 * order.
 */
package com.lorvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.common.network.OkHttpUtils;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsPayConfirmModel;
import com.lorvivio.model.AssetsPaymentMerchantTokenModel;
import com.lorvivio.model.AssetsPaymentRecord;
import com.lorvivio.model.AssetsPaymentScanModel;
import com.lorvivio.model.AssetsPaymentSignModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZDateUtils;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walleteth.Web3jUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import org.web3j.protocol.core.methods.response.EthSendTrueTransaction;
import org.web3j.utils.Convert;

public class AssetsPaymentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AssetsPaymentActivity.class.getName();

    @BindView(R.id.assets_payment_icon)
    ImageView iconIV;
    @BindView(R.id.assets_payment_shop)
    TextView shopTV;
    @BindView(R.id.assets_payment_coin)
    TextView coinTV;
    @BindView(R.id.assets_payment_amount)
    EditText amountET;
    @BindView(R.id.assets_payment_pay)
    Button paymentBtn;

    /**
     * Performs the cost-fee, payment-sign and pay-confirm posts, each given this activity;
     * onDestroy cancels the last two.
     */
    NetworkManager networkManager;

    /**
     * Address of the merchant lookup, taken from the ZUrl intent extra in init.
     */
    String url;

    AssetsPaymentMerchantTokenModel merchantTokenModel;     // 默认进来时选择的支付 Token

    /**
     * Quote for the current amount and token, set by postCostFeeSuccess and read again when
     * signing and when confirming the payment.
     */
    AssetsCostFeeModel costFeeModel;

    /**
     * Merchant data from the lookup; null until OnResult stores it, and every later step reads the
     * merchant from it.
     */
    AssetsPaymentScanModel scanModel;

    /**
     * Built only once a sent transaction comes back without error; postPayConfirmSuccess passes it
     * to the finish screen.
     */
    AssetsPaymentRecord paymentRecord;

    /**
     * Local wallet entry for the selected token, looked up when the user chooses to pay; its
     * quantity is checked against the quote and its contract address goes into the transfer and
     * the confirm request.
     */
    AssetsQueryTokenModel tokenModel;

    /**
     * Gas price in gwei: onGasPrice divides the wei value by 10^9 and paymentAction converts it
     * back to wei. It stays 0.0 until a BigInteger result arrives.
     */
    private double TrueGasPrice;

    /**
     * Shared Web3jUtils instance used for the gas-price query, for signing and for sending.
     */
    Web3jUtils web3jUtils = Web3jUtils.getInstance();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_payment);
        setBackView(getResources().getString(R.string.assets_payment_title));
        ButterKnife.bind(this);
        // getExtras() is read without a null check, so the screen has to be started with extras
        // that hold ZUrl.
        url = getIntent().getExtras().getString(UIShow.ZUrl);
        networkManager = new NetworkManager();
        // The lookup's reply goes to OnResult, which only acts on a server code of "1000".
        OkHttpUtils.getInstance().getRequestData(url,null, AssetsPaymentScanModel.class, "1000",this::OnResult);

        // Requested alongside the lookup; the reply goes to onGasPrice and nothing here waits for
        // it.
        initGasPrice();
    }

    @Override
    protected void initView() {
        super.initView();
        amountET.addTextChangedListener(amountWatcher);
        // Stays disabled until the amount field has text; amountWatcher toggles it from then on.
        paymentBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Taps on the pay button reach onClick, which starts with a fee quote rather than the
        // transfer itself.
        paymentBtn.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.assets_payment_pay) {
            initCostFee();
        }
    }

    /**
     * 发起计算费用的网络请求
     */
    public void initCostFee() {
        closeKeyboard();
        // Text that is not a number, such as "abc" (caught as an exception), and values of 0 or
        // below both show the same toast and stop; "0.5" passes.
        Double amount = 0.0;
        try {
            amount = Double.valueOf(amountET.getText().toString());
            if (amount <= 0) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
                return;
            }
        } catch (Exception e) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
            return;
        }
        // The raw field text, not the parsed double, is sent as "amont", so "12.50" goes out as
        // "12.50". merCode and tokenType need OnResult to have set scanModel and
        // merchantTokenModel.
        HashMap<String, String> params = new HashMap<>();
        params.put("amont", amountET.getText().toString());
        params.put("env", "1");
        params.put("merCode", scanModel.getBdMerchant().getMerCode());
        params.put("tokenType", merchantTokenModel.getTokenType());
        networkManager.postCostFee(this, params);
    }

    /**
     * Fills the merchant header from scanModel: the logo, then the Thai name when the app language
     * is "th" and the English name otherwise.
     */
    private void updateViews() {
        if (scanModel != null) {
            GlideImageLoader.loadImage(iconIV, scanModel.getBdMerchant().getMerLogo(), 10, -1);
            if (ZLanguage.getInstance().getCurrentLanguage().equals("th")) {
                shopTV.setText(scanModel.getBdMerchant().getMerNameTai());
            } else {
                shopTV.setText(scanModel.getBdMerchant().getMerNameEn());
            }
            // Only a THB merchant gets the fixed currency symbol; if it also names a positive
            // fixed amount such as "150", that amount is filled in and the field locked, and
            // amountWatcher then enables the pay button.
            if (scanModel.getBdMerchant().getLegalCurr().equals("THB")) {
                coinTV.setText("\u0e3f");
                if (scanModel.getBdMerchant().getAmount().length() > 0 && Double.parseDouble(scanModel.getBdMerchant().getAmount()) > 0) {
                    amountET.setText(scanModel.getBdMerchant().getAmount());
                    amountET.setEnabled(false);
                }
            }
        }
    }

    /**
     * Runs after the password dialog. The password is checked against the stored wallet first, and
     * only then is the transfer signed, with tokenModel's contract address, the merchant's payment
     * and contract addresses and the gas price among the arguments.
     */
    public void paymentAction(String password){
        closeKeyboard();
        // The loading dialog opened here stays up through signing, sending and confirming; each
        // failure branch below and in the callbacks closes it.
        UIShowAlert.showLoadingDialog(this,"Loading...");
        boolean result = WalletManager.mustFindWalletById(SharedPreferencesManager.getZEthId()).verifyPassword(password);
        if (result){
            // The decimalPoint string's length minus one is the token's decimals: "1000000" (7
            // characters) gives 6. totalPay goes through string concatenation before it is scaled
            // by them.
            BigInteger value = new BigDecimal(costFeeModel.getTotalPay() + "").movePointRight(merchantTokenModel.getDecimalPoint().length() - 1).toBigInteger();
            // With 6 decimals a totalPay of 1.5 becomes the integer 1500000, and toBigInteger cuts
            // off digits past the decimals. The gwei price goes back to wei here, so 20.0 becomes
            // 20000000000.
            String[] params= web3jUtils.MakeSignTrueGasTransfer(password,"keystorePath", WalletCommon.getInstance().getEthAddress()
                    ,tokenModel.getContractAddr(), value.toString(), Convert.toWei(String.valueOf(TrueGasPrice), Convert.Unit.GWEI).toString(), String.valueOf(60000), Web3jUtils.TrueChainIdMain,"0",scanModel.getBdMerchant().getPayment(),scanModel.getBdMerchant().getContractAddress());
            // The String produced by this signing step returns to onPaymentResult.
            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.signTrueGasTransfer, "true", this::onPaymentResult, params);
        }else{
            ZToast.showShort(getResources().getString(R.string.assets_host_password_error));
            UIShowAlert.dismissLoadingDialog();
        }
    }

    private void initGasPrice() {
        // The result goes to onGasPrice, which does not read the "true" tag.
        web3jUtils.DoSync(Web3jUtils.Web3jSyncType.getTrueGasPrice, "true", this::onGasPrice);
    }

    private void onGasPrice(Web3jUtils.Web3jSyncType type, Object tag, Object result) {
        // Example: 20000000000 wei gives 20.0. Any other result type leaves the previous price in
        // place.
        if (result instanceof BigInteger) {
            TrueGasPrice = ((BigInteger) result).doubleValue() / 1000000000;
        }
    }

    private void onPaymentResult(Web3jUtils.Web3jSyncType type, Object tag, Object result) {
        // The views, toasts and dialogs below are handled on the main thread, whichever thread
        // DoSync calls back on.
        runOnUiThread(() -> {
            // Two result types arrive here: the String from signing in paymentAction and the
            // EthSendTrueTransaction from sending in postPaymentSignSuccess. Anything else, null
            // included, counts as a failed transfer.
            if (result instanceof String) {
                String data = (String)result;
                if (TextUtils.isEmpty(data)){
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_status_2));
                    return;
                }
                // A non-empty signed transaction is posted as rawTransaction through
                // postPaymentSign, and the loading dialog stays open.
                HashMap<String, String> signParams = new HashMap<>();
                signParams.put("rawTransaction", data);
                networkManager.postPaymentSign(this, signParams);
            }else if (result instanceof EthSendTrueTransaction ){
                EthSendTrueTransaction data = (EthSendTrueTransaction)result;
                // An error in the send response is shown with its own message.
                if (data.hasError()) {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(data.getError().getMessage());
                }else{
                    // The record is kept in a field so postPayConfirmSuccess can show it; the shop
                    // name follows the same language rule as updateViews.
                    paymentRecord = new AssetsPaymentRecord();
                    if (ZLanguage.getInstance().getCurrentLanguage().equals("th")){
                        paymentRecord.setShopName(scanModel.getBdMerchant().getMerNameTai());
                    }else{
                        paymentRecord.setShopName(scanModel.getBdMerchant().getMerNameEn());
                    }
                    paymentRecord.setAmount(amountET.getText().toString());
                    paymentRecord.setTimeStamp(ZDateUtils.getTimeString());
                    paymentRecord.setFrom(WalletCommon.getInstance().getEthAddress());
                    paymentRecord.setHash(data.getTransactionHash());
                    paymentRecord.setLegalCurr(scanModel.getBdMerchant().getLegalCurr());
                    // The confirm request repeats the quote. Each numeric quote value goes through
                    // string concatenation and BigDecimal, so it is sent in BigDecimal's string
                    // form, and the transaction hash ties the request to the transfer.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("account", WalletCommon.getInstance().getEthAddress());
                    params.put("amount", amountET.getText().toString());
                    params.put("amountToToken",  new BigDecimal(""+costFeeModel.getAmountToToken()).toString());
                    params.put("decimalPoint", merchantTokenModel.getDecimalPoint());
                    params.put("dishui", new BigDecimal(""+costFeeModel.getDishui()).toString());
                    params.put("fromAddress", WalletCommon.getInstance().getEthAddress());
                    params.put("gas", new BigDecimal(""+costFeeModel.getGas()).toString());
                    params.put("guoshui", new BigDecimal(""+costFeeModel.getGuoshui()).toString());
                    params.put("legalCurr", scanModel.getBdMerchant().getLegalCurr());
                    params.put("merCode", scanModel.getBdMerchant().getMerCode());
                    params.put("merNameEn", scanModel.getBdMerchant().getMerNameEn());
                    params.put("merWalletAddress", scanModel.getBdMerchant().getMerWalletAddress());
                    params.put("toAddress", tokenModel.getContractAddr());
                    params.put("tokenType", merchantTokenModel.getTokenType());
                    params.put("totalPay", new BigDecimal(""+costFeeModel.getTotalPay()).toString());
                    params.put("transHash", data.getTransactionHash());
                    params.put("merId", ""+merchantTokenModel.getMerId());

                    networkManager.postPayConfirm(this,params);
                }
            }else {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_transfer_status_2));
            }
        });
    }

    /**
     * Keeps the pay button in step with the field and limits the amount to two decimal places.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            runOnUiThread(() -> {
                // Empty text disables the button and any other text, even ".", enables it; the
                // value itself is only checked in initCostFee.
                if (s.toString().equals("")) {
                    paymentBtn.setEnabled(false);
                } else {
                    paymentBtn.setEnabled(true);
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {
            runOnUiThread(() -> {
                // A lone "." becomes "0." with the cursor moved to the end.
                if (amountET.getText().toString().equals(".")) {
                    amountET.setText("0.");
                    amountET.setSelection(amountET.getText().toString().length());
                }
                // Example: "12.345" splits into "12" and "345" and is rewritten as "12.34".
                // setText fires the watcher again, and that second pass finds two decimals and
                // changes nothing.
                String[] amountArray = amountET.getText().toString().split("[.]");
                if (amountArray.length >= 2) {
                    String temp = amountArray[1];
                    if (temp.length() > 2) {
                        String value = temp.substring(0, 2);
                        String result = amountArray[0] + "." + value;
                        amountET.setText(result);
                        amountET.setSelection(amountET.getText().toString().length());
                    }
                }
            });
        }
    };

    /**
     * A failed lookup comes with a null server code; it is reported and the screen closes, as
     * without a merchant nothing can be paid. The first supported token becomes the default.
     */
    public void OnResult(boolean result, int code, Object object, Object serverCode) {
        runOnUiThread(() -> {
            if (serverCode == null) {
                ZToast.showCenterShort(getResources().getString(R.string.common_network_error));
                finish();
                return;
            }
            // With a non-null server code, a false result or any code other than "1000" leaves the
            // screen as it is, and so does a null model.
            if (result) {
                if (serverCode.equals("1000")) {
                    scanModel = (AssetsPaymentScanModel)object;
                    if (scanModel != null){
                        if (scanModel.getErrorMsg()== null){
                            if (scanModel.getMerchantSupportPayList()!=null && scanModel.getMerchantSupportPayList().size()>0){
                                merchantTokenModel = scanModel.getMerchantSupportPayList().get(0);
                                updateViews();
                            }else{
                                ZToast.showCenterShort(getResources().getString(R.string.assets_no_receipt));
                                finish();
                            }
                        }else {
                            // Error codes "1010" and "1004" each get their own toast; any other
                            // error code closes the screen with no message.
                            if (scanModel.getErrorMsg().equals("1010")){
                                ZToast.showCenterShort(getResources().getString(R.string.assets_payment_no_shop));
                            }else if (scanModel.getErrorMsg().equals("1004")){
                                ZToast.showCenterShort(getResources().getString(R.string.assets_no_receipt));
                            }
                            finish();
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds the typed amount, the token type and the local balance to the quote for the confirm
     * dialog. SELECT opens token search, whose result returns through onActivityResult with code
     * ResultOk.
     */
    public void postCostFeeSuccess(AssetsCostFeeModel costFeeModel, String message){
        runOnUiThread(()->{
            // A null quote is ignored and no dialog opens.
            if (costFeeModel!=null){
                this.costFeeModel = costFeeModel;
                this.costFeeModel.setAmount(amountET.getText().toString());
                this.costFeeModel.setTokenType(merchantTokenModel.getTokenType());
                this.costFeeModel.setBalance(TokenData.getInstance().getTrueTokenBalance(merchantTokenModel.getTokenType()));
                UIShowAlert.showConfirmPayDialog(this,scanModel,this.costFeeModel,action->{
                    if (action.equals("SELECT")){
                        // The costFeeModel passed here is the parameter, the same object just
                        // stored in the field.
                        UIShow.showAssetsSearchTokenActivity(this,scanModel,costFeeModel);
                    }else if (action.equals("PAYMENT")){
                        // The balance comes from local token data, not from the quote; if the
                        // token is not found there, the dialog is closed and nothing more happens.
                        tokenModel = TokenData.getInstance().getTrueTokenPayment(merchantTokenModel.getTokenType());
                        if (tokenModel == null){
                            UIShowAlert.dismissLoadingDialog();
                            return;
                        }
                        // Equal amounts pass: a quantity of 10 covers a totalPay of 10.
                        if (tokenModel.getQuantity() >= this.costFeeModel.getTotalPay()) {
                            UIShowAlert.showPasswordDialog(this, (password -> {
                                paymentAction(password);
                            }));
                        } else {
                            UIShowAlert.dismissLoadingDialog();
                            ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
                        }
                    }
                });
            }
        });

    }

    public void postCostFeeFailed(String msg){
        runOnUiThread(()->{
            UIShowAlert.dismissLoadingDialog();
            ZToast.showShort(msg);
        });
    }

    /**
     * The returned hex is sent with sendTransferPayment, whose result also goes to
     * onPaymentResult, this time as an EthSendTrueTransaction. An empty hex closes the loading
     * dialog with no message.
     */
    public void postPaymentSignSuccess(AssetsPaymentSignModel paymentSignModel, String message){
        runOnUiThread(()->{
            if (paymentSignModel!=null && !TextUtils.isEmpty(paymentSignModel.getHexValue())){
                web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferPayment, "true", this::onPaymentResult,paymentSignModel.getHexValue());
            }else{
                UIShowAlert.dismissLoadingDialog();
            }
        });
    }

    public void postPaymentSignFailed(String msg){
        runOnUiThread(()->{
            UIShowAlert.dismissLoadingDialog();
            ZToast.showShort(msg);
        });
    }

    /**
     * Closes the loading dialog and this screen in every case, but opens the finish screen only
     * when a record was built. When the token has no name, the shown name falls back to "True" or
     * "Eth" according to tokenModel.isTrue().
     */
    public void postPayConfirmSuccess(AssetsPayConfirmModel model, String message){
        runOnUiThread(()->{
            UIShowAlert.dismissLoadingDialog();
            if (paymentRecord!=null){
                paymentRecord.setTokenName(TextUtils.isEmpty(tokenModel.getName())? tokenModel.isTrue()?"True":"Eth":tokenModel.getName());
                UIShow.showAssetsPaymentFinishActivity(this,paymentRecord,costFeeModel);
            }
            finish();
        });
    }

    public void postPayConfirmFailed(String msg){
        runOnUiThread(()->{
            ZToast.showShort(msg);
            UIShowAlert.dismissLoadingDialog();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code ResultOk is the token search. ZId is an index into the merchant's supported
        // list, and a missing extra means 0, the first entry.
        if (requestCode == UIShow.ResultOk && resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra(UIShow.ZId, 0);
            AssetsPaymentMerchantTokenModel tokenModel = scanModel.getMerchantSupportPayList().get(id);
            if (tokenModel != null) {
                merchantTokenModel = tokenModel;
                // A new token choice fetches a fresh quote for the amount still in the field.
                initCostFee();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // networkManager is created in init, so it is checked for null before the payment-sign and
        // pay-confirm calls are cancelled.
        if (networkManager!=null){
            networkManager.cancelPaymentSignCall();
            networkManager.cancelPayConfirmCall();
        }
    }
}
