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
    System.out.println("ROWS " + rows + " " + (rows == null ? -1 : rows.getChildCount()));
    try { clickDrawerItem(nav, "x"); } catch (AssertionError e) {}
    System.out.println("ROWS " + rows.getChildCount() + " shown=" + rows.isShown() + " " + rows.getWidth());
    for (int i = 0; i < rows.getChildCount(); i++) System.out.println("ROW " + rows.getChildAt(i) + " " + rows.getChildAt(i).isShown());
    shot(nav, "drawer");
    String[] items = "Promotions,Favourites,Settings,Notifications".split(",");
    for (int i = 0; i < items.length; i++) { clickDrawerItem(nav, items[i]); shot(nav, (i + 1) + items[i].trim().replace(' ', '_')); }
  }
}
