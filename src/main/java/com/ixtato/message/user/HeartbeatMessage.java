/*
 * Sends loginType and mark. When the reply state is 1, encode reads an int count of embedded
 * messages from the same buffer. Each embedded message starts with an int id that GameClient maps
 * to a MessageNum. That MessageNum's message object reads its own body, and its action then runs
 * on that message. Embedded messages are therefore dispatched one by one as they are read.
 */
package com.ixtato.message.user;

import com.ixtato.GameClient;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.io.IoBuffer;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.MessageNum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeartbeatMessage extends AbstractMessage {
    private byte loginType;
    public String mark;
    private byte state;
    public List replyMessageList;

    public HeartbeatMessage() {
        super(3);
        this.replyMessageList = new ArrayList();
    }

    @Override
    public void decode(Map map) {
        map.put("loginType", String.valueOf((int) this.loginType));
        map.put("mark", this.mark);
    }

    @Override
    public void encode(IoBuffer ioBuffer) {
        this.state = ioBuffer.getByte();
        if (this.state != 1) {
            return;
        }
        // the heartbeat carries queued messages, each decoded and handed to its action
        int count = ioBuffer.getInt();
        for (int index = 0; index < count; index++) {
            int messageId = ioBuffer.getInt();
            MessageNum messageNum = GameClient.getInstance().getMessageNum(messageId);
            // An unknown id ends the loop. Without the matching message the length of its body
            // cannot be known, so the rest of the batch stays unread.
            if (messageNum == null) {
                System.out.println("接收消息号 ：" + messageId + " ,找不到组织！");
                return;
            }
            AbstractMessage message = messageNum.getMessage();
            message.encode(ioBuffer);
            try {
                // A NoInitDoActionException from an action is only printed, and the loop goes on
                // with the next embedded message.
                messageNum.getAction().doAction(message);
            } catch (NoInitDoActionException e) {
                e.printStackTrace();
            }
        }
    }

    public byte getState() {
        return this.state;
    }

    public void setLoginType(byte loginType) {
        this.loginType = loginType;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
