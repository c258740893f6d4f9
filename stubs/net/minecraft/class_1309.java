// Stand-in for Minecraft's LivingEntity
package net.minecraft;

public class class_1309 extends class_1297 {
	private final class_1324 maxHealth;
	private float health;

	public class_1309(class_1299<?> type, class_3218 world, double defaultMaxHealth) {
		super(type, world);
		maxHealth = new class_1324(defaultMaxHealth);
		health = (float) defaultMaxHealth;
	}

	/**
	 * Only max health exists here; Minecraft's living entities have more attributes.
	 */
	public class_1324 method_5996(String attribute) {
		return class_5134.field_23716.equals(attribute) ? maxHealth : null;
	}

	public void method_6033(float health) {
		this.health = Math.min(health, (float) maxHealth.method_6201());
	}

	public float getHealth() {
		return health;
	}
}
