/*
 * Score-submission message: decode puts six request fields, including distance and the bossId
 * string, into the parameter map, and encode reads a single boolean from the buffer into bSuccess.
 * MfntSubmitPointAction forwards that flag through isbSuccess to its handler.
 */
package com.ixtato.mfnt.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;

import java.util.Map;

/**
 * 
 * 提交分数消息
 */
public class MfntSubmitPoint extends AbstractMessage {
    
    public MfntSubmitPoint() {
        super( 115 ) ;
    }
    
    public void decode(Map parameters) {
        parameters.put( "channleId" , channleId ) ;
        parameters.put( "type" , type ) ;
        parameters.put( "matchType" , matchType ) ;
        parameters.put( "userId" , userId ) ;
        parameters.put( "distance" , distance ) ;
        // bossId is the only object field here; it is passed as the reference it holds, which is
        // null until setBossId is called.
        parameters.put( "bossId" , bossId ) ;
    }

    public void encode(IoBuffer buffer) {
        // bSuccess starts false, so a message whose encode never ran reports failure to the
        // handler.
        bSuccess = buffer.getBoolean() ;
        
    }
    
    private boolean bSuccess = false ;
    
    private int channleId ;

    private int type ;
    
    private int matchType ;
    
    private int userId ;
    
    private int distance ;
    
    private String bossId ;

    /**
     * The getter keeps the field's name, isbSuccess rather than isSuccess, and
     * MfntSubmitPointAction calls it by that exact name.
     */
    public boolean isbSuccess() {
        return bSuccess;
    }

    public String getBossId() {
        return bossId;
    }

    public int getChannleId() {
        return channleId;
    }

    public int getDistance() {
        return distance;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    public void setChannleId(int channleId) {
        this.channleId = channleId;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setbSuccess(boolean bSuccess) {
        this.bSuccess = bSuccess;
    }
    
}
