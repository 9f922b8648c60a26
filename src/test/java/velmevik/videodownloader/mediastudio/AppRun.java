/*
 * Shared base for the Robolectric tests. The static block runs once in each class loader, so each
 * Robolectric sandbox gets its own stub data copy, server and addresses. Runner calls beforeStart
 * through the sandbox's copy of this class before each test, and config then waits until the app's
 * startup replies have refilled what beforeStart cleared. next, home, hub and launch drive the app
 * from intent to intent, as a user would.
 */
package velmevik.videodownloader.mediastudio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import backend.StubServer;
import velmevik.videodownloader.mediastudio.AllAdsData.AdsConst;
import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: one StubServer on 127.0.0.1 for the whole run (over a copy of stubs/backend/data),
 * with the app's three addresses pointed at it before the app starts, and the steps a user takes
 * from the launcher.
 */
public class AppRun {
    public static File data;
    public static String host;

    static {
        try {
            // The server is given this copy, so the stub data under stubs/backend/data is left as
            // it is.
            data = Files.createTempDirectory("stubdata").toFile();
            Path from = new File("stubs/backend/data").toPath();
            // Files.walk yields the root first and each folder before its files, so folders exist
            // before files are copied into them; REPLACE_EXISTING lets the root land on the
            // temporary folder that already exists.
            for (Path p : (Iterable<Path>) Files.walk(from)::iterator) {
                Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            // Port 0 lets the system choose a free port, which is then read back from the server's
            // address.
            HttpServer server = StubServer.start(0, data);
            host = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            // Failing here fails the class's loading, so no test using it can start.
            throw new RuntimeException(e);
        }
        // Set in the static block, before any of the app's activities or its application start in
        // this class loader.
        AdsConst.BASE_URL = host;
        AdsConst.API_URL = host;
        AdsConst.DOWNLOADER_API_URL = host;
    }

    /** Runs each test with the addresses set before the app (AppData) starts. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // Loading AppRun through the test class's own loader reaches the sandbox's copy of the
            // static fields, the ones the app reads; a direct call would clear the runner's copy
            // instead.
            Class.forName(AppRun.class.getName(), true, bootstrappedMethod.getDeclaringClass().getClassLoader())
                    .getMethod("beforeStart").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Clears what the backend's replies set, so that config() waits for this start's replies. */
    public static void beforeStart() {
        // An empty isadd and an empty models list mark the replies as not yet in, which config
        // waits on.
        AdsConst.isadd = "";
        DataUtilss.models.clear();
    }

    /** Waits for the backend's replies to this start (they come in on OkHttp's threads). */
    public static void config() {
        // "startapp" is the value the stub backend's config sets, so both conditions mean both
        // replies have arrived.
        waitUntil(() -> AdsConst.isadd.equals("startapp") && !DataUtilss.models.isEmpty());
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies come in on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is 15 seconds; each pass runs pending main-looper tasks, then sleeps 20 ms to
        // give the network threads time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Creates, starts and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent it returns, so each call takes the next
        // activity started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** From the launcher to the home page, the policy already accepted and the backend's config in. */
    public static HomePage home() throws ClassNotFoundException {
        // With "accept" already set, the launcher goes straight to the splash instead of the
        // policy dialog, as AppStartTest shows.
        context().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("accept", "1").commit();
        Activity splash = next(launch());
        config();
        // 1500 ms is the splash delay, after which the splash has started HomePage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return next(splash);
    }

    /** From the launcher to the downloader hub (HomePage's Start). */
    public static Activity hub() throws ClassNotFoundException {
        // Start on HomePage opens the hub directly only under "startapp"; HomeMenuTest shows that
        // other networks show an ad dialog first.
        HomePage home = home();
        home.findViewById(R.id.start).performClick();
        return next(home);
    }

    /** The launcher's activity, as the manifest declares it. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
