// Stand-in for PermissionsEx, reading its permissions.yml.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	public static PermissionUser getUser(Player player) {
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File("plugins/PermissionsEx/permissions.yml"));
		String user = "users." + player.getName() + ".";
		// Own prefix only, empty if unset; PermissionsEx inherits group prefixes.
		return new PermissionUser(yaml.getString(user + "prefix", ""), yaml.getString(user + "suffix", ""), yaml.getStringList(user + "group"));
	}
}
