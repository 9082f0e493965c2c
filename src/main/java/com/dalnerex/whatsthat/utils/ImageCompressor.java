package com.dalnerex.whatsthat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.dalnerex.whatsthat.application.WhatsThatApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Makes the files the camera writes to and shrinks each photo into a new file for upload. The
 * file: Uris of the shrunk photos are kept in one list, in the order they were taken.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1024;
    private static final int JPEG_QUALITY = 80;
    private static final ArrayList<Uri> uris = new ArrayList<>();

    /**
     * A new, unique .jpg path in the app's own pictures folder, which the FileProvider serves
     * (external-files-path; files-path when there is no external storage).
     */
    public static String createImageFile() {
        Context context = WhatsThatApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg").getAbsolutePath();
    }

    /**
     * Decodes the photo at path so that no side exceeds MAX_SIDE, writes it as a JPEG to a new
     * file, adds that file's Uri to the list and returns the bitmap as the preview. Throws when
     * the photo can't be read or written, and then adds nothing.
     */
    public static Bitmap compressBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Cannot read image " + path);
        }
        File out = new File(createImageFile());
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        }
        uris.add(Uri.fromFile(out));
        return bitmap;
    }

    /**
     * The live list: callers remove from it and clear it.
     */
    public static ArrayList<Uri> getUris() {
        return uris;
    }
}
