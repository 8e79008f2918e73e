/*
 * Subclasses Gson's TypeToken so the full generic type List<OperationWithIdInfo> is kept past
 * erasure, letting Gson parse a JSON array into that list.
 */
package sg.bigo.game.game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import sg.bigo.game.game.bean.luatoclient.OperationWithIdInfo;

class LuaCommandListToken extends TypeToken<List<OperationWithIdInfo>> {

    final BaseGameActivity activity;
    LuaCommandListToken(BaseGameActivity activity) {
        this.activity = activity;
    }
}
