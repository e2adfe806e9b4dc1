package tmpui;
import static com.peldedor.ui.UiTestSupport.*;
import android.app.Activity;
import com.peldedor.ui.UiTestSupport; import com.peldedor.ui.activity.*;
import java.nio.file.Paths;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
@RunWith(RobolectricTestRunner.class) @GraphicsMode(GraphicsMode.Mode.NATIVE) @Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpShotTest {
  static void shot(Activity a, String n) throws Exception { for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); } stubs.launcher.Launcher.show(a, Paths.get("/tmp/ui/s_" + n + ".png")); }
  @Test public void shot() throws Exception {
    UiTestSupport.install();
    NavigationActivity nav = openCity("Riverton");
    shot(nav, "0cal");
    android.view.ViewGroup rows = (android.view.ViewGroup) nav.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
    android.support.v4.widget.DrawerLayout dl = null; for (android.view.View v = nav.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view); v != null; v = (android.view.View) v.getParent()) if (v instanceof android.support.v4.widget.DrawerLayout) { dl = (android.support.v4.widget.DrawerLayout) v; break; }
    dl.openDrawer(android.view.Gravity.START, false); shot(nav, "drawer"); dl.closeDrawer(android.view.Gravity.START, false);
    String[] items = "   Music,River Festival".split(",");
    for (int i = 0; i < items.length; i++) { clickDrawerItem(nav, items[i]); shot(nav, (i + 1) + items[i].trim().replace(' ', '_')); }
  }
}
