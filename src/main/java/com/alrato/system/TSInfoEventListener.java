/*
 * Callback interface whose one method receives each TSInfoEvent result.
 */
package com.alrato.system;

public interface TSInfoEventListener {
	public void notifyTSInfoResult(TSInfoEvent event);
}
