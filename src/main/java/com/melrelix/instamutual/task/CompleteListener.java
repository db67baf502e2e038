/*
 * Callback pair for a remote call: one receives the result, the other receives the error.
 */
package com.melrelix.instamutual.task;

public interface CompleteListener {

    public void onRemoteCallComplete(Object json);
    public void onRemoteErrorOccur(Object e);
}
