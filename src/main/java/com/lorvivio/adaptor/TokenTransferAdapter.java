/*
 * Feeds a RecyclerView with one header row followed by one row per transfer record of a single
 * token. The header shows the token model's account and amount strings and opens a help dialog on
 * tap. Each record row picks an icon, address, time and signed amount by comparing the record's
 * recipient with the wallet address from WalletCommon. Position 0 is always the header, so record
 * positions are shifted by one throughout.
 */
package com.lorvivio.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.UIShowAlert;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.model.AssetsTransferRecord;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.utils.ZLogger;
import com.lorvivio.vender.walletcom.WalletCommon;

import java.util.List;

public class TokenTransferAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER   = 0;
    private static final int TYPE_NORMAL   = 1;

    /**
     * Records shown below the header; must be non-null, since getItemCount calls size() on it.
     */
    private List<AssetsTransferRecord> recordList;
    private Context                    context;
    /**
     * May be null for the header, which then shows "--", but record rows call its getName()
     * unconditionally.
     */
    private AssetsQueryTokenModel      tokenModel;

    public TokenTransferAdapter(Context context,
                                AssetsQueryTokenModel tokenModel,
                                List<AssetsTransferRecord> recordList) {
        this.context = context;
        this.tokenModel = tokenModel;
        this.recordList = recordList;
    }

    /**
     * Swaps the list reference and triggers a full rebind.
     */
    public void setDataSource(List<AssetsTransferRecord> recordList) {
        this.recordList = recordList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 3 records give 4 items, and an empty list gives 1, so the
        // header still shows.
        if (recordList.size() > 0)
            return recordList.size() + 1;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_HEADER) {
            return new TokenTransferAdapter.TokenTransferHeaderHolder(LayoutInflater.from(context).inflate(R.layout.view_token_transfer_header, viewGroup, false));
        } else {
            return new TokenTransferAdapter.TokenTransferHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_token_transfer, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (i == 0) {
            TokenTransferAdapter.TokenTransferHeaderHolder holder = (TokenTransferAdapter.TokenTransferHeaderHolder) viewHolder;
            if (tokenModel != null) {
                holder.amountTV.setText(tokenModel.getAccountString());
                holder.priceTV.setText(tokenModel.getAmountS());
            } else {
                holder.amountTV.setText("--");
                holder.priceTV.setText("--");
            }
        } else {
            // Position 1 maps to record 0, position 2 to record 1, and so on.
            AssetsTransferRecord record = recordList.get(i - 1);
            // Overwrites the record's token name with the model's, so the token-name tests below
            // compare the same value as the tokenModel tests.
            record.setTokenName(tokenModel.getName());
            TokenTransferAdapter.TokenTransferHolder holder = (TokenTransferAdapter.TokenTransferHolder) viewHolder;
            // The listener is replaced on each bind, so a recycled row opens the details of its
            // current record.
            holder.itemLL.setOnClickListener(view -> UIShow.showAssetsTransferInfoActivity(context, record, tokenModel));
            //处理状态
            holder.statusTV.setVisibility(View.GONE);
            // The status text starts hidden because holders are recycled, and it is shown only for
            // status 2 here. This branch is taken for sent non-contract records, or for contract
            // records whose lower-cased token name is "eth".
            if ((record.isSend() && !record.isContract()) ||
                    ((record.isContract() && !record.getTokenName().toLowerCase().equals("true")) &&
                            record.getTokenName().toLowerCase().equals("eth"))) {
                // Statuses 0, 1 and 2 set the transfer icon, which later steps may replace; other
                // values leave the icon as it is.
                switch (record.getStatus()) {
                    case 0:
                    case 1:
                        holder.iconImage.setBackgroundResource(R.mipmap.assets_transfer);
                        break;
                    case 2:
                        holder.iconImage.setBackgroundResource(R.mipmap.assets_transfer);
                        holder.statusTV.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // The icon rules run in sequence and each later match overwrites the background, so
            // the last matching rule wins.
            if (record.isSend() || record.isContract()) {
                holder.iconImage.setBackgroundResource(R.mipmap.assets_transfer);
            } else {
                holder.iconImage.setBackgroundResource(R.mipmap.assets_receipt);
            }
            //处理合约金额为0的情况
            if ((record.isContract() || Double.valueOf(record.getValue()) == 0) &&
                    (tokenModel.getName().toLowerCase().equals("eth") || tokenModel.getName().toLowerCase().equals("true"))) {
                // Contract or zero-value records of the "eth" or "true" token get the contract
                // icon; Double.valueOf throws if the value string is not a number.
                holder.iconImage.setBackgroundResource(R.mipmap.assets_contract);
            }
            // For other tokens, direction depends only on the recipient: if it equals the wallet
            // address, ignoring case, the record counts as received, otherwise as sent.
            if (!tokenModel.getName().toLowerCase().equals("true") && !tokenModel.getName().toLowerCase().equals("eth")) {
                ZLogger.e(String.format("%s %s %s", record.getFrom(), record.getTo(), WalletCommon.getInstance().getEthAddress()));
                // getTo() must be non-null here and in the amount step, which lower-cases it for
                // every record.
                if (record.getTo().toLowerCase().equals(WalletCommon.getInstance().getEthAddress().toLowerCase())) {
                    holder.iconImage.setBackgroundResource(R.mipmap.assets_receipt);
                } else {
                    holder.iconImage.setBackgroundResource(R.mipmap.assets_transfer);
                }
            }
            //处理地址
            if (TextUtils.isEmpty(record.getTo())) {
                // With no recipient, the contract address is shown, or the sender if that is empty
                // too; incoming records show the sender, and all others show the recipient.
                if (TextUtils.isEmpty(record.getContractAddress())) {
                    holder.addressTV.setText(record.getFrom());
                } else {
                    holder.addressTV.setText(record.getContractAddress());
                }
            } else if (record.getTo().toLowerCase().equals(WalletCommon.getInstance().getEthAddress().toLowerCase())) {
                holder.addressTV.setText(record.getFrom());
            } else {
                holder.addressTV.setText(record.getTo());
            }

            holder.timeTV.setText(record.getTimeStamp());
            double value = Double.valueOf(record.getValue());
            // Incoming amounts get "+", and outgoing ones get "-" unless the value is 0, which is
            // shown unsigned. For example, an outgoing value of 2 shows "-" followed by
            // addCommaDots5(2).
            if (record.getTo().toLowerCase().equals(WalletCommon.getInstance().getEthAddress().toLowerCase())) {
                holder.amountTV.setText("+" + ZCommonUtils.addCommaDots5(value));
            } else {
                if (record.isContract()) {
                    if (Double.valueOf(record.getValue()) == 0) {
                        holder.amountTV.setText(ZCommonUtils.addCommaDots5(value));
                    } else {
                        holder.amountTV.setText("-" + ZCommonUtils.addCommaDots5(value));
                    }
                } else {
                    if (Double.valueOf(record.getValue()) == 0) {
                        holder.amountTV.setText(ZCommonUtils.addCommaDots5(value));
                    } else {
                        holder.amountTV.setText("-" + ZCommonUtils.addCommaDots5(value));
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header sits at position 0, and every other position is a record row.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * In the header row, the help area is the only view given a click listener.
     */
    class TokenTransferHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.assets_token_transfer_help)
        RelativeLayout relativeLayout;

        @BindView(R.id.assets_token_transfer_amount)
        TextView amountTV;

        @BindView(R.id.assets_token_transfer_price)
        TextView priceTV;

        public TokenTransferHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs the matching _ViewBinding, which fills the @BindView fields;
            // it must come before the listener is set, or relativeLayout would still be null.
            ButterKnife.bind(this, itemView);
            relativeLayout.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.assets_token_transfer_help:
                    // Opens the dialog_token_transfer_help layout as a tips dialog using the
                    // adapter's context.
                    UIShowAlert.showTipsDialog(TokenTransferAdapter.this.context, R.layout.dialog_token_transfer_help, "");
                    break;
                default:
                    break;
            }
        }
    }

    class TokenTransferHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_token_transfer_item)
        LinearLayout itemLL;

        @BindView(R.id.item_token_transfer_icon)
        ImageView    iconImage;

        @BindView(R.id.item_token_transfer_address)
        TextView     addressTV;

        @BindView(R.id.item_token_transfer_time)
        TextView     timeTV;

        @BindView(R.id.item_token_transfer_amount)
        TextView     amountTV;

        @BindView(R.id.item_token_transfer_status)
        TextView     statusTV;

        public TokenTransferHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
