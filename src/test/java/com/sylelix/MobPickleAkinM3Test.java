/*
 * Runs the mobhealth command on the stub server and checks that living entities' current health
 * and max-health base value follow their type's setting, in both worlds and for mobs spawned
 * before or after the command. loadMods must run before the server is built, because the server's
 * constructor fires command registration only once. The server and its entities outlive each test,
 * so the after-each reset of all types keeps settings from leaking into later tests. Replies and
 * errors belong to each test instance, so their indexes count only that test's messages.
 */
package com.sylelix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MobPickleAkinM3Test {
	private static MinecraftServer server;
	private final List<String> replies = new ArrayList<>();
	private final List<String> errors = new ArrayList<>();

	@BeforeAll
	static void startServer() throws Exception {
		MinecraftServer.loadMods();
		server = new MinecraftServer();
	}

	@AfterEach
	void resetHealth() {
		run("mobhealth default all");
	}

	private int run(String command) {
		// Each message goes to errors or replies according to its error flag; level 4 meets the
		// command's requirement.
		return server.runCommand(command, 4, (text, error) -> (error ? errors : replies).add(text.getString()));
	}

	private static class_1299<?> type(String id) {
		return class_7923.field_41177.method_17966(new class_2960(id)).orElseThrow();
	}

	private static class_1309 spawn(String id, int world) {
		class_3218 inWorld = server.method_3738().get(world);
		// Only living types fit this cast; item would throw ClassCastException.
		class_1309 entity = (class_1309) type(id).method_5883(inWorld);
		// Fires the entity-load event before returning, so its listeners have run by the time the
		// test checks health.
		inWorld.spawnEntity(entity);
		return entity;
	}

	private static void assertHealth(float health, class_1309 entity) {
		assertEquals(health, entity.getHealth());
		assertEquals(health, entity.method_5996(class_5134.field_23716).method_6201());
	}

	@Test
	void setsHealthInEveryWorld() {
		class_1309 zombie = spawn("zombie", 0), netherZombie = spawn("zombie", 1), cow = spawn("cow", 0);
		assertEquals(1, run("mobhealth zombie 40"));
		assertEquals(List.of("Set zombie health to 40"), replies);
		assertHealth(40, zombie);
		assertHealth(40, netherZombie);
		assertHealth(10, cow);
	}

	@Test
	void mobSpawnedLaterGetsCustomHealth() {
		run("mobhealth zombie 40");
		assertHealth(40, spawn("zombie", 0));
	}

	@Test
	void defaultResetsOneType() {
		run("mobhealth cow 30");
		class_1309 cow = spawn("cow", 0);
		assertEquals(1, run("mobhealth default cow"));
		// Index 1, since the setup command's reply is index 0.
		assertEquals("Reset cow health to default (10.0)", replies.get(1));
		assertHealth(10, cow);
	}

	@Test
	void defaultAllResetsEveryType() {
		run("mobhealth zombie 40");
		run("mobhealth armor_stand 50");
		class_1309 zombie = spawn("zombie", 0), armorStand = spawn("armor_stand", 1);
		assertEquals(1, run("mobhealth default all"));
		assertEquals("Reset all mob health to default", replies.get(2));
		assertHealth(20, zombie);
		assertHealth(20, armorStand);
		assertEquals(0, run("mobhealth default zombie"));
	}

	@Test
	void getMobHealthGivesCustomThenDefault() {
		run("mobhealth zombie 40");
		assertEquals(40, MobPickleAkinM3.getMobHealth(type("zombie")));
		run("mobhealth default zombie");
		assertEquals(20, MobPickleAkinM3.getMobHealth(type("zombie")));
	}

	@Test
	void refusesWhatItCannotDo() {
		class_1309 zombie = spawn("zombie", 0);
		// Each fails with 0 and one error: an unregistered id, a registered non-living type, a
		// value under 1, and two resets with nothing set.
		for (String command : List.of("dragon 40", "item 40", "zombie 0", "default zombie", "default all")) {
			assertEquals(0, run("mobhealth " + command));
		}
		assertEquals(List.of("Invalid mob type: dragon", "Invalid mob type: item", "Integer must not be less than 1, found 0",
				"No custom health set for zombie", "No custom health settings to reset"), errors);
		// Level 0 fails the requirement check, so the dispatcher throws and the empty consumer
		// drops the error.
		assertEquals(0, server.runCommand("mobhealth zombie 40", 0, (text, error) -> {}));
		assertEquals(List.of(), replies);
		assertHealth(20, zombie);
	}
}
