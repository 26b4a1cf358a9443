/* Stand-in for RxFingerPrinter (not served here), written for this app. A fingerprint sensor is
 * a device, so this one is driven from outside: a run or a test says whether the sensor exists
 * (setSensorAvailable; there is none by default) and presents a matching or a foreign finger
 * (presentFinger), which reaches the scan that is listening. */
package zwh.com.lib;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class RxFingerPrinter {

    static final String NO_SENSOR = "此设备没有指纹传感器";

    private static boolean sensorAvailable;
    /** The scan a presented finger reaches: the last begin() not yet paused. */
    private static RxFingerPrinter listening;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private PublishSubject<Boolean> subject;

    /** The activity would host the system's scan; this stand-in needs nothing from it. */
    public RxFingerPrinter(Activity activity) {
    }

    /** Test/run hook: whether the device has a fingerprint sensor (default false). */
    public static synchronized void setSensorAvailable(boolean available) {
        sensorAvailable = available;
    }

    /** Whether the device can read fingerprints. */
    public static synchronized boolean isHardwareDetected() {
        return sensorAvailable;
    }

    /**
     * Test/run hook: a finger touches the sensor; the listening scan gets true for a finger that
     * matches an enrolled one, false otherwise, on the calling thread (call it on the main thread,
     * where the app's subscribers touch views). Returns whether a scan was listening.
     */
    public static boolean presentFinger(boolean matching) {
        PublishSubject<Boolean> target;
        synchronized (RxFingerPrinter.class) {
            if (!sensorAvailable || listening == null) {
                return false;
            }
            target = listening.subject;
        }
        target.onNext(matching);
        return true;
    }

    /**
     * Starts a scan: each presented finger arrives as true (match) or false. Without a sensor
     * the subject fails at once with an FPerException saying so.
     */
    public PublishSubject<Boolean> begin() {
        subject = PublishSubject.create();
        synchronized (RxFingerPrinter.class) {
            if (!sensorAvailable) {
                subject.onError(new FPerException(NO_SENSOR));
                return subject;
            }
            listening = this;
        }
        return subject;
    }

    /** Stops listening for fingers. */
    public void onPause() {
        synchronized (RxFingerPrinter.class) {
            if (listening == this) {
                listening = null;
            }
        }
    }

    /** Stops listening and disposes what was added with addDispose. */
    public void onDestroy() {
        onPause();
        disposables.dispose();
    }

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }
}
