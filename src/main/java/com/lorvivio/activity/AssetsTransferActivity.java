/*
 * Screen for sending the native coin or a contract token from the user's wallet to an address
 * typed in or scanned from a code. The launching intent supplies the token model. initView looks
 * up the current gas price, which sets the fee slider's range and default, and the slider then
 * sets the gas price used to send. Typing in the amount and address fields turns the send button
 * on, and onSend checks the inputs and balances before the confirm and password dialogs.
 * toTransfer submits through Web3jUtils, and onTransferResult opens the finish screen or shows the
 * error.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorvivio.common.config.Constants;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZDateUtils;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walletcore.WalletManager;
import com.lorvivio.vender.walleteth.Web3jUtils;

import java.math.BigInteger;

import org.web3j.protocol.core.methods.response.EthSendTransaction;
import org.web3j.utils.Convert;

/**
 * 转账界面
 */
public class AssetsTransferActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "com.lorvivio.activity.AssetsTransferActivity";

    /**
     * These views are injected by ButterKnife.bind in init, after setContentView, so they can only
     * be used once init has run.
     */
    @BindView(R.id.assets_transfer_quantity)
    EditText quantityET;
    @BindView(R.id.assets_transfer_arrow)
    ImageView nextIV;
    @BindView(R.id.assets_transfer_seekbar)
    SeekBar seekBar;
    @BindView(R.id.assets_transfer_address_iv)
    RelativeLayout addressBtn;
    @BindView(R.id.assets_transfer_address)
    EditText addressET;
    @BindView(R.id.assets_transfer_transfer)
    Button transferBtn;
    @BindView(R.id.assets_transfer_gas)
    TextView gasTV;
    @BindView(R.id.assets_transfer_balance)
    TextView balanceTV;
    @BindView(R.id.assets_transfer_cost)
    TextView costTV;
    @BindView(R.id.assets_transfer_seek)
    LinearLayout seekLL;
    @BindView(R.id.assets_transfer_next)
    LinearLayout nextBtn;
    @BindView(R.id.assets_transfer_help)
    RelativeLayout helpBtn;


    /**
     * Read from the intent extras; when it equals 1, initView skips filling the address and amount
     * from the passed model.
     */
    private int type;
    /**
     * The token being sent, taken from the intent and swapped in initView for TokenData's current
     * copy when one is found.
     */
    private AssetsQueryTokenModel tokenModel;
    private AssetsTransferRecord record;


    private Web3jUtils web3jUtils = Web3jUtils.getInstance();
    /**
     * Gas limits: 21000 for plain coin transfers and 60000 for contract token transfers; these
     * values feed both the fee range and the limit sent with the transaction.
     */
    private double GasLimit = 21000;
    private double GasContLimit = 60000;
    /**
     * Gas prices in gwei per gas unit, first set from the network price and then reset from the
     * slider in changeProgress.
     */
    private double TrueGasPrice;
    /**
     * Fee estimate and slider range, in whole coins (gwei price times gas limit divided by 1E09).
     */
    private double curGas;
    private double minGas;
    private double maxGas;
    /**
     * Chosen fee in gwei (the coin fee times 1E09); it stays 0 until a gas price arrives, so
     * getGasFee returns 0 before then.
     */
    private double gas = 0;
    private double EthGasPrice;
    /**
     * Native balances that must cover the fee: the TRUE model for the TrueEnv network and the ETH
     * model otherwise.
     */
    private AssetsQueryTokenModel trueTokenModel;
    private AssetsQueryTokenModel ethTokenModel;

    /**
     * The content view must be set before ButterKnife.bind. The intent must carry extras, or
     * getExtras returns null here. The scan button starts the scanner with request code 101, and
     * onActivityResult answers it.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_transfer);
        setBackView(getResources().getString(R.string.assets_transfer));
        setTitleRightButton(R.mipmap.assets_scan, v -> UIShow.showAssetsScanTransferActivity(this, 101));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        tokenModel = (AssetsQueryTokenModel) bundle.getSerializable(UIShow.ZTokenModel);
        type = bundle.getInt(UIShow.ZType);

    }

    @Override
    protected void initView() {
        super.initView();
        // For any type other than 1, the passed model's recipient and amount are copied into the
        // fields.
        if (type != 1) {
            if (tokenModel != null) {
                if (!TextUtils.isEmpty(tokenModel.getTo())) {
                    addressET.setText(tokenModel.getTo());
                }
                if (tokenModel.getToQuantity() > 0) {
                    // toQuantity is already in whole coins (the scan converts it from wei), as
                    // onActivityResult shows it, so it is shown as it is.
                    quantityET.setText(ZCommonUtils.addCommaDots5(tokenModel.getToQuantity(), false));
                }
                // The looked-up model takes over only when TokenData finds one; otherwise the
                // passed model stays in use.
                AssetsQueryTokenModel model = TokenData.getInstance().getCurTokenModel(tokenModel);
                if (model != null) {
                    tokenModel = model;
                }
            }
        }
        // The gas price request starts here, before the native balance models are read, and its
        // answer fills the slider later through onGasPrice.
        initGasPrice();
        trueTokenModel = TokenData.getInstance().getTrueTokenModel();
        ethTokenModel = TokenData.getInstance().getEthTokenModel();
        // The fee slider and the fiat cost line start hidden; the gas row toggles the slider and a
        // positive amount shows the cost.
        seekLL.setVisibility(View.GONE);
        costTV.setVisibility(View.GONE);
        if (tokenModel != null) {
            // With no token name, the title falls back to TRUE or ETH according to isTrue.
            String symbol = TextUtils.isEmpty(tokenModel.getName()) ? tokenModel.isTrue() ?
                    "TRUE" : "ETH" : tokenModel.getName();
            setBackView(symbol+" "+getResources().getString(R.string.assets_transfer));
            balanceTV.setText(String.format("%s:%s", getResources().getString(R.string.assets_host_balance), tokenModel.getAccountString()));
        }
        // Starts disabled; the text watchers call vertifyButton to turn it on once both fields
        // have text.
        transferBtn.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The balance label fills in the full balance, and the gas row and the next row both
        // toggle the slider.
        balanceTV.setOnClickListener(this::onClick);
        gasTV.setOnClickListener(this::onClick);
        nextBtn.setOnClickListener(this::onClick);
        addressBtn.setOnClickListener(this::onClick);
        helpBtn.setOnClickListener(this::onClick);
        transferBtn.setOnClickListener(this::onClick);
        // Each slider move recomputes the fee and gas price, whether the user or onGasPrice set
        // the progress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        quantityET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText in this block fires the watcher again on the rewritten text; the
                // second pass finds nothing to change, so the loop ends.
                AssetsTransferActivity.this.runOnUiThread(() -> {
                    // A lone "." becomes "0." so that it parses as a number, and the cursor moves
                    // to the end.
                    if (quantityET.getText().toString().equals(".")) {
                        quantityET.setText("0.");
                        quantityET.setSelection(quantityET.getText().toString().length());
                    }
                    if (!quantityET.getText().toString().equals("")) {
                        try {
                            double quantity = Double.parseDouble(quantityET.getText().toString());
                            // The fiat cost shows only when the amount and the token price are
                            // both positive; if the text does not parse, the exception is logged
                            // and the cost line keeps its last state.
                            if (quantity > 0 && tokenModel.getPrice() > 0) {
                                costTV.setVisibility(View.VISIBLE);
                                String priceUnit = tokenModel.getLocalPriceTopString(quantity);
                                costTV.setText(priceUnit);
                            } else {
                                costTV.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        costTV.setVisibility(View.GONE);
                    }
                    // keep at most five decimal places
                    String strs[] = quantityET.getText().toString().split("[.]");
                    // For example "1.234567" splits into "1" and "234567" and is cut to "1.23456";
                    // text with no dot, or with five or fewer decimals, is left alone.
                    if (strs.length >= 2) {
                        String str2 = strs[1];
                        if (str2.length() > 5) {
                            str2 = str2.substring(0, 5);
                            String money = strs[0] + "." + str2;
                            quantityET.setText(money);
                            quantityET.setSelection(quantityET.getText().toString().length());
                        }
                    }

                    // Runs after any rewrite so the button state matches the final text.
                    vertifyButton();
                });
            }
        });
        addressET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The address field only affects whether the button is on; the address itself is
                // checked in onSend.
                AssetsTransferActivity.this.runOnUiThread(() -> vertifyButton());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assets_transfer_gas:
                // Toggles the slider panel and sets the arrow icon from the new visibility; the
                // next row below does the same.
                seekLL.setVisibility(seekLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                nextIV.setImageResource(seekLL.getVisibility() == View.GONE ? R.mipmap.common_next : R.mipmap.common_next_down);
                break;
            case R.id.assets_transfer_balance:
                if (quantityET != null && tokenModel != null) {
                    // For a native coin the current fee is taken off the balance so that amount
                    // plus fee fits, for example 1.0 minus 0.0003965 gives 0.9996035; a contract
                    // token's fee is paid in the native coin, so its whole balance is used.
                    quantityET.setText(ZCommonUtils.addCommaDots5(!tokenModel.isContract() ? tokenModel.getQuantity() - getGasFee() : tokenModel.getQuantity(), false));
                }
                break;
            case R.id.assets_transfer_next:
                seekLL.setVisibility(seekLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                nextIV.setImageResource(seekLL.getVisibility() == View.GONE ? R.mipmap.common_next : R.mipmap.common_next_down);
                break;
            case R.id.assets_transfer_transfer:
                onSend();
                break;
            case R.id.assets_transfer_help:
                // The help dialog uses the same layout with a "True" or "Eth" argument chosen by
                // isTrue.
                if (tokenModel != null) {
                    if (tokenModel.isTrue()) {
                        UIShowAlert.showTipsDialog(AssetsTransferActivity.this, R.layout.dialog_token_transfer_help, "True");
                    } else {
                        UIShowAlert.showTipsDialog(AssetsTransferActivity.this, R.layout.dialog_token_transfer_help, "Eth");
                    }
                }
                break;
        }
    }

    /**
     * Turns the send button on only when both fields have text; it does no number or address
     * checks.
     */
    void vertifyButton() {
        if (quantityET != null && quantityET.getText().toString().length() > 0 &&
                addressET != null && addressET.getText().toString().length() > 0) {
            if (transferBtn != null) {
                transferBtn.setEnabled(true);
            }
        } else {
            transferBtn.setEnabled(false);
        }
    }

    /**
     * Gas price is only requested for the TrueEnv network and for env "3"; for any other env no
     * price arrives, so min, max and gas stay 0 and the fee is 0.
     */
    private void initGasPrice() {
        if (tokenModel == null || tokenModel.getEnv() == null) {
            return;
        }
        // Both requests pass the tag "true" and send the answer to onGasPrice.
        if (tokenModel.getEnv().equals(Constants.TrueEnv)) {
            Web3jUtils.getInstance().
                    DoSync(Web3jUtils.Web3jSyncType.getTrueGasPrice, "true",
                            (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                                onGasPrice(type, tag, result);
                            });
        } else if (tokenModel.getEnv().equals("3")) {
            Web3jUtils.getInstance().
                    DoSync(Web3jUtils.Web3jSyncType.getEthGasPrice, "true",
                            (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                                onGasPrice(type, tag, result);
                            });
        }
    }

    /**
     * Expects the gas price in wei as a BigInteger; any other result is ignored and the slider
     * stays at its defaults.
     */
    private void onGasPrice(Web3jUtils.Web3jSyncType type, Object tag, Object result) {
        if( tokenModel == null ){
            return;
        }
        if (result instanceof BigInteger) {
            BigInteger gasPrice = (BigInteger) result;
            if (tokenModel.isTrue()) {
                // Wei to gwei, for example 20000000000 wei gives 20 gwei.
                TrueGasPrice = gasPrice.doubleValue() / 1E09;
                if (tokenModel.isContract()) {
                    // Gwei times gas limit divided by 1E09 gives the fee in coins, for example 20
                    // times 60000 divided by 1E09 gives 0.0012.
                    curGas = TrueGasPrice * GasContLimit / 1E09;
                    // TRUE fees use a default range of 0.0000001 to 0.00001. A fee above that
                    // range widens the maximum to twice the fee, and a fee below it becomes the
                    // minimum, so the fee always lies inside the range.
                    if (curGas > 0.0000001 && curGas <= 0.00001) {
                        minGas = 0.0000001;
                        maxGas = 0.00001;
                    } else if (curGas > 0.00001) {
                        minGas = 0.0000001;
                        maxGas = curGas * 2;
                    } else {
                        minGas = curGas;
                        maxGas = 0.00001;
                    }
                } else {
                    curGas = TrueGasPrice * GasLimit / 1E09;
                    if (curGas > 0.0000001 && curGas <= 0.00001) {
                        minGas = 0.0000001;
                        maxGas = 0.00001;
                    } else if (curGas > 0.00001) {
                        minGas = 0.0000001;
                        maxGas = curGas * 2;
                    } else {
                        minGas = curGas;
                        maxGas = 0.00001;
                    }
                }
            } else {
                // The ETH branch works the same way with a default range of 0.00005 to 0.005.
                EthGasPrice = gasPrice.doubleValue() / 1E09;
                if (tokenModel.isContract()) {
                    curGas = EthGasPrice * GasContLimit / 1E09;
                    // For example a 20 gwei plain transfer costs 20 times 21000 divided by 1E09,
                    // which is 0.00042; that lies in the default range, so min is 0.00005 and max
                    // is 0.005.
                    if (curGas > 0.00005 && curGas <= 0.005) {
                        minGas = 0.00005;
                        maxGas = 0.005;
                    } else if (curGas > 0.005) {
                        minGas = 0.00005;
                        maxGas = curGas * 2;
                    } else {
                        minGas = curGas;
                        maxGas = 0.005;
                    }
                } else {
                    curGas = EthGasPrice * GasLimit / 1E09;
                    if (curGas > 0.00005 && curGas <= 0.005) {
                        minGas = 0.00005;
                        maxGas = 0.005;
                    } else if (curGas > 0.005) {
                        minGas = 0.00005;
                        maxGas = curGas * 2;
                    } else {
                        minGas = curGas;
                        maxGas = 0.005;
                    }
                }
            }

            // Places the estimate on the 0 to 100 slider. With the numbers above, (0.00042 minus
            // 0.00005) divided by 0.00495 times 100 gives 7.47, truncated to 7. A fee above the
            // default range lands just under 50, and one below it lands at 0.
            int progress = (int) ((curGas - minGas) / (maxGas - minGas) * 100);
            // The slider is updated through runOnUiThread, so this works whichever thread DoSync
            // calls back on; changeProgress is called directly so the fee is set at once.
            AssetsTransferActivity.this.runOnUiThread(() -> {
                seekBar.setProgress(progress);
                changeProgress(progress);
            });
        }
    }

    /**
     * Turns the slider position into the fee and the gas price and refreshes the gas label. The
     * gas price set here is the one onSend and toTransfer use.
     */
    private void changeProgress(int progress) {
        if( tokenModel == null ){
            return;
        }
        String gasStr;
        if (tokenModel.isTrue()) {
            // Linear step from minGas to maxGas, scaled to gwei. For progress 7 on the range
            // above, (0.00495 divided by 100 times 7 plus 0.00005) times 1E09 gives 396500.
            gas = ((maxGas - minGas) / 100 * progress + minGas) * 1E09;
            // The fee divided by the gas limit gives the price per gas; 396500 divided by 21000
            // gives about 18.88 gwei. The limit is chosen by whether a contract address is set.
            TrueGasPrice = gas / (TextUtils.isEmpty(tokenModel.getContractAddr()) ? GasLimit : GasContLimit);
            // fromWei with the GWEI unit divides by 1E09, so the label receives the fee in coins,
            // 0.0003965 here.
            gasStr = ZCommonUtils.ToGweiTrueString(Convert.fromWei(gas + "", Convert.Unit.GWEI).doubleValue());
        } else {
            gas = ((maxGas - minGas) / 100 * progress + minGas) * 1E09;
            EthGasPrice = gas / (TextUtils.isEmpty(tokenModel.getContractAddr()) ? GasLimit : GasContLimit);
            gasStr = ZCommonUtils.ToGweiEthString(Convert.fromWei(gas + "", Convert.Unit.GWEI).doubleValue());
        }
        if (gasTV != null) {
            gasTV.setText(gasStr);
        }
    }

    /**
     * Current slider fee in coins; it is 0 before any gas price or slider change.
     */
    private double getGasFee() {
        return Convert.fromWei(gas + "", Convert.Unit.GWEI).doubleValue();
    }

    /**
     * Checks the amount, the address, the balances and the fee. It then shows a confirm dialog and
     * a password dialog, and only after the password is verified does it call toTransfer.
     */
    private void onSend() {
        if( tokenModel == null ){
            return;
        }
        closeKeyboard();
        // An empty, unparseable or non-positive amount stops here with the same message.
        Double quantity = 0.0;
            try {
                quantity = Double.valueOf(quantityET.getText().toString());
                if (quantity <= 0) {
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
                    return;
                }
            } catch (Exception e) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_input_quantity));
                return;
            }
        String toAddress = addressET.getText().toString();
        // Adds the 0x prefix when it is missing, and only then checks the address format.
        if (!toAddress.startsWith("0x")) {
            toAddress = "0x" + toAddress;
        }
        if (TextUtils.isEmpty(toAddress) || !ZCommonUtils.isValidAddress(toAddress)) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_address_wrong));
            return;
        }
        // The recipient is compared to the wallet address after the prefix is added, so a self
        // address typed without 0x is still caught.
        if (toAddress.equals(WalletCommon.getInstance().getEthAddress())) {
            ZToast.showShort(getResources().getString(R.string.assets_transfer_not_transfer_self));
            return;
        }
        // A native coin must cover the amount plus the fee from the same balance, while a token
        // only needs the amount in its own balance.
        if (TextUtils.isEmpty(tokenModel.getContractAddr())) {
            if( tokenModel.getQuantity() < quantity + getGasFee() ) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
                return;
            }
            if( tokenModel.getQuantity() < quantity ){
                ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
                return;
            }
        } else {
            if( tokenModel.getQuantity() < quantity  ){
                ZToast.showShort(getResources().getString(R.string.assets_transfer_quantity_small));
                return;
            }
        }

        // The fee is also checked against the network's native balance; a null balance model
        // counts as too small.
        if (tokenModel.getEnv().equals(Constants.TrueEnv)) {
            if (trueTokenModel == null || trueTokenModel.getQuantity() < getGasFee()) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_gas_small));
                return;
            }
        } else {
            if (ethTokenModel == null || ethTokenModel.getQuantity() < getGasFee()) {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_gas_small));
                return;
            }
        }

        // This record only feeds the confirm dialog; toTransfer reads the fields again to build
        // the real transaction.
        AssetsTransferRecord record = new AssetsTransferRecord();
        record.setTokenName(tokenModel.getName());
        record.setValue(quantityET.getText().toString());
        if (TextUtils.isEmpty(tokenModel.getContractAddr())) {
            record.setTokenSymbol(tokenModel.isTrue() ? "TRUE" : "ETH");
        } else {
            record.setTokenSymbol(tokenModel.isTrue() ? "TRUE" : "ETH");
        }
        record.setFrom(WalletCommon.getInstance().getEthAddress());
        record.setTo(addressET.getText().toString());
        // The gas price goes from gwei to a wei string for display, matching what toTransfer
        // sends.
        record.setGas(String.valueOf(TextUtils.isEmpty(tokenModel.getContractAddr()) ? GasLimit : GasContLimit));
        record.setGasPrice(Convert.toWei(String.valueOf(tokenModel.getEnv().equals(Constants.TrueEnv) ? TrueGasPrice : EthGasPrice), Convert.Unit.GWEI).toString());
        // The confirm dialog's value is not used; the password typed in the next dialog is what
        // gets checked.
        UIShowAlert.showConfirmTransferDialog(this, record, password -> {
            UIShowAlert.showPasswordDialog(this, pwd -> {
                closeKeyboard();
                UIShowAlert.showLoadingDialog(AssetsTransferActivity.this, getResources().getString(R.string.wallet_vertifying));
                // The password is checked against the wallet found by the stored id. A missing id,
                // a wrong password and any lookup error all dismiss the loading dialog and show
                // the same password error.
                String wId = SharedPreferencesManager.getZEthId();
                if (ZCommonUtils.isNoEmpty(wId)) {
                    try {
                        if (WalletManager.mustFindWalletById(wId).verifyPassword(pwd)) {
                            toTransfer(pwd);
                        } else {
                            UIShowAlert.dismissLoadingDialog();
                            ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                        }
                    } catch (Exception e) {
                        UIShowAlert.dismissLoadingDialog();
                        ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                    }
                } else {
                    UIShowAlert.dismissLoadingDialog();
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_error_password));
                }
            });
        });
    }


    /**
     * Sends using the fields as they are at confirm time. The tag "true" or "eth" passed to DoSync
     * comes back as tag in onTransferResult and sets the record type.
     */
    private void toTransfer(String pwd) {
        // The loading dialog is dismissed here too, so it does not stay open when there is no
        // token.
        if( tokenModel == null ){
            UIShowAlert.dismissLoadingDialog();
            return;
        }
        String fromAddress = WalletCommon.getInstance().getEthAddress();
        // The address is prefixed again because the field still holds the raw text the user typed.
        String toAddress = addressET.getText().toString();
        if (!toAddress.startsWith("0x")) {
            toAddress = "0x" + toAddress;
        }
        // Same limit and price as onSend used, taken from the current slider state.
        String GasLimitStr = String.valueOf(TextUtils.isEmpty(tokenModel.getContractAddr()) ? GasLimit : GasContLimit);
        String GasPriceStr = Convert.toWei(String.valueOf(tokenModel.getEnv().equals(Constants.TrueEnv) ? TrueGasPrice : EthGasPrice), Convert.Unit.GWEI).toString();
        String qStr = quantityET.getText().toString();
        String contractStr = tokenModel.getContractAddr();
        // An empty contract address means a plain coin transfer; otherwise the ERC20 parameters
        // carry the contract too. In both cases isTrue picks the network call and the tag.
        if (TextUtils.isEmpty(tokenModel.getContractAddr())) {
            String[] params = web3jUtils.MakeTransferParam(pwd, "keystorePath", fromAddress, toAddress, qStr, GasPriceStr, GasLimitStr);
            if ( tokenModel.isTrue() ){
                web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransfer, "true",
                        (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                            onTransferResult(type, tag, result);
                        }, params);
            }else {
                web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferEth, "eth",
                        (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                            onTransferResult(type, tag, result);
                        }, params);
            }
        } else {
            //转让ERC20代币
            String[] params = web3jUtils.MakeTransferERC20Param(pwd, "keystorePath", fromAddress, toAddress, qStr, GasPriceStr, GasLimitStr, contractStr);
            // Token transfers use the same callback; only the sync type and the parameter builder
            // differ.
            if( tokenModel.isTrue() ){
                web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferErc20, "true",
                        (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                            onTransferResult(type, tag, result);
                        }, params);
            }else {
                web3jUtils.DoSync(Web3jUtils.Web3jSyncType.sendTransferEthErc20, "eth",
                        (Web3jUtils.Web3jSyncType type, Object tag, Object result) -> {
                            onTransferResult(type, tag, result);
                        }, params);
            }
        }
    }

    /**
     * Runs the UI work through runOnUiThread and always dismisses the loading dialog first.
     */
    private void onTransferResult(Web3jUtils.Web3jSyncType type, Object tag, Object result) {
        AssetsTransferActivity.this.runOnUiThread(()->{
            UIShowAlert.dismissLoadingDialog();
            // A node error shows its message, and any result that is not an EthSendTransaction
            // shows the generic failure text.
            if (result instanceof EthSendTransaction) {
                EthSendTransaction transaction = (EthSendTransaction) result;
                if (transaction.hasError()) {
                    ZToast.showShort(transaction.getError().getMessage());
                } else {
                    // The finish screen's record shows the amount as negative, tagged with the
                    // hash and with the same gas values the transaction was sent with.
                    AssetsTransferRecord record = new AssetsTransferRecord();
                    record.setValue("-"+quantityET.getText());
                    record.setTimeStamp(ZDateUtils.getTimeString());
                    record.setFrom(WalletCommon.getInstance().getEthAddress());
                    record.setTo(addressET.getText().toString());
                    record.setHash(transaction.getTransactionHash());
                    String GasLimitStr = String.valueOf(TextUtils.isEmpty(tokenModel.getContractAddr()) ? GasLimit : GasContLimit);
                    String GasPriceStr = Convert.toWei(String.valueOf(tokenModel.getEnv().equals(Constants.TrueEnv) ? TrueGasPrice : EthGasPrice), Convert.Unit.GWEI).toString();
                    record.setGas(GasLimitStr);
                    record.setGasPrice(GasPriceStr);
                    // The tag passed to DoSync sets the type: 0 for "true" and 1 for "eth".
                    record.setType(tag.equals("true") ? 0:1);
                    record.setTokenName(TextUtils.isEmpty(tokenModel.getName()) ? tokenModel.isTrue() ?
                            "True" : "Eth" : tokenModel.getName());
                    // The finish screen is opened first and this screen then closes, so back does
                    // not return to a form that was already sent.
                    UIShow.showAssetsTransferFinishActivity(this, record,tokenModel);
                    AssetsTransferActivity.this.finish();
                }
            } else {
                ZToast.showShort(getResources().getString(R.string.assets_transfer_status_2));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the scanner started with request code 101; other results and cancelled
        // scans are ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            AssetsQueryTokenModel scannedModel = (AssetsQueryTokenModel) bundle.getSerializable(UIShow.ZTokenModel);
            bundle.getString(UIShow.ZAddress);
            if (scannedModel != null) {
                // Because && binds tighter than ||, this reads as both contract addresses set and
                // different, or the networks different. Either case rejects the scan and leaves
                // the fields unchanged.
                if (tokenModel.getContractAddr().length() > 0 && scannedModel.getContractAddr().length() > 0
                        && !scannedModel.getContractAddr().equals(tokenModel.getContractAddr()) ||
                        !tokenModel.getEnv().equals(scannedModel.getEnv())) {
                    ZToast.showShort(getResources().getString(R.string.assets_transfer_diff_address));
                    return;
                }
                // Only non-empty recipients and positive amounts overwrite the fields, so a scan
                // missing one keeps what the user had typed.
                if (!TextUtils.isEmpty(scannedModel.getTo())) {
                    if( addressET != null ) {
                        addressET.setText(scannedModel.getTo());
                    }
                }
                if (scannedModel.getToQuantity() > 0) {
                    if( quantityET != null ) {
                        quantityET.setText(ZCommonUtils.addCommaDots5(scannedModel.getToQuantity(), false));
                    }
                }
            }
            // The text watchers already call this on setText; calling it again here also covers a
            // scan that changed nothing.
            vertifyButton();
            return;
        }
    }
}
