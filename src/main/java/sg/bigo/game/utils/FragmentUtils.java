/*
 * Adds and removes support-library fragments through a FragmentManager. A null manager is refused,
 * and an add is skipped when a fragment with the same tag already exists. Each transaction uses
 * commit() normally and commitAllowingStateLoss() once the manager's state is saved, because plain
 * commit() throws IllegalStateException after that point.
 */
package sg.bigo.game.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import sg.bigo.log.Logger;

public class FragmentUtils {

    public static String addFragment(FragmentManager fm, Fragment fragment) {
        // The class name serves as the default tag, so a second add of the same fragment class
        // does nothing and returns that tag.
        return addFragment(fm, fragment, fragment.getClass().getName());
    }

    public static String addFragment(FragmentManager fm, Fragment fragment, String tag) {
        // Container id 0 adds the fragment without placing it in any view.
        return addFragmentAt(fm, fragment, 0, tag);
    }

    public static String addFragmentAt(FragmentManager fm, Fragment fragment, int fragTag, String fragmentTag) {
        if (fm == null) {
            Logger.warn("FragmentUtils", "add failed for fm is null");
            return null;
        }
        // On a duplicate tag the existing fragment stays and the new one is dropped, but the tag
        // is still returned as if it had been added.
        Fragment existing = fm.findFragmentByTag(fragmentTag);
        if (existing != null) {
            Logger.debug("FragmentUtils", "fragment already exist: " + fragmentTag);
            return fragmentTag;
        }
        if (!fm.isStateSaved()) {
            fm.beginTransaction().add(fragTag, fragment, fragmentTag).commit();
        } else {
            Logger.warn("FragmentUtils", "fragment state is saved: " + fragment);
            fm.beginTransaction().add(fragTag, fragment, fragmentTag).commitAllowingStateLoss();
        }
        return fragmentTag;
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        if (fm == null) {
            Logger.warn("FragmentUtils", "remove failed for fm is null");
            return;
        }
        if (!fm.isStateSaved()) {
            fm.beginTransaction().remove(fragment).commit();
        } else {
            Logger.warn("FragmentUtils", "fragment state is saved: " + fragment);
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void removeFragmentByTag(FragmentManager fm, String tag) {
        if (fm == null) {
            Logger.warn("FragmentUtils", "remove failed for fm is null");
            return;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        removeFragment(fm, fragment);
    }
}
