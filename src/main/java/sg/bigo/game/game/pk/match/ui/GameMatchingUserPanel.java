/*
 * Shows one matched player's slot as an avatar and a name, with a slot-machine roll while the
 * opponent is unknown. Two AvatarViews alternate: each slide moves avatarCurrent up by one avatar
 * height while avatarNext follows directly below it. At the end of each slide PanelAnimListener
 * swaps the two and decides whether to keep rolling. Callers start with startRoll and supply the
 * result through setSelectedUserInfo; the roll then ends with a slower decelerating slide and a
 * mask fade.
 */
package sg.bigo.game.game.pk.match.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.ui.avatar.LocalAvatarUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pk.match.listener.RollListener;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.widget.LudoGameTextView;

/**
 * The matched user panel, include a avatar and user name.
 */
public class GameMatchingUserPanel extends RelativeLayout {

    /**
     * Swapped by PanelAnimListener after each slide, so these fields name roles rather than fixed
     * views.
     */
    AvatarView avatarCurrent;
    AvatarView avatarNext;
    LudoGameTextView nameText;

    View avatarContainer;

    private boolean singleAvatarMode;
    private int placeholderRes;

    /**
     * Six local avatar ids in rotated order, cycled by getNextAvatar while rolling.
     */
    private String[] avatarUrls;
    private View maskView;
    private int avatarIndex;
    /**
     * Distance of one slide in pixels; it is set at the start of each slide and read by the update
     * listener and PanelAnimListener.
     */
    int avatarOffset;

    /**
     * user info with which is filling to {@link #avatarNext} when rolled end.
     */
    UserExtraInfo selectedUser;

    /**
     * current is rolling or not.
     */
    boolean rolling;

    private RollListener rollCallback;

    /**
     * the animations of sliding change avatar.
     */
    private ValueAnimator slideAnimator;

    /**
     * the animation of changing mask alpha.
     */
    private ObjectAnimator alphaAnimator;

    public GameMatchingUserPanel(Context context) {
        super(context);
        initView(null);
    }

    public GameMatchingUserPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public GameMatchingUserPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Attributes are read before inflating because the placeholder background is applied right
     * after. Avatars are shuffled before the first getNextAvatar call.
     */
    private void initView(AttributeSet attrs) {
        readAttributes(attrs);

        ResourceHelper.inflate(getContext(), R.layout.layout_game_matching_avatar, this);

        findViewById(R.id.view_match_avatar).setBackgroundResource(placeholderRes);

        avatarCurrent = findViewById(R.id.iv_avatar_1);
        avatarNext = findViewById(R.id.iv_avatar_2);
        nameText = findViewById(R.id.tv_name);
        avatarContainer = findViewById(R.id.fl_avatar_container);

        shuffleAvatars();

        maskView = findViewById(R.id.view_mask);

        // Single-avatar mode shows only avatarNext with no mask; otherwise both views get
        // placeholder avatars ready for rolling.
        if (singleAvatarMode) {
            avatarCurrent.setVisibility(GONE);
            maskView.setVisibility(GONE);
        } else {
            avatarCurrent.setImageUrl(getNextAvatar());
            avatarNext.setImageUrl(getNextAvatar());
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GameMatchingUserPanel);
            if (typedArray != null) {
                this.singleAvatarMode = typedArray.getBoolean(R.styleable.GameMatchingUserPanel_fix_user, false);
                placeholderRes = typedArray.getResourceId(R.styleable.GameMatchingUserPanel_bg_avatar, R.drawable.match_player_1);
                typedArray.recycle();
            }
        }
    }

    final String getNextAvatar() {
        return avatarUrls[(avatarIndex++) % avatarUrls.length];
    }

    private void shuffleAvatars() {
        // Seeding with hashCode gives each panel a fixed start of its own; a start of 4 yields ids
        // 4, 5, 0, 1, 2, 3.
        int startIdx = new Random(hashCode()).nextInt(6);
        avatarUrls = new String[6];
        for (int i = 0; i < 6; i++) {
            avatarUrls[i] = LocalAvatarUtils.buildAvatarId((startIdx + i) % 6);
        }
    }

    public View getAvatarContainer() {
        return avatarContainer;
    }

    public void setSelectedUserInfo(UserExtraInfo userInfo) {
        this.selectedUser = userInfo;
        // When no slide is running, the user is shown at once. During a slide only a remote avatar
        // is prefetched, and PanelAnimListener applies the user when the slide ends.
        if (userInfo == null || slideAnimator == null || !slideAnimator.isRunning()) {
            if (userInfo != null) {
                avatarNext.setImageUrl(userInfo.avatar);
                nameText.setText(StringFormatter.removeBackslashes(userInfo.name));
                maskView.setVisibility(GONE);
            }
        } else if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)
                && !LocalAvatarUtils.isLocalAvatar(userInfo.avatar)) {
            // prefetch the avatar while still rolling
            ImageLoader.prefetch(getContext(), userInfo.avatar);
        }
        // A null user shows the looking-for text while the previous avatar stays.
        if (selectedUser == null) {
            nameText.setText(ResourceHelper.getString(R.string.match_looking_for));
        }
    }

    /**
     * Cancels any roll and shows the given user directly without setting selectedUser, so
     * getSelectedUid still reports the earlier selection.
     */
    public void setFixUser(UserExtraInfo userInfo) {
        stopRoll(true);
        avatarCurrent.setVisibility(GONE);
        maskView.setVisibility(GONE);
        if (userInfo != null) {
            avatarNext.setImageUrl(userInfo.avatar);
            nameText.setText(StringFormatter.removeBackslashes(userInfo.name));
        }
    }

    public int getSelectedUid() {
        return selectedUser != null ? selectedUser.uid : 0;
    }

    public void setCallback(RollListener callback) {
        this.rollCallback = callback;
    }

    /**
     * Repeated calls while rolling are ignored. The listener is told before any animation starts.
     * When the view has no width yet, the first slide waits for a pre-draw pass so avatar heights
     * can be measured.
     */
    public void startRoll() {
        if (rolling) {
            return;
        }
        if (rollCallback != null) {
            rollCallback.onRollStart();
        }
        rolling = true;
        if (getWidth() != 0) {
            continueRoll();
        } else {
            ViewUtils.runOnPreDraw(this, () -> {
                continueRoll();
            });
        }
    }

    final void continueRoll() {
        animateSlide(false);
    }

    final void finishRoll() {
        animateSlide(true);
    }

    private void animateSlide(boolean finish) {
        // Listeners are removed before cancelling so the cancelled slide does not reach
        // PanelAnimListener, which would swap the views and start another slide.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }

        avatarOffset = avatarCurrent.getHeight();
        // when view is not laid out yet
        if (avatarOffset == 0) {
            avatarOffset = DisplayUtils.dp2px(61.0F);
        }
        // After a swap fromY is normally 0, and each slide ends with avatarCurrent one height
        // above rest.
        float fromY = avatarCurrent.getTranslationY();
        float toY = -avatarOffset;
        // scale the duration with the remaining distance, so that the sliding speed stays constant.
        float duration = finish ? 770 : Math.abs(toY - fromY) * 150f / avatarOffset;
        BaseInterpolator interpolator = finish ? new DecelerateInterpolator() : new LinearInterpolator();

        slideAnimator = ValueAnimator.ofFloat(fromY, toY);
        slideAnimator.addUpdateListener(updateListener);
        slideAnimator.setDuration((int) duration).setInterpolator(interpolator);
        slideAnimator.addListener(animatorListener);
        slideAnimator.start();

        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        // The finishing slide fades the mask out. A continuing slide fades it in only if it is
        // hidden or fully transparent, so an already visible mask is not restarted on each slide.
        if (finish) {
            alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
            alphaAnimator.setDuration((int) duration);
            alphaAnimator.setInterpolator(interpolator);
            alphaAnimator.start();
        } else if (maskView.getVisibility() == GONE || maskView.getAlpha() == 0) {
            alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
            alphaAnimator.setDuration((int) duration);
            alphaAnimator.setInterpolator(interpolator);
            alphaAnimator.start();
        }
        maskView.setVisibility(VISIBLE);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        float y = (float) animation.getAnimatedValue();
        avatarCurrent.setTranslationY(y);
        // avatarNext trails one avatar height below avatarCurrent, so once the current one has
        // moved up by avatarOffset the next one sits at rest.
        avatarNext.setTranslationY(y + avatarOffset);
    };

    private Animator.AnimatorListener animatorListener = new PanelAnimListener(this);

    /**
     * Clears only the rolling flag; the running slide completes, and PanelAnimListener then stops
     * the roll and resets the views.
     */
    public void reset() {
        stopRoll(false);
    }

    void stopRoll(boolean resetViewState) {
        // With resetViewState, the slide is cancelled without callbacks, both avatars return to
        // rest, the listener gets onRollStop and the mask hides. Without it, only the flag is
        // cleared.
        if (resetViewState) {
            if (slideAnimator != null) {
                slideAnimator.removeAllUpdateListeners();
                slideAnimator.removeAllListeners();
                slideAnimator.cancel();
                avatarCurrent.setTranslationY(0);
                avatarNext.setTranslationY(0);
            }
            if (rollCallback != null) {
                rollCallback.onRollStop();
            }
            maskView.setVisibility(GONE);
        }
        rolling = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRoll(true);
    }

}
