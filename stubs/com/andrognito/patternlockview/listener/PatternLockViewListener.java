// Stand-in for PatternLockView (com.andrognito.patternlockview), which no registry serves: written from the
// app's callers.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Told as a pattern is drawn on a {@link PatternLockView}. */
public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
