/* Stand-in for Luban's OnCompressListener (not served here), written for this app: the stages of
 * one compression, each called on the main thread. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
