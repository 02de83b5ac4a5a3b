/*
 * Callback that receives the list of MfntPoint entries from MfntGetRankListAction.
 */
package com.ixtato.mfnt.doAction;

import java.util.List;

public interface IGetRankListDo {
    
    /**
     * 获取排行榜
     * @param response
     */
    public void doGetRankList( List response ) ;

}
