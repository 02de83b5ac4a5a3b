/*
 * Holds a redeem code and its reward strings as read from a reply buffer, with the list open to
 * callers through its getter.
 */
package com.ixtato.pojo.exchange;

import com.ixtato.io.IoBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * A redeem code and its rewards: the code, then a count and that many reward strings.
 */
public class ExchangeCode {
    private String code;
    /**
     * Starts empty and encode only appends, so a second encode on the same object adds to the
     * rewards already there.
     */
    private List rewardList = new ArrayList();

    public void encode(IoBuffer ioBuffer) {
        code = ioBuffer.getString();
        // A count of 0 reads no strings and leaves the list empty; the code itself has been read
        // already.
        int size = ioBuffer.getInt();
        for (int i = 0; i < size; i++) {
            rewardList.add(ioBuffer.getString());
        }
    }

    public List getRewardList() {
        return rewardList;
    }

    @Override
    public String toString() {
        return "ExchangeCode [code=" + code + ", rewardList=" + rewardList + "]";
    }
}
