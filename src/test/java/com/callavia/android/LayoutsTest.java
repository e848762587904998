/*
 * Lists the classes in the source tree's databinding directory and calls each one's static
 * inflate(LayoutInflater) by reflection. It then checks that every binding has a root view.
 */
package com.callavia.android;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.callavia.android.activities.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Objects;

/** Issue 6: every view-binding class finds each view it binds, with its type, in its layout. */
public class LayoutsTest extends AppTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory; if the directory is absent listFiles
        // returns null and requireNonNull fails the test instead of letting it pass with no
        // bindings.
        for (File file : Objects.requireNonNull(new File("src/main/java/com/callavia/android/databinding").listFiles())) {
            String name = "com.callavia.android.databinding." + file.getName().replace(".java", "");
            Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, ((ViewBinding) binding).getRoot());
        }
    }
}
