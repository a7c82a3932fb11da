/*
 * Shows a fixed list of sixteen languages and highlights the one whose code matches ZLanguage's
 * current language. The matching row gets an accent color and a visible image, and the rest get a
 * dark color with the image gone. No data list is held: the row position alone chooses the label
 * and the language code to compare, so positions 0 to 15 map one-to-one to the switch cases.
 * setDataSource takes no argument and only redraws, which is how the rows pick up a language
 * change made elsewhere.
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
import com.lorvivio.utils.ZLanguage;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to read the two text colors.
     */
    private Context context;

    public LanguageRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Call after the current language changes. Every visible row is rebound and the highlight
     * moves to the newly matching position.
     */
    public void setDataSource() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguageHolder languageHolder = (LanguageHolder)holder;

        // Each case sets both text color and image visibility in both branches because holders are
        // recycled. A row that was highlighted would otherwise keep its accent color and image
        // when reused for another language.
        switch(position) {
            // Position 0 shows a literal English label and is matched against code "en". Positions
            // 0 to 4 use literal labels and the rest use string resources.
            case 0:
                languageHolder.titleTV.setText("English");

                // getCurrentLanguage must not return null, since equals is called on its result.
                // The match is exact and case-sensitive, so "EN" would not highlight this row.
                if (ZLanguage.getInstance().getCurrentLanguage().equals("en")) {
                    // Accent color plus a visible image marks the selected language, and the else
                    // branch undoes both.
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 1 compares with "th".
            case 1:
                languageHolder.titleTV.setText("เมืองไทย");
                if (ZLanguage.getInstance().getCurrentLanguage().equals("th")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 2 compares with "vi".
            case 2:
                languageHolder.titleTV.setText("Việt Nam");
                if (ZLanguage.getInstance().getCurrentLanguage().equals("vi")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 3 compares with "ko". With the current language "ko", only this row shows
            // the accent color and image, and the other fifteen show the dark color.
            case 3:
                languageHolder.titleTV.setText("한국어");
                if (ZLanguage.getInstance().getCurrentLanguage().equals("ko")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 4 compares with "tr" and is the last row with a literal label.
            case 4:
                languageHolder.titleTV.setText("Türk dili");
                if (ZLanguage.getInstance().getCurrentLanguage().equals("tr")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // From here on the label is a string resource, so its text can change with the app's
            // localized resources while the compared code stays fixed. Position 5 compares with
            // "ru".
            case 5:
                languageHolder.titleTV.setText(R.string.mine_language_ru);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("ru")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 6 compares with "hi".
            case 6:
                languageHolder.titleTV.setText(R.string.mine_language_hi);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("hi")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 7 compares with "bn".
            case 7:
                languageHolder.titleTV.setText(R.string.mine_language_bn);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("bn")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 8 compares with "in". The row is highlighted only when getCurrentLanguage
            // returns exactly that string.
            case 8:
                languageHolder.titleTV.setText(R.string.mine_language_in);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("in")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 9 compares with "pt".
            case 9:
                languageHolder.titleTV.setText(R.string.mine_language_pt);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("pt")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 10 compares with "uk".
            case 10:
                languageHolder.titleTV.setText(R.string.mine_language_uk);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("uk")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 11 compares with "de".
            case 11:
                languageHolder.titleTV.setText(R.string.mine_language_de);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("de")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 12 compares with "es".
            case 12:
                languageHolder.titleTV.setText(R.string.mine_language_es);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("es")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 13 compares with "mg".
            case 13:
                languageHolder.titleTV.setText(R.string.mine_language_mg);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("mg")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 14 compares with "fr".
            case 14:
                languageHolder.titleTV.setText(R.string.mine_language_fr);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("fr")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
            // Position 15 compares with "sw" and is the last case, matching a count of 16.
            case 15:
                languageHolder.titleTV.setText(R.string.mine_language_sw);
                if (ZLanguage.getInstance().getCurrentLanguage().equals("sw")) {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    languageHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    languageHolder.titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    languageHolder.iconImage.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Must equal the number of switch cases. A larger count would produce rows no case
        // touches, showing whatever a recycled holder last held, and a smaller one would hide the
        // last languages.
        return 16;
    }

    /**
     * iconImage is the selection mark switched between VISIBLE and GONE, and GONE also removes its
     * space from the row.
     */
    class LanguageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.language_recycler_title)
        TextView titleTV;
        @BindView(R.id.language_recycler_image)
        ImageView iconImage;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
