package heaven.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensStarterWithItsViews() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Starter.class.getName(), launch.getComponent().getClassName());
        Starter starter = Robolectric.buildActivity(Starter.class, launch).setup().get();

        assertEquals(R.drawable.stop, drawableOf(starter.findViewById(R.id.open)));
        assertNotNull(((ImageView) starter.findViewById(R.id.ivback)).getDrawable());
        for (int id : new int[]{R.id.list1, R.id.list2, R.id.radioButton1, R.id.esf, R.id.ujy, R.id.claps})
            assertEquals(View.VISIBLE, starter.findViewById(id).getVisibility());
        assertEquals("Very sensitive", ((TextView) starter.findViewById(R.id.clapsinfo)).getText().toString());
    }
}
