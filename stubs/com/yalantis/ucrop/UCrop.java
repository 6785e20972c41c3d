// Stand-in for uCrop's entry class. com.yalantis:ucrop:2.2.0 is served, but its crop screen is
// built on the pre-androidx support library, whose resources aapt can't link beside AndroidX's
// (the two AppCompats define the same attributes with other formats). Only the members the app
// calls; the crop screen is UCropActivity beside this file.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    /**
     * Public here, while uCrop keeps its intent private and also packs crop options into it, none
     * of which this stub carries.
     */
    public final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop uCrop = new UCrop();
        uCrop.intent.putExtra(EXTRA_INPUT_URI, source);
        uCrop.intent.putExtra(EXTRA_OUTPUT_URI, destination);
        return uCrop;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
