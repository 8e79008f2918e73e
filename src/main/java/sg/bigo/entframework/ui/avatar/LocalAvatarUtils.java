/*
 * Maps local avatar ids of the form "LocalAvatar-ver.1-<index>" to bundled drawables. Both arrays
 * use one order: even indexes male, odd female. Parsing falls back to index 0, and an out-of-range
 * index falls back to the first drawable, so any string resolves to some picture.
 */
package sg.bigo.entframework.ui.avatar;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sg.bigo.entframework.R;
import sg.bigo.log.Logger;

public class LocalAvatarUtils {
    private static final int[] avatarResIds = {R.drawable.ic_local_avatar_male_1,
            R.drawable.ic_local_avatar_female_1,
            R.drawable.ic_local_avatar_male_2,
            R.drawable.ic_local_avatar_female_2,
            R.drawable.ic_local_avatar_male_3,
            R.drawable.ic_local_avatar_female_3,
            R.drawable.ic_local_avatar_male_4,
            R.drawable.ic_local_avatar_female_4};

    /**
     * Image file names in the same order as avatarResIds.
     */
    private static final String[] avatarFileNames = {"ic_local_avatar_male_1.png",
            "ic_local_avatar_female_1.png",
            "ic_local_avatar_male_2.png",
            "ic_local_avatar_female_2.png",
            "ic_local_avatar_male_3.png",
            "ic_local_avatar_female_3.png",
            "ic_local_avatar_male_4.png",
            "ic_local_avatar_female_4.png"};

    public static String buildAvatarId(int index) {
        return "LocalAvatar-ver.1-" + index;
    }

    /**
     * "LocalAvatar-ver.1-3" splits into three parts and gives 3; "LocalAvatar-ver.2-3" or a
     * non-number tail gives 0.
     */
    private static int parseAvatarIndex(String avatar) {
        int index = 0;
        if (!TextUtils.isEmpty(avatar)) {
            if (avatar.startsWith("LocalAvatar")) {
                String[] strings = avatar.split("-");
                if (strings.length == 3 && "ver.1".equals(strings[1])) {
                    try {
                        index = Integer.parseInt(strings[2]);
                    } catch (Exception e) {
                        Logger.error("LocalAvatarUtils", "get local avatar id e:" + e.getLocalizedMessage());
                    }
                }
            }
        }
        return index;
    }

    public static int getAvatarResId(String avatar) {
        return indexToResId(parseAvatarIndex(avatar));
    }

    /**
     * Checks only the prefix, so "LocalAvatar-x" counts as local yet resolves to the first
     * drawable.
     */
    public static boolean isLocalAvatar(String avatar) {
        return !TextUtils.isEmpty(avatar) && avatar.startsWith("LocalAvatar");
    }

    public static String getRandomLocalAvatar() {
        return getRandomLocalAvatarUrl(-1);
    }

    public static String getRandomLocalAvatarUrl(int gender) {
        // Seeded from elapsedRealtime, so two calls in the same millisecond return the same index.
        int index = new Random(SystemClock.elapsedRealtime()).nextInt(avatarResIds.length);
        // Gender 1 moves an odd index down (5 to 4), gender 2 moves an even one up (6 to 7); any
        // other value keeps the raw index.
        if (gender == 1) {
            // male
            if ((index & 0x01) == 1) {
                index = index - 1;
            }
        } else if (gender == 2) {
            // female
            if ((index & 0x01) == 0) {
                index = index + 1;
            }
        }
        Logger.debug("LocalAvatarUtils", "(getRandomLocalAvatarUrl): " + gender + " , " + index);
        return buildAvatarId(index);
    }

    /**
     * An index such as 9 from "LocalAvatar-ver.1-9" parses but falls back to the first drawable
     * here.
     */
    private static int indexToResId(int index) {
        if (index >= 0 && index < avatarResIds.length) {
            return avatarResIds[index];
        }
        return avatarResIds[0];
    }

    /** The ids of all local avatars, in the order of their pictures. */
    public static List<String> getAvatarList() {
        List<String> list = new ArrayList<>(avatarResIds.length);
        for (int i = 0; i < avatarResIds.length; i++) {
            list.add(buildAvatarId(i));
        }
        return list;
    }
}
