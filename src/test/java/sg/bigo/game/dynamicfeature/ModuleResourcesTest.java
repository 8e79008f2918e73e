package sg.bigo.game.dynamicfeature;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.bigo.common.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The chest and game modules both use package id 0x7e, and chest's string 0x7e040003 is game's
 * id btn_pass, and game's layout references colors whose ids are chest view ids: ResourceHelper
 * still gives each module its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleResourcesTest {
    @Test
    public void chestAndGameResourcesResolveSideBySide() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        SplitCompat.install(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(sg.bigo.game.R.style.AppTheme);

        assertEquals(0x7e040003, sg.bigo.game.chest.R.string.df_chest_treasure_open_free);
        assertEquals(0x7e040003, sg.bigo.game.game.R.id.btn_pass);
        assertEquals("Open for free", ResourceHelper.getString(sg.bigo.game.chest.R.string.df_chest_treasure_open_free));
        assertEquals("Next level", ResourceHelper.getString(sg.bigo.game.game.R.string.str_game_btn_pass));

        // chest drawable 0x7e010001 is game's attr fix_user, game drawable 0x7e030000 chest's layout
        assertNotNull(ResourceHelper.getDrawable(sg.bigo.game.chest.R.drawable.df_chest_ic_chest));
        assertNotNull(ResourceHelper.getDrawable(sg.bigo.game.game.R.drawable.bg_description_dialog));

        View game = ResourceHelper.inflate(activity, sg.bigo.game.game.R.layout.dialog_game_exit, null);
        assertNotNull(game.getBackground());
        View blue = game.findViewById(sg.bigo.game.game.R.id.tv_continue);
        assertEquals(0xFF3172F4, ((ColorDrawable) blue.getBackground()).getColor());
        assertEquals(0xFF3172F4, ResourceHelper.getColor(sg.bigo.game.game.R.color.blue3172F4));
    }
}
