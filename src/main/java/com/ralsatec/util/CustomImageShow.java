package com.ralsatec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the image file named by the "path" extra over the whole screen. The view is built in
 * code, so no layout is needed. A missing or unreadable file shows a toast and closes.
 */
public class CustomImageShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getIntent().getStringExtra("path");
        Bitmap bitmap = null;
        if (path != null && new File(path).isFile()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            bitmap = decodeScaled(path, metrics.widthPixels, metrics.heightPixels);
        }
        if (bitmap == null) {
            Logger.makeToast(this, "Image not found");
            finish();
            return;
        }

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);
    }

    /**
     * Decodes the file at no more than about twice the screen size, so a large photo does not
     * run out of memory. Null when the file cannot be decoded.
     */
    private static Bitmap decodeScaled(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int sampleSize = 1;
            if (reqWidth > 0 && reqHeight > 0) {
                while (options.outWidth / (sampleSize * 2) >= reqWidth * 2
                        || options.outHeight / (sampleSize * 2) >= reqHeight * 2) {
                    sampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.d("CustomImageShow", String.valueOf(e.getMessage()));
            return null;
        }
    }
}
