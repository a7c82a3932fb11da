/*
 * Lists the tokens a merchant accepts, taken from an AssetsPaymentScanModel, one row per token.
 * Each row shows the token's logo and type, plus the user's held quantity and local amount looked
 * up by token type in the TokenData singleton. setDataSource swaps in a new scan model and redraws
 * every row.
 */
package com.lorvivio.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.R;
import com.lorvivio.data.TokenData;
import com.lorvivio.model.AssetsPaymentMerchantTokenModel;
import com.lorvivio.model.AssetsPaymentScanModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.GlideImageLoader;

public class SearchTokenAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    AssetsPaymentScanModel scanModel;

    public SearchTokenAdapter(Context context, AssetsPaymentScanModel dataSource) {
        this.context = context;
        this.scanModel = dataSource;
    }

    /**
     * 更新UI
     * @param model
     */
    public void setDataSource(AssetsPaymentScanModel model) {
        this.scanModel = model;
        // Rebinds every row because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Treats a null model or a null list as empty so nothing is bound.
        if (scanModel != null && scanModel.getMerchantSupportPayList() != null) {
            return scanModel.getMerchantSupportPayList().size();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchTokenHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recycler_search_token, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchTokenHolder viewHolder = (SearchTokenHolder) holder;
        // Safe to index only because getItemCount returned this list's size, so position is below
        // it.
        AssetsPaymentMerchantTokenModel tokenModel = scanModel.getMerchantSupportPayList().get(position);

        GlideImageLoader.loadImage(viewHolder.iconImage, tokenModel.getLogo(), 10, -1);
        viewHolder.nameTV.setText(tokenModel.getTokenType());

        // A null result means no balance is held for this token type, shown as "--" in both
        // fields.
        AssetsQueryTokenModel balanceModel = TokenData.getInstance().getTrueTokenPayment(tokenModel.getTokenType());
        if (balanceModel != null) {
            // Appending "" turns the quantity into a String, so setText shows it as text whatever
            // type getQuantity returns.
            viewHolder.countTV.setText(balanceModel.getQuantity() + "");
            viewHolder.amountTV.setText(balanceModel.getLocalAmountString());
        } else {
            viewHolder.countTV.setText("--");
            viewHolder.amountTV.setText("--");
        }
    }

    class SearchTokenHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_token_image)
        ImageView iconImage;
        @BindView(R.id.search_token_name)
        TextView nameTV;
        @BindView(R.id.search_token_count)
        TextView countTV;
        @BindView(R.id.search_token_amount)
        TextView amountTV;

        public SearchTokenHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }
}
