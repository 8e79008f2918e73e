/*
 * Drives the debug activity by clicking its views in turn. The net-env entry must start the switch
 * activity, and the auto-test icon must invert the stored setting. The location entry's started
 * intent is fed into a newly built location activity, whose edit view opens a country dialog
 * fragment. The third row of that dialog's list is clicked, and then the location debug config and
 * the edit view's text must both reflect that country.
 */
package sg.bigo.game.debug;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.debugtool.SwitchNetEnvActivity;
import sg.bigo.game.R;
import sg.bigo.game.debug.selectcountry.SelectCountryDialog;
import sg.bigo.game.location.LocationDebugConfig;
import sg.bigo.game.utils.GameSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The debug screen switches the net env, flips a test toggle and fakes the location by country. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    @Test
    public void switchEnvToggleAndFakeLocation() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        debug.findViewById(R.id.tv_settings_switch_net_env).performClick();
        assertEquals(SwitchNetEnvActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());

        // The setting is read before the click, so the check holds whichever state the setting
        // starts in.
        boolean before = GameSettings.isAutoTestCheck();
        debug.findViewById(R.id.iv_settings_auto_test).performClick();
        assertEquals(!before, GameSettings.isAutoTestCheck());

        debug.findViewById(R.id.tv_debug_location).performClick();
        Intent next = shadowOf(debug).getNextStartedActivity();
        DebugLocationActivity location = Robolectric.buildActivity(DebugLocationActivity.class, next).setup().get();
        location.findViewById(R.id.tv_location_edit).performClick();
        // Idling the main looper lets the pending fragment transaction commit, so the dialog can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SelectCountryDialog dialog = (SelectCountryDialog) location.getSupportFragmentManager().findFragmentByTag("SelectCountryDialog");
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        // The list is measured and laid out by hand in a 720 by 1280 box so its rows are bound.
        // Without a layout pass, no view holder is attached and the lookup below finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Adapter position 2 is the third row; the assertions below expect it to be the country
        // with code ID.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LocationDebugConfig.isUseRealLocation());
        assertEquals("ID", LocationDebugConfig.getCountryCode());
        assertEquals("106.8456,-6.2088", LocationDebugConfig.getLngLat());
        assertEquals("Indonesia", ((TextView) location.findViewById(R.id.tv_location_edit)).getText().toString());
    }
}
