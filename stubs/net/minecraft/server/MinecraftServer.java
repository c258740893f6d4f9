// Stand-in for Minecraft's dedicated server, with Fabric Loader's start
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class MinecraftServer {
	/**
	 * Two worlds here; Minecraft's server has three by default: overworld, nether and end.
	 */
	private final List<class_3218> worlds = List.of(new class_3218(), new class_3218());
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public MinecraftServer() {
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
	}

	public List<class_3218> method_3738() {
		return worlds;
	}

	// 0 on an error
	public int runCommand(String line, int permissionLevel, BiConsumer<class_2561, Boolean> output) {
		class_2168 source = new class_2168(this, worlds.get(0), output, permissionLevel);
		try {
			return dispatcher.execute(line, source);
		} catch (IllegalArgumentException e) {
			source.method_9213(class_2561.method_43470(e.getMessage()));
			return 0;
		}
	}

	public static void loadMods() throws Exception {
		for (URL file : Collections.list(MinecraftServer.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(file.openStream())) {
				// Each main entrypoint must be a class-name string; Fabric Loader also accepts
				// objects with a value and an adapter.
				for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
					((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info"); // mvn -q sets it to error
		loadMods();
		MinecraftServer server = new MinecraftServer();
		class_3218 overworld = server.worlds.get(0);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null; ) {
			if (line.startsWith("summon ")) {
				// Unknown ids are ignored silently, while Minecraft's summon command reports an
				// error.
				class_7923.field_41177.method_17966(new class_2960(line.substring(7).trim())).ifPresent(type -> overworld.spawnEntity(type.method_5883(overworld)));
			} else if (!line.isBlank()) {
				server.runCommand(line, 4, (text, error) -> System.out.println((error ? "Error: " : "") + text.getString()));
			}
			for (class_1297 entity : overworld.getEntities()) {
				if (entity instanceof class_1309 livingEntity) {
					System.out.println("  " + class_7923.field_41177.method_10221(entity.method_5864()) + " " + livingEntity.getHealth() + "/" + livingEntity.method_5996(class_5134.field_23716).method_6201());
				}
			}
		}
	}
}
