/*
 * Drives one app build on the JVM from launch through its first few screens. The program property
 * picks the garden or emoji manifest, and regular expressions read the Application class and
 * launcher activity from it. Runner refuses to run when those classes cannot be loaded, and it
 * points Robolectric at that manifest and the matching resource package. start launches the
 * launcher, waits with settle for server answers, records each screen through show and collect,
 * and follows the next started activity. Output goes to standard output and to PNG files under
 * target/screens/<program>.
 */
package com.evvozo.expression;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.ManifestFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of starting a program (Robolectric stands in for the device): run with
 * {@code mvn -B test -Dtest=ProgramStart -Dprogram=garden|emoji}. It reads the program's Application and launcher from
 * its manifest, starts the stand-in servers (with a mounted SD card), launches the launcher, idles the main looper while answers arrive,
 * follows each activity the app starts (a few steps), saves a screenshot of each screen under target/screens/ and
 * prints each screen's class and visible text.
 */
@RunWith(ProgramStart.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    /**
     * Any value other than "emoji", including a mistyped one, selects the garden program and its
     * manifest.
     */
    static final String PROGRAM = System.getProperty("program", "garden");
    static final String MANIFEST = PROGRAM.equals("emoji") ? "src/main/emoji/AndroidManifest.xml" : "src/main/AndroidManifest.xml";

    static String manifest() throws Exception {
        return new String(Files.readAllBytes(new File(MANIFEST).toPath()), "UTF-8");
    }

    static String className(String name) {
        // Expands a manifest short name: ".MainActivity" becomes
        // "com.evvozo.expression.MainActivity", while an already qualified name is returned
        // unchanged.
        return name.startsWith(".") ? "com.evvozo.expression" + name : name;
    }

    static String launcher() throws Exception {
        // Matches the first activity whose first attribute is android:name and whose next element
        // is an intent-filter. The tempered part (?:(?!</intent-filter>).)* stops the search for
        // LAUNCHER at that filter's end, and DOTALL lets it span lines. An activity with other
        // attributes before android:name, or with anything but whitespace before its
        // intent-filter, is not matched.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>(?:(?!</intent-filter>).)*LAUNCHER", Pattern.DOTALL).matcher(manifest());
        // Returns null when no activity in the manifest matches.
        return m.find() ? className(m.group(1)) : null;
    }

    /** Runs the program from its own manifest and resource package, or says plainly that it is not built yet. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        public void run(RunNotifier notifier) {
            try {
                // The Application class name is the first android:name inside the application tag;
                // if there is none, find fails, group(1) throws, and the exception is rethrown
                // below as a RuntimeException.
                Matcher m = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest());
                m.find();
                // This check always reads the -Dprogram manifest, even when the runner serves
                // another test class such as WxActivityTest.
                for (String name : new String[] {className(m.group(1)), launcher()}) {
                    try {
                        // Loading with initialize set to false only tests that the class is on the
                        // classpath, without running its static initializers.
                        Class.forName(name, false, getClass().getClassLoader());
                    } catch (ClassNotFoundException e) {
                        System.out.println(name + " is not built yet (it is still on the pom's excluded list): the " + PROGRAM + " program cannot start.");
                        // Returning before super.run means no test of the class runs and nothing
                        // is reported to the notifier.
                        return;
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.run(notifier);
        }

        /** The emoji app's tests run with this runner too: they get the emoji program whatever -Dprogram says. */
        @Override
        protected ManifestFactory getManifestFactory(Config config) {
            // Only ProgramStart follows -Dprogram; every other class run by this runner gets the
            // emoji program, so with -Dprogram=garden WxActivityTest still sees the emoji manifest
            // and target/emoji.ap_.
            String program = getTestClass().getJavaClass() == ProgramStart.class ? PROGRAM : "emoji";
            Properties properties = new Properties();
            // When program equals PROGRAM, MANIFEST already names the right file, including the
            // emoji one; otherwise the emoji path is spelled out.
            properties.setProperty("android_merged_manifest", new File(program.equals(PROGRAM) ? MANIFEST : "src/main/emoji/AndroidManifest.xml").getAbsolutePath());
            // Resources come from the packaged file target/<program>.ap_, which must exist before
            // the test runs.
            properties.setProperty("android_resource_apk", new File("target/" + program + ".ap_").getAbsolutePath());
            properties.setProperty("android_merged_assets", new File("src/main/assets").getAbsolutePath());
            // Resources are read under package com.evvozo.expression for both programs.
            properties.setProperty("android_custom_package", "com.evvozo.expression");
            return new DefaultManifestFactory(properties);
        }
    }

    @Test
    public void start() throws Exception {
        String name = launcher();
        // External storage is reported as mounted before any activity starts, so code that checks
        // the SD card state sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (PROGRAM.equals("emoji")) {
            // The emoji program uses the static EmojiServer.start and the garden program a new
            // GameServer; neither is stopped at the end of this test.
            server.EmojiServer.start();
        } else {
            new server.GameServer().start();
        }
        File dir = new File("target/screens/" + PROGRAM);
        dir.mkdirs();
        // The first intent is an explicit MAIN intent for the launcher named in the manifest;
        // later ones are whatever the previous screen started.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.evvozo.expression", name);
        // At most six screens are followed, and the loop ends early as soon as a screen starts no
        // further activity.
        for (int step = 1; step <= 6 && intent != null; step++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = controller.get();
            settle();
            String file = step + "-" + activity.getClass().getSimpleName();
            System.out.println("== Screen " + step + ": " + activity.getClass().getName());
            // File names start with the step number, e.g. 2-MainActivity.png, so the screenshots
            // sort in visiting order.
            show(activity.getWindow().getDecorView(), new File(dir, file + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog is null when no dialog has been shown; the isShowing check skips one
            // that was already dismissed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog:");
                show(dialog.getWindow().getDecorView(), new File(dir, file + "-dialog.png"));
            }
            // getNextStartedActivity takes the oldest intent this activity started and removes it
            // from Robolectric's queue.
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component names no class, so Class.forName above could not build
            // it; it ends the walk.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   started " + intent + " (outside the app)");
                intent = null;
            }
        }
    }

    /** Lets background answers arrive and the main looper run what they post. */
    static void settle() throws InterruptedException {
        // Each of the forty rounds has a 50 ms real sleep, which lets server threads answer, and a
        // 100 ms main looper idle, which runs what they posted: about 2 s of wall time and 4 s of
        // looper time in total.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Prints the visible text under root, then draws the view into an ARGB_8888 bitmap and writes
     * it out as a PNG.
     */
    static void show(View root, File png) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("   text:" + text);
        // A view that has not been laid out has zero width or height and cannot back a bitmap, so
        // it gets only the text line.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value 100 is ignored, because PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed text are collected;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the bracketed texts come out depth first in
            // layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
