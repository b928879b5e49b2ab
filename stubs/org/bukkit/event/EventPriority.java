// Stand-in for the server's handler priorities, in run order.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
