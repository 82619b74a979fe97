/*
 * Loads images into an ImageView with Picasso from a URL, a File, a drawable resource id or a path
 * string. Every variant shows ic_bigx_photo while loading and ic_bigx_broken on failure, fits the
 * image to the view's measured size and tags the request with the Context, so Picasso can pause or
 * cancel all requests of that Context together. The URL variants swap a missing URL for
 * API.defaultPhotoCorrupt before loading.
 */
package com.pelvitec.sdk.controller;

import android.content.Context;
import android.widget.ImageView;

import com.pelvitec.sdk.R;
import com.pelvitec.sdk.connector.serverside.API;
import com.pelvitec.sdk.utils.TextUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PhotoDownloaderController
{
    public static void vLoadPhoto(Context context, String photoUrl, ImageView iv)
    {
        if (TextUtils.isStringNull(photoUrl))
        {
            photoUrl = API.defaultPhotoCorrupt;
        }
        // centerCrop fills the whole view and trims what overflows, while the centerInside
        // variants scale the image so all of it stays visible.
        Picasso.with(context).load(photoUrl).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerCrop().tag(context).into(iv);
    }

    public static void vLoadPhotoCenterInside(Context context, String photoUrl, ImageView iv)
    {
        if (TextUtils.isStringNull(photoUrl))
        {
            photoUrl = API.defaultPhotoCorrupt;
        }
        Picasso.with(context).load(photoUrl).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerInside().tag(context).into(iv);
    }

    public static void vLoadPhoto(Context context, File photoFile, ImageView iv)
    {
        Picasso.with(context).load(photoFile).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerCrop().tag(context).into(iv);
    }

    public static void vLoadPhotoCenterInside(Context context, File photoFile, ImageView iv)
    {
        Picasso.with(context).load(photoFile).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerInside().tag(context).into(iv);
    }

    public static void vLoadPhoto(Context context, int resourceId, ImageView iv)
    {
        Picasso.with(context).load(resourceId).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerCrop().tag(context).into(iv);
    }

    /**
     * Unlike the URL variants, this path goes to Picasso unchecked, with no fallback image swapped
     * in.
     */
    public static void vLoadPhotoFromPath(Context context, String path, ImageView iv)
    {
        Picasso.with(context).load(path).placeholder(R.drawable.ic_bigx_photo).error(R.drawable.ic_bigx_broken).fit().centerCrop().tag(context).into(iv);
    }
}
