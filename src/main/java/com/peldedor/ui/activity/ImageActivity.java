/*
 * Shows a single remote image that fills the screen. It joins the image URI from ProjectProperties
 * with the path passed in the intent extra, then hands the result to Glide. Glide shows one
 * drawable while loading and another if the load fails.
 */
package com.peldedor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldedor.R;
import com.peldedor.helper.ProjectProperties;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one image full screen. The "IMAGE_ID" extra is the image's path below the image URI.
 */
public class ImageActivity extends AppCompatActivity {

    public static final String IMAGE_ID = "IMAGE_ID";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates; it must happen here, before any inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView imageView = (ImageView) findViewById(R.id.activity_image_view);
        // Plain string concatenation: if the extra is absent, getStringExtra gives null and the
        // text "null" is appended. fitCenter keeps the whole image visible inside the view,
        // letterboxing rather than cropping.
        Glide.with(this)
                .load(ProjectProperties.getFandangoImageURI() + getIntent().getStringExtra(IMAGE_ID))
                .fitCenter()
                .error(R.drawable.peldedor_placeholder_5_3)
                .placeholder(R.drawable.empty_placeholder_5_3)
                .into(imageView);
    }
}
