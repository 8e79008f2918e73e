/*
 * Stores the session id the install task succeeds with in the manager's sessionIds map under the
 * module name, where getSessionState, isDownloading, getSessionId and cancelInstall look it up.
 */
package sg.bigo.mobile.android.dynamic;

import com.google.android.play.core.tasks.OnSuccessListener;

import sg.bigo.mobile.android.install.AabLogger;

class ModuleSuccessListener implements OnSuccessListener<Integer> {

    final DynamicModuleManager manager;
    final String moduleName;

    ModuleSuccessListener(final DynamicModuleManager manager, final String moduleName) {
        this.manager = manager;
        this.moduleName = moduleName;
    }

    @Override
    public void onSuccess(final Integer sessionId) {
        // A later successful start for the same module overwrites the earlier id.
        manager.sessionIds.put(moduleName, sessionId);
        AabLogger.logInfo("addOnSuccessListener for downloading dynamic module: " + moduleName);
    }
}
