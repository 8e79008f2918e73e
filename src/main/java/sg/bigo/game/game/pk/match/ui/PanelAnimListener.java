/*
 * Decides what happens at the end of each slide of a GameMatchingUserPanel. It either keeps
 * rolling with the next placeholder, switches to the final decelerating slide once a user is
 * known, or stops and shows that user.
 */
package sg.bigo.game.game.pk.match.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

class PanelAnimListener extends AnimatorListenerAdapter {
    final GameMatchingUserPanel panel;

    PanelAnimListener(GameMatchingUserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.d("GameMatchingUserPanel", "animation cancel");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.i("GameMatchingUserPanel", "animation end, running: " + panel.rolling + ", has user info: " + (panel.selectedUser != null));

        // rolling is false after the finishing slide or after reset. stopRoll(true) returns both
        // avatars to rest, and avatarNext is raised so it covers avatarCurrent.
        if (!panel.rolling) {
            panel.stopRoll(true);
            if (panel.selectedUser != null) {
                panel.avatarNext.setImageUrl(panel.selectedUser.avatar);
                panel.avatarNext.bringToFront();
                panel.nameText.setText(StringFormatter.removeBackslashes(panel.selectedUser.name));
            }
        } else {
            // After a slide, avatarCurrent sits one height above rest and avatarNext at rest;
            // moving the old one below and swapping makes the visible view current and the hidden
            // one next.
            panel.avatarCurrent.setTranslationY(panel.avatarNext.getTranslationY() + panel.avatarOffset);
            AvatarView tmp = panel.avatarCurrent;
            panel.avatarCurrent = panel.avatarNext;
            panel.avatarNext = tmp;
            panel.avatarNext.bringToFront();
            if (panel.selectedUser != null) {
                Logger.d("GameMatchingUserPanel", "user info is not null,stop");
                panel.avatarNext.setImageUrl(panel.selectedUser.avatar);
                panel.nameText.setText(StringFormatter.removeBackslashes(panel.selectedUser.name));
                // Clearing the flag first makes the end of the finishing slide take the stop
                // branch.
                panel.stopRoll(false);
                panel.finishRoll();
            } else {
                panel.avatarNext.setImageUrl(panel.getNextAvatar());
                panel.continueRoll();
            }
        }
    }
}
