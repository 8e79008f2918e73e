/*
 * Continuation that sums play and win counts from the match records keyed 2 and 4 into a fresh
 * GameCount held in a shared Ref. It then passes that count to the completion source and the whole
 * record map to GameEntryController.saveMapLevelsFor.
 */
package sg.bigo.game.game

import bolts.Continuation
import bolts.Task
import bolts.TaskCompletionSource
import kotlin.jvm.internal.Ref
import sg.bigo.game.dynamicfeature.room.GameRoomFeature.GameCount
import sg.bigo.game.game.pk.match.MatchStat

class GameCountRefUpdater(
    private val entry: GameEntryController,
    private val countRef: Ref.ObjectRef<GameCount>,
    private val task: TaskCompletionSource<GameCount>
) : Continuation<Map<Int, MatchStat.Record>, Void?> {

    override fun then(countTask: Task<Map<Int, MatchStat.Record>>?): Void? {
        return accumulateCounts(countTask)
    }

    /**
     * With a null task or null result nothing is summed, the completion source is not called and
     * saveMapLevelsFor does not run.
     */
    fun accumulateCounts(countTask: Task<Map<Int, MatchStat.Record>>?): Void? {
        // The shared reference is reset even when no result arrives
        countRef.element = GameCount()

        (if(countTask != null) countTask.result else null)?.let {
            // Example: records 2 with play 5, win 3 and 4 with play 2, win 1 give totalCount 7 and
            // winCount 4; a missing key adds 0.
            countRef.element.totalCount += (it[2]?.playCount ?: 0)
            countRef.element.winCount += (it[2]?.winCount ?: 0)
            countRef.element.totalCount += (it[4]?.playCount ?: 0)
            countRef.element.winCount += (it[4]?.winCount ?: 0)
            task.z(countRef.element)
            GameEntryController.saveMapLevelsFor(entry, it)
        }
        return null
    }
}
