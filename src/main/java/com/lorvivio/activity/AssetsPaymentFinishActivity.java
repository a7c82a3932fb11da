/*
 * Shows the result of a payment made on the payment screen. init reads the serialized payment
 * record and cost quote from the intent extras. initView writes the amount, the token total, the
 * time, the shop and the transaction hash into the views, and a tap on the hash copies it to the
 * clipboard with a toast. initView needs both objects, so the extras must carry them under
 * ZPaymentRecord and ZCostFeeModel.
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
import com.lorvivio.model.AssetsCostFeeModel;
import com.lorvivio.model.AssetsPaymentRecord;
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZToast;

public class AssetsPaymentFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AssetsPaymentFinishActivity.class.getName();

    @BindView(R.id.assets_payment_finish_icon)
    ImageView iconImage;
    @BindView(R.id.assets_payment_finish_amount)
    TextView amountTV;
    @BindView(R.id.assets_payment_finish_ustd)
    TextView ustdTV;
    @BindView(R.id.assets_payment_finish_status)
    TextView statusTV;
    @BindView(R.id.assets_payment_finish_time)
    TextView timeTV;
    @BindView(R.id.assets_payment_finish_shop)
    TextView shopTV;
    @BindView(R.id.assets_payment_finish_transfer)
    TextView transferTV;

    AssetsPaymentRecord paymentRecord;

    AssetsCostFeeModel costFeeModel;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_payment_finish);
        setBackView(getResources().getString(R.string.assets_payment));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // getSerializable gives null for a missing key; with no record, initView leaves every text
        // as laid out.
        paymentRecord = (AssetsPaymentRecord)bundle.getSerializable(UIShow.ZPaymentRecord);
        costFeeModel = (AssetsCostFeeModel)bundle.getSerializable(UIShow.ZCostFeeModel);
    }

    @Override
    protected void initView() {
        super.initView();
        iconImage.setImageResource(R.mipmap.icon_transfering_big);
        if (paymentRecord!=null){
            // For THB the amount reads "- ", a fixed currency symbol, then the amount; other
            // currencies keep the layout's text.
            if (paymentRecord.getLegalCurr().equals("THB")) {
                amountTV.setText("- \u0e3f" + paymentRecord.getAmount());
            }
            // Shows the quoted total in the paid token, for example "≈ 12.5 " followed by the
            // token type.
            ustdTV.setText("≈ " + costFeeModel.getTotalPay() + " " + costFeeModel.getTokenType());
            // The stored time string gets a fixed "+0800" suffix.
            timeTV.setText(paymentRecord.getTimeStamp() + "+0800");
            shopTV.setText(paymentRecord.getShopName());
            transferTV.setText(paymentRecord.getHash());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        transferTV.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.assets_payment_finish_transfer) {
            // Copies whatever text is shown, which initView set to the transaction hash.
            String data = transferTV.getText().toString();
            ZClipBoardUtils.SetClipboard(data, this);
            ZToast.showShort(R.string.common_already_copy);
        }
    }
}
