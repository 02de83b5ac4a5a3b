/*
 * Callback receiving all stored notices; cast each element to AbstractSystemInfo.
 */
package com.ixtato.doAction.system;

import java.util.List;

/**
 * The stored system notices: a raw List of AbstractSystemInfo.
 */
public interface ISystemInfoListDo {

	void doSystemInfoList(List systemInfoList);
}
