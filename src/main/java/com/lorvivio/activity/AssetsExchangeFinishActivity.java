/*
 * Fills the detail screen from a serialized AssetsExchangeLogModel read in init, after the views
 * are bound. It then makes the address and hash rows copy their shown text to the clipboard.
 * Status picks the icon and label, and type picks how the fee is labelled.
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
import com.lorvivio.model.AssetsExchangeLogModel;
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZToast;

/**
 * Shows one exchange log entry (extra UIShow.ZExchangeRecord), either the one just saved by the
 * exchange screen or a row of the exchange records. The address and hash copy when tapped.
 */
public class AssetsExchangeFinishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.assets_exchange_finish_icon)
    ImageView iconImage;
    @BindView(R.id.assets_exchange_finish_amount)
    TextView amountTV;
    @BindView(R.id.assets_exchange_finish_status)
    TextView statusTV;
    @BindView(R.id.assets_exchange_finish_tip)
    TextView tipTV;
    @BindView(R.id.assets_exchange_finish_time)
    TextView timeTV;
    @BindView(R.id.assets_exchange_finish_receipt)
    TextView receiptTV;
    @BindView(R.id.assets_exchange_finish_gas_type)
    TextView gasTypeTV;
    @BindView(R.id.assets_exchange_finish_gas)
    TextView gasTV;
    @BindView(R.id.assets_exchange_finish_transfer)
    TextView transferTV;

    private AssetsExchangeLogModel record;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_assets_exchange_finish);
        setBackView(getResources().getString(R.string.assets_exchange_finish_title));
        // Binding comes after setContentView, since ButterKnife searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // getSerializable returns null when the key is absent, and initView then fills nothing.
        record = (AssetsExchangeLogModel) bundle.getSerializable(UIShow.ZExchangeRecord);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a record the views keep their layout defaults. The copy listeners are still set
        // and copy that default text.
        if (record == null) {
            return;
        }
        // 0 = in progress, 1 = succeeded, 2 = failed, as in the record list.
        switch (record.getStatus()) {
            // A status outside 0, 1 and 2 matches no case, which leaves the icon and status text
            // from the layout.
            case 0:
                iconImage.setBackgroundResource(R.mipmap.icon_transfering_big);
                statusTV.setText(getResources().getString(R.string.assets_exchange_doing));
                break;
            case 1:
                iconImage.setBackgroundResource(R.mipmap.icon_transfer_big);
                statusTV.setText(getResources().getString(R.string.assets_exchange_success));
                break;
            case 2:
                iconImage.setBackgroundResource(R.mipmap.icon_transfer_error_big);
                statusTV.setText(getResources().getString(R.string.assets_exchange_failed));
                break;
        }
        // Each value is joined to its token name with a space, e.g. 1.5 and ETH give "1.5 ETH".
        // The received side goes in tipTV.
        amountTV.setText(record.getFromNum() + " " + record.getFromToken());
        tipTV.setText(record.getToNum() + " " + record.getToToken());
        timeTV.setText(record.getCreateTime());
        receiptTV.setText(record.getWalletAddress());
        // Type 1 (ETH to TRUE) paid ETH gas on Ethereum; type 2 (TRUE to ETH) paid the exchange
        // fee in the sent token on TrueChain.
        if (record.getType() == 1) {
            gasTypeTV.setText(getResources().getString(R.string.assets_exchange_finish_Ethereum));
            // Example: a type 1 record with fee 0.003 shows "0.003 ETH".
            gasTV.setText(record.getFee() + " ETH");
        } else {
            // Any type other than 1, not just 2, takes this branch.
            gasTypeTV.setText(getResources().getString(R.string.assets_exchange_finish_TrueChain));
            // The fee unit is the sent token, e.g. fee 2 with fromToken TRUE shows "2 TRUE".
            gasTV.setText(record.getFee() + " " + record.getFromToken());
        }
        transferTV.setText(record.getTransHash());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        receiptTV.setOnClickListener(this::onClick);
        transferTV.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // Both cases copy what the row currently shows, so the copied value is whatever initView
        // put there.
        switch (view.getId()) {
            case R.id.assets_exchange_finish_receipt:
                ZClipBoardUtils.SetClipboard(receiptTV.getText().toString(), this);
                ZToast.showShort(R.string.common_already_copy);
                break;
            case R.id.assets_exchange_finish_transfer:
                ZClipBoardUtils.SetClipboard(transferTV.getText().toString(), this);
                ZToast.showShort(R.string.common_already_copy);
                break;
        }
    }
}
