package com.ixtato.mfnt.doAction;

/**
 * MfntSignUpAction calls this with the error number of the sign-up reply.
 */
public interface IMfntSignUpDo {
    
    /**
     * 报名
     * @param errno
     */
    public void doSignUp( int errno ) ;

}
