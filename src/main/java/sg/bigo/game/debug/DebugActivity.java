/*
 * Debug screen that wires buttons to test tools: switching network environment, a JSON protocol
 * test screen, location debugging, starting a game from level JSON, and logging the render
 * thread's native stack. Four image toggles mirror settings in GameSettings; onCreate sets each
 * one's selected state from the stored value, and onClick writes the flipped value and updates the
 * view to match. The level test runs through MapDialogListener, which calls back into
 * toMapActivity with the typed JSON or null. toMapActivity falls back to the built-in
 * getTestString() level before starting the game through GameRoomFeatureFactory.
 */
package sg.bigo.game.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.lang.reflect.Method;

import sg.bigo.common.ToastUtils;
import sg.bigo.debugtool.SwitchNetEnvActivity;
import sg.bigo.game.R;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeatureFactory;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.test.TestJsonProtoActivity;
import sg.bigo.game.ui.common.MDDialog;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.venus.VenusSdk;

public class DebugActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Kept as fields so onClick can update each toggle's selected state right after writing its
     * setting.
     */
    private ImageView ivSettingsTest;
    private ImageView ivSettingsAutoTest;
    private ImageView ivSettingsAutoTestRepeat;
    private ImageView ivSettingsGameType;

    /**
     * Static launcher usable from any activity; it passes no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        findViewById(R.id.tv_settings_switch_net_env).setOnClickListener(this);
        findViewById(R.id.tv_test_deeplink_push).setOnClickListener(this);
        findViewById(R.id.tv_test_json_proto).setOnClickListener(this);
        findViewById(R.id.tv_test_game_data).setOnClickListener(this);
        findViewById(R.id.tv_test_get_native_stack).setOnClickListener(this);
        findViewById(R.id.tv_debug_location).setOnClickListener(this);
        ivSettingsTest = findViewById(R.id.iv_settings_test);
        ivSettingsTest.setOnClickListener(this);
        // Each toggle starts out showing the stored setting, so the screen reflects saved values
        // every time it opens.
        ivSettingsTest.setSelected(GameSettings.isTestGameOverWhenPause());
        ivSettingsAutoTest = findViewById(R.id.iv_settings_auto_test);
        ivSettingsAutoTest.setOnClickListener(this);
        ivSettingsAutoTest.setSelected(GameSettings.isAutoTestCheck());
        ivSettingsAutoTestRepeat = findViewById(R.id.iv_settings_auto_test_repeat);
        ivSettingsAutoTestRepeat.setOnClickListener(this);
        ivSettingsAutoTestRepeat.setSelected(GameSettings.isAutoTestRepeatCheck());
        ivSettingsGameType = findViewById(R.id.iv_settings_game_type);
        ivSettingsGameType.setOnClickListener(this);
        ivSettingsGameType.setSelected(GameSettings.isTestGameTypeTwo());

        TextView tvUid = findViewById(R.id.tv_uid);
        // Shows the current uid so it can be copied for server-side lookups.
        tvUid.setText(String.valueOf(UserUtil.getCurrentUid()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_settings_switch_net_env) {
            SwitchNetEnvActivity.Companion.start(this);
        } else if (id == R.id.tv_test_deeplink_push) {
            testDeepLinkPush();
        } else if (id == R.id.tv_test_json_proto) {
            TestJsonProtoActivity.startActivity(this);
        } else if (id == R.id.tv_test_game_data) {
            testMapData();
        } else if (id == R.id.iv_settings_test) {
            // Reads the current flag, saves its negation, and selects the view with that same
            // negation, so storage and view stay in step without a second read.
            boolean flag = GameSettings.isTestGameOverWhenPause();
            GameSettings.saveBooleanSetting("setting_key_test_game_over_when pause", !flag);
            ivSettingsTest.setSelected(!flag);
        } else if (id == R.id.iv_settings_auto_test) {
            boolean flag = GameSettings.isAutoTestCheck();
            GameSettings.saveBooleanSetting("setting_key_auto_test_check", !flag);
            ivSettingsAutoTest.setSelected(!flag);
        } else if (id == R.id.iv_settings_auto_test_repeat) {
            boolean flag = GameSettings.isAutoTestRepeatCheck();
            GameSettings.saveBooleanSetting("setting_key_auto_test_repeat_check", !flag);
            ivSettingsAutoTestRepeat.setSelected(!flag);
        } else if (id == R.id.iv_settings_game_type) {
            boolean flag = GameSettings.isTestGameTypeTwo();
            // Stored as an int rather than a boolean: when the toggle is currently on it writes 1,
            // otherwise 2, and the view is flipped to match.
            GameSettings.saveIntSetting("setting_key_game_type_for_test", flag ? 1 : 2);
            ivSettingsGameType.setSelected(!flag);
        } else if (id == R.id.tv_debug_location) {
            Navigation.openDebugLocation(this);
        } else if (id == R.id.tv_test_get_native_stack) {
            // A tid of 0 means the render thread id was never set, so the stack dump stops here
            // with a toast.
            int gameTid = VenusSdk.getInstance().getRenderTid();
            if (gameTid == 0) {
                ToastUtils.showToast("tid not set! maybe render thread not started");
                return;
            }
            try {
                // Loaded by reflection, so there is no compile-time reference to DumpTrace; if the
                // class or method is absent at runtime, the exception is caught below and only
                // printed.
                Class<?> clazz
                        = Class.forName("sg.bigo.performance.dumptrace.DumpTrace");
                Method getNativeTraceMethod = clazz.getMethod("getNativeTrace", int.class);
                // Invoked with a null receiver because getNativeTrace is called as a static
                // method; the int tid is boxed for invoke.
                String retStr = (String) getNativeTraceMethod.invoke(null, gameTid);
                Log.e("AppBaseActivity", "native trace:" + retStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void testMapData() {
        // Builds an input dialog whose two buttons are handled by MapDialogListener: positive
        // passes the typed text, and negative starts the built-in level.
        MDDialog mdDialog = MDDialog.newBuilder().withInput()
                .title("input operationinfo").inputType(1)
                .cancelable(true).positiveText("输入框不为空进游戏")
                .negativeText("点击直接进游戏")
                .callback(new MapDialogListener(this)).build();
        mdDialog.showWithActivity(this);
    }

    /**
     * Package-private so MapDialogListener can call it. A null or empty argument selects the
     * built-in level from getTestString().
     */
    final void toMapActivity(String jsonString) {
        // Starts as an empty object, so if parsing below throws, the game is still started with
        // "{}".
        JSONObject operationinfo = new JSONObject();
        try {
            // The positive dialog button always wraps its input, so this branch is reached only
            // from the negative button's null.
            if (TextUtils.isEmpty(jsonString)) {
                operationinfo = new JSONObject(DebugActivity.getTestString());
            } else {
                operationinfo = new JSONObject(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last argument is 1 when the game-type-two test setting is on, and 0 otherwise.
        GameRoomFeatureFactory.getFeature().startGame(this, operationinfo.toString(), GameSettings.isTestGameTypeTwo() ? 1 : 0);
    }

    private void testDeepLinkPush() {
    }

    /**
     * Picks one of five fixed level templates by level % 5 and inserts the level number into it;
     * for example, level 7 gives 7 % 5 = 2, so the third template is used with 'level':7.
     */
    public static String getTestString(int level) {
        String jsonText = "";
        switch (level % 5) {
            case 0:
                // The templates use single quotes, which org.json's JSONObject parser accepts when
                // reading strings.
                jsonText = "{'operationinfo':[{'randseed':4,'vstype':1,'level':" + level + ",'candynumber':5,'boardrow':9,'boardcolumn':9,'candylist':[{'row':1,'column':4,'type':3,'subtype':2},{'row':3,'column':4,'type':2,'subtype':3},{'row':3,'column':5,'type':3,'subtype':2}],'board':[],'obstacle':[{'row':2,'column':4,'type':2},{'row':2,'column':5,'type':2},{'row':2,'column':6,'type':2},{'row':7,'column':3,'type':2},{'row':7,'column':7,'type':2},{'row':8,'column':3,'type':2},{'row':8,'column':7,'type':2},{'row':3,'column':1,'type':2},{'row':3,'column':2,'type':2},{'row':3,'column':3,'type':2},{'row':3,'column':4,'type':2},{'row':3,'column':5,'type':2},{'row':3,'column':6,'type':2},{'row':3,'column':7,'type':2},{'row':3,'column':8,'type':2},{'row':3,'column':9,'type':2},{'row':4,'column':1,'type':2},{'row':4,'column':2,'type':2},{'row':4,'column':3,'type':2},{'row':4,'column':4,'type':2},{'row':4,'column':5,'type':2},{'row':4,'column':6,'type':2},{'row':4,'column':7,'type':2},{'row':4,'column':8,'type':2},{'row':4,'column':9,'type':2},{'row':5,'column':1,'type':2},{'row':5,'column':2,'type':2},{'row':5,'column':3,'type':2},{'row':5,'column':4,'type':2},{'row':5,'column':5,'type':2},{'row':5,'column':6,'type':2},{'row':5,'column':7,'type':2},{'row':5,'column':8,'type':2},{'row':5,'column':9,'type':2},{'row':6,'column':1,'type':2},{'row':6,'column':2,'type':2},{'row':6,'column':3,'type':2},{'row':6,'column':4,'type':2},{'row':6,'column':5,'type':2},{'row':6,'column':6,'type':2},{'row':6,'column':7,'type':2},{'row':6,'column':8,'type':2},{'row':6,'column':9,'type':2}],'wincondition':{'time':0,'step':40,'score':0,'collect':[],'obstacle':[{'type':2,'number':43}]}}], 'operationtype':1}";
                break;
            case 1:
                jsonText = "{'operationinfo':[{'randseed':3,'vstype':1,'level':" + level + ",'candynumber':5,'boardrow':9,'boardcolumn':9,'candylist':[{'row':1,'column':1,'type':0,'subtype':5},{'row':1,'column':2,'type':1,'subtype':4},{'row':6,'column':4,'type':3,'subtype':4},{'row':5,'column':3,'type':3,'subtype':1},{'row':2,'column':5,'type':2,'subtype':4},{'row':3,'column':5,'type':3,'subtype':4}],'board':[],'obstacle':[],'wincondition':{'time':0,'step':6,'score':2000,'collect':[],'obstacle':[]}}], 'operationtype':1}";
                break;
            case 2:
                jsonText = "{'operationinfo':[{'randseed':5,'vstype':1,'level':" + level + ",'candynumber':6,'boardrow':9,'boardcolumn':9,'board':[{'row':1,'column':1,'type':0},{'row':1,'column':9,'type':0},{'row':2,'column':1,'type':0},{'row':2,'column':9,'type':0},{'row':4,'column':4,'type':0},{'row':4,'column':5,'type':0},{'row':4,'column':6,'type':0},{'row':8,'column':1,'type':0},{'row':8,'column':9,'type':0},{'row':9,'column':1,'type':0},{'row':9,'column':9,'type':0}],'obstacle':[],'wincondition':{'time':0,'step':15,'score':16000,'collect':[],'obstacle':[]}}], 'operationtype':1}";
                break;
            case 3:
                jsonText = "{'operationinfo':[{'randseed':2,'vstype':1,'level':" + level + ",'candynumber':5,'boardrow':9,'boardcolumn':9,'board':[{'row':1,'column':2,'type':0},{'row':1,'column':5,'type':0},{'row':1,'column':8,'type':0},{'row':2,'column':2,'type':0},{'row':2,'column':5,'type':0},{'row':2,'column':8,'type':0},{'row':5,'column':5,'type':0},{'row':8,'column':1,'type':0},{'row':8,'column':9,'type':0},{'row':9,'column':1,'type':0},{'row':9,'column':2,'type':0},{'row':9,'column':3,'type':0},{'row':9,'column':7,'type':0},{'row':9,'column':8,'type':0},{'row':9,'column':9,'type':0}],'obstacle':[{'row':7,'column':1,'type':1},{'row':7,'column':2,'type':1},{'row':7,'column':3,'type':1},{'row':7,'column':4,'type':1},{'row':7,'column':5,'type':2},{'row':7,'column':6,'type':2},{'row':7,'column':7,'type':2},{'row':7,'column':8,'type':2},{'row':8,'column':7,'type':3},{'row':8,'column':2,'type':3},{'row':8,'column':3,'type':3},{'row':8,'column':4,'type':3},{'row':8,'column':5,'type':4},{'row':8,'column':6,'type':4}],'wincondition':{'time':0,'step':20,'score':0,'collect':[{'type':3,'number':39}],'obstacle':[{'type':2,'number':40}]}}], 'operationtype':1}";
                break;
            case 4:
                jsonText = "{'operationinfo':[{'randseed':1,'vstype':1,'level':" + level + ",'candynumber':5,'boardrow':9,'boardcolumn':9,'board':[{'row':6,'column':1,'type':0},{'row':6,'column':9,'type':0},{'row':7,'column':1,'type':0},{'row':7,'column':2,'type':0},{'row':7,'column':8,'type':0},{'row':7,'column':9,'type':0},{'row':8,'column':1,'type':0},{'row':8,'column':2,'type':0},{'row':8,'column':3,'type':0},{'row':8,'column':7,'type':0},{'row':8,'column':8,'type':0},{'row':8,'column':9,'type':0},{'row':9,'column':1,'type':0},{'row':9,'column':2,'type':0},{'row':9,'column':3,'type':0},{'row':9,'column':4,'type':0},{'row':9,'column':9,'type':0},{'row':9,'column':6,'type':0},{'row':9,'column':7,'type':0},{'row':9,'column':8,'type':0}],'obstacle':[{'row':2,'column':3,'type':4},{'row':4,'column':6,'type':4},{'row':6,'column':3,'type':4}],'wincondition':{'time':0,'step':20,'score':0,'collect':[{'type':9,'number':3}],'obstacle':[]}}], 'operationtype':1}";
                break;
            // Reached only for negative levels, because Java's % keeps the sign (for example, -1 %
            // 5 = -1), so an empty string is returned.
            default:
        }
        Log.d("getString", "" + level % 5);
        return jsonText;
    }

    /**
     * Fixed level used by toMapActivity when the dialog gives no input; besides the board, it
     * carries star score thresholds, a turntable, box links, a gameid and level 2.
     */
    public static String getTestString() {
        String jsonText = "{'operationinfo':[{'vstype':1,'candynumber':5,'boardrow':9,'boardcolumn':9,'randseed':1565578150,'board':[],'obstacle':[{'row':1,'column':1,'type':2},{'row':1,'column':2,'type':2},{'row':1,'column':3,'type':2},{'row':2,'column':1,'type':2},{'row':2,'column':2,'type':2},{'row':2,'column':3,'type':2},{'row':2,'column':6,'type':3},{'row':3,'column':1,'type':2},{'row':3,'column':2,'type':2},{'row':3,'column':3,'type':2},{'row':6,'column':7,'type':1},{'row':6,'column':8,'type':1},{'row':6,'column':9,'type':2},{'row':7,'column':3,'type':4},{'row':7,'column':7,'type':1},{'row':7,'column':8,'type':2},{'row':7,'column':9,'type':2},{'row':8,'column':2,'type':4},{'row':8,'column':3,'type':4},{'row':8,'column':7,'type':2},{'row':8,'column':8,'type':2}],'candylist':[],'outputList':[],'turntable':[{'row':5,'column':5,'type':1}],'grasslist':[],'boxlist':[{'pos':{'row':1,'column':1},'row':2,'column':3},{'pos':{'row':2,'column':6},'row':1,'column':1},{'pos':{'row':6,'column':7},'row':4,'column':3},{'pos':{'row':7,'column':2},'row':1,'column':2}],'wincondition':{'time':0,'step':35,'score':0,'collect':[],'obstacle':[],'starscorelv1':10000,'starscorelv2':20000,'starscorelv3':30000,'barscore':30000,'othertask':[{'type':2,'number':4,'leftnum':4}]},'autotest':false,'gameid':'6724106953620062208','level':2}],'operationtype':1}";
        return jsonText;
    }
}
