/*
 * Declares single-method callback contracts for playback: progress, completion, start and stop
 * events, two boolean tests over a (millis, percent) pair, and an empty marker interface.
 */
package callback;

public interface PlayerCallbacks {
    interface Marker {
    }

    interface ProgressListener {
        void onProgress(int progress);
    }

    interface CompleteListener {
        void onCompleteAction();
    }

    interface StartListener {
        void onStart();
    }

    interface StopListener {
        void onStop();
    }

    interface PairChecker {
        boolean check(int millis, int percent);
    }

    interface PairPredicate {
        boolean test(int millis, int percent);
    }
}
