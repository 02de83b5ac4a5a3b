/*
 * Sign-in data query message: decode puts userId into the parameter map, and encode reads the day
 * count and then the MfntSignUp body from the buffer.
 */
package com.ixtato.mfnt.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.pojo.MfntSignUp;

import java.util.Map;

/**
 * 
 * 获取签到数据
 */
public class MfntGetSignUpInfo extends AbstractMessage {
    
    public MfntGetSignUpInfo() {
        super( 119 ) ;
    }
    
    public void decode(Map parameters) {
        parameters.put( "userId" , userId ) ;
    }



    public void encode(IoBuffer buffer) {
        // Order matters: the int for monthDays comes first, and signUpInfo reads from where that
        // int ends.
        this.monthDays =  buffer.getInt() ;
        signUpInfo.encode( buffer ) ;
    }

    private int userId ;
    
    private MfntSignUp signUpInfo = new MfntSignUp() ;
    
    /**
     * Has a getter but no setter, so only encode assigns it.
     */
    private int monthDays ;

    public int getMonthDays() {
        return monthDays;
    }

    public MfntSignUp getSignUpInfo() {
        return signUpInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setSignUpInfo(MfntSignUp signUpInfo) {
        this.signUpInfo = signUpInfo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
