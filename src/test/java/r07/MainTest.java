/*
 * Tests the ping command of Main against mocked senders and checks the single message each one
 * gets. Permitted players see their latency, players without the permission get a notice, and
 * non-players get a notice whose text comes from the config.
 */
package r07;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Test;

public class MainTest {
	static { Bukkit.setServer(mock(Server.class, RETURNS_MOCKS)); }

	static <T extends CommandSender> T ping(T sender, String... edited) {
		YamlConfiguration cfg = new YamlConfiguration();
		// Preset keys must survive onEnable, and their & colour codes are translated when the
		// message is sent.
		for (String key : edited) cfg.set(key, "&cNo");
		Main main = mock(Main.class, CALLS_REAL_METHODS);
		doReturn(cfg).when(main).getConfig();
		doNothing().when(main).saveConfig();
		main.onEnable();
		verify(main).saveConfig();
		assertEquals(4, cfg.getValues(false).size());
		assertTrue(main.onCommand(sender, null, "ping", null));
		// Verification mode, so the caller's sendMessage asserts exactly one such call.
		return verify(sender);
	}

	static CraftPlayer player(boolean allowed) {
		CraftPlayer p = mock(CraftPlayer.class);
		EntityPlayer handle = mock(EntityPlayer.class);
		// This value appears in the reply as "42.0 ms".
		handle.ping = 42;
		when(p.getHandle()).thenReturn(handle);
		when(p.hasPermission("ping.me")).thenReturn(allowed);
		return p;
	}

	@Test
	public void players() {
		ping(player(true)).sendMessage("§7[§aPing§7] §7Your Ping:  §a42.0 ms");
		ping(player(false)).sendMessage("§7[§aPing§7] §7You need the §cPermission: §6ping.me§7!");
	}

	@Test
	public void console() {
		ping(mock(CommandSender.class)).sendMessage("§7[§aPing§7] §4You are not a player!");
		ping(mock(CommandSender.class), "NoCMD").sendMessage("§7[§aPing§7] §cNo");
	}
}
