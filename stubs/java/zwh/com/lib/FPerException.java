/* Stand-in for RxFingerPrinter's FPerException (not served here), written for this app: why a
 * fingerprint scan could not run, with a message fit to show the user. */
package zwh.com.lib;

public class FPerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String displayMessage;

    public FPerException(String displayMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
