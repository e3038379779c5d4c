package com.tortavio.cattap.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    /**
     * Fixed content URI; the tests only compare it with the started intent's data.
     */
    private final Uri image = Uri.parse("content://com.tortavio.cattap/cat.png");

    @Test
    public void opensTheImageInAViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "Viewer";
        // Registers a resolver for a plain ACTION_VIEW intent, so the package manager has a viewer
        // to report.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), viewer);

        new ImageUtils().openImage(image, activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(image, started.getData());
        assertEquals("image/*", started.getType());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void showsItsToastWithoutAViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checking on, Robolectric refuses to start activities that nothing resolves, and no
        // viewer is registered here.
        shadowOf(activity.getApplication()).checkActivities(true);

        new ImageUtils().openImage(image, activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No picture viewing app found on the device.\nPlease install one in order to view the pictures.",
                ShadowToast.getTextOfLatestToast());
    }
}
