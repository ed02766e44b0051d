/*
 * Two Robolectric runs that meet the app the way the system does. The launcher test resolves the
 * package's launch intent, brings that activity up, draws its window into an ARGB bitmap and
 * writes it to target/start.png. The wallpaper test asks the package manager which service answers
 * the wallpaper interface, then sizes a BoosterWallpaper engine for a 1080x1920 surface and prints
 * its scale and time. Native graphics mode is what makes the drawing give real pixels.
 */
package us.melvebex.turbolaunch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Start examples (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launcher() throws Exception {
        // The phone's launcher asks for the app's launch intent and starts what it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("us.melvebex.turbolaunch");
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getWindow().getDecorView();
        // Uses the decor view's size after setup has laid it out; a width or height of zero would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 has no effect on PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + "; screen saved as target/start.png");
    }

    @Test
    public void wallpaper() {
        // The wallpaper picker finds the service by its intent, then has it create an engine for a surface.
        String found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo.name;
        BoosterWallpaper.MovieWallpaperEngine engine =
                (BoosterWallpaper.MovieWallpaperEngine) Robolectric.setupService(BoosterWallpaper.class).onCreateEngine();
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        System.out.println("Picker found " + found + "; on 1080x1920 the engine scales by " + engine.scaleX
                + " x " + engine.scaleY + ", movie time " + engine.movieTime + " ms");
    }
}
