/*
 * Rank-list query message: decode puts the three request fields into the parameter map, and encode
 * fills the response list from the buffer for MfntGetRankListAction to pass on.
 */
package com.ixtato.mfnt.message;

import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.mfnt.pojo.MfntPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取排行榜 消息
 */
public class MfntGetRankList extends AbstractMessage {
    
    public MfntGetRankList() {
        super( 116 ) ;
    }
    
    public void decode(Map parameters) {
        parameters.put( "type" , type ) ;
        parameters.put( "channleId" , channleId ) ;
        parameters.put( "matchType" , matchType ) ;
    }



    public void encode(IoBuffer buffer) {
        // The leading int is the entry count: 3 makes three MfntPoint objects, each reading its
        // own fields in turn, and zero or less reads nothing more. Entries are appended, so a
        // second encode on one message adds to the existing list.
        int size = buffer.getInt() ;
        for ( int i = 0 ; i < size ; i++) {
            MfntPoint point = new MfntPoint() ;
            point.encode( buffer ) ;
            response.add( point ) ;
        }
    }
    
    private int type ;
    
    private List response = new ArrayList() ;
    
    private int channleId ;
    
    private int matchType ;
    
    public int getChannleId() {
        return channleId;
    }

    public int getMatchType() {
        return matchType;
    }

    public List getResponse() {
        return response;
    }

    public int getType() {
        return type;
    }

    public void setChannleId(int channleId) {
        this.channleId = channleId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setResponse(List response) {
        this.response = response;
    }

    public void setType(int type) {
        this.type = type;
    }

}
