/*
 * A dialog that lists the first entry of each row of a string table and reports the tapped row's
 * index to a callback before closing itself. setLocAndLan must be called before bindView runs,
 * because bindView reads the table to fill the adapter; a null table there throws. Rows are added
 * in table order, so the index passed to the callback is also the row's index in that table.
 */
package sg.bigo.game.debug.selectcountry;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.R;
import sg.bigo.game.widget.CommonDialog;

public class SelectCountryDialog extends CommonDialog {

    private CountryListAdapter mListAdapter;
    private RecyclerView mRvCountryList;

    private String[][] mLocAndLan;
    private OnCountrySelectedListener onSelectCountryCallback;

    @Override
    public void initPresenter() {

    }

    @Override
    public void setContentView(ViewGroup container) {
        View dialogView = mInflater.inflate(R.layout.dialog_select_country, container, false);
        container.addView(dialogView);
    }

    public void setLocAndLan(String[][] locAndLan) {
        mLocAndLan = locAndLan;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // mTvTitle comes from CommonDialog and is prepared by super.bindView, so this line must
        // follow that call.
        mTvTitle.setText("Country select");

        mRvCountryList = rootView.findViewById(R.id.rv_list);
        mListAdapter = new CountryListAdapter(getContext());
        mRvCountryList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvCountryList.setAdapter(mListAdapter);
        // The callback runs before dismiss, so it sees the dialog still open; without a callback,
        // a tap only closes the dialog.
        mListAdapter.setOnItemClickListener(position -> {
            if (null != onSelectCountryCallback) {
                onSelectCountryCallback.onCountrySelected(position);
            }
            dismiss();
        });

        // Every row needs at least one element, and element 0 is its label; for example, the third
        // row of the table becomes position 2.
        for (String[] strings : mLocAndLan) {
            mListAdapter.addItem(strings[0]);
        }
    }


    @Override
    protected int getWidth() {
        // The dialog has a fixed size of 285 by 400 dp, converted to pixels for the current screen
        // density.
        return DisplayUtils.dpToPx(285.0F);
    }

    @Override
    protected int getHeight() {
        return DisplayUtils.dpToPx(400.0F);
    }


    public void setOnSelectCountryCallback(OnCountrySelectedListener onSelectCountryCallback) {
        this.onSelectCountryCallback = onSelectCountryCallback;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(int id);
    }
}
