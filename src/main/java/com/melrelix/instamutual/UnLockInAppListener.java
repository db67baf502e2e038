package com.melrelix.instamutual;

/**
 * Told when the user taps Unlock in WhoViewDialog.
 */
public interface UnLockInAppListener {

    /**
     * MainActivity checks the who-viewed purchase here. The dialog does not.
     */
    public void onUnLockClick();
}
