/*
 * Carries the full List<ToAppOpAvatarInfo> type so Gson can rebuild typed avatar lists.
 */
package sg.bigo.game.game.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;

final class AvatarInfoListType extends TypeToken<List<ToAppOpAvatarInfo>> {
}
