/*
 * Callback interface through which a listener receives PlayerEvent objects.
 */
package org.alrato.media;

import java.util.EventListener;

public interface PlayerListener extends EventListener
{
	public void onPlayerEvent(PlayerEvent event);
}
