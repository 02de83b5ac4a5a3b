/*
 * Dispatches a pushed ad to one of two callbacks held by the shared instance, chosen by the
 * message type. Both callbacks get the same three arguments: ad id, content and url. Only the
 * callback on the chosen branch has to be set, so a client that never gets notification ads can
 * leave that one null without error.
 */
package com.ixtato.action.ad;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.ad.INotificactionAdDo;
import com.ixtato.doAction.ad.IReceiveAdDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.ad.PushAdMessage;

/**
 * An ad from the server: type 1 (PushAdMessage.TYPE_NOTIFICATION) goes to the notification
 * handler, any other type to the receive handler. Each branch checks only its own handler.
 */
public class PushAdMessageAction extends AbstractAction {
	
	private static PushAdMessageAction action = new PushAdMessageAction();
	
	private INotificactionAdDo notificactionAdDoImpl;
	private IReceiveAdDo receiveAdDoImpl;
	
	public static PushAdMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((PushAdMessage) message);
	}

	public void doAction(PushAdMessage message)
			throws NoInitDoActionException {
		// Any type other than TYPE_NOTIFICATION, including unknown values, falls to the receive
		// branch.
		if(message.getType() == PushAdMessage.TYPE_NOTIFICATION)
		{
			if(notificactionAdDoImpl == null)
			{
				throw new NoInitDoActionException(INotificactionAdDo.class);
			}
			notificactionAdDoImpl.doNotificationAd(message.getAdId(), message.getContent(), message.getUrl());
		}else
		{
			if(receiveAdDoImpl == null)
			{
				throw new NoInitDoActionException(IReceiveAdDo.class);
			}
			receiveAdDoImpl.doReceiveAd(message.getAdId(), message.getContent(), message.getUrl());
		}
	}
	
	/**
	 * Setting this handler leaves the receive handler unchanged.
	 */
	public void setNotificactionAdDoImpl(INotificactionAdDo notificactionAdDoImpl)
	{
		this.notificactionAdDoImpl = notificactionAdDoImpl;
	}
	
	/**
	 * Setting this handler leaves the notification handler unchanged.
	 */
	public void setReceiveAdDoImpl(IReceiveAdDo receiveAdDoImpl)
	{
		this.receiveAdDoImpl = receiveAdDoImpl;
	}
}
