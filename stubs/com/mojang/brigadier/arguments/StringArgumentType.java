// Stand-in for Brigadier's StringArgumentType
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public class StringArgumentType {
	public static Function<String, String> word() {
		return word -> {
			if (!word.matches("[A-Za-z0-9_.+-]+")) {
				throw new IllegalArgumentException("Invalid word: " + word);
			}
			return word;
		};
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}
}
