/*
 * Handler holding its Context only through a weak reference, dispatching on the message codes 0
 * and 1 that InitialWemeSdk sends.
 */
package com.lorvovia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SdkHandler extends Handler {

    private final WeakReference m_o_content;

    public SdkHandler(Context context) {
        m_o_content = new WeakReference(context);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
