/*
 * Delivers the recommended-friend list to one of two callbacks on the shared instance, picked by
 * the reply's type. Both branches pass the same list getter, so only the receiving callback
 * differs. A client that only asks for one kind need only set that callback.
 */
package com.ixtato.action.friend;

import com.ixtato.action.AbstractAction;
import com.ixtato.doAction.friend.ICityFriendDo;
import com.ixtato.doAction.friend.IRandomFriendDo;
import com.ixtato.exception.NoInitDoActionException;
import com.ixtato.message.AbstractMessage;
import com.ixtato.message.friend.RandomFriendMessage;

/**
 * Recommended friends: the reply's type picks the handler, 1 the city handler, any other the
 * random handler. Each branch checks only its own handler.
 */
public class RandomFriendMessageAction extends AbstractAction {
	
	private static RandomFriendMessageAction action = new RandomFriendMessageAction();
	
	private ICityFriendDo cityFriendImpl;
	private IRandomFriendDo randomFriendImpl;
	
	public static RandomFriendMessageAction getInstance()
	{
		return action;
	}
	
	@Override
	public void doAction(AbstractMessage message)
			throws NoInitDoActionException {
		doAction((RandomFriendMessage) message);
	}

	public void doAction(RandomFriendMessage message)
			throws NoInitDoActionException {
		// Any type other than 1, including 0 or unknown values, goes to the random handler.
		if(message.getType() == 1)
		{
			if(cityFriendImpl == null)
			{
				throw new NoInitDoActionException(ICityFriendDo.class);
			}
			cityFriendImpl.doCityFriend(message.getFrinedList());
		}else
		{
			if(randomFriendImpl == null)
			{
				throw new NoInitDoActionException(IRandomFriendDo.class);
			}
			randomFriendImpl.doRandomFriend(message.getFrinedList());
		}
	}
	
	/**
	 * Replaces only the city handler on the shared instance.
	 */
	public void setCityFriendImpl(ICityFriendDo cityFriendImpl)
	{
		this.cityFriendImpl = cityFriendImpl;
	}
	
	/**
	 * Replaces only the random handler on the shared instance.
	 */
	public void setRandomFriendImpl(IRandomFriendDo randomFriendImpl)
	{
		this.randomFriendImpl = randomFriendImpl;
	}
}
