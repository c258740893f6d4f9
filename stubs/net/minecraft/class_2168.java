// Stand-in for Minecraft's ServerCommandSource
package net.minecraft;

import java.util.function.BiConsumer;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3218 world;
	private final BiConsumer<class_2561, Boolean> output; // text, is an error
	private final int permissionLevel;

	public class_2168(MinecraftServer server, class_3218 world, BiConsumer<class_2561, Boolean> output, int permissionLevel) {
		this.server = server;
		this.world = world;
		this.output = output;
		this.permissionLevel = permissionLevel;
	}

	public boolean method_9259(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public class_3218 method_9225() {
		return world;
	}

	public void method_45068(class_2561 message) {
		output.accept(message, false);
	}

	/**
	 * Flags the message as an error; Minecraft instead colours it red.
	 */
	public void method_9213(class_2561 message) {
		output.accept(message, true);
	}
}
