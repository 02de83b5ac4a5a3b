/*
 * Hands the rank list carried by an MfntGetRankList message to the registered IGetRankListDo
 * handler. The list is whatever the message's encode step read from the buffer, passed as is.
 * getInstance returns one shared object whose handler is set through setDoAction, and that call
 * has to come before doAction.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.doAction.IGetRankListDo;
import com.ixtato.mfnt.message.MfntGetRankList;

/**
 * 获取排行榜 action
 */
public class MfntGetRankListAction extends AbstractAction {
    private static MfntGetRankListAction self ;
    
    private IGetRankListDo doAction ;
    
    private MfntGetRankListAction() {}
    
    public static MfntGetRankListAction getInstance() {
        
        if ( self != null ) return self ;
        else {
            self = new MfntGetRankListAction() ;
            
            return self ;
        }
        
    }
    
    @Override
    public void doAction(AbstractMessage message)
            throws NoInitDoActionException {
        // A message of any other class fails here with ClassCastException, so only rank-list
        // messages may be routed to this action.
        MfntGetRankList msg = ( MfntGetRankList ) message ;
        doAction( msg ) ;
        
    }
    
    public void doAction( MfntGetRankList message ) 
            throws NoInitDoActionException {
        if ( null == doAction ) {
            throw new NoInitDoActionException( MfntGetRankList.class ) ;
        }
        
        doAction.doGetRankList( message.getResponse() ) ;
    }
    
    public void setDoAction( IGetRankListDo doAction ) {
        this.doAction = doAction ;
    }

}
