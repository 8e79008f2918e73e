/*
 * Continuation that adds the play and win counts of the match records keyed 2 and 4 onto a
 * caller-supplied GameCount and completes the task source with it.
 */
package sg.bigo.game.game

import bolts.Continuation
import bolts.Task
import bolts.TaskCompletionSource
import sg.bigo.game.dynamicfeature.room.GameRoomFeature.GameCount
import sg.bigo.game.game.pk.match.MatchStat

class GameCountUpdater(private val gameCount: GameCount, private val task: TaskCompletionSource<GameCount>) : Continuation<Map<Int, MatchStat.Record>, Void?> {

    override fun then(countTask: Task<Map<Int, MatchStat.Record>>?): Void? {
        return accumulateCounts(countTask)
    }

    /**
     * Counts are added to whatever the instance already holds, so reusing it accumulates;
     * trySetResult leaves an already completed source as it is, and a null task or result
     * completes nothing.
     */
    fun accumulateCounts(countTask: Task<Map<Int, MatchStat.Record>>?): Void? {
        (if(countTask != null) countTask.result else null)?.let { it ->
            gameCount.totalCount += (it[2]?.playCount ?: 0)
            gameCount.winCount += (it[2]?.winCount ?: 0)
            gameCount.totalCount += (it[4]?.playCount ?: 0)
            gameCount.winCount += (it[4]?.winCount ?: 0)
            task.trySetResult(gameCount)
        }
        return null
    }
}
