package sg.bigo.game.usersystem.login.auth;

import java.util.Map;

/**
 * Progress of a third-party sign-in, one call per stage. The params of an error carry the reason
 * under {@link #KEY_REASON}.
 */
public interface AuthCallback {

    String KEY_REASON = "reason";

    void onAuthStageSucceed(int stage);

    void onAuthStageError(int stage, Map<String, Object> params);
}
