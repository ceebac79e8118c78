package fr.seltetix.supervisionagent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in servers on loopback, then the app as Android starts it: SupervisionAgentApp, then
 * the launcher MainActivity, with the manifest's permissions granted. Prints the screen and writes target/start.png.
 * It asserts nothing; the test command does not run it (its name is no test's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + main.getTitle() + "\n" + screenText(main));
        View root = main.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("== screen written to target/start.png");
    }
}
