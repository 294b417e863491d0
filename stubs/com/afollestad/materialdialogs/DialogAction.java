// Stand-in for Material Dialogs 0.9 (com.afollestad.material-dialogs:core): the served 0.9.6.0 is built on the
// pre-AndroidX support library, which no registry here serves. The members AppUpdater calls, on AndroidX AlertDialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
