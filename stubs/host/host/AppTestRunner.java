/*
 * The Robolectric runner with two changes. createClassLoaderConfig adds package rules to
 * Robolectric's configuration and leaves out a class name built from each test method. beforeTest
 * deletes the ANDROID_DATA folder, contents first, before Robolectric's own setup.
 */
package host;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Host part: the Robolectric runner that the start and the tests run the app under. It leaves
 * org.apache.http.* to the normal class path: android-all carries old copies of a few of those
 * classes, and the app's DefaultHttpClient needs httpclient 4.5's own. The stand-in server
 * (package standin) is left to it too, so that one copy of it serves every test. The app's classes are
 * instrumented, so their System.currentTimeMillis reads the host's clock, which moves on with the
 * main looper's (Host.settle) as a phone's wall clock moves with its uptime. Each test starts as a
 * freshly installed app in a fresh process: the app's data folder (ANDROID_DATA) is emptied before
 * G is created, and each test gets a class loader of its own, so no static field of the app
 * carries over from an earlier test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("standin.")
                .addInstrumentedPackage("com.alrivo.")
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        String data = System.getenv("ANDROID_DATA");
        if (data != null) {
            delete(new File(data));
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
