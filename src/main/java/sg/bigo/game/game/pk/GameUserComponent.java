/*
 * Manages player avatars and two popups on the fight screen's root layout. Avatars are created for
 * each id passed to showRewardIds and stored by user id. showAvatarInfo later positions them from
 * centre-relative coordinates, and the speaking and bubble methods find them by the same id. A
 * transparent view near the top centre forwards clicks to the reward listener and anchors the
 * reward popup, which closes itself after five seconds. The component registers as the
 * GameUiCallback, and destroy cancels the timeout and closes open popups.
 */
package sg.bigo.game.game.pk;

import android.support.constraint.ConstraintLayout;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.common.CollectionUtils;
import sg.bigo.common.UiThread;
import sg.bigo.core.component.AbstractComponent;
import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.ui.component.ActivityHost;
import sg.bigo.game.app.AppComponentBusEvent;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;
import sg.bigo.game.game.callback.GameUiCallback;
import sg.bigo.game.game.callback.RewardClickListener;
import sg.bigo.game.game.dialog.GameUserInfoBubble;
import sg.bigo.game.game.dialog.RewardBubblePopup;
import sg.bigo.game.game.views.UserAvatar;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.immersive.DeviceUtils;
import sg.bigo.game.utils.immersive.DimenUtils;

/**
 * Define the logic components for user interfaces
 */
public class GameUserComponent extends AbstractComponent<Presenter, AppComponentBusEvent, ActivityHost> implements GameUiCallback {

    /**
     * Filled only by showRewardIds. Lookups for any other id return null, and the callers then
     * skip that avatar.
     */
    private SparseArray<UserAvatar> avatars;
    private ConstraintLayout rootView;
    private View rewardView;
    private GameUserInfoBubble avatarDialog;
    private RewardBubblePopup rewardDialog;
    private RewardClickListener listener;
    /**
     * Held as a single Runnable so the exact instance that is posted can later be removed from the
     * UI thread queue.
     */
    private Runnable timeoutTask;


    public GameUserComponent(ComponentHelper help, RewardClickListener listener) {
        super(help);
        avatars = new SparseArray<>();
        timeoutTask = this::onRewardTimeout;
        this.listener = listener;
    }

    @Override
    public AppComponentBusEvent[] getSubscribedEvents() {
        // Returns an empty array, so the component subscribes to no bus events.
        return new AppComponentBusEvent[0];
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        initRootView();
    }

    @Override
    public void onEvent(AppComponentBusEvent appComponentBusEvent, SparseArray<Object> array) {

    }

    /**
     * init the view to show the reward button.
     */
    private void initRootView() {
        // Requires the host layout to have root_view as a ConstraintLayout. The new view is 50 by
        // 65 dp and tied to the top, left and right, so it sits horizontally centred 30 dp below
        // the top. It has no content and serves only as a click target and popup anchor.
        rootView = (ConstraintLayout) ((ActivityHost) mActivityServiceWrapper).findViewById(R.id.root_view);
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(DimenUtils.dp2px(50), DimenUtils.dp2px(65));
        param.topToTop = R.id.root_view;
        param.rightToRight = R.id.root_view;
        param.leftToLeft = R.id.root_view;
        param.topMargin = DimenUtils.dp2px(30);

        rewardView = new View(((ActivityHost) mActivityServiceWrapper).getContext());
        rewardView.setLayoutParams(param);
        rootView.addView(rewardView);
        rewardView.setOnClickListener(this::onRewardClick);
    }

    /**
     * Click the reward button.
     */
    private void onRewardClick(View view) {
        if (listener != null) {
            listener.onRewardClick();
        }
    }

    /**
     * create new views to init the avatars.
     */
    @Override
    public void showRewardIds(ArrayList<Integer> ids) {
        // Null or empty input adds nothing.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            UserAvatar avatar = new UserAvatar(rootView.getContext());
            // Starts at 1 by 1 pixel as a placeholder until showAvatarInfo gives real params. A
            // repeated id adds a second view and replaces the map entry, while the first view
            // stays in the layout.
            avatar.setLayoutParams(new ConstraintLayout.LayoutParams(1, 1));
            avatar.setUserId(ids.get(i));
            avatars.put(ids.get(i), avatar);
            rootView.addView(avatar);
        }
    }

    /**
     * Lay out the avatars by changing their layout params.
     */
    @Override
    public void showAvatarInfo(ArrayList<ToAppOpAvatarInfo> infos, ArrayList<Short> genders) {
        if (CollectionUtils.isEmpty(infos)) {
            return;
        }

        // x and y are offsets from the screen centre and w is the avatar size. Each margin is half
        // the free screen space minus the offset's magnitude. Example: width 1080, w 200 and x
        // -300 give marginX (1080-200)/2-300 = 140, measured from the left edge.
        for (int i = 0; i < infos.size(); i++) {
            int x = (int) infos.get(i).currentX;
            int y = (int) infos.get(i).currentY;
            int w = (int) infos.get(i).width;

            int marginX = (DimenUtils.getScreenWidth(((ActivityHost) mActivityServiceWrapper).getContext()) - w) / 2 - Math.abs(x);
            int marginY = (DimenUtils.getScreenHeight(((ActivityHost) mActivityServiceWrapper).getContext()) - w) / 2 - Math.abs(y);
            if (DeviceUtils.isNotchScreen(AppContext.getTopActivity())) {
                marginY -= DimenUtils.getScreenWidth(AppContext.getContext()) / 2;
            }

            UserAvatar avatar = getAvatar(infos.get(i).uid);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DimenUtils.dp2px(10) + w, w);
            // Positive y anchors to the top edge and zero or negative y to the bottom. Positive x
            // anchors right and otherwise left, so both margins count from the nearer edges.
            if (y > 0) {
                params.topToTop = R.id.root_view;
                params.topMargin = marginY;
            } else {
                params.bottomToBottom = R.id.root_view;
                params.bottomMargin = marginY;
            }
            if (x > 0) {
                params.rightToRight = R.id.root_view;
                params.rightMargin = marginX;
            } else {
                params.leftToLeft = R.id.root_view;
                params.leftMargin = marginX;
            }

            if (avatar != null) {
                avatar.setLayoutParams(params);
                avatar.setPosition(getQuadrant(x, y));
                // genders must be at least as long as infos. A value of 1 sets the gender flag
                // true and any other value sets it false.
                if (genders.get(i) == 1) {
                    avatar.setGender(true);
                } else {
                    avatar.setGender(false);
                }
            }
        }
    }

    /**
     * Get the avatar from list by id.
     */
    private UserAvatar getAvatar(int uid) {
        return avatars.get(uid);
    }

    /**
     * get the quadrant (0 to 3) of the avatar.
     */
    private int getQuadrant(int x, int y) {
        // Quadrants run 0 top-left, 1 top-right, 2 bottom-right and 3 bottom-left, with y positive
        // upward. A point on either axis falls back to 0.
        int quadrant = 0;
        if ((x < 0 && y > 0)) {
            quadrant = 0;
        } else if ((x > 0 && y > 0)) {
            quadrant = 1;
        } else if ((x > 0 && y < 0)) {
            quadrant = 2;
        } else if ((x < 0 && y < 0)) {
            quadrant = 3;
        }
        return quadrant;
    }

    /**
     * Show the player's detail info in a bubble dialog.
     *
     * @param bean the bean of user
     * @param x    the x position of avatar
     * @param y    the y position of avatar
     */
    @Override
    public void showPlayerInfo(GameUserBean bean, int x, int y) {
        if (bean == null) {
            return;
        }
        // Any open bubble is closed first, so at most one shows. If the user has no avatar, no new
        // bubble is created.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        UserAvatar avatar = getAvatar(bean.uid);
        if (avatar == null) {
            return;
        }
        avatarDialog = new GameUserInfoBubble(((ActivityHost) mActivityServiceWrapper).getContext(), avatar, getQuadrant(x, y));
        // showAvatarDialog reads the avatarDialog field when the deferred task runs, so if a later
        // call has replaced the field, the task fills the newer bubble.
        ViewUtils.runOnPreDraw(rootView, () -> showAvatarDialog(bean));
    }

    private void showAvatarDialog(GameUserBean bean) {
        avatarDialog.setUserBean(bean);
        avatarDialog.refreshUserInfo();
    }

    /**
     * init the dialog to contain the list of reward gift
     * and dismiss the dialog after some time.
     */
    @Override
    public void showRewardList(List<Integer> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // The popup is created once, anchored to the transparent reward view, and reused. A
        // showing popup is closed before it is refilled.
        if (rewardDialog == null) {
            rewardDialog = new RewardBubblePopup(((ActivityHost) mActivityServiceWrapper).getContext(), rewardView);
        }
        if (rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        // The listener set by an earlier call means the dismiss above also removes that call's
        // pending timeout. Each call then posts a fresh 5000 ms timeout.
        rewardDialog.setOnDismissListener(this::cancelTimeout);
        UiThread.postDelayed(timeoutTask, 5000);
        ViewUtils.runOnPreDraw(rootView, () -> showRewardPopup(list));
    }


    private void cancelTimeout() {
        UiThread.removeCallbacks(timeoutTask);
    }

    private void showRewardPopup(List list) {
        rewardDialog.setReward(list).show();
    }

    /**
     * Dismiss the dialog due to time out.
     */
    private void onRewardTimeout() {
        // Does nothing once the host is finished or finishing.
        if (isHostInvalid()) {
            return;
        }

        rewardDialog.dismiss();
    }

    /**
     * Dismiss the dialogs that are showing.
     */
    @Override
    public void showLoading() {
        // Closes whichever of the two popups is open, unless the host is finished or finishing.
        // isLoading is true exactly while either popup is showing.
        if (isHostInvalid()) {
            return;
        }

        if (isRewardDialogShowing()) {
            rewardDialog.dismiss();
        }
        if (isAvatarDialogShowing()) {
            avatarDialog.dismiss();
        }
    }

    @Override
    public boolean isLoading() {
        return isRewardDialogShowing() || isAvatarDialogShowing();
    }

    @Override
    public void showRewardPanel(int uid) {
        // Shows the speaking state on the avatar with the given id. Unknown ids are ignored.
        UserAvatar avatar = getAvatar(uid);
        if (avatar != null) {
            avatar.showSpeaking();
        }
    }

    @Override
    public void setCurrentLevel(int currentPkLevel) {
        // The argument is used as a user id to find the avatar whose speaking state is hidden.
        UserAvatar avatar = getAvatar(currentPkLevel);
        if (avatar != null) {
            avatar.hideSpeaking();
        }
    }

    @Override
    public void setUnlockedLevels(List<Integer> unlockedLevels) {
        // Walks every stored avatar, skipping those whose isSelf is true. Ids in the list show
        // speaking and the rest hide it. Example: avatars 10 (self), 20 and 30 with list [20]
        // leave 10 alone, show 20 and hide 30.
        for (int i = 0; i < avatars.size(); i++) {
            int id = avatars.keyAt(i);
            UserAvatar avatar = avatars.get(id);
            if (!avatar.isSelf()) {
                if (unlockedLevels.contains(id)) {
                    avatar.showSpeaking();
                } else {
                    avatar.hideSpeaking();
                }
            }
        }
    }


    private boolean isRewardDialogShowing() {
        return rewardDialog != null && rewardDialog.isShowing();
    }

    private boolean isAvatarDialogShowing() {
        return avatarDialog != null && avatarDialog.isShowing();
    }

    private boolean isHostInvalid() {
        return ((ActivityHost) mActivityServiceWrapper).isFinished() || ((ActivityHost) mActivityServiceWrapper).isFinishing();
    }

    @Override
    public void registerComponent(ComponentManager manager) {
        // Registered under the GameUiCallback key, which is the same key unregisterComponent
        // removes.
        manager.register(GameUiCallback.class, this);
    }

    @Override
    public void unregisterComponent(ComponentManager manager) {
        manager.unregister(GameUiCallback.class);
    }

    @Override
    protected void onDestroy(android.arch.lifecycle.LifecycleOwner owner) {
        // The pending timeout is removed first so it cannot run after teardown. Open popups are
        // then closed before the base class is destroyed.
        cancelTimeout();
        if (isRewardDialogShowing()) {
            rewardDialog.dismiss();
        }
        if (isAvatarDialogShowing()) {
            avatarDialog.dismiss();
        }
        super.onDestroy(owner);
    }
}
