/*
 * Lets operators override the maximum health of chosen mob types, keeping the overrides in a
 * static map keyed by entity type. Setting a value stores it and rewrites the max and current
 * health of every matching living entity already in each server world, while an entity-load
 * listener applies stored values to entities that load later. Resetting one type or all types
 * removes entries and writes back a default from getDefaultHealth. The map is shared by the
 * command handlers, the listener and getMobHealth, and this class never saves it, so overrides
 * last only while the class is loaded.
 */
package com.sylelix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobPickleAkinM3 implements ModInitializer {
	public static final String MOD_ID = "mobpickleakinm3";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Holds only types with an active override; values are the int command argument widened to
	 * float. An entry's presence is what the load listener, resetMobHealth and resetAllMobHealth
	 * test.
	 */
	private static final Map<class_1299<?>, Float> customHealthMap = new HashMap<>();

	/**
	 * Keys are full registry id strings such as "minecraft:cow", matched against mobId.toString()
	 * in getDefaultHealth, so a key without its namespace would never be found.
	 */
	private static final Map<String, Float> DEFAULT_HEALTH_MAP = new HashMap<>();

	static {
		DEFAULT_HEALTH_MAP.put("minecraft:cow", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:pig", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:sheep", 8.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:chicken", 4.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:horse", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:donkey", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:mule", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:llama", 22.5f);
		DEFAULT_HEALTH_MAP.put("minecraft:trader_llama", 22.5f);
		DEFAULT_HEALTH_MAP.put("minecraft:cat", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:ocelot", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:wolf", 8.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:fox", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:rabbit", 3.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:parrot", 6.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:turtle", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:polar_bear", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:panda", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:mooshroom", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:goat", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:axolotl", 14.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:glow_squid", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:squid", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:cod", 3.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:salmon", 3.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:tropical_fish", 3.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:pufferfish", 3.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:dolphin", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:strider", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:camel", 32.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:sniffer", 14.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:bee", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:frog", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:tadpole", 6.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:zombie", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:husk", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:drowned", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:zombie_villager", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:skeleton", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:stray", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:wither_skeleton", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:spider", 16.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:cave_spider", 12.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:creeper", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:enderman", 40.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:slime", 16.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:magma_cube", 16.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:blaze", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:ghast", 10.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:phantom", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:shulker", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:vex", 14.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:guardian", 30.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:elder_guardian", 80.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:piglin", 16.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:piglin_brute", 50.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:zombified_piglin", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:hoglin", 40.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:zoglin", 40.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:wither", 300.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:ender_dragon", 200.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:silverfish", 8.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:endermite", 8.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:evoker", 24.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:vindicator", 24.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:pillager", 24.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:ravager", 100.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:witch", 26.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:villager", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:wandering_trader", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:iron_golem", 100.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:snow_golem", 4.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:bat", 6.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:allay", 20.0f);
		DEFAULT_HEALTH_MAP.put("minecraft:warden", 500.0f);
	}

	/**
	 * Both calls only register callbacks, so no command or listener code runs until the server
	 * fires those events.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing MobPickleAkinM3");
		registerCommands();
		registerEntityLoadListener();
	}

	private void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			registerMobHealthCommand(dispatcher, registryAccess);
		});
	}

	/**
	 * Builds three forms: "mobhealth <mob> <health>" sets, "mobhealth default <mob>" resets one
	 * type, "mobhealth default all" resets everything. The requires check on the root gates all
	 * three, and integer(1) makes the parser reject zero or negative health before setMobHealth is
	 * reached.
	 */
	private void registerMobHealthCommand(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
		dispatcher.register(
				class_2170.method_9247("mobhealth")
						.requires(source -> source.method_9259(2))
						.then(class_2170.method_9244("mob", StringArgumentType.word())
								.then(class_2170.method_9244("health", IntegerArgumentType.integer(1))
										.executes(context -> {
											// Lowercased and trimmed before the handler turns it
											// into a class_2960, so differently cased input maps
											// to the same key.
											String mobName = StringArgumentType.getString(context, "mob").toLowerCase().trim();
											int health = IntegerArgumentType.getInteger(context, "health");
											return setMobHealth(context.getSource(), mobName, health);
										})))
						.then(class_2170.method_9247("default")
								.then(class_2170.method_9244("mob", StringArgumentType.word())
										.executes(context -> {
											String mobName = StringArgumentType.getString(context, "mob").toLowerCase().trim();
											return resetMobHealth(context.getSource(), mobName);
										}))
								.then(class_2170.method_9247("all")
										.executes(context -> resetAllMobHealth(context.getSource()))))
		);
	}

	private void registerEntityLoadListener() {
		// Newly loaded living entities of a configured type get the custom max health
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			// Only living entities are given a max health attribute lookup here; any other loaded
			// entity is ignored.
			if (entity instanceof class_1309 livingEntity) {
				class_1299<?> entityType = livingEntity.method_5864();
				Float customHealth = customHealthMap.get(entityType);
				if (customHealth != null) {
					class_1324 maxHealthAttribute = livingEntity.method_5996(class_5134.field_23716);
					// Skipping entities already at the override keeps a damaged mob that reloads
					// with the same maximum from being healed. The double base value is compared
					// with the unboxed float, so 22.5 matches exactly.
					if (maxHealthAttribute != null && maxHealthAttribute.method_6201() != customHealth) {
						maxHealthAttribute.method_6192(customHealth);
						// Current health is raised or cut to the new maximum, e.g. a mob loaded
						// under a 50 override starts at 50.
						livingEntity.method_6033(customHealth);
					}
				}
			}
		});
	}

	private int setMobHealth(class_2168 source, String mobName, int health) {
		// An unknown id gives an empty Optional, turned into null so the check below rejects it.
		class_1299<?> entityType = class_7923.field_41177.method_17966(new class_2960(mobName)).orElse(null);
		// A temporary instance is made in the source's world only to test that the type is living;
		// if creation yields null, instanceof is false and the type is rejected too.
		if (entityType == null || !(entityType.method_5883(source.method_9225()) instanceof class_1309)) {
			source.method_9213(class_2561.method_43470("Invalid mob type: " + mobName));
			return 0;
		}
		// A second set for the same type replaces the first value, e.g. 50 then 30 leaves 30.0.
		customHealthMap.put(entityType, (float) health);
		source.method_45068(class_2561.method_43470("Set " + mobName + " health to " + health));
		// The map is updated before existing entities are rewritten, so entities loading
		// afterwards also receive the value.
		applyHealthToExistingEntities(source, entityType, health);
		return 1;
	}

	private int resetMobHealth(class_2168 source, String mobName) {
		class_1299<?> entityType = class_7923.field_41177.method_17966(new class_2960(mobName)).orElse(null);
		if (entityType == null || !(entityType.method_5883(source.method_9225()) instanceof class_1309)) {
			source.method_9213(class_2561.method_43470("Invalid mob type: " + mobName));
			return 0;
		}
		// A valid type with no override still returns 0, so nothing is rewritten and no default is
		// looked up.
		if (!customHealthMap.containsKey(entityType)) {
			source.method_9213(class_2561.method_43470("No custom health set for " + mobName));
			return 0;
		}
		customHealthMap.remove(entityType);
		float defaultHealth = getDefaultHealth(entityType, new class_2960(mobName));
		source.method_45068(class_2561.method_43470("Reset " + mobName + " health to default (" + defaultHealth + ")"));
		applyHealthToExistingEntities(source, entityType, defaultHealth);
		return 1;
	}

	private int resetAllMobHealth(class_2168 source) {
		if (customHealthMap.isEmpty()) {
			source.method_9213(class_2561.method_43470("No custom health settings to reset"));
			return 0;
		}
		// Defaults must be applied while the keys are still present; the registry gives each
		// type's id for the table lookup.
		for (class_1299<?> entityType : customHealthMap.keySet()) {
			class_2960 mobId = class_7923.field_41177.method_10221(entityType);
			float defaultHealth = getDefaultHealth(entityType, mobId);
			applyHealthToExistingEntities(source, entityType, defaultHealth);
		}
		// Cleared once after the loop because removing entries while iterating keySet would throw
		// a ConcurrentModificationException.
		customHealthMap.clear();
		source.method_45068(class_2561.method_43470("Reset all mob health to default"));
		return 1;
	}

	/**
	 * Walks every server world, collects entities of the type that pass the living filter and sets
	 * both base max health and current health. Unlike the load listener it never skips entities
	 * already at the value, so a cow at 3 of 10 reset to 10 ends at 10.
	 */
	private void applyHealthToExistingEntities(class_2168 source, class_1299<?> entityType, float health) {
		source.method_9211().method_3738().forEach(world -> {
			world.method_18198(entityType, entity -> entity instanceof class_1309).forEach(entity -> {
				if (entity instanceof class_1309 livingEntity) {
					class_1324 maxHealthAttribute = livingEntity.method_5996(class_5134.field_23716);
					if (maxHealthAttribute != null) {
						maxHealthAttribute.method_6192(health);
						livingEntity.method_6033(health);
					}
				}
			});
		});
	}

	/**
	 * Only a positive base value from the throwaway instance is accepted; any exception from
	 * creating it with a null world is logged and falls through. For example sheep falls back to
	 * 8.0 from the table, while a type absent from the table gets 20.0.
	 */
	private static float getDefaultHealth(class_1299<?> entityType, class_2960 mobId) {
		// Try a throwaway instance first, then the built-in table, then 20
		try {
			class_1309 entity = (class_1309) entityType.method_5883(null);
			if (entity != null) {
				class_1324 maxHealthAttribute = entity.method_5996(class_5134.field_23716);
				if (maxHealthAttribute != null) {
					float defaultHealth = (float) maxHealthAttribute.method_6201();
					// The throwaway instance is discarded before the positive check, so it is
					// discarded even when its value is rejected.
					entity.method_31472();
					if (defaultHealth > 0) {
						LOGGER.debug("Retrieved default health for {}: {}", mobId, defaultHealth);
						return defaultHealth;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.warn("Failed to get default health for {}: {}", mobId, e.getMessage());
		}

		String mobKey = mobId.toString();
		if (DEFAULT_HEALTH_MAP.containsKey(mobKey)) {
			float fallbackHealth = DEFAULT_HEALTH_MAP.get(mobKey);
			LOGGER.debug("Using fallback health for {}: {}", mobId, fallbackHealth);
			return fallbackHealth;
		}

		LOGGER.warn("No default health found for {}, using fallback: 20.0", mobId);
		return 20.0f;
	}

	public static float getMobHealth(class_1299<?> entityType) {
		// getOrDefault evaluates its second argument first, so getDefaultHealth runs and creates a
		// throwaway entity even when an override exists and is returned.
		return customHealthMap.getOrDefault(entityType, getDefaultHealth(entityType, class_7923.field_41177.method_10221(entityType)));
	}
}
