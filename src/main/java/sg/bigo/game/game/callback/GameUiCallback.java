/*
 * Component service through which game code drives the host UI. It covers the loading indicator,
 * which level is current and which are unlocked, reward and avatar panels, and the player's
 * profile with gold and life counts.
 */
package sg.bigo.game.game.callback;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.core.component.service.ComponentService;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;

public interface GameUiCallback extends ComponentService {
    void showLoading();

    boolean isLoading();

    void setCurrentLevel(int levelId);

    void setUnlockedLevels(List<Integer> unlockedLevelLists);

    void showRewardPanel(int rewardGoldNum);

    void showRewardIds(ArrayList<Integer> rewards);

    void showAvatarInfo(ArrayList<ToAppOpAvatarInfo> avatarInfos, ArrayList<Short> highPriceIds);

    void showRewardList(List<Integer> rewardList);

    void showPlayerInfo(GameUserBean userInfo, int gold, int lifeNum);
}
