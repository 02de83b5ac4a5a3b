/*
 * Declares one no-argument callback that implementers receive through onCloseDlg.
 */
package com.talletra.sdk.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
