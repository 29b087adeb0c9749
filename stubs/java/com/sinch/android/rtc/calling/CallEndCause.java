// Stand-in for the Sinch SDK (legacy 3.x names), written for this project: no network; calls and
// messages are routed in-process between clients started in the same process, and every callback
// runs on the main looper.
package com.sinch.android.rtc.calling;

public enum CallEndCause {
    /** The call has not ended. */
    NONE,
    /** Ended by either side after it was established. */
    HUNG_UP,
    /** Ended by the caller before it was answered. */
    CANCELED,
    /** Declined by the callee. */
    DENIED,
    /** The callee had no started client with calling support. */
    FAILURE
}
