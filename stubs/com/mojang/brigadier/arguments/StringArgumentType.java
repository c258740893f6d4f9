// Stand-in for Brigadier's StringArgumentType
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public class StringArgumentType {
	public static Function<String, String> word() {
		// Any characters pass here; Brigadier's word() allows fewer.
		return word -> word;
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}
}
