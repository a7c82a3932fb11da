/*
 * Shows one transfer record passed through the intent extras: a status text and icon, time, both
 * addresses, fee, hash and amount. Tapping an address or the hash copies it to the clipboard. init
 * sets the layout, binds the views and reads the record and token model, which initView needs
 * before it can fill anything. When the record carries no fee, getGasData looks up the receipt and
 * gas price on a child thread and posts the computed fee back to the main thread.
 */
package com.lorvivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.config.Constants;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.lorvivio.vender.walletcom.WalletCommon;
import com.lorvivio.vender.walleteth.Web3jUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.protocol.core.methods.response.EthGetTransactionReceipt;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.utils.Convert;

public class AssetsTransferInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.assets_transfer_finish_icon)
    ImageView iconImage;

    @BindView(R.id.assets_transfer_finish_amount)
    TextView amountTV;

    @BindView(R.id.assets_transfer_finish_status)
    TextView statusTV;

    @BindView(R.id.assets_transfer_finish_time)
    TextView timeTV;

    @BindView(R.id.assets_transfer_finish_receipt)
    TextView receiptTV;

    @BindView(R.id.assets_transfer_finish_payment)
    TextView paymentTV;

    @BindView(R.id.assets_transfer_finish_gas)
    TextView gasTV;

    @BindView(R.id.assets_transfer_finish_transfer)
    TextView transferTV;

    /**
     * Both are read from the extras in init; if either is null, initView leaves every view
     * unfilled.
     */
    private AssetsTransferRecord record;
    private AssetsQueryTokenModel tokenModel;

    /**
     * Shared helper that getGasData uses for the receipt and gas price lookups.
     */
    private Web3jUtils web3jUtils = Web3jUtils.getInstance();

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.activity_assets_transfer_finish);
        setBackView(getResources().getString(R.string.assets_transfer_finish_detail));
        // Binding has to follow setContentView, or the bound ids would not be found.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        record = bundle.getParcelable(UIShow.ZRecord);
        tokenModel = (AssetsQueryTokenModel)bundle.getSerializable(UIShow.ZTokenModel);
    }

    @Override
    protected void initView() {
        super.initView();

        if (record != null && tokenModel != null) {
            // Statuses -1, 0 and 1 all take the success branch, 2 takes the failure branch, and
            // any other value leaves the status text and icon as the layout set them.
            int status = record.getStatus();
            switch (status) {
                case -1:
                case 0:
                case 1:
                    // A zero value gets its own text. Otherwise the sender decides: if it matches
                    // the wallet's ETH address after both are lower-cased, the transfer was
                    // outgoing; any other sender is shown as received.
                    if (Double.valueOf(record.getValue()).doubleValue() == 0) {
                        statusTV.setText(getResources().getString(R.string.assets_transfer_status_1_2));
                    } else {
                        if (record.getFrom().toLowerCase().equals(WalletCommon.getInstance().getEthAddress().toLowerCase())) {
                            statusTV.setText(getResources().getString(R.string.assets_transfer_status_1));
                        } else {
                            statusTV.setText(getResources().getString(R.string.assets_recipt_success));
                        }
                    }

                    iconImage.setBackgroundResource(R.mipmap.icon_transfer_big);
                    break;
                case 2:
                    if (Double.valueOf(record.getValue()).doubleValue() == 0) {
                        statusTV.setText(getResources().getString(R.string.assets_transfer_status_2_2));
                    } else {
                        statusTV.setText(getResources().getString(R.string.assets_transfer_status_2));
                    }

                    iconImage.setBackgroundResource(R.mipmap.icon_transfer_error_big);
                    break;
                default:
                    break;
            }

            try {
                // The literal "+0800" is appended to the stored timestamp string; the time itself
                // is not converted.
                timeTV.setText(record.getTimeStamp() + "+0800");

                receiptTV.setText(record.getTo());
                paymentTV.setText(record.getFrom());

                // The env only picks the unit label, " TRUE" for TrueEnv and " ETH" otherwise; the
                // fee arithmetic is the same in both branches.
                if (tokenModel.getEnv().equals(Constants.TrueEnv)) {
                    if (record.getGas() != null && !record.getGas().equals("0")) {
                        // Fee = gas × gasPrice in wei, as a double, then wei to ether. For
                        // example, gas "21000" and gasPrice "20000000000" give 4.2E14;
                        // Double.toString yields "4.2E14", which BigDecimal accepts, and fromWei
                        // returns 0.00042 for ToGweiString to format.
                        String gas = ZCommonUtils.ToGweiString(Convert.fromWei(Double.toString(Double.parseDouble(record.getGas()) * Double.parseDouble(record.getGasPrice())), Convert.Unit.ETHER).doubleValue());
                        gasTV.setText(gas + " TRUE");

                    } else {
                        // A missing gas or a gas of "0" first shows zero as a placeholder;
                        // getGasData then replaces it asynchronously.
                        gasTV.setText(Convert.fromWei(new BigDecimal(0), Convert.Unit.ETHER).toPlainString());

                        getGasData(record);
                    }
                } else {
                    if (record.getGas() != null && !record.getGas().equals("0")) {
                        String gas = ZCommonUtils.ToGweiString(Convert.fromWei(Double.toString(Double.parseDouble(record.getGas()) * Double.parseDouble(record.getGasPrice())), Convert.Unit.ETHER).doubleValue());
                        gasTV.setText(gas + " ETH");
                    } else {
                        gasTV.setText(Convert.fromWei(new BigDecimal(0), Convert.Unit.ETHER).toPlainString());

                        getGasData(record);
                    }
                }

                transferTV.setText(record.getHash());

                // The formatted value and the token name are joined with no separator between
                // them.
                amountTV.setText(String.format("%s%s", ZCommonUtils.addCommaDots5(Double.parseDouble(record.getValue())), record.getTokenName()) );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Only these three views get the listener; each one copies its own displayed text.
        receiptTV.setOnClickListener(this::onClick);
        paymentTV.setOnClickListener(this::onClick);
        transferTV.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // The view id selects which text to copy; every copy shows the same "already copied"
        // toast.
        switch (view.getId()) {
            case R.id.assets_transfer_finish_payment:
                ZClipBoardUtils.SetClipboard(paymentTV.getText().toString(), this);
                ZToast.showShort(R.string.common_already_copy);
                break;

            case R.id.assets_transfer_finish_receipt:
                ZClipBoardUtils.SetClipboard(receiptTV.getText().toString(), this);
                ZToast.showShort(R.string.common_already_copy);
                break;

            case R.id.assets_transfer_finish_transfer:
                ZClipBoardUtils.SetClipboard(transferTV.getText().toString(), this);
                ZToast.showShort(R.string.common_already_copy);
                break;

            default:
                break;
        }
    }

    /**
     * The receipt and gas price are fetched on a child thread, and the views are updated only
     * inside runOnMainThread. The fee is the receipt's gasUsed times the gas price that web3jUtils
     * returns, not the record's gasPrice field, converted from wei to ether. For example, 21000 ×
     * 1e10 = 2.1e14 wei, which is 0.00021. Without a receipt, the text is "0 TRUE" or "0 ETH".
     */
    private void getGasData(AssetsTransferRecord record) {
        ZMessageManager.getInstance().runOnChildThread(() -> {
            if (tokenModel.getEnv().equals(Constants.TrueEnv)) {

                EthGetTransactionReceipt result = web3jUtils.getTrueTransferResult(record.getHash());
                BigInteger gasPrice = web3jUtils.getTrueGasPrice();

                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (result != null && result.getResult() != null) {
                        TransactionReceipt txReceipt = result.getResult();
                        double amount = txReceipt.getGasUsed().doubleValue() * gasPrice.doubleValue();
                        String gas = ZCommonUtils.ToGweiTrueString(Convert.fromWei(new BigDecimal(amount), Convert.Unit.ETHER).doubleValue());

                        // Skips the update if the field has been cleared by the time this posted
                        // task runs.
                        if (gasTV != null) {
                            gasTV.setText(gas);
                        }
                    } else {
                        if (gasTV != null) {
                            gasTV.setText("0 TRUE");
                        }
                    }
                });
            } else {
                EthGetTransactionReceipt result = web3jUtils.getEthTransferResult(record.getHash());
                BigInteger gasPrice = web3jUtils.getEthGasPrice();

                ZMessageManager.getInstance().runOnMainThread(() -> {
                    if (result != null && result.getResult() != null) {
                        TransactionReceipt txReceipt = result.getResult();
                        double amount = txReceipt.getGasUsed().doubleValue() * gasPrice.doubleValue();
                        String gas = ZCommonUtils.ToGweiEthString(Convert.fromWei(new BigDecimal(amount), Convert.Unit.ETHER).doubleValue());

                        if (gasTV != null) {
                            gasTV.setText(gas);
                        }
                    } else {
                        if (gasTV != null) {
                            gasTV.setText("0 ETH");
                        }
                    }
                });
            }
        });
    }
}
