// Stand-in for the crop screen (stubs/, see README): no registry serves it. It keeps the whole
// picture as the crop, so it hands back the "image-path" that it was given, unchanged.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No crop screen is shown, whereas the library's activity lets the user choose a crop area
        // first.
        setResult(RESULT_OK, new Intent().putExtra("image-path", getIntent().getStringExtra("image-path")));
        finish();
    }
}
