// Stand-in for the Bigo debug tool's network environment screen: opened from the debug page; there is one environment here, so it shows no choice.
package sg.bigo.debugtool;

import android.app.Activity;
import android.content.Intent;

public class SwitchNetEnvActivity extends Activity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Activity activity) {
            activity.startActivity(new Intent(activity, SwitchNetEnvActivity.class));
        }
    }
}
