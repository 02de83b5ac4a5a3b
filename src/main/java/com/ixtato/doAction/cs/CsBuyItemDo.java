/*
 * Callback that receives a purchase's outcome as a type plus an info string.
 */
package com.ixtato.doAction.cs;

/**
 * The item type bought and the item information the server returns.
 */
public interface CsBuyItemDo {

	void doBuyItem(int type, String itemInfo);
}
