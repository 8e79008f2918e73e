/*
 * Feeds a RecyclerView with recharge products: setData copies the given list, and the view type,
 * item count and binding all branch on whether that copy is empty. Taps go to the listener set
 * with setListener, which may be null, so taps before it is set do nothing.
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
import sg.bigo.game.wallet.pay.RechargeProduct;

/**
 * The store's diamond packs; with none, one empty row whose tap asks for the list again.
 */
class CoinShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnCoinShopListener {
        void onItemClick(RechargeProduct product);

        void onEmptyClick();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    /**
     * The adapter's own copy of the products, so later changes to the caller's list don't show
     * until setData is called again.
     */
    private final List<RechargeProduct> data = new ArrayList<>();
    private OnCoinShopListener listener;

    CoinShopAdapter(Context context) {
        this.context = context;
    }

    void setListener(OnCoinShopListener listener) {
        this.listener = listener;
    }

    void setData(List<RechargeProduct> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: with no products the single row is the empty view,
        // e.g. setData(null) gives one TYPE_EMPTY row.
        return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(
                    ResourceHelper.inflate(context, R.layout.layout_recharge_empty, parent, false)) {
            };
        }
        // Product rows reuse ShopItemAdapter's holder, whose icon, count and button the bind
        // fills.
        return new ShopItemAdapter.ItemHolder(ResourceHelper.inflate(context, R.layout.item_shop_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data.isEmpty()) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmptyClick();
                }
            });
            return;
        }
        RechargeProduct product = data.get(position);
        ShopItemAdapter.ItemHolder item = (ShopItemAdapter.ItemHolder) holder;
        item.icon.setImageResource(R.drawable.ic_diamond_topbar);
        // E.g. a product of 100 diamonds reads "x100"; the button shows the price string as given.
        item.count.setText("x" + product.diamonds);
        item.button.setText(product.price);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row with no products, so the empty view can still be tapped.
        return data.isEmpty() ? 1 : data.size();
    }
}
