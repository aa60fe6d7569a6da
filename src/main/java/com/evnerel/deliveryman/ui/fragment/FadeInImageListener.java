/*
 * Fades in a banner the first time its image URI finishes loading and skips the fade for later
 * loads of that URI. The URI list is static and shared by every instance, which is why
 * InviteFragment clears it in onCreate.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Synchronized list of URIs that have already faded in; it is checked and then added to in two
     * separate steps.
     */
    static final List displayedUris = Collections.synchronizedList(new LinkedList<>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            if (!displayedUris.contains(imageUri)) {
                FadeInBitmapDisplayer.animate(view, 500);
                displayedUris.add(imageUri);
            }
        }
    }
}
