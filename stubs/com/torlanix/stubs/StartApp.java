/*
 * The start: the host's part only. Robolectric creates the manifest's Application, AppHost starts the manifest's
 * launcher activity on a large landscape tablet screen, and this prints the text the screen shows and saves a
 * picture of it to target/start.png. -Ddrawer="<item text>" opens that drawer item first, as a user would.
 *   mvn -q test -Dtest=StartApp [-Ddrawer="Job Manager"]
 */
package com.torlanix.stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity activity = AppHost.launch().get();
        String item = System.getProperty("drawer", "");
        if (!item.isEmpty()) {
            openDrawerItem(activity, item);
        }
        View screen = activity.getWindow().getDecorView();
        for (String text : AppHost.texts(screen)) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen saved to " + png + "]");
    }

    /** Opens the drawer and taps the item whose label is that text. */
    static void openDrawerItem(Activity activity, String label) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.torlanix.wifiadvisor.R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        AppHost.settle();
        List<View> found = new ArrayList<>();
        drawer.findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.hasOnClickListeners()) {
                        p.performClick();
                        AppHost.settle();
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no drawer item \"" + label + "\"");
    }
}
