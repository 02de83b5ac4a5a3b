/*
 * Subclasses take a decoded message in doAction and throw when their callback is unset.
 */
package com.ixtato.action;

import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;

/** Hands a decoded reply to the callback the caller set. */
public abstract class AbstractAction {
    public abstract void doAction(AbstractMessage message) throws NoInitDoActionException;
}
