package com.ixtato.mfnt.doAction;

/**
 * MfntSubmitPointAction calls this with the success flag of the reply.
 */
public interface ISubmitPointDo {
    
    /**
     * 提交分数
     * @param success
     */
    public void doSubmitPoint( boolean success ) ;

}
