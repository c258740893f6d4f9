// Stand-in for Minecraft's ServerWorld
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 {
	private final List<class_1297> entities = new ArrayList<>();

	public List<class_1297> getEntities() {
		return entities;
	}

	/**
	 * Returns nothing; Minecraft's spawnEntity returns a boolean.
	 */
	public void spawnEntity(class_1297 entity) {
		entities.add(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
	}

	public List<class_1297> method_18198(class_1299<?> type, Predicate<class_1297> predicate) {
		return entities.stream().filter(entity -> entity.method_5864() == type && predicate.test(entity)).toList();
	}
}
