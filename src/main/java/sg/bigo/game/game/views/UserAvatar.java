/*
 * Wraps an inflated avatar layout holding a speaking icon and a gender icon, and moves both icons
 * to the bottom-right or bottom-left corner by seat position. It also keeps a user id so callers
 * can ask whether the avatar is the current user's.
 */
package sg.bigo.game.game.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.widget.ImageView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.utils.UserUtil;

public class UserAvatar extends ConstraintLayout {
    private ImageView speakIcon;
    private ImageView genderIcon;
    private int userId;
    private ConstraintLayout rootLayout;

    public UserAvatar(Context context) {
        super(context);
        initViews();
    }

    public UserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching and then added explicitly, so rootLayout is the
        // ConstraintLayout that the constraint sets below clone and modify.
        rootLayout = (ConstraintLayout) ResourceHelper.inflate(getContext(), R.layout.game_user_avatar_item, this, false);
        addView(rootLayout);

        speakIcon = rootLayout.findViewById(R.id.game_user_speak_iv);
        genderIcon = rootLayout.findViewById(R.id.game_user_gender_iv);
    }


    /**
     * Positions 0 and 3 pin the icons right, 1 and 2 left; any other value leaves the constraints
     * as they are.
     */
    public void setPosition(int position) {
        switch (position) {
            case 0:
            case 3:
                alignRight();
                break;
            case 1:
            case 2:
                alignLeft();
                break;
            default:
                break;
        }
    }

    private void alignRight() {

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // In ConstraintSet, side 4 is BOTTOM, 2 is RIGHT, 1 is LEFT and 0 is the parent id, so
        // each icon's bottom and right edges are tied to the parent's.
        constraintSet.connect(R.id.game_user_speak_iv, 4, 0, 4);
        constraintSet.connect(R.id.game_user_speak_iv, 2, 0, 2);

        constraintSet.connect(R.id.game_user_gender_iv, 4, 0, 4);
        constraintSet.connect(R.id.game_user_gender_iv, 2, 0, 2);

        constraintSet.applyTo(rootLayout);
    }

    private void alignLeft() {

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(R.id.game_user_speak_iv, 4, 0, 4);
        // Side 1 ties the icon's left edge to the parent's left.
        constraintSet.connect(R.id.game_user_speak_iv, 1, 0, 1);

        constraintSet.connect(R.id.game_user_gender_iv, 4, 0, 4);
        constraintSet.connect(R.id.game_user_gender_iv, 1, 0, 1);

        constraintSet.applyTo(rootLayout);
    }


    public void setUserId(int uid){
        this.userId = uid;
    }

    public boolean isSelf(){
        // userId is 0 until setUserId is called.
        return this.userId == UserUtil.getCurrentUid();
    }

    public void showSpeaking(){
        this.speakIcon.setVisibility(VISIBLE);
    }

    public void hideSpeaking(){
        this.speakIcon.setVisibility(GONE);
    }

    /**
     * @param isGirl: 是否是女
     */
    public void setGender(boolean isGirl){
        // The gender shows only through the icon's selected state.
        this.genderIcon.setSelected(isGirl);
    }
}
