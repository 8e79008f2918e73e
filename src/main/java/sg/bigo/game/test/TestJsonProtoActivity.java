package sg.bigo.game.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Debug page for the JSON proto test, opened from DebugActivity.
 */
public class TestJsonProtoActivity extends Activity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TestJsonProtoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
