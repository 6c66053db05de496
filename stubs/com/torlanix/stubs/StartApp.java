/*
 * The start: the host's part only. Robolectric creates the manifest's Application, AppHost starts the manifest's
 * launcher activity on a large landscape tablet screen, and this prints the text the screen shows and saves a
 * picture of it to target/start.png. -Ddrawer="<item text>" opens that drawer item first, as a user would.
 *   mvn -q test -Dtest=StartApp [-Ddrawer="Job Manager"]
 */
package com.torlanix.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Dialogs are windows of their own, drawn centred over the activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        for (String text : AppHost.shownTexts(activity)) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen saved to " + png + "]");
    }

    /** Opens the drawer and taps the item whose label is that text. */
    public static void openDrawerItem(Activity activity, String label) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(com.torlanix.wifiadvisor.R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        AppHost.settle();
        View item = AppHost.find(drawer, label);
        while (item != null && !item.hasOnClickListeners()) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        if (item == null) {
            throw new IllegalArgumentException("no drawer item \"" + label + "\"");
        }
        item.performClick();
        AppHost.settle();
    }


}
