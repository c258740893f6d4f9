// Stand-in for Brigadier's literal and argument builders, and the nodes they build
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {
	private final String name;
	private final Function<String, ?> type; // null for a literal
	private final Map<String, ArgumentBuilder<S>> literals = new HashMap<>();
	private ArgumentBuilder<S> argument;
	private ToIntFunction<CommandContext<S>> command;
	private Predicate<S> requirement = source -> true;

	public ArgumentBuilder(String name, Function<String, ?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		if (child.type == null) {
			literals.put(child.name, child);
		} else {
			// Holds only one argument child, replacing any earlier one; Brigadier keeps them all.
			argument = child;
		}
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
		this.command = command;
		return this;
	}

	public int execute(String[] words, S source) {
		ArgumentBuilder<S> node = this;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : words) {
			node = node.literals.getOrDefault(word, node.argument);
			if (node == null || !node.requirement.test(source)) {
				// Brigadier throws CommandSyntaxException for unknown commands, not
				// IllegalArgumentException.
				throw new IllegalArgumentException("Unknown command at: " + word);
			}
			if (node.type != null) {
				arguments.put(node.name, node.type.apply(word));
			}
		}
		if (node.command == null) {
			throw new IllegalArgumentException("Incomplete command: " + String.join(" ", words));
		}
		return node.command.applyAsInt(new CommandContext<>(source, arguments));
	}
}
