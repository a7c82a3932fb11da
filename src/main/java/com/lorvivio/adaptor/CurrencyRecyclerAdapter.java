/*
 * Renders a fixed list of 24 currency choices, where each row's position is also that currency's
 * unit code and a switch maps it to a fixed title string. The adapter keeps no list of its own;
 * the only state it reads is the stored unit from SharedPreferencesManager.getZCurrencyUnit(),
 * fetched again for every row bound. The row whose position equals that unit gets the selected
 * text color and a visible icon, and every other row gets the default color with its icon gone.
 * After the stored unit changes, setDataSource must be called so all rows are re-bound and the
 * highlight moves.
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

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive typed as the base ViewHolder;
 * onCreateViewHolder only ever builds CurrencyHolder, so every cast in onBindViewHolder succeeds.
 */
public class CurrencyRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used both to inflate row layouts and to resolve color resources on each bind, and kept for
     * as long as the adapter lives.
     */
    private Context context;

    /**
     * The context must be non-null before the first row is created, because both inflation and
     * color lookups go through it.
     */
    public CurrencyRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes no data despite its name; it only asks the RecyclerView to re-bind every row, which is
     * how rows re-read the stored unit and repaint the selection.
     */
    public void setDataSource() {
        notifyDataSetChanged();
    }

    // One row per supported currency unit (0..23)
    @Override
    public int getItemCount() {
        // Must equal the number of switch cases in onBindViewHolder; a position with no matching
        // case would leave a recycled holder showing its previous title, color and icon.
        return 24;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored because all rows share one layout; attachToRoot is
        // false because the RecyclerView attaches the row itself, while passing the parent still
        // lets the layout's own size parameters apply.
        return new CurrencyHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_currency, viewGroup, false));
    }

    /**
     * Called with positions 0 to 23; all of its work is one switch that picks the title and
     * selection state for that position, each case casting the holder to CurrencyHolder before
     * touching its views.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The position is the unit code: with a stored unit of 6, only the position-6 row
        // (mine_currency_rmb) takes the selected color and shows its icon, and the other 23 rows
        // take their else branch. A stored unit outside 0 to 23 matches no row, so every row is
        // drawn unselected.
        switch (i){
            case 0:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_my);
                // Both branches set color and visibility because holders are recycled; without the
                // else, a holder that last showed the selected row would carry its highlight and
                // icon into whichever row it is reused for.
                if (SharedPreferencesManager.getZCurrencyUnit() == 0) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                // Every case ends with break; dropping one would fall through into the next case,
                // overwriting this row's title with the next currency and testing it against the
                // wrong unit code.
                break;
            case 1:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_tz);
                // Example: after the stored unit changes from 0 to 1 and setDataSource runs, this
                // row becomes selected while row 0 takes its else branch and hides its icon.
                if (SharedPreferencesManager.getZCurrencyUnit() == 1) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 2:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_ynd);
                // Each case compares the stored unit with its own literal, which must stay equal
                // to the case label; otherwise a row would highlight when a different currency is
                // stored.
                if (SharedPreferencesManager.getZCurrencyUnit() == 2) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 3:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_hy);
                if (SharedPreferencesManager.getZCurrencyUnit() == 3) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 4:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_try);
                if (SharedPreferencesManager.getZCurrencyUnit() == 4) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 5:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_oy);
                if (SharedPreferencesManager.getZCurrencyUnit() == 5) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 6:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_rmb);
                if (SharedPreferencesManager.getZCurrencyUnit() == 6) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // The getter is called once in whichever case runs, so each bind reads the stored unit
            // exactly once; the value is not kept in the adapter between binds.
            case 7:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_IDR);
                if (SharedPreferencesManager.getZCurrencyUnit() == 7) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 8:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_BDT);
                if (SharedPreferencesManager.getZCurrencyUnit() == 8) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 9:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_INR);
                if (SharedPreferencesManager.getZCurrencyUnit() == 9) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 10:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_PKR);
                if (SharedPreferencesManager.getZCurrencyUnit() == 10) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // Colors are resolved from resources on every bind rather than held in fields, so each
            // branch performs one color lookup per row.
            case 11:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_NGN);
                if (SharedPreferencesManager.getZCurrencyUnit() == 11) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 12:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_PHP);
                if (SharedPreferencesManager.getZCurrencyUnit() == 12) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 13:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_GBP);
                if (SharedPreferencesManager.getZCurrencyUnit() == 13) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 14:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_BRL);
                if (SharedPreferencesManager.getZCurrencyUnit() == 14) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // Reordering cases or inserting a currency in the middle shifts the unit code of every
            // later row, so a unit already stored would then highlight a different currency.
            case 15:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_RUB);
                if (SharedPreferencesManager.getZCurrencyUnit() == 15) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 16:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_UAH);
                if (SharedPreferencesManager.getZCurrencyUnit() == 16) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 17:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_MXN);
                if (SharedPreferencesManager.getZCurrencyUnit() == 17) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 18:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_MYR);
                if (SharedPreferencesManager.getZCurrencyUnit() == 18) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // Only one row can match at a time because the stored value is a single int compared
            // for equality, so at most one icon is visible across the list.
            case 19:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_SGD);
                if (SharedPreferencesManager.getZCurrencyUnit() == 19) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 20:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_AUD);
                if (SharedPreferencesManager.getZCurrencyUnit() == 20) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            case 21:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_XOF);
                if (SharedPreferencesManager.getZCurrencyUnit() == 21) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // Titles come from string resources, so the displayed text follows the device locale
            // while the unit code stays tied to the position.
            case 22:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_ZAR);
                if (SharedPreferencesManager.getZCurrencyUnit() == 22) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
            // Highest position handled; it equals getItemCount() minus one, so adding a currency
            // means adding case 24 and raising the count to 25 together.
            case 23:
                ((CurrencyHolder) holder).titleTV.setText(R.string.mine_currency_EGP);
                if (SharedPreferencesManager.getZCurrencyUnit() == 23) {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_FD6601));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.VISIBLE);
                } else {
                    ((CurrencyHolder) holder).titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ((CurrencyHolder) holder).iconImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Inner (non-static) holder for one row; its two fields are package-private rather than
     * private so the generated CurrencyRecyclerAdapter$CurrencyHolder_ViewBinding in the same
     * package can assign them directly.
     */
    class CurrencyHolder extends RecyclerView.ViewHolder {
        /**
         * These ids must match the ids the binding class looks up, and item_recycler_currency must
         * contain both views, since a required lookup throws when a view is absent.
         */
        @BindView(R.id.currency_recycler_title)
        TextView titleTV;
        @BindView(R.id.currency_recycler_image)
        ImageView iconImage;

        public CurrencyHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind runs the generated binding constructor, filling titleTV and
            // iconImage before the holder is first bound; the returned Unbinder is not kept, so
            // the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }
}
