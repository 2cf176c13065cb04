/*
 * Reports a player's network latency on command, with every chat text taken from the plugin
 * config. onEnable seeds default texts and writes them to disk; onCommand rereads them on each
 * call, turns & into § colour codes, and replies with the ping read from the server-side player
 * handle.
 */
package r07;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor{
public void onEnable(){
		FileConfiguration cfg = this.getConfig();
		cfg.addDefault("Prefix", "&7[&aPing&7] ");
		cfg.addDefault("Message", "&7Your Ping: "+ " &a");
		cfg.addDefault("NoPermissions", "&7You need the &cPermission: &6ping.me&7!");
		cfg.addDefault("NoCMD", "&4You are not a player!");
		// copyDefaults makes saveConfig write missing defaults into the config file while keeping
		// values already set.
		cfg.options().copyDefaults(true);
		saveConfig();
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	    FileConfiguration cfg = this.getConfig();
	    String prefix = cfg.getString("Prefix").replace("&", "§");
	    String message = cfg.getString("Message").replace("&", "§");
	    String nopermissions = cfg.getString("NoPermissions").replace("&", "§");
	    if((label.equalsIgnoreCase("ping")) && !(sender instanceof Player)){
	    	String nocmd = cfg.getString("NoCMD").replace("&", "§");
	        sender.sendMessage(prefix + nocmd);
	        return true;
	   } else{
		   Player p = (Player)sender;
		   if(p.hasPermission("ping.me")){
			   // Because getPing returns a double, a ping of 42 prints as "42.0 ms".
			   p.sendMessage(prefix + message + getPing(p)+" ms");
		   } else{
			   p.sendMessage(prefix + nopermissions);
		   }
	  }
	    return true;
	}
	
	public double getPing(Player p){
	    CraftPlayer craftPlayer = (CraftPlayer) p;
	    EntityPlayer handle = craftPlayer.getHandle();
	    // The int ping field is widened to double here.
	    return handle.ping;
	}
	}
