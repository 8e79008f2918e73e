/*
 * Builds a centered row of an icon and a text label in code, styles both from XML attributes, and
 * switches the label between two strings as the user state changes. While attached to a window it
 * listens to UserSystem and remembers the hosting FragmentActivity, and it drops both on detach. A
 * touch goes through LoginClickListener to processFbLogin, which starts UserSessionManager login
 * with that activity and a LoginAuthCallback. Label updates and the click path to login run only
 * while ActionTracker.isEnabled(stateCode) is true.
 */
package sg.bigo.game.ui.thirdpart;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.R;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.ActionTracker;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.widget.TypeCompatTextView;

public class CommonThirdPartLoginButton extends LinearLayout implements UserStateListener {

    /**
     * This is installed as a touch listener, not a click listener, and the true argument is passed
     * on as the listener's debounce flag.
     */
    private final ButtonTouchListener clickListener = new LoginClickListener(this, true);
    /**
     * Cleared on detach. processFbLogin does nothing while this is null or finishing.
     */
    private FragmentActivity activity;
    private ImageView iconView;
    private TypeCompatTextView textView;
    private String loginText;
    private String logoutText;
    private int iconRes;

    private String platform;

    /**
     * Optional; when it is set and canLogin returns true, LoginClickListener drops the click
     * before any login starts.
     */
    LoginGuard guard;

    /**
     * Passed to ActionTracker.isEnabled to gate both label updates and the click-triggered login.
     */
    int stateCode = 1;

    public CommonThirdPartLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This must run before readAttributes, which writes into the icon and text views created
        // here.
        initViews(context);
        readAttributes(context, attrs);

        if (UserUtil.isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(23));
        iconLp.rightMargin = DisplayUtils.dpToPx(7);
        iconView.setLayoutParams(iconLp);
        addView(iconView);

        textView = new TypeCompatTextView(context);
        textView.setTypeFont(1);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textLp);
        addView(textView);

        setOnTouchListener(clickListener);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommonThirdPartLoginButton);

        iconRes = a.getResourceId(R.styleable.CommonThirdPartLoginButton_thirdpartIcon, 0);
        // Zero is the default when the attribute is absent, so a button without an icon hides the
        // image view and the text stays centered alone.
        if (iconRes == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconRes);
        }

        int colorTextView = a.getColor(R.styleable.CommonThirdPartLoginButton_thirdpartTextViewColor, Color.WHITE);
        textView.setTextColor(colorTextView);

        logoutText = a.getString(R.styleable.CommonThirdPartLoginButton_thirdpartLogoutText);
        loginText = a.getString(R.styleable.CommonThirdPartLoginButton_thirdpartLoginText);
        textView.setText(loginText);
        // The 18dp fallback is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        float textViewSize = a.getDimension(R.styleable.CommonThirdPartLoginButton_thirdpartTextViewSize,
                DisplayUtils.dpToPx(18));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewSize);

        a.recycle();

    }


    public void showLoggedOut() {
        if (ActionTracker.isEnabled(stateCode)) {
            iconView.setImageResource(iconRes);
            textView.setText(logoutText);
        }
    }

    public void showLoggedIn() {
        if (ActionTracker.isEnabled(stateCode)) {
            iconView.setImageResource(iconRes);
            textView.setText(loginText);
        }
    }

    public interface LoginGuard {
        boolean canLogin();
    }

    final void processFbLogin() {
        Log.d("ThirdPartLoginButton", "processFbLogin() called");

        // Read the field once so the null check, the finishing check and the login call all use
        // the same activity.
        FragmentActivity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            Log.e("ThirdPartLoginButton", "processFbLogin: the attached activity is invalid. ");
            return;
        }

        UserSessionManager.getInstance().login(activity, platform, new LoginAuthCallback(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserSystem.getInstance().removeListener(this);
        activity = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with removeListener on detach, so a detached button gets no
        // state callbacks and holds no activity.
        UserSystem.getInstance().addListener(this);
        activity = findActivity(getContext());
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps base contexts until a FragmentActivity is found; a chain that ends in a context
        // that is not a ContextWrapper yields null, and login is then skipped.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onUserStateChanged(int state, int preState, UserStateInfo info) {
        // State 1 shows the loginText label and state 2 the logoutText one; any other state leaves
        // the label as it is.
        if (state == 1) {
            showLoggedIn();
        } else if (state == 2) {
            showLoggedOut();
        }
    }
}
