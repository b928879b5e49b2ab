/*
 * Drives the plugin through the typed-input server stub: each test loads it from plugin.yml, feeds
 * join, chat and quit lines, and checks what players are sent and what is written to
 * plugins/EpicChatFormat/config.yml. Setup before each test redirects stdout and stderr into one
 * UTF-8 buffer, empties the static EpicChatPrefix.players2 and deletes the config file, so no test
 * sees another test's players or config.
 */
package com.Zalrotor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;

class EpicChatPrefixTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Bukkit server = new Bukkit();
	Path config = Path.of("plugins/EpicChatFormat/config.yml");

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(System.out);
		// Built after the redirect, because a ConsoleHandler writes to the System.err it finds
		// when created, so the log banners land in out.
		Logger.getLogger("").addHandler(new ConsoleHandler());
		EpicChatPrefix.players2.clear();
		Files.createDirectories(config.getParent());
		Files.deleteIfExists(config);
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.input(line);
		}
		// Returns the whole buffer since setup, not just these lines; the multiline regex drops
		// every line not starting with '[', so "INFO: x\n[to Al] hi\n" becomes "[to Al] hi\n".
		return out.toString("UTF-8").replaceAll("(?m)^[^\\[].*\n", "");
	}

	@Test
	void loadKeepsOwnersConfigAndEnablesOnlinePlayers() throws Exception {
		Files.writeString(config, "ChatFormat: '%player% %msg%'\nPerformCommand: true\n");
		server.input("join Bo");
		server.load();
		assertTrue(Files.readString(config).matches("Title: .*\n.*\n.*\nCommand: .*\nChatFormat: .*\nPerformCommand: true\n"));
		assertTrue(run("chat Bo hi").matches("\\[to Bo] .*run_command.*\" Bo\"},.*Rank: \"}]},\"text\":\"Bo hi\"}\n"));
	}

	@Test
	void chatSendsOneComponentToEachRecipientAndLeavesACancelledChat() throws Exception {
		EpicChatPrefix plugin = (EpicChatPrefix) server.load();
		run("join Al", "join Bo");
		// A second handler gets the chat already cancelled.
		server.registerEvents(plugin, plugin);
		String json = """
				{"color":"white","clickEvent":{"action":"suggest_command","value":"/msg Al "},"hoverEvent":{"action":"show_text","value":\
				[{"text":"\\u0026cA Al!"},{"text":"\\nRank: a, b"}]},"text":"§cA Al!§7: §fhi §b"}
				""";
		assertEquals("[to Al] " + json + "[to Bo] " + json, run("chat Al hi &b"));
		assertTrue(out.toString().contains("&cA Al: hi &b"));
	}

	@Test
	void joinGreetsOnlyTheAuthorAndQuitEndsDelivery() throws Exception {
		server.load();
		// Bo quits before the chat, so only ExampleAuthor is sent it.
		assertTrue(run("join ExampleAuthor", "join Bo", "quit Bo", "chat ExampleAuthor hi").matches("\\[to ExampleAuthor] §aEste servidor .*\n\\[to ExampleAuthor] \\{.*\n"));
	}

	@Test
	void loadEnableAndDisableLogTheirBanners() throws Exception {
		server.load().onDisable();
		assertTrue(out.toString().matches("(?s).*Loading.*Enabled.*Disabled.*"));
	}
}
