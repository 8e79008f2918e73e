/*
 * Shows a list of strings as clickable rows and reports the tapped row's position to one
 * registered listener. The RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * forward to createCountryViewHolder and bindViewHolder. Each holder stores the position it was
 * last bound to, so its click handler can pass that position on. Row text comes from getItem in
 * the ListAdapter base.
 */
package sg.bigo.game.debug.selectcountry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sg.bigo.game.R;
import sg.bigo.game.ui.ListAdapter;

public class CountryListAdapter extends ListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((CountryViewHolder) viewHolder, position);
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    private OnItemClickListener onItemClickListener;

    public CountryListAdapter(Context ctx) {
        super(ctx);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CountryViewHolder createCountryViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself; context
        // is the field inherited from ListAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_country, parent, false);
        return new CountryViewHolder(view);
    }

    public void bindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(position);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        private int position;
        TextView label;

        /**
         * When no listener is set, a tap does nothing. The reported position is the one stored by
         * the latest bind, so it stays correct when the row is recycled.
         */
        private void onItemClick(View v) {
            if (CountryListAdapter.this.onItemClickListener != null) {
                CountryListAdapter.this.onItemClickListener.onItemClicked(position);
            }
        }

        CountryViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.btn_item);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void bind(int position) {
            this.position = position;
            // The cast requires each item to be a CharSequence; an item of any other type throws
            // ClassCastException here.
            label.setText((CharSequence) getItem(position));
        }
    }
}
