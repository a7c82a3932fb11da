/*
 * Lists asset exchange log entries, one row per AssetsExchangeLogModel in the list the adapter was
 * given. Each bind writes the status text, the creation time and an amount-and-token string for
 * each side, and makes the row open the exchange finish screen through UIShow with that entry.
 * Replacing the list goes through setDataSource, which refreshes every row.
 */
package com.lorvivio.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.common.UIShow;
import com.lorvivio.model.AssetsExchangeLogModel;

import java.util.ArrayList;

public class ExchangeRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null once the RecyclerView asks for a count.
     */
    private ArrayList<AssetsExchangeLogModel> exchangeLogList;

    public ExchangeRecordAdapter(Context context, ArrayList<AssetsExchangeLogModel> eLogList) {
        this.context = context;
        exchangeLogList = eLogList;
    }

    public void setDataSource(ArrayList<AssetsExchangeLogModel> eLogList) {
        exchangeLogList = eLogList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return exchangeLogList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExchangeRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_exchange_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The click listener is set again on every bind so a recycled row opens its current entry;
        // the lambda captures this model, not the position. The from and to texts join amount and
        // token with one space, so 10 and a token named T give "10 T".
        AssetsExchangeLogModel model = exchangeLogList.get(i);
        ((ExchangeRecordHolder)holder).linearLayout.setOnClickListener(v -> {
            UIShow.showAssetsExchangeFinishActivity(context, model);
        });
        // 0 = in progress, 1 = succeeded, 2 = failed
        switch (model.getStatus()) {
            // A status other than 0, 1 or 2 matches no case and leaves statusTV with whatever text
            // this holder last showed.
            case 0:
                ((ExchangeRecordHolder)holder).statusTV.setText(context.getResources().getString(R.string.assets_exchange_doing));
                break;
            case 1:
                ((ExchangeRecordHolder)holder).statusTV.setText(context.getResources().getString(R.string.assets_exchange_success));
                break;
            case 2:
                ((ExchangeRecordHolder)holder).statusTV.setText(context.getResources().getString(R.string.assets_exchange_failed));
                break;
        }
        ((ExchangeRecordHolder)holder).timeTV.setText(model.getCreateTime());
        ((ExchangeRecordHolder)holder).fromTV.setText(model.getFromNum() + " " + model.getFromToken());
        ((ExchangeRecordHolder)holder).toTV.setText(model.getToNum() + " " + model.getToToken());
    }

    class ExchangeRecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_exchange_item)
        LinearLayout linearLayout;
        @BindView(R.id.item_exchange_record_back)
        LinearLayout recordBack;
        @BindView(R.id.item_exchange_record_status)
        TextView statusTV;
        @BindView(R.id.item_exchange_record_time)
        TextView timeTV;
        @BindView(R.id.item_exchange_record_from)
        TextView fromTV;
        @BindView(R.id.item_exchange_record_image)
        ImageView imageIV;
        @BindView(R.id.item_exchange_record_to)
        TextView toTV;

        public ExchangeRecordHolder(@NonNull View itemView) {
            super(itemView);
            // Fills all seven fields through the generated
            // ExchangeRecordAdapter$ExchangeRecordHolder_ViewBinding before the holder is first
            // bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
