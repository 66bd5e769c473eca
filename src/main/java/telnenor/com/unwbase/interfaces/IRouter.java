/*
 * Receives an Activity at its create, resume and destroy lifecycle steps.
 */
package telnenor.com.unwbase.interfaces;

import android.app.Activity;

public interface IRouter {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
