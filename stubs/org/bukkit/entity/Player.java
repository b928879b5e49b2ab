// Stand-in for a player, printing what it is sent.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public record Player(String getName) {
	public void sendMessage(String message) { System.out.println("[to " + getName + "] " + message); }
	public Player spigot() { return this; }
	public void sendMessage(BaseComponent component) { sendMessage(ComponentSerializer.toString(component)); }
}
