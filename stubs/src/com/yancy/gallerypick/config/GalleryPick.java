// Stand-in for the gallery library's GalleryPick: takes the images in the device's pictures folder as the user's pick.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Unlike the library, which opens a picker screen, this shows nothing and finishes all
     * callbacks before returning; onError is never called.
     */
    public void open(Activity activity) {
        config.callBack.onStart();
        List<String> paths = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (paths.size() < config.maxSize && f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            config.callBack.onCancel();
        } else {
            config.callBack.onSuccess(paths);
        }
        config.callBack.onFinish();
    }
}
