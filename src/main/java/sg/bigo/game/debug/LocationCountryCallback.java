/*
 * Applies a country picked in SelectCountryDialog to LocationDebugConfig for
 * DebugLocationActivity. Row 0 switches back to the real location; any other row stores that row's
 * country code and, when present, its longitude/latitude. Both branches then ask LocationProxy to
 * update and refresh the activity's labels.
 */
package sg.bigo.game.debug;

import android.text.TextUtils;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.debug.selectcountry.SelectCountryDialog;
import sg.bigo.game.location.LocationDebugConfig;
import sg.bigo.game.location.LocationProxy;

class LocationCountryCallback implements SelectCountryDialog.OnCountrySelectedListener {
    final DebugLocationActivity locationActivity;

    LocationCountryCallback(DebugLocationActivity locationActivity) {
        this.locationActivity = locationActivity;
    }

    @Override
    public void onCountrySelected(int position) {
        if (position == 0) {
            LocationDebugConfig.setUseRealLocation(true);
        } else {
            LocationDebugConfig.setUseRealLocation(false);
            // column 2 holds the country code, column 4 the longitude/latitude
            LocationDebugConfig.setCountryCode(locationActivity.mLocAndLan[position][2]);
            // With no coordinates for the row, a toast says GPS values will be used, and any
            // previously stored lng/lat is left as it was.
            if (TextUtils.isEmpty(locationActivity.mLocAndLan[position][4])) {
                ToastUtils.showToast("该国家未设置自定义经纬度，默认使用GPS定位值");
            } else {
                LocationDebugConfig.setLngLat(locationActivity.mLocAndLan[position][4]);
            }
        }
        // Runs after the config writes so the proxy sees the new values, and before the label
        // refresh so the info text shows the updated location.
        LocationProxy.INSTANCE.updateLocation();
        locationActivity.updateLocationEdit();
    }
}
