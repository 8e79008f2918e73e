/*
 * Looks up an integer resource by id in ResourceUtils' shared Resources.
 */
package sg.bigo.game.utils.resources;

import sg.bigo.common.ResourceUtils;

public class IntResources {

    public static int getInteger(int resId) {
        return ResourceUtils.getResources().getInteger(resId);
    }

}
