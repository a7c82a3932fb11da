/*
 * Shows a fixed list of five follow-us entries, each with a title and a contact string, and copies
 * a row's contact string to the clipboard when the row is tapped. The rows come from a switch on
 * position rather than from a data model, so getItemCount and the switch cases must change
 * together. setDataSource takes no data and only forces a redraw.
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
import com.lorvivio.utils.ZClipBoardUtils;
import com.lorvivio.utils.ZToast;

/**
 * 关注我们Item数据适配器
 */
public class AttentionRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read string resources and pass to the clipboard helper.
     */
    private Context context;

    /***********************************************
     * Public 方法
     ***********************************************/

    public AttentionRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttentionHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttentionHolder attentionHolder = (AttentionHolder) holder;

        // Cases 0 to 4 match the count of 5; a position outside them would leave a recycled row's
        // earlier text in place.
        switch (position) {
            case 0:
                // Only the first title comes from a string resource; the others are literals.
                attentionHolder.titleTV.setText(context.getResources().getString(R.string.mine_attention_offical));
                attentionHolder.contentTV.setText("https://www.project.example/");
                break;
            case 1:
                attentionHolder.titleTV.setText("Twitter");
                attentionHolder.contentTV.setText("https://twitter.com/exampleproject");
                break;
            case 2:
                attentionHolder.titleTV.setText("Telegram");
                attentionHolder.contentTV.setText("ExampleProject");
                break;
            case 3:
                attentionHolder.titleTV.setText("Reddit");
                attentionHolder.contentTV.setText("u/ExampleProject");
                break;
            case 4:
                attentionHolder.titleTV.setText("Medium");
                attentionHolder.contentTV.setText("@exampleproject");
                break;
        }

        //点击链接转换到剪贴板
        attentionHolder.linearLayout.setOnClickListener(v -> {
            ZClipBoardUtils.SetClipboard(attentionHolder.contentTV.getText().toString(), context);
            ZToast.showShort(context.getResources().getString(R.string.common_already_copy));
        });
    }

    @Override
    public int getItemCount() {
        // Fixed to match the switch cases in onBindViewHolder.
        return 5;
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.attention_recycler_item)
        LinearLayout linearLayout;
        @BindView(R.id.attention_recycler_title)
        TextView titleTV;
        @BindView(R.id.attention_recycler_content)
        TextView contentTV;

        public AttentionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
