/*
 * A checked exception whose message names the class passed in, such as the callback interface that
 * was left unset.
 */
package com.ixtato.exception;

/** Thrown when a reply arrives for a message whose callback was never set. */
public class NoInitDoActionException extends Exception {
    public NoInitDoActionException(Class<?> messageClass) {
        super("no callback set for " + messageClass.getName());
    }
}
