/*
 * Sign-in request message: decode puts userId and signType into the parameter map, and encode
 * reads one int result code that MfntSignUpAction passes to its handler.
 */
package com.ixtato.mfnt.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 签到消息
 *
 */
public class MfntSignUpMessage extends AbstractMessage{

    public MfntSignUpMessage() {
        super( 118 ) ;
    }
    
    @Override
    public void decode(Map parameters) {
        parameters.put( "userId" , userId ) ;
        parameters.put( "signType" , signType ) ;
    }

    @Override
    public void encode(IoBuffer buffer) {
        // errno stays at the int default of 0 until encode runs.
        this.errno = buffer.getInt() ;
    }

    /**
     * These fields have package access, so classes in this package can set them without the
     * setters.
     */
    int userId ;
    
    int signType ;

    int errno ;
    
    public int getErrno() {
        return errno;
    }

    public int getSignType() {
        return signType;
    }

    public int getUserId() {
        return userId;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
