package sg.bigo.game.utils.res;

import sg.bigo.common.AppContext;

/**
 * Dialog animation durations kept as integer resources (milliseconds).
 */
public class DialogAnimConfig {

    public static long getDuration(int integerResId) {
        return AppContext.getContext().getResources().getInteger(integerResId);
    }
}
