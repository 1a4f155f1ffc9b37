package net.fabricmc.fabric.api.dimension.v1;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

/** Stand-in for FabricDimensions (Fabric API): moving an entity to a level, the same one included. */
public final class FabricDimensions {
    private FabricDimensions() {}

    /**
     * A player object changes level itself (method_5731, with the portal sound), then {@code AFTER_PLAYER_CHANGE_WORLD} fires; another entity
     * is copied into a new entity of its type in the destination and discarded. Returns the entity that
     * arrived, or null when none could be made.
     */
    @SuppressWarnings("unchecked")
    public static <E extends class_1297> E teleport(E entity, class_3218 destination, class_5454 target) {
        class_3218 origin = (class_3218) entity.method_37908();
        E arrived = entity;
        if (origin != destination) {
            if (entity instanceof class_3222 player) {
                player.method_5731(destination);
            } else {
                arrived = (E) entity.method_5864().method_5883(destination);
                if (arrived == null) return null;
                arrived.method_5651(entity.method_5647(new class_2487()));
                entity.method_31472();
                origin.removeEntity(entity);
            }
        }
        arrived.method_5808(target.position.field_1352, target.position.field_1351, target.position.field_1350, target.yaw, target.pitch);
        arrived.method_18800(target.velocity.field_1352, target.velocity.field_1351, target.velocity.field_1350);
        if (origin != destination) {
            destination.method_8649(arrived);
            if (arrived instanceof class_3222 player) {
                for (var l : ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.listeners()) {
                    l.afterChangeWorld(player, origin, destination);
                }
            }
        }
        return arrived;
    }
}
