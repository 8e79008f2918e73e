/*
 * Shows a list of ExchangeInfo offers in a RecyclerView. setData replaces the adapter's own list
 * and redraws. onBindViewHolder fills each row with the shared icon, the amount as "x" plus the
 * number, and the price on the button. A row click passes the view and its offer to the listener.
 * Rows are inflated from item_shop_coin through ResourceHelper.
 */
package sg.bigo.game.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.wallet.protocol.exchange.ExchangeInfo;

/**
 * The diamond offers of the coins or lives tab: the amount and the diamond price of each.
 */
class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.ItemHolder> {

    interface OnItemClickListener {
        void onItemClick(View itemView, ExchangeInfo data);
    }

    private final Context context;
    private final List<ExchangeInfo> data = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Defaults to the coin icon, and every row uses this same one.
     */
    private int iconRes = sg.bigo.game.R.drawable.ic_game_coin;

    ShopItemAdapter(Context context) {
        this.context = context;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows already on screen keep their old icon until they are bound again, because setIcon
     * triggers no redraw.
     */
    void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach it; null empties the list.
     */
    void setData(List<ExchangeInfo> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(ResourceHelper.inflate(context, R.layout.item_shop_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ExchangeInfo info = data.get(position);
        holder.icon.setImageResource(iconRes);
        // An amount of 100 shows as "x100".
        holder.count.setText("x" + info.amount);
        holder.button.setText(String.valueOf(info.price));
        // The listener is read when the row is clicked, so it may be set after binding; with none
        // set, a click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView count;
        final TextView button;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            count = itemView.findViewById(R.id.tv_count);
            button = itemView.findViewById(R.id.tv_button);
        }
    }
}
