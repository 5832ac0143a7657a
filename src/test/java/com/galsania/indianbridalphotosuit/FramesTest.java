/*
 * Checks the frame grid. A tapped frame is stored in AppConfig.selectedFrame, and Edit_Activity
 * shows that frame. What back does depends on the network state. Edit_Activity also needs
 * AppConfig.selectedBitmap to be set before it is built.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Test
    public void tappedFrameIsTheOneEditShows() {
        Frame_Selection_Activity frames = Robolectric.buildActivity(Frame_Selection_Activity.class).setup().get();
        RecyclerView grid = frames.findViewById(R.id.recycler_view);
        assertEquals(14, grid.getAdapter().getItemCount());
        // Two to a row: the second item stands beside the first.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // Index 3 is the fourth frame, so Edit must show R.drawable.bridal4.
        grid.getChildAt(3).performClick();
        assertEquals(3, AppConfig.selectedFrame);
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), next.getComponent().getClassName());

        // Edit_Activity reads a selected photo on setup, so one is supplied.
        AppConfig.selectedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class, next).setup().get();
        ImageView frame = edit.findViewById(R.id.mainfram);
        assertEquals(R.drawable.bridal4, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backGoesHomeOnlineAndClosesTheAppOffline() {
        Frame_Selection_Activity frames = Robolectric.buildActivity(Frame_Selection_Activity.class).setup().get();
        frames.onBackPressed();
        Intent home = shadowOf(frames).getNextStartedActivity();
        assertEquals(Select_Photo_Activity.class.getName(), home.getComponent().getClassName());
        // Online, back returns home and finishes the grid.
        assertTrue(frames.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the grid act offline: back then starts nothing and sends an
        // ACTION_CLOSE broadcast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Frame_Selection_Activity offline = Robolectric.buildActivity(Frame_Selection_Activity.class).setup().get();
        offline.onBackPressed();
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
    }
}
