/*
 * Stand-in for uCrop's crop screen (see UCrop.java). It has no screen of its own: it reads the
 * source picture, crops it centrally to the requested aspect ratio, scales it down to at most the
 * requested size, writes it as JPEG to the destination Uri and finishes with RESULT_OK (the
 * destination as the result's data). A picture that can't be read or written finishes with
 * UCrop.RESULT_ERROR.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        try {
            crop(source, destination,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            result.setData(destination);
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }

    // A ratio or size of 0 means "not limited".
    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        // picture size only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Can't read picture " + source);

        // central crop of the requested ratio, in source pixels
        int cropWidth = options.outWidth;
        int cropHeight = options.outHeight;
        if (ratioX > 0 && ratioY > 0) {
            if ((float) cropWidth / cropHeight > ratioX / ratioY)
                cropWidth = Math.max(1, Math.round(cropHeight * ratioX / ratioY));
            else
                cropHeight = Math.max(1, Math.round(cropWidth * ratioY / ratioX));
        }

        // decode at the smallest power-of-two reduction that keeps the crop at least the maximum size
        int sample = 1;
        while ((maxWidth > 0 && maxHeight > 0)
                && cropWidth / (sample * 2) >= maxWidth && cropHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap picture = decode(source, options);
        if (picture == null) throw new IOException("Can't read picture " + source);

        int width = Math.min(picture.getWidth(), Math.max(1, cropWidth / sample));
        int height = Math.min(picture.getHeight(), Math.max(1, cropHeight / sample));
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);

        // scale down to at most the maximum size, keeping the ratio
        float scale = 1f;
        if (maxWidth > 0) scale = Math.min(scale, (float) maxWidth / width);
        if (maxHeight > 0) scale = Math.min(scale, (float) maxHeight / height);
        Bitmap scaled = (scale < 1f)
                ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true)
                : cropped;

        OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination);
        if (out == null) throw new IOException("Can't write " + destination);
        try {
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Can't write " + destination);
        } finally {
            out.close();
        }
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(source.getScheme())
                ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source);
        if (in == null) throw new IOException("Can't read picture " + source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
