package org.linphone.contacts;

/** Receives the error messages of a server request. */
public interface MessageListener {
    void onMessage(String message);
}
