// Stand-in for the server's chat colours.
package org.bukkit;

public enum ChatColor {
	GREEN;

	public String toString() { return "§a"; }
}
