/*
 * Runs a screen that exchanges a token between Ethereum and TrueChain in either direction, chosen
 * by the type field. On entry and on each direction switch it picks the first token of that
 * direction's list, fills the labels and requests the chain's gas price; the gas price callback
 * sets the fee slider range and position. The exchange button validates the amount and balance and
 * asks for the wallet password. For Ethereum it then sends an ERC-20 transfer directly; for
 * TrueChain it signs a transaction, posts the raw hex to the server and broadcasts the hex handed
 * back to postPaymentSignSuccess. Either path builds an exchange log, posts it, and on
 * postSaveExchangeLogSuccess opens the finish screen and closes this one, with a loading dialog
 * shown from password entry until a step fails or the save returns.
 */
package com.lorvivio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.EmptyData;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.CommonData;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsExchangeLogModel;
import com.lorvivio.model.AssetsPaymentSignModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZDateUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.Wallet;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walleteth.Web3jUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.protocol.core.methods.response.EthSendTrueTransaction;
import org.web3j.utils.Convert;

public class AssetsExchangeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AssetsExchangeActivity.class.getName();

    private int type = 0;   //0 Eth 1 true
    @BindView(R.id.assets_exchange_seekbar)
    SeekBar seekBar;
    @BindView(R.id.assets_exchange_btn)
    Button exchangeBtn;

    @BindView(R.id.assets_exchange_from)
    TextView fromTV;
    @BindView(R.id.assets_exchange_to)
    TextView toTV;
    @BindView(R.id.assets_exchange_amount)
    EditText amountET;
    @BindView(R.id.assets_exchange_fromcoin)
    TextView fromCoinTV;
    @BindView(R.id.assets_exchange_tocoin)
    TextView toCoinTV;
    @BindView(R.id.assets_exchange_useable)
    TextView useableTV;
    @BindView(R.id.assets_exchange_leftbtn)
    LinearLayout leftBtn;
    @BindView(R.id.assets_exchange_middlebtn)
    LinearLayout middleBtn;
    @BindView(R.id.assets_exchange_all)
    TextView allTV;
    @BindView(R.id.assets_exchange_help)
    RelativeLayout helpBtn;
    @BindView(R.id.assets_exchange_gas)
    TextView gasTV;
    @BindView(R.id.assets_exchange_gas_t)
    TextView gasTTV;
    @BindView(R.id.assets_exchange_next)
    LinearLayout nextBtn;
    @BindView(R.id.assets_exchange_seek)
    LinearLayout seekLL;
    @BindView(R.id.assets_exchange_arrow)
    ImageView arrowIV;
    @BindView(R.id.assets_exchange_gas_ll)
    LinearLayout gasLL;

    /**
     * Shared singleton; the gas price requests call getInstance again, so every request reaches
     * the same object.
     */
    private Web3jUtils web3jUtils = Web3jUtils.getInstance();

    /**
     * Token lists for each direction, read once in init. tokenModel is the selected token and is
     * null when the current direction's list is empty; every send path reads its name, contract
     * address and exchange fee.
     */
    private ArrayList<AssetsQueryTokenModel> ethSelectList;
    private ArrayList<AssetsQueryTokenModel> trueSelectList;
    private AssetsQueryTokenModel tokenModel;   //select coin

    /**
     * Gas units assumed for every exchange. It is sent as the gas limit and also turns a per-unit
     * price into a total fee: 20 Gwei × 60000 / 1e9 = 0.0012 coin.
     */
    private double GasContLimit = 60000.0;
    /**
     * Per-unit gas prices in Gwei. The gas price callbacks set them from the network, then
     * changeProgress overwrites them so that price × GasContLimit equals the fee chosen on the
     * slider; the send paths read these values.
     */
    private double EthGasPrice;
    private double TrueGasPrice;
    /**
     * Network fee in coin units, plus the slider's lower and upper bounds in coin units, set by
     * onGasPriceEth and onGasPriceTrue.
     */
    private double curGasTrue, curGasEth;
    private double minGasTrue, minGasEth;
    private double maxGasTrue, maxGasEth;
    /**
     * Slider fee multiplied by 1e9, so expressed in Gwei; getGasFeeEth and getGasFeeTrue divide it
     * back to coin units.
     */
    private double gasEth=0, gasTrue=0;
    /**
     * Ethereum fee in ETH as last shown in gasTV; it is copied into the exchange log.
     */
    private double gasValueEth;

    /**
     * One-shot flag raised before the "all" button writes a balance, so the next watcher pass
     * skips the five-decimal trim and lowers the flag.
     */
    private boolean isadd = false;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_exchange);
        setBackView(getResources().getString(R.string.assets_exchange));
        setTitleRight(getResources().getString(R.string.assets_exchange_record), v -> UIShow.showAssetsExchangeRecordActivity(this));
        ButterKnife.bind(this);

        // Needed before any server post; onDestroy checks it for null before cancelling calls.
        networkManager = new NetworkManager();

        trueSelectList = TokenData.getInstance().getTrueExchangeToken();
        ethSelectList = TokenData.getInstance().getEthExchangeToken();

        // The screen starts in the Ethereum direction (type 0), so the first Ethereum token is
        // preselected; with an empty list tokenModel stays null.
        if (ethSelectList.size() > 0) {
            tokenModel = ethSelectList.get(0);
        }

        // The gas price request is asynchronous; its callback moves the slider and fills gasTV
        // later.
        updateDatas();
        initGasPriceEth();
    }

    @Override
    protected void initView() {
        super.initView();

        // updateViews reselects the first token of the current direction and starts another gas
        // price request.
        updateViews();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        leftBtn.setOnClickListener(this);
        middleBtn.setOnClickListener(this);
        allTV.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        gasTV.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        exchangeBtn.setOnClickListener(this);

        // Every progress change recomputes the fee, including the setProgress calls made by the
        // gas price callbacks.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                changeProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        amountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posted to the main thread, so it runs after the edit finishes. The setText calls
                // below re-enter this watcher, and the second pass finds nothing left to change.
                ZMessageManager.getInstance().runOnMainThread(() -> {

                    // A lone dot becomes "0." and the cursor moves to the end.
                    if (amountET.getText().toString().equals(".")) {
                        amountET.setText("0.");
                        amountET.setSelection(amountET.getText().toString().length());
                    }

                    // Checked after the dot fix-up: when the "all" button wrote the text, the trim
                    // is skipped once.
                    if(isadd){
                        isadd = false;
                        return;
                    }

                    // limit the input to 5 decimal places
                    String[] s = amountET.getText().toString().split("[.]");
                    // Example: "1.1234567" splits into "1" and "1234567" and becomes "1.12345".
                    // Text without a dot gives one part and is left alone.
                    if (s.length >= 2) {
                        String dec = s[1];
                        if (dec.length() > 5) {
                            dec = dec.substring(0, 5);
                            String start = s[0];
                            String allDec = start + "." + dec;
                            amountET.setText(allDec);
                            amountET.setSelection(amountET.getText().toString().length());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.assets_exchange_leftbtn:
                // Offers the token list that belongs to the current direction.
                if (type == 0) {
                    UIShowAlert.showExchangeSelectDialog(this, this.ethSelectList);
                } else {
                    UIShowAlert.showExchangeSelectDialog(this, this.trueSelectList);
                }
                break;
            case R.id.assets_exchange_middlebtn:
                // Clears the amount, flips type between 0 and 1, then rebuilds the labels, token
                // and gas state for the new direction.
                amountET.setText("0");
                if(type == 0){
                    type = 1;
                }else{
                    type = 0;
                }
                updateViews();
                break;
            case R.id.assets_exchange_all:
                // In the Ethereum direction the whole token balance is offered, because
                // onEthToTrue checks gas against the separate ETH balance.
                if (type == 0) {
                    if (tokenModel != null) {
                        double allWei = tokenModel.getQuantity();
                        if (allWei > 0) {
                            isadd = true;
                            amountET.setText(ZCommonUtils.addCommaDots5(allWei, false));
                        }
                    }
                } else {
                    if (tokenModel != null) {
                        // In the TrueChain direction room is left for the exchange fee, matching
                        // the amount-plus-fee check in onTrueToEth. Example: balance 10 and fee
                        // 0.5 fill in 9.5; a zero or negative result leaves the field unchanged.
                        double allTrue = tokenModel.getQuantity();
                        allTrue -= Double.parseDouble(tokenModel.getExchangeFee());
                        if (allTrue > 0) {
                            isadd = true;
                            amountET.setText(ZCommonUtils.addCommaDots5(allTrue, false));
                        }
                    }
                }
                break;
            case R.id.assets_exchange_gas:
                // The gas row and the arrow both toggle the slider panel. The arrow icon is chosen
                // from the visibility that was just set.
                seekLL.setVisibility(seekLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                arrowIV.setImageResource(seekLL.getVisibility() == View.GONE ? R.mipmap.common_next : R.mipmap.common_next_down);
                break;
            case R.id.assets_exchange_next:
                seekLL.setVisibility(seekLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                arrowIV.setImageResource(seekLL.getVisibility() == View.GONE ? R.mipmap.common_next : R.mipmap.common_next_down);
                break;
            case R.id.assets_exchange_btn:
                // Closes the keyboard, then starts the exchange for the current direction.
                closeKeyboard();
                if (type == 0) {
                    onEthToTrue();
                } else {
                    onTrueToEth();
                }
                break;
        }
    }

    /**
     * Rebuilds the screen for the current type. In both branches tokenModel is reset to the first
     * token of that direction's list, or to null when the list is empty, the slider panel is
     * hidden and a fresh gas price is requested.
     */
    private void updateViews() {
        if (type == 0) {
            //Eth->true
            fromTV.setText(getResources().getString(R.string.assets_exchange_finish_Ethereum));
            toTV.setText(getResources().getString(R.string.assets_exchange_finish_TrueChain));
            gasLL.setVisibility(View.VISIBLE);
            seekLL.setVisibility(View.GONE);
            gasTTV.setVisibility(View.GONE);

            if (ethSelectList.size() <= 0) {
                tokenModel = null;
                toCoinTV.setText("");
            } else {
                tokenModel = ethSelectList.get(0);
                String toName = tokenModel.getToName() != null ? tokenModel.getToName() : "";
                toCoinTV.setText(toName);
            }
            initGasPriceEth();
        } else {
            //true->Eth
            if (trueSelectList.size() <= 0) {
                tokenModel = null;
                toCoinTV.setText("");
            } else {
                tokenModel = trueSelectList.get(0);
                String toName = tokenModel.getToName() != null ? tokenModel.getToName() : "";
                toCoinTV.setText(toName);
            }

            toTV.setText(getResources().getString(R.string.assets_exchange_finish_Ethereum));
            fromTV.setText(getResources().getString(R.string.assets_exchange_finish_TrueChain));
            gasLL.setVisibility(View.GONE);
            seekLL.setVisibility(View.GONE);
            gasTTV.setVisibility(View.VISIBLE);
            // This direction shows a fixed exchange fee instead of a gas slider; the label is
            // skipped when no token is listed.
            if (tokenModel != null) {
                gasTTV.setText(getResources().getString(R.string.assets_exchange_gas_t) + tokenModel.getExchangeFee() + tokenModel.getToName());
            }
            initGasPriceTrue();
        }
        // Runs last, so the coin names and the usable balance reflect the token chosen above.
        updateDatas();
    }

    /**
     * Fills the from and to coin names and the usable balance from tokenModel, or blanks them and
     * shows a zero balance when no token is selected.
     */
    private void updateDatas() {
        if (tokenModel != null) {
            fromCoinTV.setText(tokenModel.getName());
            String toName = tokenModel.getToName() != null ? tokenModel.getToName() : "";
            toCoinTV.setText(toName);
            useableTV.setText(getResources().getString(R.string.assets_exchange_useable) + " " + tokenModel.getAccountString());
        } else {
            fromCoinTV.setText("");
            toCoinTV.setText("");
            useableTV.setText(getResources().getString(R.string.assets_exchange_useable) + " 0");
        }
    }

    /**
     * Sets the same labels and visibility as updateViews but keeps the tokenModel that
     * setSelectCoin just assigned instead of resetting it to the first entry. The TrueChain branch
     * reads tokenModel without a null check and relies on that assignment.
     */
    private void updateDatasSelect(){
        if (type == 0) {
            //Eth->true
            fromTV.setText(getResources().getString(R.string.assets_exchange_finish_Ethereum));
            toTV.setText(getResources().getString(R.string.assets_exchange_finish_TrueChain));
            gasLL.setVisibility(View.VISIBLE);
            seekLL.setVisibility(View.GONE);
            gasTTV.setVisibility(View.GONE);
            initGasPriceEth();
        } else {
            //true->Eth
            toTV.setText(getResources().getString(R.string.assets_exchange_finish_Ethereum));
            fromTV.setText(getResources().getString(R.string.assets_exchange_finish_TrueChain));
            gasLL.setVisibility(View.GONE);
            seekLL.setVisibility(View.GONE);
            gasTTV.setVisibility(View.VISIBLE);
            gasTTV.setText(getResources().getString(R.string.assets_exchange_gas_t) + tokenModel.getExchangeFee() + tokenModel.getToName());
            initGasPriceTrue();
        }
        updateDatas();
    }

    /**
     * Asynchronous gas price queries for each chain; the results go to onGasPriceTrue and
     * onGasPriceEth.
     */
    private void initGasPriceTrue() {
        Web3jUtils.getInstance().DoSync(Web3jUtils.Web3jSyncType.getTrueGasPrice,
                "true", (type, extra, result) -> onGasPriceTrue(type, extra, result));
    }

    private void initGasPriceEth() {
        Web3jUtils.getInstance().DoSync(Web3jUtils.Web3jSyncType.getEthGasPrice,
                "Eth", (type, extra, result) -> onGasPriceEth(type, extra, result));
    }

    private void onGasPriceTrue(Web3jUtils.Web3jSyncType type, Object extra, Object result) {
        // Results that are not a BigInteger are ignored, and the previous prices and bounds stay.
        if (result instanceof BigInteger) {
            BigInteger bigInteger = (BigInteger) result;
            double wei = bigInteger.doubleValue();
            // Wei to Gwei per gas unit. The fee in coin units is then Gwei × GasContLimit / 1e9.
            TrueGasPrice = wei / 1000000000;     //Gwei
            curGasTrue = (TrueGasPrice * GasContLimit) / 1000000000.0;
            // Fees in (1e-7, 1e-5] get the fixed range. Higher fees raise the top to twice the
            // fee. Fees at or below 1e-7 become the bottom of the range, so the slider starts at
            // 0.
            if (curGasTrue > 0.0000001 && curGasTrue <= 0.00001) {
                minGasTrue = 0.0000001;
                maxGasTrue = 0.00001;
            } else if (curGasTrue > 0.00001) {
                minGasTrue = 0.0000001;
                maxGasTrue = curGasTrue * 2;
            } else {
                minGasTrue = curGasTrue;
                maxGasTrue = 0.00001;
            }
            // Position of the fee in the range, as a whole number from 0 to 100, truncated.
            // Example: fee 3e-6 gives (3e-6 − 1e-7) / (1e-5 − 1e-7) ≈ 0.29, so progress is 29.
            double pr = (curGasTrue - minGasTrue) / (maxGasTrue - minGasTrue);
            int pro = (int) (pr * 100);
            // changeProgress writes to views, so it is posted to the main thread from the gas
            // price callback. The slider is moved to the same progress.
            ZMessageManager.getInstance().runOnMainThread(() -> {
                seekBar.setProgress(pro);
                changeProgress(pro);
            });
        }
    }

    private void onGasPriceEth(Web3jUtils.Web3jSyncType type, Object extra, Object result) {
        if (result instanceof BigInteger) {
            BigInteger bigInteger = (BigInteger) result;
            double wei = bigInteger.doubleValue();
            // Example: 2e10 wei gives EthGasPrice 20 Gwei and a fee of 20 × 60000 / 1e9 = 0.0012
            // ETH.
            EthGasPrice = wei / 1000000000.0;     //Gwei
            curGasEth = (EthGasPrice * GasContLimit) / 1000000000.0;
            // Same banding as TrueChain but with bounds 0.00005 and 0.005 ETH. A fee above 0.005
            // gets a top of twice the fee, which puts the slider just under 50.
            if (curGasEth > 0.00005 && curGasEth <= 0.005) {
                minGasEth = 0.00005;
                maxGasEth = 0.005;
            } else if (curGasEth > 0.005) {
                minGasEth = 0.00005;
                maxGasEth = curGasEth * 2;
            } else {
                minGasEth = curGasEth;
                maxGasEth = 0.005;
            }
            // Example: a fee of 0.0012 gives (0.0012 − 0.00005) / 0.00495 ≈ 0.232, so progress is
            // 23.
            double pr = (curGasEth - minGasEth) / (maxGasEth - minGasEth);
            int pro = (int) (pr * 100);
            ZMessageManager.getInstance().runOnMainThread(() -> {
                seekBar.setProgress(pro);
                changeProgress(pro);
            });
        }
    }

    /**
     * Maps progress 0–100 linearly onto the fee range. The chain is chosen by the selected token's
     * isTrue flag, not by type. Nothing happens while gasTV is unbound or no token is selected.
     */
    private void changeProgress(int progress) {
        if (gasTV != null) {
            if (tokenModel != null) {
                if (tokenModel.isTrue()) {
                    gasTrue = (minGasTrue + ((maxGasTrue - minGasTrue) / 100.0) * progress) * 1000000000;   //Gwei
                    TrueGasPrice = gasTrue / GasContLimit;      //Gwei
                    ZCommonUtils.ToGweiTrueString(Convert.fromWei(Double.toString(gasTrue), Convert.Unit.GWEI).doubleValue());
                } else {
                    // Example: progress 23 with bounds 0.00005 and 0.005 gives a fee of 0.0011885
                    // ETH, stored as gasEth 1188500. EthGasPrice becomes 1188500 / 60000 ≈ 19.81
                    // Gwei, so the price sent reproduces the chosen fee.
                    gasEth = (minGasEth + ((maxGasEth - minGasEth) / 100.0) * progress) * 1000000000;   //Gwei
                    EthGasPrice = gasEth / GasContLimit;      //Gwei
                    // Convert.fromWei with the GWEI unit divides by 1e9, which turns 1188500 back
                    // into 0.0011885 ETH for display and for the log.
                    gasValueEth = Convert.fromWei(Double.toString(gasEth), Convert.Unit.GWEI).doubleValue();
                    String gasString = ZCommonUtils.ToGweiEthString(gasValueEth);
                    gasTV.setText(gasString);
                }
            }
        }
    }

    /**
     * Fee in ETH for the current slider position; onEthToTrue compares it with the ETH balance.
     */
    private double getGasFeeEth() {
        return Convert.fromWei(Double.toString(gasEth), Convert.Unit.GWEI).doubleValue();
    }

    /**
     * TrueChain counterpart of getGasFeeEth, derived from gasTrue.
     */
    private double getGasFeeTrue() {
        return Convert.fromWei(Double.toString(gasTrue), Convert.Unit.GWEI).doubleValue();
    }

    /**
     * select is an index into the current direction's list, and an index outside it throws
     * IndexOutOfBoundsException. updateDatasSelect keeps the chosen token instead of resetting it.
     */
    public void setSelectCoin(int select) {
        if (type == 0) {
            tokenModel = ethSelectList.get(select);
        } else {
            tokenModel = trueSelectList.get(select);
        }

        updateDatasSelect();
    }

    private void onEthToTrue() {
        double amount;
        try {
            amount = 0;
            // Empty or non-numeric text throws and gets the same message as a zero amount; "0."
            // parses to 0 and is rejected.
            amount = Double.valueOf(amountET.getText().toString());
            if (amount <= 0) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
                return;
            }
        } catch (Exception e) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
            return;
        }

        // With no token listed there is no balance to exchange from.
        if (tokenModel == null || tokenModel.getQuantity() < amount) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
            return;
        }

        // Gas is paid in ETH, so the slider fee must also fit the wallet's ETH balance, apart from
        // the token balance checked above. Example: a fee of 0.0011885 with 0.001 ETH held is
        // refused.
        AssetsQueryTokenModel ethTokenModel = TokenData.getInstance().getEthTokenModel();
        if (getGasFeeEth() > ethTokenModel.getQuantity()) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
            return;
        }

        // On success the loading dialog stays up for the transfer. Each failure branch dismisses
        // it and shows the password error, and any exception while finding or verifying the wallet
        // ends in the catch with that same message.
        UIShowAlert.showPasswordDialog(this, password -> {
            UIShowAlert.showLoadingDialog(this, "Loading...");
            String walletId = SharedPreferencesManager.getZEthId();
            if (ZCommonUtils.isEmpty(walletId)) {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                return;
            }

            try {
                Wallet wallet = WalletManager.mustFindWalletById(walletId);
                if (wallet.verifyPassword(password)) {
                    toTransfer(password);
                } else {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                }
            } catch (Exception e) {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
            }

        });
    }

    private void toTransfer(String password) {
        //非真链
        String from = WalletCommon.getInstance().getEthAddress();
        String to = CommonData.getInstance().getExchangeAddress();
        String gas = String.valueOf(GasContLimit);
        // The slider-derived price in Gwei is converted to wei. The gas limit is sent as "60000.0"
        // and the quantity as the raw field text.
        String price = Convert.toWei(String.valueOf(EthGasPrice), Convert.Unit.GWEI).toString();
        String quantity = amountET.getText().toString();
        String contract = tokenModel.getContractAddr();

        String[] params = web3jUtils.MakeTransferERC20Param(password, "keystorePath",
                from, to, quantity, price, gas, contract);
        // Sends the ERC-20 transfer to the exchange address from CommonData asynchronously;
        // onTransferResult handles the response.
        web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferEthErc20, "eth", (type, extra, result) ->
                onTransferResult(type, extra, result), params);
    }

    private void onTransferResult(Web3jUtils.Web3jSyncType type, Object extra, Object result) {
        ZMessageManager.getInstance().runOnMainThread(() -> {
            // Any result other than an EthSendTransaction counts as a failure. A node error ends
            // the flow with the node's message.
            if (result instanceof EthSendTransaction) {
                EthSendTransaction transaction = (EthSendTransaction) result;
                if (transaction.hasError()) {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(transaction.getError().getMessage());
                } else {
                    // Kept in a field so postSaveExchangeLogSuccess can pass it to the finish
                    // screen. It records the same amount on both sides, the ETH fee that was
                    // shown, and type 1 for this direction.
                    exchangeLogModel = new AssetsExchangeLogModel();
                    exchangeLogModel.setFromNum(amountET.getText().toString());
                    exchangeLogModel.setToNum(amountET.getText().toString());
                    exchangeLogModel.setTransHash(transaction.getTransactionHash());
                    exchangeLogModel.setWalletAddress(WalletCommon.getInstance().getEthAddress());
                    exchangeLogModel.setCreateTime(ZDateUtils.getTimeString());
                    exchangeLogModel.setStatus(0);
                    exchangeLogModel.setFromToken(tokenModel.getName());
                    String toName = tokenModel.getToName() != null ? tokenModel.getToName() : "";
                    exchangeLogModel.setToToken(toName);
                    exchangeLogModel.setFee(ZCommonUtils.ToGweiString(gasValueEth));
                    exchangeLogModel.setType(1);

                    HashMap<String, String> arg = new HashMap<>();
                    arg.put("fromNum", amountET.getText().toString());
                    arg.put("fromToken", tokenModel.getName());
                    arg.put("status", "0");
                    arg.put("toNum", amountET.getText().toString());
                    arg.put("toToken", toName);
                    arg.put("transHash", transaction.getTransactionHash());
                    arg.put("walletAddress", WalletCommon.getInstance().getEthAddress());
                    arg.put("type", "1");
                    // The price goes to the server in wei, truncated: 19.808333 Gwei × 1e9 gives
                    // 19808333333. The server fee here is "0", while the log model holds the shown
                    // ETH fee.
                    arg.put("gasPrice", String.valueOf(new BigDecimal(EthGasPrice * 1000000000.0).longValue()));
                    arg.put("fee", "0");

                    networkManager.postSaveExchangeLog(this, arg);
                }
            } else {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_exchange_failed));
            }
        });
    }

    void onTrueToEth() {
        double amount;
        try {
            amount = 0;
            amount = Double.valueOf(amountET.getText().toString());
            if (amount <= 0) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
                return;
            }
        } catch (Exception e) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
            return;
        }

        // The exchange fee is paid in the same token, so the balance must cover amount plus fee;
        // amount 2 with fee 0.5 needs at least 2.5. A null tokenModel short-circuits before the
        // fee is read.
        if (tokenModel == null || tokenModel.getQuantity() < (amount + Double.parseDouble(tokenModel.getExchangeFee()))) {     //加上手续费后
            ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
            return;
        }

        UIShowAlert.showPasswordDialog(this, password -> {
            UIShowAlert.showLoadingDialog(this, "Loading...");
            String walletId = SharedPreferencesManager.getZEthId();
            if (ZCommonUtils.isEmpty(walletId)) {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                return;
            }

            try {
                Wallet wallet = WalletManager.mustFindWalletById(walletId);
                // The signed value is the field amount plus the fee, so 2 + 0.5 is signed as
                // "2.5". A parse failure here falls into the catch and shows the password error.
                Double dec = Double.valueOf(amountET.getText().toString());
                dec += Double.parseDouble(tokenModel.getExchangeFee());
                String realTransfer = String.format( "%s", dec);
                if (wallet.verifyPassword(password)) {
                    // Signs for the main TrueChain id with the slider-derived price in wei, the
                    // gas limit, and the address from getDaiFuAddress. onPaymentResult expects the
                    // signed transaction back as a hex string.
                    String[] param = web3jUtils.MakeSignTrueGasTransfer(password,
                            "keystorePath", WalletCommon.getInstance().getEthAddress(),
                            tokenModel.getContractAddr(), realTransfer,
                            Convert.toWei(String.valueOf(TrueGasPrice), Convert.Unit.GWEI).toString(), String.valueOf(GasContLimit),
                            Web3jUtils.TrueChainIdMain, "0", CommonData.getInstance().getDaiFuAddress(), "");

                    web3jUtils.DoSync(Web3jUtils.Web3jSyncType.signTrueGasExchangeBurn, "true",
                            (type, extra, result) -> onPaymentResult(type, extra, result), param);

                } else {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                }
            } catch (Exception e) {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
            }

        });
    }

    /**
     * A non-empty hex string is posted to the server as rawTransaction. An empty one only closes
     * the loading dialog, with no message, and any non-string result reports failure.
     */
    private void onPaymentResult(Web3jUtils.Web3jSyncType type, Object extra, Object result) {
        ZMessageManager.getInstance().runOnMainThread(() -> {
            if (result instanceof String) {
                String hex = (String) result;
                if (!TextUtils.isEmpty(hex)) {
                    HashMap<String, String> arg = new HashMap<>();
                    arg.put("rawTransaction", hex);
                    networkManager.postPaymentSign(this, arg);
                } else {
                    UIShowAlert.dismissLoadingDialog();
                }
            } else {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_exchange_failed));
            }
        });
    }

    /**
     * Broadcasts the hex value carried by the model; onExchangeTransferResult handles the send. A
     * null model or an empty hex closes the loading dialog without a message.
     */
    public void postPaymentSignSuccess(AssetsPaymentSignModel model, String desc) {
        //签名
        if (model != null && !TextUtils.isEmpty(model.getHexValue())) {
            String[] param = {model.getHexValue()};
            web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferPayment,
                    "true", (type, extra, result) -> onExchangeTransferResult(type, extra, result), param);
        } else {
            UIShowAlert.dismissLoadingDialog();
        }
    }

    /**
     * Ends the TrueChain flow and shows the error text it is given.
     */
    public void postPaymentSignFailed(String error) {
        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(error);
    }

    private void onExchangeTransferResult(Web3jUtils.Web3jSyncType type, Object extra, Object result) {
        ZMessageManager.getInstance().runOnMainThread(() -> {
            // Works like onTransferResult but for TrueChain: only an EthSendTrueTransaction
            // without an error goes on to the log save.
            if (result instanceof EthSendTrueTransaction) {
                EthSendTrueTransaction transaction = (EthSendTrueTransaction) result;
                if (transaction.hasError()) {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(transaction.getError().getMessage());
                } else {
                    exchangeLogModel = new AssetsExchangeLogModel();
                    exchangeLogModel.setFromNum(amountET.getText().toString());
                    exchangeLogModel.setToNum(amountET.getText().toString());
                    exchangeLogModel.setTransHash(transaction.getTransactionHash());
                    exchangeLogModel.setWalletAddress(WalletCommon.getInstance().getEthAddress());
                    exchangeLogModel.setCreateTime(ZDateUtils.getTimeString());
                    exchangeLogModel.setStatus(0);
                    exchangeLogModel.setFromToken(tokenModel.getName());
                    String toName = tokenModel.getToName() != null ? tokenModel.getToName() : "";
                    exchangeLogModel.setToToken(toName);
                    // The log records the token's exchange fee and type 2. The server gets
                    // gasPrice "0" and that same fee.
                    exchangeLogModel.setFee(tokenModel.getExchangeFee());
                    exchangeLogModel.setType(2);

                    HashMap<String, String> arg = new HashMap<>();
                    arg.put("fromNum", amountET.getText().toString());
                    arg.put("fromToken", tokenModel.getName());
                    arg.put("status", "0");
                    arg.put("toNum", amountET.getText().toString());
                    arg.put("toToken", toName);
                    arg.put("transHash", transaction.getTransactionHash());
                    arg.put("walletAddress", WalletCommon.getInstance().getEthAddress());
                    arg.put("type", "2");
                    arg.put("gasPrice", "0");
                    arg.put("fee", tokenModel.getExchangeFee());


                    networkManager.postSaveExchangeLog(this, arg);
                }
            } else {
                UIShowAlert.dismissLoadingDialog();
                ZToast.showShort(getResources().getString(R.string.assets_exchange_failed));
            }
        });
    }

    //--------最后保存日志---------------------
    AssetsExchangeLogModel exchangeLogModel;
    /**
     * Created in init; this activity is passed as the first argument of each post call.
     */
    NetworkManager networkManager;

    /**
     * exchangeLogModel was filled just before the post, so the finish screen shows the exchange
     * that was just sent, and then this screen closes.
     */
    public void postSaveExchangeLogSuccess(EmptyData data, String desc) {
        UIShowAlert.dismissLoadingDialog();

        UIShow.showAssetsExchangeFinishActivity(this, exchangeLogModel);
        finish();
    }

    /**
     * The transfer was already sent by this point; only the log save failed, and the user stays on
     * this screen.
     */
    public void postSaveExchangeLogFailed(String error) {
        UIShowAlert.dismissLoadingDialog();
        ZToast.showShort(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the payment-sign and save-log requests and closes any loading dialog left from
        // an unfinished exchange.
        if (networkManager != null) {
            networkManager.cancelPaymentSignCall();
            networkManager.cancelSaveExchangeLogCall();
        }
        UIShowAlert.dismissLoadingDialog();
    }
}
