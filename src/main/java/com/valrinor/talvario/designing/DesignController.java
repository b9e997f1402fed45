/*
 * Loads a gallery design and saves the current one, passing each result to a DesignCallback.
 * render chains the gallery task's steps: the item result triggers the image load, a non-null
 * bitmap triggers content delivery, and content is followed by the task's details. A finished save
 * comes back through onSaved and is reported as onDone.
 */
package com.valrinor.talvario.designing;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrinor.talvario.document.api.GalleryItemTask;
import com.valrinor.talvario.document.api.SaveDesignTask;

public class DesignController implements SaveDesignTask.OnSaveListener {
    private SaveDesignTask saveTask = new SaveDesignTask();
    private DesignCallback listener;
    private GalleryItemTask galleryTask;

    public DesignController(DesignCallback callback) {
        listener = callback;
        galleryTask = new GalleryItemTask();
        // The controller itself receives onSaved; the second callback slot is left null.
        saveTask.setCallbacks(this, null);
    }

    public void render(String id, String type, boolean shareMask) {
        final GalleryItemTask task = galleryTask;
        task.setCallbacks(new GalleryItemTask.GalleryItemListener() {
            @Override
            public void onResultLoaded(String content) {
                task.loadImage();
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (listener != null) {
                    listener.onBitmap(bitmap);
                    // A null bitmap is still passed on, but the content step is then skipped, so
                    // onContentLoaded and onDetailsLoaded never follow; with no listener the chain
                    // stops here as well.
                    if (bitmap != null) {
                        task.deliverContent();
                    }
                }
            }

            @Override
            public void onContentLoaded(String scene, String items) {
                if (listener != null) {
                    listener.onContentLoaded(scene, items);
                    listener.onDetailsLoaded(task.getTitle(), task.getRoomType(), task.getMask(), task.getDescription());
                }
            }
        }, new Runnable() {
            // Handed to setCallbacks next to the listener and forwarded as onLoading.
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoading();
                }
            }
        });
        // Callbacks must be set before this call starts the chain.
        task.loadItem(id, type, shareMask);
    }

    public void attach(Context context) {
        // Completion is reported back through onSaved.
        saveTask.saveOrSignIn(context);
    }

    public void setDocument(String id, String content) {
        galleryTask.saveToCache(id, content);
    }

    public Bitmap getBitmap() {
        return galleryTask.getBitmap();
    }

    @Override
    public void onSaved() {
        if (listener != null) {
            listener.onDone();
        }
    }
}
