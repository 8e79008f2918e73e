/*
 * Walks the profile page reached from Home. Each test opens the user's own profile through
 * openProfile, then drives its views with direct clicks and synthetic taps, advancing the main
 * looper's clock between steps. The name editor, the avatar dialog and its change-photo sheet are
 * looked up by class in their fragment managers, not by tag. The banned-avatar case sets a system
 * property before any activity starts and clears it in a finally block, so later tests run without
 * it.
 */
package sg.bigo.game.profile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sg.bigo.entframework.ui.avatar.LocalAvatarUtils;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.account.R;
import sg.bigo.game.dialog.CrushFBLoginDialog;
import sg.bigo.game.profile.picture.LocalAvatarActivity;
import sg.bigo.game.profile.picture.ProfileAvatarDialog;
import sg.bigo.game.profile.picture.ProfileBottomChangeDialog;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's avatar opens the own profile with the server's info; the name is edited
 * there and the id copied; a local avatar chosen there is saved and shown; a guest choosing the
 * album is asked to log in with Facebook, unless the server banned the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    /** From Home's avatar to the own profile, once the server's info is shown. */
    private static ProfileActivity openProfile() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> UserUtil.getCurrentUid() != 0);
        tap(home.findViewById(sg.bigo.game.R.id.iv_avatar));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Robolectric does not start activities by itself, so the intent recorded by the tap is
        // replayed into a newly built ProfileActivity.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        // The info is fetched again and awaited for up to 5 s; if the fetch does not complete,
        // player is null, the wait below can never match, and its assert fails.
        String player = UserInfoManager.getInstance().fetchUserInfo(UserUtil.getCurrentUid()).waitForCompletion(5, TimeUnit.SECONDS)
                ? UserInfoManager.getInstance().getCurrentInfo().name : null;
        waitFor(() -> name.getText().toString().equals(player));
        return profile;
    }

    @Test
    public void nameIsEditedWithinItsLengthAndIdCopied() throws Exception {
        ProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.tv_uid));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied id is the uid plus 10000000, so uid 42 is copied as 10000042.
        assertEquals(String.valueOf(10000000 + UserUtil.getCurrentUid()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(profile.getString(sg.bigo.game.R.string.str_id_replicated), ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.iv_edit_name).performClick();
        // 300 ms of looper time lets the dialog fragment's commit run before the fragment is
        // looked up.
        idle(300);
        View edit = find(profile.getSupportFragmentManager(), ProfileNameEditDialogFragment.class).getView();
        EditText field = edit.findViewById(sg.bigo.game.R.id.dialog_common_system_edit);
        field.setText("A name far too long to keep");
        // Of the 27 characters typed, the field holds 15, and the latest toast is the max-length
        // message.
        assertEquals(15, field.getText().length());
        assertEquals(profile.getString(sg.bigo.game.R.string.game_save_name_max_length), ShadowToast.getTextOfLatestToast());
        field.setText("Candy Fan");
        tap(edit.findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));
        TextView name = profile.findViewById(R.id.tv_name);
        // The name view is polled rather than read at once, because it is not updated right after
        // the tap.
        waitFor(() -> name.getText().toString().equals("Candy Fan"));

        // a name is shown as it is, percent sign included
        profile.findViewById(R.id.iv_edit_name).performClick();
        idle(300);
        View again = find(profile.getSupportFragmentManager(), ProfileNameEditDialogFragment.class).getView();
        ((EditText) again.findViewById(sg.bigo.game.R.id.dialog_common_system_edit)).setText("100% Candy");
        tap(again.findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));
        waitFor(() -> name.getText().toString().equals("100% Candy"));
    }

    @Test
    public void localAvatarIsSavedGuestAlbumAsksForFacebook() throws Exception {
        ProfileActivity profile = openProfile();
        chooseLocalAvatar(profile, 1);

        // For a guest, the album choice must add the login dialog as a child of the avatar dialog,
        // not to the activity.
        bottomSheet(profile).findViewById(R.id.profile_avatar_photo_album).performClick();
        idle(1000);
        ProfileAvatarDialog avatar = find(profile.getSupportFragmentManager(), ProfileAvatarDialog.class);
        waitFor(() -> find(avatar.getChildFragmentManager(), CrushFBLoginDialog.class) != null);
    }

    /** Banned: the server's review refuses the avatar, so the album stays shut and Home warns. */
    @Test
    public void bannedAvatarKeepsAlbumShutAndHomeWarns() throws Exception {
        // Set before the profile opens; the property names the local avatar at index 2, the same
        // one picked below.
        System.setProperty("gameserver.bannedAvatars", LocalAvatarUtils.getAvatarList().get(2));
        try {
            ProfileActivity profile = openProfile();
            chooseLocalAvatar(profile, 2);
            bottomSheet(profile).findViewById(R.id.profile_avatar_photo_album).performClick();
            String tips = profile.getString(sg.bigo.game.R.string.avatar_banned_tips);
            waitFor(() -> tips.equals(ShadowToast.getTextOfLatestToast()));

            // A fresh Home is started after the refusal and must add the warning dialog under that
            // tag.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog_user_avatar_banned_tips") != null);
        } finally {
            System.clearProperty("gameserver.bannedAvatars");
        }
    }

    /** Picks the local avatar at index from the profile's change-photo sheet, once saved. */
    private static void chooseLocalAvatar(ProfileActivity profile, int index) throws Exception {
        // The wait at the end needs both the manager's current info and the page's own copy,
        // mMyUserInfo, to hold this avatar.
        String chosen = LocalAvatarUtils.getAvatarList().get(index);
        bottomSheet(profile).findViewById(R.id.profile_avatar_local_avatar).performClick();
        idle(1000);
        LocalAvatarActivity picker = Robolectric.buildActivity(LocalAvatarActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_avatar_list);
        // The list is measured and laid out by hand at 720x1280 so that it creates holders; an
        // unlaid-out RecyclerView has no children, and findViewHolderForAdapterPosition would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        waitFor(() -> chosen.equals(UserInfoManager.getInstance().getCurrentInfo().avatar)
                && chosen.equals(profile.mMyUserInfo.avatar));
    }

    /** Taps the own avatar, then "Change photo": the sheet of camera / album / local / cancel. */
    private static View bottomSheet(ProfileActivity profile) {
        profile.findViewById(R.id.iv_avatar).performClick();
        idle(500);
        ProfileAvatarDialog avatar = find(profile.getSupportFragmentManager(), ProfileAvatarDialog.class);
        assertNotNull(avatar);
        // The sheet opens as a child fragment of the avatar dialog, so it is looked up in that
        // dialog's child manager.
        tap(avatar.getView().findViewById(R.id.profile_avatar_change_photo_tv));
        // find returns null when no sheet of that class is added, which the assert turns into a
        // clear failure.
        ProfileBottomChangeDialog sheet = find(avatar.getChildFragmentManager(), ProfileBottomChangeDialog.class);
        assertNotNull(sheet);
        return sheet.getView();
    }

    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The events go to point (1,1), and the 300 ms idle after them lets posted clicks and
            // fragment commits run.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        idle(300);
    }

    private static void idle(long millis) {
        // Advances the looper clock by that many milliseconds and runs each task that falls due;
        // it does not sleep in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Up to 400 rounds of 50 ms real sleep plus 50 ms of looper time, about 20 s of real time in
     * all, for work done off the main thread.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Unlike HomeRun.shown, this returns a fragment as soon as it is added, even before it has a
     * view; the first match in the manager's list wins.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
