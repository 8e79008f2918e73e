package sg.bigo.game.profile;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.Collections;

import bolts.Task;
import sg.bigo.game.dynamicfeature.room.GameRoomFeature;
import sg.bigo.game.dynamicfeature.room.GameRoomFeatureFactory;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.log.Logger;

/**
 * Data of the profile page: the shown user's profile (the own one unless setUserId named
 * another user), their game counts, and the own avatar change.
 */
public class ProfileViewModel extends ViewModel {

    private static final String TAG = "ProfileViewModel";

    /** 0 means the signed-in user. */
    private int mUid;
    private final MutableLiveData<GameRoomFeature.GameCount> mGameCount = new MutableLiveData<>();

    public void setUserId(int uid) {
        mUid = uid;
    }

    private int shownUid() {
        return mUid != 0 ? mUid : UserUtil.getCurrentUid();
    }

    public Task<UserExtraInfo> fetchUserInfo() {
        return UserInfoManager.getInstance().fetchUserInfo(shownUid());
    }

    /** The own games played and won, posted to the returned live data when they arrive. */
    public LiveData<GameRoomFeature.GameCount> loadDynamicFeatures() {
        return postCount(GameRoomFeatureFactory.getFeature().loadGameCount());
    }

    /** Games played and won of the user named by setUserId. */
    public LiveData<GameRoomFeature.GameCount> loadDynamicFeaturesForUid() {
        return postCount(GameRoomFeatureFactory.getFeature().loadGameCount(shownUid()));
    }

    private LiveData<GameRoomFeature.GameCount> postCount(Task<GameRoomFeature.GameCount> task) {
        task.continueWith(t -> {
            if (t.isFaulted()) {
                Logger.w(TAG, "load game count failed: " + t.getError());
            } else {
                mGameCount.postValue(t.getResult());
            }
            return null;
        });
        return mGameCount;
    }

    /** Saves a new avatar (a url or a local avatar id) to the own profile. */
    public Task<Boolean> updateAvatar(String avatarUrl) {
        return UserInfoManager.getInstance().updateMyUserInfo(
                Collections.singletonMap(UpdateUserInfoReq.KEY_AVATAR, avatarUrl));
    }

    /** Saves a new name to the own profile. */
    public Task<Boolean> updateName(String name) {
        return UserInfoManager.getInstance().updateMyUserInfo(
                Collections.singletonMap(UpdateUserInfoReq.KEY_NAME, name));
    }
}
