package com.idlefish.flutterboost.containers;

/**
 * Activity lifecycle points a container can report, listed in the order Android delivers them.
 */
public enum LifecycleStage {
    /**
     * Listen to Android's {@link FlutterActivity#onCreate(Bundle)} method.
     */
    ON_CREATE,

    /**
     * Listen to Android's {@link FlutterActivity#onStart()} method.
     */
    ON_START,

    /**
     * Listen to Android's {@link Activity#onResume()} method.
     */
    ON_RESUME,

    /**
     * Listen to Android's {@link Activity#onPause()} method.
     */
    ON_PAUSE,

    /**
     * Listen to Android's {@link Activity#onStop()} method.
     */
    ON_STOP,

    /**
     * Listen to Android's {@link FlutterActivity#onDestroy()} method.
     */
    ON_DESTROY
}
