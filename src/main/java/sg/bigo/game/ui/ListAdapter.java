/*
 * Generic RecyclerView adapter base that keeps its rows in one ArrayList. Every mutating method
 * calls notifyDataSetChanged, so each change redraws the whole list rather than single rows.
 */
package sg.bigo.game.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter<T, HOLDER extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<HOLDER> {

    public List<T> items = new ArrayList<>();

    public static int TYPE_HEADER = 10001;
    public static int TYPE_FOOTER = 10002;

    public Context context;

    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HOLDER onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(HOLDER holder, int position) {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Clears and then copies the elements, so the adapter keeps its own list and later edits to
     * the caller's list are not seen.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null instead of throwing; with three items, position 3 or -1
     * returns null.
     */
    public T getItem(int position) {
        if (position >= 0 && position < this.items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Returns the live internal list; changing it directly does not notify the RecyclerView.
     */
    public List<T> getItems() {
        return items;
    }
}
