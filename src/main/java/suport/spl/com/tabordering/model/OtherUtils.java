/*
 * Checks the camera permission at runtime and requests it when it is missing.
 */
package suport.spl.com.tabordering.model;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class OtherUtils {

    static int REQUEST_CODE = 10;
    /**
     * On API 23 and above, returns true only if CAMERA is already granted. Otherwise it starts an
     * asynchronous request with code 10 and returns false, so the caller must retry after the
     * activity receives the result for that code. Below API 23 it returns true.
     */
    public static boolean checkCameraPemision(Activity activity){
        // for marshmellow and above checking permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                return false;
            }
        } else {
            // Below Marshmallow the permission is granted at install time
            return true;
        }
    }
}
