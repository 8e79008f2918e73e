/*
 * Captures the generic type Map<Int, MatchStat.Record> for Gson deserialization.
 */
package sg.bigo.game.game

import com.google.gson.reflect.TypeToken
import sg.bigo.game.game.pk.match.MatchStat

class MatchMapTypeToken : TypeToken<Map<Int, MatchStat.Record>>()
