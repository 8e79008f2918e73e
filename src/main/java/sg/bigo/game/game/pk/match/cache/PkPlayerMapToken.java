/*
 * Carries the full Map<Integer, PkNameGroup> type so Gson rebuilds cached JSON with Integer keys.
 */
package sg.bigo.game.game.pk.match.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import sg.bigo.game.game.pk.match.proto.PkNameGroup;

final class PkPlayerMapToken extends TypeToken<Map<Integer, PkNameGroup>> {}
