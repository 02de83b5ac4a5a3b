/*
 * Callback interface whose implementer receives a raw List through doGiftList.
 */
package com.ixtato.doAction.fish;

import java.util.List;

public interface IFishGiftList {

	void doGiftList(List giftList);

}
