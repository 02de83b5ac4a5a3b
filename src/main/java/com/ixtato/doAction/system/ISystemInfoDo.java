/*
 * Callback receiving a single pushed notice as an AbstractSystemInfo.
 */
package com.ixtato.doAction.system;

import com.ixtato.pojo.system.AbstractSystemInfo;

/**
 * One system notice pushed by the server.
 */
public interface ISystemInfoDo {

	void doSystemInfo(AbstractSystemInfo systemInfo);
}
