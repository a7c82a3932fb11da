/*
 * Fills a fixed list of six settings rows, each with an icon, a title and an optional value text.
 * onCreateViewHolder inflates one row layout and MineHolder attaches its views; onBindViewHolder
 * then picks each row's content purely from its position. The language and currency rows read the
 * stored choice from SharedPreferencesManager every time they are bound, so calling setDataSource
 * after a setting changes is enough to redraw them with the new value.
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
import com.lorvivio.data.SharedPreferencesManager;

public class MineRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used only to obtain a LayoutInflater when rows are created.
     */
    private Context context;

    public MineRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws all rows with the current language and currency settings
     */
    public void setDataSource() {
        // The adapter keeps no copy of the settings, so rebinding every row makes rows 1 and 2
        // read the preferences again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        return new MineHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position alone decides the row: 0 invite, 1 language, 2 currency, 3, 4 and 5 the
        // remaining plain entries; a position above 5 would bind nothing.
        switch (position) {
            // Rows without a value set contentTV to empty because a recycled holder may still
            // carry a language or currency label.
            case 0 :
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_recomment);
                ((MineHolder) holder).titleTV.setText(R.string.mine_friend_invite);
                ((MineHolder) holder).contentTV.setText("");
                break;

            case 1 :{
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_language);
                ((MineHolder) holder).titleTV.setText(R.string.mine_language);

                // The stored language code is matched against the two-letter codes below to choose
                // the label shown in contentTV.
                String language = SharedPreferencesManager.getZLangueage();
                switch (language){
                    case "en":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_en); break;
                    case "ko":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_ko); break;
                    case "vi":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_vi); break;
                    case "th":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_th); break;
                    case "tr":
                        ((MineHolder) holder).contentTV.setText("Türk dili"); break;
                    case "ru":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_ru); break;
                    case "hi":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_hi); break;
                    case "bn":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_bn); break;
                    case "in":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_in); break;
                    case "uk":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_uk); break;
                    case "pt":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_pt); break;
                    case "mg":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_mg); break;
                    case "fr":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_fr); break;
                    case "es":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_es); break;
                    case "de":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_de); break;
                    case "sw":
                        ((MineHolder) holder).contentTV.setText(R.string.mine_language_sw); break;
                    // An unlisted code sets no text, so contentTV keeps whatever it held before.
                    default: break;
                }
                break;
            }

            case 2 : {
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_currency);
                ((MineHolder) holder).titleTV.setText(R.string.mine_price);
                // The currency setting is an int index; for example a stored 6 selects
                // R.string.mine_currency_rmb and 23 selects R.string.mine_currency_EGP.
                int type = SharedPreferencesManager.getZCurrencyUnit();
                switch (type) {
                    case 0:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_my); break;
                    case 1:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_tz); break;
                    case 2:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_ynd); break;
                    case 3:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_hy); break;
                    case 4:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_try); break;
                    case 5:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_oy); break;
                    case 6:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_rmb); break;
                    case 7:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_IDR); break;
                    case 8:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_BDT); break;
                    case 9:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_INR); break;
                    case 10:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_PKR); break;
                    case 11:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_NGN); break;
                    case 12:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_PHP); break;
                    case 13:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_GBP); break;
                    case 14:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_BRL); break;
                    case 15:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_RUB); break;
                    case 16:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_UAH); break;
                    case 17:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_MXN); break;
                    case 18:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_MYR); break;
                    case 19:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_SGD); break;
                    case 20:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_AUD); break;
                    case 21:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_XOF); break;
                    case 22:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_ZAR); break;
                    case 23:
                        ((MineHolder) holder).contentTV.setText(R.string.mine_currency_EGP); break;
                    // An index outside 0 to 23 sets no text, leaving contentTV's previous content.
                    default: break;
                }
                break;
            }

            // Positions 3 to 5 show only an icon and title, with the value text cleared.
            case 3 :
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_concertus);
                ((MineHolder) holder).titleTV.setText(R.string.mine_concert);
                ((MineHolder) holder).contentTV.setText("");
                break;

            case 4 :
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_aboutus);
                ((MineHolder) holder).titleTV.setText(R.string.mine_about);
                ((MineHolder) holder).contentTV.setText("");
                break;

            case 5 :
                ((MineHolder) holder).iconImage.setImageResource(R.mipmap.mine_feedback);
                ((MineHolder) holder).titleTV.setText(R.string.mine_feedback);
                ((MineHolder) holder).contentTV.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must match the cases 0 to 5 in onBindViewHolder; adding a row means changing both.
        return 6;
    }

    /**
     * The fields are package-private so the matching _ViewBinding class can assign them directly.
     */
    class MineHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.mine_recycler_icon)
        ImageView iconImage;
        @BindView(R.id.mine_recycler_title)
        TextView titleTV;
        @BindView(R.id.mine_recycler_content)
        TextView contentTV;

        public MineHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView; the returned Unbinder is not kept,
            // so the views stay attached for the holder's whole life.
            ButterKnife.bind(this, itemView);
        }
    }
}
