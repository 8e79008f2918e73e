package sg.bigo.mobile.android.splitinstall;

import sg.bigo.mobile.android.report.StatusReporter;

/**
 * Reports whether the module is installed; scheduled after each availability check.
 */
class DownloadPollTask implements Runnable {
    final DynamicFeatureInstaller owner;

    DownloadPollTask(DynamicFeatureInstaller installer) {
        owner = installer;
    }

    /**
     * Reports installed only when availability is 1; 0 and -1 both report false.
     */
    @Override
    public void run() {
        StatusReporter.reportInstalled(owner.getModuleName(), owner.availability == 1);
    }
}
