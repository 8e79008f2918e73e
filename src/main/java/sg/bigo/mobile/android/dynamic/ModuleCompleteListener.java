/*
 * Completion hook that DynamicModuleManager.startInstall attaches last to the split install task;
 * it runs after success or failure and only logs which module's start request finished.
 */
package sg.bigo.mobile.android.dynamic;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import sg.bigo.mobile.android.install.AabLogger;

class ModuleCompleteListener implements OnCompleteListener<Integer> {

    final DynamicModuleManager manager;
    final String moduleName;

    ModuleCompleteListener(DynamicModuleManager manager, String moduleName) {
        this.manager = manager;
        this.moduleName = moduleName;
    }

    @Override
    public void onComplete(Task<Integer> task) {
        AabLogger.logInfo("addOnCompleteListener for downloading dynamic module: " + moduleName);
    }
}
