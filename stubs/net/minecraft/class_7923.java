// Stand-in for Minecraft's Registries: the entity type registry, with a few types
package net.minecraft;

public class class_7923 {
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

	static {
		field_41177.register("zombie", new class_1299<>((type, world) -> new class_1309(type, world, 20)));
		field_41177.register("cow", new class_1299<>((type, world) -> new class_1309(type, world, 10)));
		field_41177.register("armor_stand", new class_1299<>((type, world) -> new class_1309(type, world, 20)));
		field_41177.register("item", new class_1299<>(class_1297::new));
	}
}
