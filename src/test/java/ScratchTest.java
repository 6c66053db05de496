import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.torlanix.stubs.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TabletScreen.QUALIFIERS)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        android.app.Activity a = AppHost.launch().get();
        DrawerLayout d = (DrawerLayout) a.findViewById(com.torlanix.wifiadvisor.R.id.drawer_layout);
        System.out.println("W " + d.getWidth() + " open " + d.isDrawerOpen(GravityCompat.START));
        d.openDrawer(GravityCompat.START);
        AppHost.settle();
        System.out.println("open " + d.isDrawerOpen(GravityCompat.START) + " visible " + d.isDrawerVisible(GravityCompat.START));
        d.closeDrawers();
        AppHost.settle();
        System.out.println("open " + d.isDrawerOpen(GravityCompat.START) + " visible " + d.isDrawerVisible(GravityCompat.START));
    }
}
