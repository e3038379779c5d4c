/*
 * Opens an image URI in another app's viewer with read access granted, showing a long toast if
 * launching fails.
 */
package com.tortavio.cattap.ui.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.StrictMode
import android.widget.Toast

class ImageUtils {
    fun openImage(imageUri: Uri?, activity: Activity) {
        try {
            // An empty VM policy stops StrictMode from throwing when a file URI is exposed to
            // another app.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val intent = Intent(Intent.ACTION_VIEW)
            // A null URI skips the grants but still launches with null data.
            if(imageUri != null) {
                val resInfoList = activity.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                for (resolveInfo in resInfoList) {
                    activity.grantUriPermission(resolveInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            intent.setDataAndType(imageUri, "image/*")
            // Assigning replaces earlier flags, so the grant flags are added after it.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Toast.makeText(activity, "No picture viewing app found on the device." +
                    "\nPlease install one in order to view the pictures.", Toast.LENGTH_LONG).show()
        }
    }
}
