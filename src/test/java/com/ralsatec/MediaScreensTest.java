/*
 * Opens the image and video viewer screens with a "path" extra that points at sample media, and
 * checks that the view each screen shows displays that file.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralsatec.util.CustomImageShow;
import com.ralsatec.util.CustomVideo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    private static final String MEDIA = "stubs/server/data/media/";

    /**
     * Returns the first child of the content frame, which the tests expect to be the ImageView or
     * VideoView itself.
     */
    private static android.view.View content(android.app.Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void imageScreenShowsThePictureOfItsPath() {
        String path = new File(MEDIA + "pack.jpg").getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomImageShow.class).putExtra("path", path);
        CustomImageShow screen = Robolectric.buildActivity(CustomImageShow.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) content(screen)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the shown bitmap must decode to the same image as the file.
        assertTrue(BitmapFactory.decodeFile(path).sameAs(shown));
    }

    @Test
    public void videoScreenPlaysTheVideoOfItsPath() {
        String path = new File(MEDIA + "advert.mp4").getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomVideo.class).putExtra("path", path);
        CustomVideo screen = Robolectric.buildActivity(CustomVideo.class, intent).setup().get();
        assertEquals(path, shadowOf((VideoView) content(screen)).getVideoPath());
    }
}
