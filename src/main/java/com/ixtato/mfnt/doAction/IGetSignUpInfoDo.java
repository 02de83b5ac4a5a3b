package com.ixtato.mfnt.doAction;

import com.ixtato.mfnt.pojo.MfntSignUp;

/**
 * MfntGetSignUpInfoAction calls this with the month's day count and the sign-up record.
 */
public interface IGetSignUpInfoDo {
    
    /**
     * 获取签到数据
     * @param monthDays
     * @param signUp
     */
    public void doGetSignUpInfo( int monthDays , MfntSignUp signUp ) ;

}
