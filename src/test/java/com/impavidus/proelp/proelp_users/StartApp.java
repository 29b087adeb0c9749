package main.java.com.impavidus.proelp.proelp_users;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in its host, Robolectric, as a phone would. The host has
 * created the manifest's Application; this starts the manifest's launcher activity, then each screen
 * the app opens by itself, until for five seconds no screen opens (the app waits for input), and
 * saves a picture of each screen as screens/NN-Name.png. Needs the local Parse server; it is left
 * out of the normal test run (pom.xml).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        HttpURLConnection health = (HttpURLConnection) new URL(SERVER + "health").openConnection();
        assertEquals("local Parse server at " + SERVER, 200, health.getResponseCode());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getApplicationInfo().className, app.getClass().getName());
        File dir = new File("screens");
        dir.mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        for (int n = 1; intent != null; n++) {
            if (current != null) {
                current.pause().stop();
                if (current.get().isFinishing()) {
                    current.destroy();
                }
            }
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            File png = new File(dir, String.format("%02d-%s.png", n, current.get().getClass().getSimpleName()));
            save(current.get().getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + current.get().getClass().getName() + " -> " + png);
            intent = null;
            for (int waited = 0; intent == null && waited < 5000; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("waiting for input on " + current.get().getClass().getName());
    }

    private static void save(View decor, File png) throws Exception {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
