/*
 * Shows the detail of one transfer record that arrives in the intent together with its token, and
 * copies the sender, the receiver or the transaction hash to the clipboard on tap. init reads the
 * record and the token from the extras. initView fills the texts only when both are present and
 * otherwise leaves the screen blank. The fee is gas times gas price in wei, shown in ether with a
 * TRUE or ETH label chosen from the token's env, and the amount is the record value followed by
 * the token name.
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
import com.lorvivio.utils.ZToast;

import java.math.BigDecimal;

import org.web3j.utils.Convert;

public class AssetsTransferFinishActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.assets_transfer_finish_icon)
    ImageView iconImage;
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
    @BindView(R.id.assets_transfer_finish_amount)
    TextView amountTV;
    @BindView(R.id.assets_transfer_finish_transfer)
    TextView transferTV;

    /**
     * Both fields are null when the extras lack them; initView then sets none of the texts.
     */
    private AssetsQueryTokenModel tokenModel;
    private AssetsTransferRecord record;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_transfer_finish);
        setBackView(getResources().getString(R.string.assets_transfer_finish_detail));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        record = bundle.getParcelable(UIShow.ZRecord);
        tokenModel = (AssetsQueryTokenModel) bundle.getSerializable(UIShow.ZTokenModel);
    }

    @Override
    protected void initView() {
        super.initView();
        if (record != null && tokenModel != null) {
            // The status text and icon are set the same way for every record shown here.
            statusTV.setText(getResources().getString(R.string.assets_transfer_status_0));
            iconImage.setBackgroundResource(R.mipmap.icon_transfering_big);
            timeTV.setText(record.getTimeStamp() + "+0800");
            receiptTV.setText(record.getTo());
            paymentTV.setText(record.getFrom());
            // Any exception from here on, such as a non-numeric gas or a null env, stops the
            // filling, so the hash and amount lines stay empty.
            try {
                String env = tokenModel.getEnv();
                // env only picks the unit label; any env other than Constants.TrueEnv is labelled
                // ETH.
                if (env.equals(Constants.TrueEnv)) {
                    // A missing gas or a gas of "0" shows zero converted from wei, with no unit.
                    if (record.getGas() != null && !record.getGas().equals("0")) {
                        String gas = record.getGas();
                        String price = record.getGasPrice();
                        // The fee is gas × gas price in wei, converted to ether: a gas of 21000 at
                        // a price of 1000000000 gives 21000000000000 wei, which is 0.000021.
                        double gasEth = Convert.fromWei(Double.toString(Double.parseDouble(gas) * Double.parseDouble(price)), Convert.Unit.ETHER).doubleValue();
                        gasTV.setText(ZCommonUtils.ToGweiString(gasEth) + " TRUE");
                    } else {
                        BigDecimal ethWei = new BigDecimal(0);
                        BigDecimal balance = Convert.fromWei(ethWei, Convert.Unit.ETHER);
                        gasTV.setText(balance.toPlainString());
                    }
                } else {
                    if (record.getGas() != null && !record.getGas().equals("0")) {
                        String gas = record.getGas();
                        String price = record.getGasPrice();
                        double gasEth = Convert.fromWei(Double.toString(Double.parseDouble(gas) * Double.parseDouble(price)), Convert.Unit.ETHER).doubleValue();
                        gasTV.setText(ZCommonUtils.ToGweiString(gasEth) + " ETH");
                    } else {
                        BigDecimal ethWei = new BigDecimal(0);
                        BigDecimal balance = Convert.fromWei(ethWei, Convert.Unit.ETHER);
                        gasTV.setText(balance.toPlainString());
                    }
                }
                transferTV.setText(record.getHash());
                // The value string is parsed as a number, formatted by addCommaDots5, and followed
                // directly by the token name with no space.
                amountTV.setText(String.format("%s%s", ZCommonUtils.addCommaDots5(Double.parseDouble(record.getValue())), record.getTokenName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // All three copyable texts share onClick, which copies the tapped text as shown and
        // confirms with a toast.
        receiptTV.setOnClickListener(this::onClick);
        paymentTV.setOnClickListener(this::onClick);
        transferTV.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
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
        }
    }
}
