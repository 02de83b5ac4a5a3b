/*
 * Forwards the success flag of an MfntSubmitPoint message to the registered ISubmitPointDo
 * handler. The class keeps one shared instance, created on the first getInstance call, and one
 * handler field that each setDoAction call replaces; doAction throws NoInitDoActionException until
 * that field is set.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.doAction.ISubmitPointDo;
import com.ixtato.mfnt.message.MfntSubmitPoint;

/**
 * 提交分数 Action
 */
public class MfntSubmitPointAction extends AbstractAction{
    
    private static MfntSubmitPointAction self ;
    
    private ISubmitPointDo doAction ;
    
    private MfntSubmitPointAction() {}
    
    public static MfntSubmitPointAction getInstance() {
        
        if ( self != null ) return self ;
        else {
            self = new MfntSubmitPointAction() ;
            return self ;
        }
        
    }
    
    @Override
    public void doAction(AbstractMessage message)
            throws NoInitDoActionException {
        MfntSubmitPoint msg = ( MfntSubmitPoint ) message ;
        doAction( msg ) ;
        
    }
    
    public void doAction( MfntSubmitPoint message ) 
            throws NoInitDoActionException {
        if ( null == doAction ) {
            throw new NoInitDoActionException( MfntSubmitPoint.class ) ;
        }
        
        // Only the boolean result is handed on; the request fields the message also carries do not
        // reach the handler.
        doAction.doSubmitPoint( message.isbSuccess() ) ;
    }
    
    public void setDoAction( ISubmitPointDo doAction ) {
        this.doAction = doAction ;
    }

}
