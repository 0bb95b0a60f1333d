/*
 * Runs MainActivity end to end under Robolectric. The first test serves two generated GIFs from a
 * local ApiServer and polls until both rows exist and the first has a drawable. It then checks the
 * image width and that tapping the second row stores its URL. The second test removes the active
 * network and expects the toast and no adapter.
 */
package livewallpaper.pkg.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.time.Duration;

import javax.imageio.ImageIO;

import livewallpaper.pkg.R;
import stubs.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheServersImagesAndRecordsTheTappedOne() throws Exception
    {
        // Widths 4 and 5 differ so the width check can show which file reached the first row, and
        // the stub sorts names, putting gif1 first.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "gif", folder.newFile("gif1.gif"));
        ImageIO.write(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "gif", folder.newFile("gif2.gif"));
        ApiServer server = new ApiServer(folder.getRoot(), 0);
        ApiConfig.imageListUrl = server.url() + "image_list.php";
        // Robolectric does not start content providers by itself, so PicassoProvider is set up by
        // hand before the activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() runs onCreate, but the list request is still on its background thread, so no
        // rows exist yet.
        RecyclerView recyclerView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        ImageView first = null;
        // Stops once at least two rows exist and the first ImageView has a drawable, or after 500
        // rounds, about 10 seconds of real 20 ms sleeps.
        for (int i = 0; i < 500 && (first == null || first.getDrawable() == null || recyclerView.getChildCount() < 2); i++)
        {
            // Runs the main looper's queued work, such as the runOnUiThread call from MainActivity
            // and image callbacks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0).findViewById(R.id.img) : null;
        }
        // A width of 4 means the first row shows gif1.gif.
        assertEquals(4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        // The click is expected to reach the listener set in showImages, which stores
        // ApiConfig.imageNames.get(1).
        recyclerView.getChildAt(1).performClick();
        assertEquals(server.url() + "gif2.gif", ApiConfig.wallpaperName);
        server.stop();
    }

    @Test
    public void showsAMessageAndNoImagesWithoutANetwork()
    {
        // A null active network makes NetworkChecker report no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView recyclerView = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Runs queued main-thread work so the toast is shown before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // onCreate returned before setting an adapter.
        assertNull(recyclerView.getAdapter());
    }
}
