/*
 * Routes a decoded MfntGetPoint message to the registered IGetPointDo handler, passing it the
 * MfntPoint response that the message filled in. One shared instance comes from getInstance, and
 * setDoAction must be called on it before any message arrives, or doAction throws
 * NoInitDoActionException.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.doAction.IGetPointDo;
import com.ixtato.mfnt.message.MfntGetPoint;

/**
 * 获取积分 action
 */
public class MfntGetPointAction extends AbstractAction {
    private static MfntGetPointAction self ;
    
    private IGetPointDo doAction ;
    
    private MfntGetPointAction() {}
    
    public static MfntGetPointAction getInstance() {
        
        
        // The first call creates the shared instance and every later call returns that same
        // object, so a handler set once serves all callers.
        if ( self != null ) return self ;
        else {
            self = new MfntGetPointAction() ;
            
            return self ;
        }
        
    }
    
    @Override
    public void doAction(AbstractMessage message)
            throws NoInitDoActionException {
        MfntGetPoint msg = ( MfntGetPoint ) message ;
        doAction( msg ) ;
        
    }
    
    public void doAction( MfntGetPoint message ) 
            throws NoInitDoActionException {
        if ( null == doAction ) {
            throw new NoInitDoActionException( MfntGetPoint.class ) ;
        }
        
        doAction.doGetPoint( message.getResponse() ) ;
    }
    
    public void setDoAction( IGetPointDo doAction ) {
        this.doAction = doAction ;
    }

}
