/*
 * Delivers sign-in data from an MfntGetSignUpInfo message to the registered IGetSignUpInfoDo
 * handler as two values: the day count and the MfntSignUp object read from the buffer. One shared
 * instance is reached through getInstance, and its handler must be set with setDoAction before
 * doAction runs.
 */
package com.ixtato.mfnt.action;

import com.ixtato.action.AbstractAction;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.doAction.IGetSignUpInfoDo;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;

/**
 * 获取签到数据 action
 */
public class MfntGetSignUpInfoAction extends AbstractAction {
    private static MfntGetSignUpInfoAction self ;
    
    private IGetSignUpInfoDo doAction ;
    
    private MfntGetSignUpInfoAction() {}
    
    public static MfntGetSignUpInfoAction getInstance() {
        if ( self != null ) return self ;
        else {
            self = new MfntGetSignUpInfoAction() ;
            return self ;
        }
        
    }
    
    @Override
    public void doAction(AbstractMessage message)
            throws NoInitDoActionException {
        MfntGetSignUpInfo msg = ( MfntGetSignUpInfo ) message ;
        doAction( msg ) ;
        
    }
    
    public void doAction( MfntGetSignUpInfo message ) 
            throws NoInitDoActionException {
        // Without a handler the call stops here, and the exception names the message class so the
        // missing registration can be traced.
        if ( null == doAction ) {
            throw new NoInitDoActionException( MfntGetSignUpInfo.class ) ;
        }
        
        doAction.doGetSignUpInfo( message.getMonthDays(), message.getSignUpInfo() ) ;
    }
    
    public void setDoAction( IGetSignUpInfoDo doAction ) {
        this.doAction = doAction ;
    }

}
