/*
 * Declares the hooks a plugin receives from a host Activity: attach, which hands over a
 * LifecycleHolder of the activity and its Lifecycle, plus creation, new-intent, result,
 * permission, state-saving, leave-hint, resume and destroy events.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public interface ActivityPlugin {
    void attach(LifecycleHolder<Activity> activityObj, Lifecycle lifecycle);
    void onCreate(Bundle savedInstanceState);
    void onNewIntent(Intent intent);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);
    void onUserLeaveHint();
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onResume();
    void onDestroy();
}
