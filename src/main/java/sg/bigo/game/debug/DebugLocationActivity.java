/*
 * Debug screen for overriding the app's location by country. It shows the current uid, the
 * selected country's label and the location info from CommonUtils. Tapping the label opens
 * SelectCountryDialog over the country table from CountryLocations. The chosen row goes to
 * LocationCountryCallback, which writes LocationDebugConfig and then calls updateLocationEdit to
 * refresh both labels.
 */
package sg.bigo.game.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import sg.bigo.common.AppContext;
import sg.bigo.game.R;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.debug.selectcountry.SelectCountryDialog;
import sg.bigo.game.location.LocationDebugConfig;
import sg.bigo.game.location.data.CountryLocations;
import sg.bigo.game.utils.CommonUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.strings.StringFormatter;

public class DebugLocationActivity extends AppBaseActivity implements View.OnClickListener {
    private TextView mLocationEditTV;
    private TextView mLocationInfoTV;
    private TextView mUserInfoTV;
    /**
     * Rows of country data whose columns are addressed by the INDEX_ constants; it is
     * package-private so LocationCountryCallback can read the code and coordinates of a chosen
     * row.
     */
    String[][] mLocAndLan = CountryLocations.getLocAndLan();
    /**
     * Column positions within each row; LocationCountryCallback uses the literals 2 and 4, which
     * must stay equal to INDEX_LOC and INDEX_LNG_LAT.
     */
    private static final int INDEX_LOC_TITLE = 0;
    private static final int INDEX_LAN_TITLE = 1;
    private static final int INDEX_LOC = 2;
    private static final int INDEX_LAN = 3;
    private static final int INDEX_LNG_LAT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_location);
        mLocationEditTV = findViewById(R.id.tv_location_edit);
        mLocationEditTV.setOnClickListener(this);
        mLocationInfoTV = findViewById(R.id.tv_location_info);
        mUserInfoTV = findViewById(R.id.tv_user_info);
        mUserInfoTV.setText(StringFormatter.format("crush uid:%d", UserUtil.getCurrentUid()));
        updateLocationEdit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_location_edit) {
            showChooseLocationDialog();
        }
    }

    private void showChooseLocationDialog() {
        SelectCountryDialog selectCountryDialog = new SelectCountryDialog();
        selectCountryDialog.setLocAndLan(mLocAndLan);
        selectCountryDialog.setOnSelectCountryCallback(new LocationCountryCallback(this));
        selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
    }

    /**
     * Package-private so the callback can refresh the labels after a change. The scan starts at
     * row 1 and compares country codes without regard to case, so a stored "us" matches a row
     * holding "US". When the real location is in use, or no row matches, row 0's title is shown.
     */
    final void updateLocationEdit() {
        // Row 0 is the default entry, shown when no matching country is set
        int selected = 0;
        if (!LocationDebugConfig.isUseRealLocation()) {
            String iso = LocationDebugConfig.getCountryCode();
            for (int i = 1; i < mLocAndLan.length; i++) {
                if (iso.equalsIgnoreCase(mLocAndLan[i][INDEX_LOC])) {
                    selected = i;
                    break;
                }
            }
        }
        mLocationEditTV.setText(mLocAndLan[selected][INDEX_LOC_TITLE]);
        // Re-reads the location info after any change, so it reflects the config the callback has
        // just written.
        mLocationInfoTV.setText(CommonUtils.getLocationInfo(AppContext.getContext()));
    }
}
