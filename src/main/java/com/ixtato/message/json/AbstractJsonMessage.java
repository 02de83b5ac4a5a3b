/*
 * Base for messages whose reply is read from a JSONObject instead of an IoBuffer; subclasses pass
 * their message id up and implement encode(JSONObject).
 */
package com.ixtato.message.json;

import com.ixtato.message.AbstractMessage;

import org.json.JSONObject;

/**
 * A message whose reply comes back as JSON (AsyncHttpManager's path): encode(JSONObject) reads it.
 */
public abstract class AbstractJsonMessage extends AbstractMessage {

	public AbstractJsonMessage(int messageId) {
		super(messageId);
	}

	/** Reads the reply's JSON. */
	public abstract void encode(JSONObject json);
}
