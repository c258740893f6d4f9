// Stand-in for Minecraft's EntityType
package net.minecraft;

import java.util.Objects;
import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
	private final BiFunction<class_1299<T>, class_3218, T> factory;

	public class_1299(BiFunction<class_1299<T>, class_3218, T> factory) {
		this.factory = factory;
	}

	public T method_5883(class_3218 world) {
		return factory.apply(this, Objects.requireNonNull(world, "An entity needs a world"));
	}
}
