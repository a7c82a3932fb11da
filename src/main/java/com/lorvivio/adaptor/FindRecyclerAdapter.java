/*
 * Lists dapp entries with a logo, a title and an introduction, choosing Chinese or English text by
 * the current ZLanguage setting. Tapping a row hands its model to the owning MainFindFragment
 * through itemTouchClick, when a fragment was given. setDataSource replaces the list reference and
 * redraws all rows.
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
import com.lorvivio.fragment.MainFindFragment;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZLanguage;

import java.util.ArrayList;

public class FindRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stays null when the two-argument constructor is used, and row taps then do nothing.
     */
    private MainFindFragment fragment;

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null once the adapter
     * is attached.
     */
    private ArrayList<FindQueryDappModel> dataSource;

    public FindRecyclerAdapter(Context context, ArrayList<FindQueryDappModel> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public FindRecyclerAdapter(Context context, MainFindFragment fragment, ArrayList<FindQueryDappModel> dataSource) {
        this.context = context;
        this.fragment = fragment;
        this.dataSource = dataSource;
    }

    public void setDataSource(ArrayList<FindQueryDappModel> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FindHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_find, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FindQueryDappModel model = dataSource.get(position);
        FindHolder findHolder = (FindHolder)holder;

        // A new listener is set on every bind so that a recycled row reports the model it now
        // shows, not the one it was first bound to.
        findHolder.linearLayout.setOnClickListener(view -> {
            if (fragment != null) fragment.itemTouchClick(model);
        });
        GlideImageLoader.loadImage(findHolder.iconImage, model.getLogo(), 10, -1);

        // Only the Chinese check picks name and introduce. Every other language, whatever
        // ZLanguage holds, gets the English name and introduction fields.
        if (ZLanguage.getInstance().isCn()) {
            findHolder.titleTV.setText(model.getName());
            findHolder.subtitleTV.setText(model.getIntroduce());
        } else {
            findHolder.titleTV.setText(model.getEnName());
            findHolder.subtitleTV.setText(model.getEnIntroduce());
        }


    }

    @Override
    public int getItemCount() {
        // Throws if dataSource is null, since size is called with no check.
        return dataSource.size();
    }

    class FindHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_find_dapp_item)
        LinearLayout linearLayout;
        @BindView(R.id.find_recycler_icon)
        ImageView iconImage;
        @BindView(R.id.find_recycler_title)
        TextView titleTV;
        @BindView(R.id.find_recycler_subtitle)
        TextView subtitleTV;

        public FindHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
