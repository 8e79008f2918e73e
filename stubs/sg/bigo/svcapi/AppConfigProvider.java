// Stand-in for the Bigo service API's AppConfigProvider (what the app tells the service SDK about itself).
package sg.bigo.svcapi;

public interface AppConfigProvider {

    int getAppId();

    boolean isSubProcessFlag();

    void initLog();

    /** The app's HTTP settings (the app answers with its sg.bigo.framework.config.HttpConfig). */
    Object getHttpConfig();
}
