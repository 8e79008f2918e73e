/*
 * Gson TypeToken subclass that keeps the generic type List<OperationWithIdInfo> at runtime, so
 * Gson can deserialize a JSON array into OperationWithIdInfo elements.
 */
package sg.bigo.game.game;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import sg.bigo.game.game.bean.luatoclient.OperationWithIdInfo;

class LuaCommandListTypeToken extends TypeToken<List<OperationWithIdInfo>> {

    final BaseGameActivity activity;
    LuaCommandListTypeToken(BaseGameActivity activity) {
        this.activity = activity;
    }
}
