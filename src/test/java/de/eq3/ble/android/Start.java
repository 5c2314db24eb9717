package de.eq3.ble.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.model.Container;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.Thermostat;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README): runs the app as its manifest declares it under Robolectric, with
 * the stand-in thermostats of stubs/ in range, launches the launcher activity, does the host's
 * part as a user who agrees, then prints the visible screen and writes it to target/screen.png.
 * -Dcontainer=FILE starts with that container.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String container = System.getProperty("container");
        if (container != null && !container.isEmpty()) {
            AppHost.loadContainer(JsonSingleton.JACKSON.readValue(new File(container), Container.class));
        }
        AppHost.setLocationOn(true);
        Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:01", "OEQ0000001");
        Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:02", "OEQ0000002");

        Activity activity = AppHost.launch().get();
        AppHost.agree(activity);
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(decor, "");

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id that no resource names
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : " invisible");
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
