/*
 * Decodes the given file at full size into the layout's image view.
 */
package in.selredex.vodafonecaf.new_request;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;

/**
 * Shows one captured document photo, given by the "imagePath" extra.
 */
public class ViewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // decodeFile returns null for a missing or unreadable path, which leaves the image view
        // empty instead of failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
    }
}
