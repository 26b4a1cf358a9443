/* Stand-in for PatternLocker's OnPatternChangeListener (not served here), written for this app:
 * the four moments of drawing a pattern on a PatternLockerView. */
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {

    /** The first dot of a new pattern was hit. */
    void onStart(PatternLockerView view);

    /** A dot was added; hitList holds the indexes 0..8 hit so far, in order. */
    void onChange(PatternLockerView view, List<Integer> hitList);

    /** The finger was lifted; hitList holds the whole pattern. */
    void onComplete(PatternLockerView view, List<Integer> hitList);

    /** The drawn pattern was wiped from the view. */
    void onClear(PatternLockerView view);
}
