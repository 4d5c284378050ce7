package app.iptv.vod;

import kotlin.jvm.functions.Function2;

/**
 * Row callback of the player's menu adapters: invoked with the chosen item and its position.
 */
public interface SelectionCallback extends Function2 {
}
