/* Stand-in for the vendor ad SDK's exit-prompt callback com.aoad.common.listener.ExitOutListener. */
package com.aoad.common.listener;

public interface ExitOutListener {
    void exit(int tag);

    void cancel(int tag);
}
