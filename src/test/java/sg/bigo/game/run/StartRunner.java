package sg.bigo.game.run;

import android.app.Application;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Runs the app's own Application class from the manifest; while that class has not joined the
 * build yet, a plain Application stands in (through Robolectric's global config) and
 * {@link #missing} names it.
 */
public class StartRunner extends RobolectricTestRunner {
    static final String APPLICATION = "sg.bigo.game.GameApplication";
    static String missing;

    static {
        try {
            Class.forName(APPLICATION, false, StartRunner.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            missing = APPLICATION;
            try {
                Field global = Class.forName(RobolectricTestRunner.class.getName()
                    + "$DeprecatedTestRunnerDefaultConfigProvider").getDeclaredField("globalConfig");
                global.setAccessible(true);
                global.set(null, new Config.Builder().setApplication(Application.class).build());
            } catch (ReflectiveOperationException failed) {
                throw new IllegalStateException(failed);
            }
        }
    }

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
