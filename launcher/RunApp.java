import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.TFCApplication;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import calendarprovider.CalendarProviderStub;
import stubserver.StubServer;

/**
 * The run command (README): the host's part. Starts the stub server, then the app under
 * Robolectric (TFCApplication, then the launcher NBAHomeActivity). With arguments it opens one
 * screen: a link (yc://FEATURE?... or a web address) through the app's YCUrlResolver, or an
 * activity class followed by name=value string extras. It waits for the screen's load, prints
 * each shown view (id, class, text), also of a dialog it shows, and writes target/screen.png where
 * Robolectric's native graphics run on this machine. Not a test: surefire's name patterns leave it out.
 */
public class RunApp {

    public static void main(String[] args) throws Exception {
        StubServer.start();
        System.setProperty("runapp.args", String.join("\n", args));
        if (nativeGraphics()) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        StubServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's native graphics ship for these systems only. */
    static boolean nativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        String system = os.startsWith("linux") ? "linux" : os.startsWith("mac") ? "mac" : "windows";
        return RunApp.class.getClassLoader().getResource("native/" + system + "/" + arch + "/") != null;
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = TFCApplication.class, qualifiers = "w411dp-h731dp")
    public static class Screen {

        @Test
        public void run() throws Exception {
            startProviders();
            // the device's calendar provider (for the calendar's subscription): a stand-in
            Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
            // Frames come only as the clock moves, so a screen that animates for ever (the
            // ordering screen's revolving image) still lets the looper go idle.
            ShadowChoreographer.setPaused(true);
            Activity screen = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
            String joined = System.getProperty("runapp.args", "");
            List<String> args = joined.isEmpty() ? List.of() : Arrays.asList(joined.split("\n"));
            if (!args.isEmpty()) {
                Intent intent;
                if (args.get(0).contains(":")) {
                    intent = YCUrlResolver.get().resolveUrl(new YCUrl(args.get(0)), screen, URLResolver.LaunchType.DO_NOT_LAUNCH);
                    if (intent == null) {
                        throw new IllegalArgumentException("No screen answers " + args.get(0));
                    }
                } else {
                    intent = new Intent(screen, Class.forName(args.get(0)));
                    for (String extra : args.subList(1, args.size())) {
                        intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                    }
                }
                waitForLoad();
                screen = open(intent);
            }
            waitForLoad();
            // A screen that hands on to another and closes (a loading step) is followed.
            for (Intent next; screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                screen = open(next);
                waitForLoad();
            }
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), 0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                while (owner != screen && owner instanceof ContextWrapper) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (owner == screen && dialog.isShowing()) {
                    System.out.println("Dialog:");
                    print(dialog.getWindow().getDecorView(), 1);
                }
            }
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
                System.out.println("Started: " + started.getComponent().getClassName());
            }
            if (nativeGraphics()) {
                View decor = screen.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File png = new File("target/screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("PNG: " + png.getAbsolutePath());
            }
        }

        private static Activity open(Intent intent) throws ClassNotFoundException {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }

        /** Starts the content providers the manifest declares, as the system would before the app runs. */
        @SuppressWarnings("unchecked")
        private static void startProviders() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        }

        /** Runs the main looper until it and the app's loader threads have been quiet for a second (20 s at most). */
        private static void waitForLoad() throws InterruptedException {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            long end = System.currentTimeMillis() + 20000;
            for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
                boolean busy = !looper.isIdle() || loading();
                looper.idleFor(Duration.ofMillis(50));
                quiet = busy ? 0 : quiet + 1;
                Thread.sleep(100);
            }
        }

        private static boolean loading() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("DataLoader-")
                        || thread.getName().startsWith("RxIoScheduler") && thread.getState() == Thread.State.RUNNABLE) {
                    return true;
                }
            }
            return false;
        }

        private static void print(View view, int depth) {
            if (!view.isShown()) {
                return;
            }
            String id = "-";
            if (view.getId() != View.NO_ID) {
                try {
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (android.content.res.Resources.NotFoundException e) {
                    id = "#" + Integer.toHexString(view.getId());
                }
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  ".repeat(depth) + id + " " + view.getClass().getSimpleName() + text);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), depth + 1);
                }
            }
        }
    }
}
