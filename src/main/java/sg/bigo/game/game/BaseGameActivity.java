/*
 * Hosts a game drawn into a TextureView through VenusProxy, and turns JSON messages from the Lua
 * side into app actions. attachBaseContext registers the activity as both callback and view
 * provider. onCreate then inflates the layout, reads intent extras into fields and into
 * RoomInfoRepository, and builds the view model. Each message goes from onVenusData into
 * luaToClientDataConvert, which routes by operation code to one of two list handlers. Each handler
 * sorts its operations by id and then runs vibration, sound or statistics directly, or passes game
 * operations and avatar lists to overridable hooks.
 */
package sg.bigo.game.game;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sg.bigo.common.CollectionUtils;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.bean.luatoclient.DurationPlayInfo;
import sg.bigo.game.game.bean.luatoclient.OperationDetailInfo;
import sg.bigo.game.game.bean.luatoclient.OperationWithIdInfo;
import sg.bigo.game.game.bean.luatoclient.RoomActionInfo;
import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;
import sg.bigo.game.game.bean.luatoclient.VoicePlayInfo;
import sg.bigo.game.game.callback.ScreenController;
import sg.bigo.game.game.pass.FakeGamePassViewModel;
import sg.bigo.game.game.pass.GamePassDataSource;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.utils.LuaToJavaParser;
import sg.bigo.game.game.utils.RoomInfoRepository;
import sg.bigo.game.utils.vibration.VibrationHelper;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.venus.VenusSdk;
import sg.bigo.log.Logger;

/**
 * T is the presenter type; getPresenter returns null here, so a subclass that needs a presenter
 * must override it.
 */
public class BaseGameActivity<T extends Presenter> extends AppBaseActivity<T> implements VenusProxy.VenusCallback, VenusProxy.GameViewProvider, ScreenController {
    private static final String TAG = "BaseGameActivity";
    /**
     * Intent extra keys read by initIntent and getInitConfigData; when an extra is absent, the
     * defaults in initIntent apply.
     */
    public static final String INTENT_IN_GAME_TYPE = "gametype";
    public static final String INTENT_IN_INT_TYPE = "type";

    protected static final String INTENT_IN_STR_CONFIG = "game_config";
    protected static final String INTENT_IN_STR_ROOM_DATA = "game_room_data";
    public static final String INTENT_BET_COUNT = "bet_count";
    public static final String INTENT_PLAYER_COUNT = "player_count";
    public static final String INTENT_ROOM_ID = "room_id";

    protected ConstraintLayout mContentView;
    protected GamePassDataSource mGameViewModel;
    protected TextView mTvWeakNotice;

    /**
     * Filled only by initIntent during onCreate, so they hold zero before that.
     */
    protected int mGameType;
    protected int mGameVsType;
    protected int mGameBetCount;
    protected int mGamePlayerCount;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate, so the proxy is registered before the layout and the game view
        // exist.
        VenusProxy.attachActivity(newBase, getClass(), this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.w("VenusProxy", "onCreate game activity");
        setKeepScreenOn(true);

        // The inflated root is kept as mContentView so subclasses can add views to it.
        mContentView = (ConstraintLayout) ResourceHelper.inflate(this, R.layout.activity_game, null);
        setContentView(mContentView);
        mPresenter = getPresenter();
        // Runs after getPresenter and before initView, so subclass overrides of initView can read
        // the intent-derived fields.
        initIntent();

        initView();
        // Created after initView and before initTest, so an override of initView sees
        // mGameViewModel still null.
        mGameViewModel = ViewModelProviders.of(this)
          .get(FakeGamePassViewModel.class);

        // Last step of setup, so a test hook sees every field filled.
        initTest();
    }

    @Override
    protected void onPause() {
        // Stops all sounds on pause, including looping sounds that Lua commands started.
        SoundManager.getInstance().stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy. It uses the VenusProxy from the utils package, not the one
        // whose interfaces this class implements.
        VenusSdk.getInstance().updateGameStatus(sg.bigo.game.game.utils.VenusProxy.buildUpdateGameStatus(2));
        super.onDestroy();
    }

    @Override
    public void setKeepScreenOn(boolean keepOn) {
        Log.d(TAG, "setKeepScreenOn:" + keepOn);
        if (keepOn) {
            this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void initIntent() {
        Intent intent = getIntent();

        // Defaults when absent: game type 1, player count 2, vs type 2, bet count 50.
        mGameType = intent.getIntExtra(INTENT_IN_GAME_TYPE, 1);
        mGamePlayerCount = intent.getIntExtra(INTENT_PLAYER_COUNT, 2);
        mGameVsType = intent.getIntExtra(INTENT_IN_INT_TYPE, 2);
        mGameBetCount = intent.getIntExtra(INTENT_BET_COUNT, 50);

        // Passes mGameVsType as the status, mGamePlayerCount as the game type and mGameType as the
        // mode; a missing room id becomes 0.
        RoomInfoRepository.bind(this)
          .setRoomId(intent.getLongExtra(INTENT_ROOM_ID, 0L))
          .setStatus(mGameVsType)
          .setGameType(mGamePlayerCount)
          .setMode(mGameType);

    }

    protected void initView() {
        // The layout must contain tv_game_weak_net, otherwise the setFocusable call below throws.
        mTvWeakNotice = this.findViewById(R.id.tv_game_weak_net);
        mTvWeakNotice.setFocusable(false);
        mTvWeakNotice.setClickable(false);
    }

    protected T getPresenter() {
        return null;
    }

    protected void initTest() {

    }



    @Override
    public TextureView getGameView() {
        // Looked up by id on every call instead of being cached.
        return this.findViewById(R.id.sv_game);
    }

    @Override
    public String getInitConfigData() {
        // Returns null when the extra is missing, and that null is handed to the Lua side
        // unchanged.
        String config = getIntent().getStringExtra(INTENT_IN_STR_CONFIG);
        Logger.i("tag_game_flow", "send init string to lua " + config);
        return config;
    }

    @Override
    public void onVenusData(int type, String data) {
        // The type argument is ignored; every message is routed only by the operation field inside
        // its JSON.
        luaToClientDataConvert(data);
    }

    @Override
    public void onVenusInitFinish(boolean success, String message) {

    }

    /**
     * Returns false for empty JSON, for a null parse result, or for an operation of zero or less.
     * Any positive code other than 1 or 2 returns true and does nothing. The detail content is
     * itself a JSON string: for example {"operation":1,"detail":{"content":"[...]"}} hands the
     * inner array text to luaCmdOpToApp. A null detail becomes "", which both handlers reject as
     * empty.
     */
    private boolean luaToClientDataConvert(String luaDataJson) {
        Logger.i("tag_game_flow", StringFormatter.format("luaToClientDataConvert[luaDataJson=%s]", luaDataJson));
        if (TextUtils.isEmpty(luaDataJson)) {
            Logger.w("tag_game_flow", "luaToClientDataConvert[luaDataJson is empty , ignore.]");
            return false;
        }
        OperationDetailInfo operationDetailInfo = GsonUtils.fromJson(luaDataJson, OperationDetailInfo.class);
        if (operationDetailInfo == null || operationDetailInfo.operation <= 0) {
            Logger.w("tag_game_flow", "luaToClientDataConvert[lua cmd operation invalid , ignore. ]");
            return false;
        }
        String content = operationDetailInfo.detail == null ? "" : operationDetailInfo.detail.content;
        switch (operationDetailInfo.operation) {
            case 2:
                luaStatiOpToApp(content);
                break;

            case 1:
                luaCmdOpToApp(content);
                break;
        }

        return true;
    }

    /**
     * Handles the statistics list; only code 104 is acted on, and other codes are skipped. Its log
     * messages reuse the luaCmdOpToApp name.
     */
    private void luaStatiOpToApp(String opDetail) {
        Logger.i("tag_game_flow", StringFormatter.format("luaCmdOpToApp[opDetail=%s]", opDetail));
        if (TextUtils.isEmpty(opDetail)) {
            Logger.w("tag_game_flow", "luaCmdOpToApp[opDetail is empty]");
            return;
        }

        // The token supplies the generic list type so that Gson builds a List of
        // OperationWithIdInfo.
        List<OperationWithIdInfo> operationList = GsonUtils.fromJson(opDetail, new LuaCommandListToken(this).getType());
        if (CollectionUtils.isEmpty(operationList)) {
            Logger.w("tag_game_flow", "luaCmdOpToApp[opDetail invalid]");
            return;
        }

        // Sorts the parsed list in place by ascending id, so entries listed with ids 3, 1, 2 run
        // as 1, 2, 3.
        Collections.sort(operationList, (t1, t2) -> t1.id - t2.id);

        for (OperationWithIdInfo operationInfo : operationList) {
            String content = operationInfo.detail == null ? "" : operationInfo.detail.content;
            switch (operationInfo.operation) {
                case 104:
                    notifyPkOpReport(content);
                    break;
            }
        }
    }

    /**
     * Codes 1 and 2 drive vibration and sound; 100 to 102 are parsed together with their code into
     * a GameOperation; 103 becomes an avatar list; any other code is ignored.
     */
    private void luaCmdOpToApp(String opDetail) {
        Logger.i("tag_game_flow", StringFormatter.format("luaCmdOpToApp[opDetail=%s]", opDetail));
        if (TextUtils.isEmpty(opDetail)) {
            Logger.w("tag_game_flow", "luaCmdOpToApp[opDetail is empty]");
            return;
        }

        List<OperationWithIdInfo> operationList = GsonUtils.fromJson(opDetail, new LuaCommandListTypeToken(this).getType());
        if (CollectionUtils.isEmpty(operationList)) {
            Logger.w("tag_game_flow", "luaCmdOpToApp[opDetail invalid]");
            return;
        }

        // Same id ordering as the statistics path, so commands run in id order whatever their
        // order in the array.
        Collections.sort(operationList, (t1, t2) -> t1.id - t2.id);

        for (OperationWithIdInfo operationInfo : operationList) {
            String content = operationInfo.detail == null ? "" : operationInfo.detail.content;
            switch (operationInfo.operation) {
                case 1:
                    notifyLuaCmdOpToAppVibration(content);
                    break;

                case 2:
                    notifyLuaCmdOpToAppVoice(content);
                    break;

                case 100:
                case 101:
                case 102:
                    parseLuaData(LuaToJavaParser.parseGameOperation(operationInfo.operation, content));
                    break;

                case 103:
                    notifyUserAvatar(LuaToJavaParser.parseAvatarInfoList(content));
                    break;
            }
        }
    }

    /**
     * No-op hook for subclasses; it receives whatever LuaToJavaParser produced for codes 100 to
     * 102.
     */
    protected void parseLuaData(GameOperation gameOperation) {

    }

    /**
     * No-op hook for subclasses, called with the parsed avatar list for code 103.
     */
    protected void notifyUserAvatar(ArrayList<ToAppOpAvatarInfo> toAppOpAvatarInfos) {

    }

    private void notifyLuaCmdOpToAppVibration(String opDetail) {
        Logger.i("tag_game_flow", StringFormatter.format("notifyLuaCmdOpToAppVibration[opDetail=%s]", opDetail));
        if (TextUtils.isEmpty(opDetail)) {
            Logger.w("tag_game_flow", "notifyLuaCmdOpToAppVibration[opDetail is empty]");
            return;
        }

        // A null parse result stops here, so onLuaCmdOpVibration never receives null.
        DurationPlayInfo durationPlayInfo = GsonUtils.fromJson(opDetail, DurationPlayInfo.class);
        if (durationPlayInfo == null) {
            Logger.w("tag_game_flow", "notifyLuaCmdOpToAppVibration[opDetail invalid]");
            return;
        }

        onLuaCmdOpVibration(durationPlayInfo);
    }

    private void notifyLuaCmdOpToAppVoice(String opDetail) {
        Logger.i("tag_game_flow", StringFormatter.format("notifyLuaCmdOpToAppVoice[opDetail=%s]", opDetail));
        if (TextUtils.isEmpty(opDetail)) {
            Logger.w("tag_game_flow", "notifyLuaCmdOpToAppVoice[opDetail is empty , ignore.]");
            return;
        }

        // A null parse result stops here, so onLuaCmdOpVoice never receives null.
        VoicePlayInfo voicePlayInfo = GsonUtils.fromJson(opDetail, VoicePlayInfo.class);
        if (voicePlayInfo == null) {
            Logger.w("tag_game_flow", "notifyLuaCmdOpToAppVoice[opDetail invalid , ignore.]");
            return;
        }

        onLuaCmdOpVoice(voicePlayInfo);
    }

    /**
     * With autoPlay set it vibrates for duration; otherwise it cancels vibration and ignores
     * duration. It always returns true, and callers do not use the result.
     */
    private boolean onLuaCmdOpVibration(DurationPlayInfo durationPlayInfo) {
        if (durationPlayInfo.autoPlay) {
            VibrationHelper.vibrate(durationPlayInfo.duration);
        } else {
            VibrationHelper.cancel();
        }
        return true;
    }


    /**
     * Appends the audio extension to the voice name, for example "dice" becomes "dice.aac". An
     * empty or null name is passed to SoundManager unchanged. With autoPlay set it plays the sound
     * loopCount times; otherwise it stops that sound.
     */
    private boolean onLuaCmdOpVoice(VoicePlayInfo voicePlayInfo) {
        String sound = voicePlayInfo.voice;
        if (!TextUtils.isEmpty(sound)) {
            sound += ".aac";
        }

        if (voicePlayInfo.autoPlay) {
            SoundManager.getInstance().play(sound, voicePlayInfo.loopCount);
        } else {
            SoundManager.getInstance().stop(sound);
        }
        return true;
    }

    /**
     * Unlike the other handlers it has no empty-string check, and it sends the report only when
     * parsing yields a non-null RoomActionInfo.
     */
    private void notifyPkOpReport(String opDetail) {
        Logger.w(TAG, "notifyPkOpReport=" + opDetail);
        RoomActionInfo roomActionInfo = GsonUtils.fromJson(opDetail, RoomActionInfo.class);
        if (roomActionInfo != null) {
            GamePkStatisticHelper.reportMapAction(
              roomActionInfo.action,
              roomActionInfo.map,
              roomActionInfo.roomId
            );
        }
    }


    /**
     * Public wrapper around finish, so outside code can close the game screen.
     */
    public void finishActivity() {
        finish();
    }
}
