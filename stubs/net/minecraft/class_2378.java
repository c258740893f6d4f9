// Stand-in for Minecraft's Registry
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
	private final Map<class_2960, T> values = new HashMap<>();

	/**
	 * Minecraft registers through static Registry.register, not this.
	 */
	public void register(String id, T value) {
		values.put(new class_2960(id), value);
	}

	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(values.get(id));
	}

	public class_2960 method_10221(T value) {
		return values.keySet().stream().filter(id -> values.get(id) == value).findFirst().orElse(null);
	}
}
