/*
 * Lists country area codes from a LoginAreaCodesListModel, showing the Chinese or English country
 * name by the current ZLanguage setting and the code with a leading plus sign. Tapping a row
 * passes its model back to LoginAreaSelectActivity through itemTouchClick. The row count and each
 * bound row read the same getAreaCodeList, so setDataSource must supply a model whose list is
 * non-null.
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
import com.lorvivio.activity.LoginAreaSelectActivity;
import com.lorvivio.model.LoginAreaCodesListModel;
import com.lorvivio.model.LoginAreaCodesModel;
import com.lorvivio.utils.ZLanguage;

public class LoginAreaRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LoginAreaSelectActivity areaSelectActivity;
    private LoginAreaCodesListModel areaCodesListModel;

    public LoginAreaRecyclerAdapter(Context context, LoginAreaSelectActivity areaSelectActivity, LoginAreaCodesListModel areaCodesListModel) {
        this.context = context;
        this.areaSelectActivity = areaSelectActivity;
        this.areaCodesListModel = areaCodesListModel;
    }

    public void setDataSource(LoginAreaCodesListModel areaCodesListModel) {
        this.areaCodesListModel = areaCodesListModel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AreaHolder areaHolder = (AreaHolder)holder;
        // Read through the list model on every bind, so a model replaced by setDataSource takes
        // effect at the next bind.
        final LoginAreaCodesModel model = areaCodesListModel.getAreaCodeList().get(position);

        // A null entry leaves the name and code text as the recycled holder last showed them, yet
        // the row still gets a click listener below.
        if (model != null) {
            if (ZLanguage.getInstance().isCn()) areaHolder.nameTV.setText(model.getCountryCn());
            else areaHolder.nameTV.setText(model.getCountryEn());

            // String concatenation adds the plus sign, so an area code of 86 shows as "+86".
            areaHolder.codeTV.setText("+" + model.getAreaCode());
        }

        // The listener is set outside the null check, so tapping a row whose entry is null calls
        // itemTouchClick with null.
        areaHolder.linearLayout.setOnClickListener(view -> {
            if (areaSelectActivity != null) areaSelectActivity.itemTouchClick(model);
        });
    }


    @Override
    public int getItemCount() {
        // Throws if the list model or its area code list is null.
        return areaCodesListModel.getAreaCodeList().size();
    }

    class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.login_area_linearlayout)
        LinearLayout linearLayout;
        @BindView(R.id.login_area_name)
        TextView nameTV;
        @BindView(R.id.login_area_code)
        TextView codeTV;

        public AreaHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
