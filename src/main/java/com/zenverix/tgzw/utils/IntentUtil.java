package com.zenverix.tgzw.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtil {

    /**
     * Hands the address to whatever app on the phone views it (usually the browser).
     */
    public static void startExternalViewer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此内容的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
