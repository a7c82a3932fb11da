/*
 * Feeds a RecyclerView with one row per token from an AssetsQueryTokenListModel. The holder finds
 * its views when it is built, and each bind fills in the icon, name, unit price, balance and
 * local-currency value. setDataSource swaps the list and forces a full redraw. A saved preference
 * decides whether balance and value are shown or masked with asterisks, and a non-positive price
 * shows dashes in place of price and value.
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
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.AssetsQueryTokenListModel;
import com.lorvivio.model.AssetsQueryTokenModel;
import com.lorvivio.utils.GlideImageLoader;

/**
 * Token列表数据适配器
 */
public class AssetsTokenRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Current list; it may be null, in which case getItemCount reports 0 rows.
     */
    private AssetsQueryTokenListModel tokenListModel;

    /***********************************************
     * Public 方法
     ***********************************************/

    //构造函数
    public AssetsTokenRecyclerAdapter(Context context, AssetsQueryTokenListModel tokenListModel) {
        this.context = context;
        this.tokenListModel = tokenListModel;
    }

    //设置数据
    public void setDataSource(AssetsQueryTokenListModel tokenListModel) {
        this.tokenListModel = tokenListModel;
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    //为每个item分配布局
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        return new AssetsTokenHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_assets_token, parent, false));
    }

    //绑定数据和view
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AssetsTokenHolder assetsTokenHolder = (AssetsTokenHolder) holder;

        //第一个view显示分割线
        if (position == 0) {
            assetsTokenHolder.upView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so rows keep equal height. The
            // reset is needed because a holder first bound at position 0 may be recycled to
            // another position.
            assetsTokenHolder.upView.setVisibility(View.INVISIBLE);
        }

        // Position indexes the model's token list directly, so list order is row order.
        AssetsQueryTokenModel token = tokenListModel.getTokenList().get(position);

        //更新币的icon
        GlideImageLoader.loadImage(assetsTokenHolder.tokenImage, token.getLogo(), 10, -1);

        //更新币的名称
        assetsTokenHolder.nameTV.setText(token.getName());

        //更新币的单价
        if (token.getPrice() > 0) {
            assetsTokenHolder.unitTV.setText(token.getLocalPriceTopString());
        } else {
            assetsTokenHolder.unitTV.setText("--");
        }

        //更新币的数量
        if (SharedPreferencesManager.getZShowBlance()) {
            assetsTokenHolder.countTV.setText(token.getAccountString());
        } else {
            assetsTokenHolder.countTV.setText("*****");
        }

        //更新币对应本地货币的数量
        if (SharedPreferencesManager.getZShowBlance()) {
            if (token.getPrice() > 0) {
                assetsTokenHolder.amountTV.setText(token.getLocalAmountString());
            } else {
                assetsTokenHolder.amountTV.setText("--");
            }
        } else {
            assetsTokenHolder.amountTV.setText("*****");
        }
    }

    //item的数量
    @Override
    public int getItemCount() {
        return tokenListModel != null ? tokenListModel.getTokenList().size() : 0;
    }

    //加载某币的Holder
    class AssetsTokenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.assets_token)
        LinearLayout linearLayout;      //点击项
        @BindView(R.id.assets_token_upview)
        View upView;                    //顶部分割线
        @BindView(R.id.assets_token_image)
        ImageView tokenImage;           //币icon
        @BindView(R.id.assets_token_name)
        TextView nameTV;                //币名称
        @BindView(R.id.assets_token_unit)
        TextView unitTV;                //币单价
        @BindView(R.id.assets_token_count)
        TextView countTV;               //币数量
        @BindView(R.id.assets_token_amount)
        TextView amountTV;              //币对本地货币计价

        public AssetsTokenHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
