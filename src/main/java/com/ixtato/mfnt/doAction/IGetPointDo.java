package com.ixtato.mfnt.doAction;

import com.ixtato.mfnt.pojo.MfntPoint;

/**
 * MfntGetPointAction calls this with the point MfntGetPoint read.
 */
public interface IGetPointDo {
    
    /**
     * 获取积分
     * @param point
     */
    public void doGetPoint( MfntPoint point ) ;

}
