/*
 * Shows a list of token assets as selectable rows, each with the token name and a balance label
 * followed by its account string. The adapter holds the list by reference, and setDataSource swaps
 * it and redraws every row. Rows are inflated from one layout into ExchangeSelectHolder, and
 * ButterKnife fills its view fields when the holder is built.
 */
package com.lorvivio.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.model.AssetsQueryTokenModel;

import java.util.ArrayList;

public class ExchangeSelectAdapter  extends RecyclerView.Adapter {

    private Context context;

    /**
     * Must be non-null before the RecyclerView asks for a count, since getItemCount calls size on
     * it directly.
     */
    private ArrayList<AssetsQueryTokenModel> exchangeSelectList;

    public ExchangeSelectAdapter(Context context, ArrayList<AssetsQueryTokenModel> exchangeSelectList) {
        this.context = context;
        this.exchangeSelectList = exchangeSelectList;
    }

    public void setDataSource(ArrayList<AssetsQueryTokenModel> exchangeSelectList) {
        this.exchangeSelectList = exchangeSelectList;
        // notifyDataSetChanged rebinds every visible row with no per-item change information, so
        // the whole list is redrawn even if one entry changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return exchangeSelectList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeSelectHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_exchange_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AssetsQueryTokenModel model = exchangeSelectList.get(position);
        ExchangeSelectHolder exchangeHolder = (ExchangeSelectHolder) holder;

        exchangeHolder.coinTV.setText(model.getName());
        // The resource label and the account string are joined with no separator, so any space
        // between them has to be inside the resource text.
        exchangeHolder.balanceTV.setText(context.getResources().getString(R.string.dialog_exchange_select_balance) + model.getAccountString());

    }

    /**
     * Inner, non-static holder whose three view fields ButterKnife fills in its constructor.
     */
    class ExchangeSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_exchange_select_ll)
        LinearLayout linearLayout;
        @BindView(R.id.item_exchange_select_coin)
        TextView coinTV;
        @BindView(R.id.item_exchange_select_balance)
        TextView balanceTV;

        public ExchangeSelectHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
