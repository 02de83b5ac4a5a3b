/*
 * Passes the integer result code read into an MfntSignUpMessage on to the registered IMfntSignUpDo
 * handler. getInstance builds the shared instance on first use and returns it afterwards;
 * setDoAction installs the handler, and doAction throws NoInitDoActionException while none is
 * installed.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.doAction.IMfntSignUpDo;
import com.ixtato.mfnt.message.MfntSignUpMessage;

public class MfntSignUpAction extends AbstractAction {

    private static MfntSignUpAction self ;
    
    private IMfntSignUpDo doAction ;
    
    private MfntSignUpAction() {}
    
    public static MfntSignUpAction getInstance() {
        if ( self != null ) return self ;
        else {
            self = new MfntSignUpAction() ;
            return self ;
        }
    }
    
    @Override
    public void doAction(AbstractMessage message)
            throws NoInitDoActionException {
        // The generic entry point only narrows the type and defers to the typed overload, which
        // holds the handler check.
        MfntSignUpMessage msg = ( MfntSignUpMessage ) message ;
        doAction( msg ) ;
    }
    
    public void doAction( MfntSignUpMessage message ) 
            throws NoInitDoActionException {
        if ( null == doAction ) {
            throw new NoInitDoActionException( MfntSignUpMessage.class ) ;
        }
        
        doAction.doSignUp( message.getErrno() ) ;
    }
    
    public void setDoAction( IMfntSignUpDo doAction ) {
        this.doAction = doAction ;
    }

}
