/*
 * Bukkit plugin that replaces normal chat with one clickable, hoverable component built from
 * config templates and the sender's PermissionsEx prefix, suffix and parent groups. onEnable
 * registers this class as the listener and seeds players2 with the players already online, and the
 * join and quit handlers keep that list current. onChat, at HIGHEST priority, builds the
 * component, logs a plain line to the console, sends the component to each player in players2,
 * then cancels the event so the default chat line is not broadcast.
 */
package com.Zalrotor;

import com.google.common.collect.Lists;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class EpicChatPrefix extends JavaPlugin implements Listener {
	public static  EpicChatPrefix instence;
	/**
	 * Copy-on-write, so onChat can loop over it on the async chat thread while the join and quit
	 * handlers add or remove players.
	 */
	public static List<Player> players2 = Lists.newCopyOnWriteArrayList();

    public void onLoad() {
    	this.getLogger().info("------------------------------------------------------");
		this.getLogger().info("                  EpicChatFormat Loading");
		this.getLogger().info("------------------------------------------------------");	
		// Merges the config defaults into the loaded config and writes them to disk, so keys such
		// as ChatFormat and Title exist on first run.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
    }
    public void onEnable() {
    	instence = this;
		Bukkit.getServer().getLogger().info("------------------------------------------------------");
		Bukkit.getServer().getLogger().info("                  EpicChatFormat Enabled");
		Bukkit.getServer().getLogger().info("------------------------------------------------------");
		 getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
      // Players online before enabling fire no join event, so they are added here or they would
      // never receive chat.
      for(Player p : Bukkit.getOnlinePlayers()){
		players2.add(p);
      }
    }
    public void onDisable() {
    	instence = this;
		Bukkit.getServer().getLogger().info("------------------------------------------------------");
		Bukkit.getServer().getLogger().info("                  EpicChatFormat Disabled");
		Bukkit.getServer().getLogger().info("------------------------------------------------------");
    }
    
 
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onChat(AsyncPlayerChatEvent e) {
      if (!(e.getPlayer() instanceof Player))
        return; 
      String msg = e.getMessage();
      Player p = e.getPlayer();
      PermissionUser user = PermissionsEx.getUser(p);
      // At HIGHEST this runs after lower priorities, so a message they cancelled is left alone.
      if (!e.isCancelled()) {
        // Placeholders are filled before & becomes §, so an & in the typed message also becomes a
        // colour code: "&cHi" shows in red.
        TextComponent chat = new TextComponent(this.getConfig().getString("ChatFormat").replace("%player%", p.getName()).replace("%prefix%", user.getPrefix()).replace("%suffix%", user.getSuffix()).replace("%msg%", msg).replace('&', '§'));
        // Turns a list such as [admin, vip] into "admin, vip" for %rank%.
        String group = user.getParentIdentifiers().toString().replace("[", "").replace("]", "");
        // The hover shows Title, then HoverText on a new line. Only HoverText gets %rank%.
        chat.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(this.getConfig().getString("Title").replaceAll("&", "§").replaceAll("%player%", p.getName()).replaceAll("%prefix%", user.getPrefix()).replaceAll("%suffix%", user.getSuffix())).append("\n" + this.getConfig().getString("HoverText").replaceAll("&", "§").replaceAll("%player%", p.getName()).replaceAll("%prefix%", user.getPrefix()).replaceAll("%suffix%", user.getSuffix()).replaceAll("%rank%", group)).create()));
        chat.setColor(ChatColor.WHITE);
        if (this.getConfig().getBoolean("SuggestCommand")) {
          chat.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, this.getConfig().getString("Command").replace("%player%", p.getName()).replace("%prefix%", user.getPrefix())));
        } 
        // Checked after SuggestCommand, so when both flags are true the run-command click replaces
        // the suggestion.
        if (this.getConfig().getBoolean("PerformCommand")) {
          chat.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, this.getConfig().getString("Command").replace("%player%", p.getName()).replace("%prefix%", user.getPrefix())));
        } 
        // The console gets prefix, name and message only, without the ChatFormat template.
        String msgconsole = user.getPrefix() + " " + p.getName() + ": " + msg;
        Bukkit.getServer().getLogger().info(msgconsole);
        for(Player p2 : players2) {	
      	  p2.spigot().sendMessage(chat);
        }
        e.setCancelled(true);
      } 
    }
  
    @EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		players2.add(p);
		if("ExampleAuthor".equals(p.getName())){
			p.sendMessage(org.bukkit.ChatColor.GREEN +"Este servidor esta usando tu plugin EpicChatFormat");
		}
	}
	@EventHandler
	public void OnLeave(PlayerQuitEvent e){
		Player p = e.getPlayer();
		// Drops the quitting player so later chat is not sent to a disconnected player.
		if(players2.contains(p)){
			players2.remove(p);
		}
	}
    
}
