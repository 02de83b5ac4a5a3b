/*
 * Message for a points query: decode copies the four request fields into the caller's parameter
 * map, and encode lets the MfntPoint response read its own data from the buffer.
 * MfntGetPointAction then passes that response object to its handler, so the response should only
 * be read after encode has run.
 */
package com.ixtato.mfnt.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.pojo.MfntPoint;

import java.util.Map;

/**
 * 
 * 获取积分
 */
public class MfntGetPoint extends AbstractMessage {
    
    public MfntGetPoint() {
        super( 117 ) ;
    }
    
    public void decode(Map parameters) {
        parameters.put( "userId" , userId ) ;
        parameters.put( "channleId" , channleId ) ;
        parameters.put( "matchType" , matchType ) ;
        parameters.put( "type" , type ) ;

    }

    public void encode(IoBuffer buffer) {
        response.encode( buffer ) ;
    }

    private int userId ;
    
    private int type ;
    
    private int channleId ;
    
    private int matchType ;
    
    /**
     * Created up front so encode can fill it without a null check; setResponse swaps in another
     * instance, and later encode calls fill that one instead.
     */
    private MfntPoint response = new MfntPoint() ;

    public int getChannleId() {
        return channleId;
    }

    public int getMatchType() {
        return matchType;
    }

    public MfntPoint getResponse() {
        return response;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setChannleId(int channleId) {
        this.channleId = channleId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setResponse(MfntPoint response) {
        this.response = response;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    


    
}
