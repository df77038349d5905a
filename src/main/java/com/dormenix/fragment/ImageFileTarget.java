package com.dormenix.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Takes the support QR code Glide downloaded: keeps the file for saving to the album and shows it.
 */
class ImageFileTarget extends CustomTarget<File> {
    final DialogFragment fragment;

    ImageFileTarget(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        if (fragment instanceof ContactSupportDialogFragment) {
            ContactSupportDialogFragment support = (ContactSupportDialogFragment) fragment;
            support.cacheFile = resource;
            if (support.binding != null) {
                support.binding.qrImage.setImageURI(Uri.fromFile(resource));
            }
        } else if (fragment instanceof ContactProSupportDialogFragment) {
            ContactProSupportDialogFragment support = (ContactProSupportDialogFragment) fragment;
            support.imageFile = resource;
            if (support.binding != null) {
                support.binding.qrImage.setImageURI(Uri.fromFile(resource));
            }
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
