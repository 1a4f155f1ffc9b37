/*
 * Registers default attributes for four entity types with Fabric's registry. HOUSE_STALKER and
 * MANIFESTATION share FenneViaEntity's attributes, while the boss and the watcher use their own.
 * FenneVia calls it after the registration inits, because each line reads a registered type
 * through get().
 */
package com.fennevia;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.WatcherEntity;
import com.fennevia.reg.HSEntities;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/** One-time wiring: default attributes for each entity type. */
public final class HSSetup {

    private HSSetup() {}

    public static void registerAttributes() {
        FabricDefaultAttributeRegistry.register(HSEntities.HOUSE_STALKER.get(),
                FenneViaEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HSEntities.MANIFESTATION.get(),
                FenneViaEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HSEntities.STALKER_BOSS.get(),
                StalkerBossEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HSEntities.WATCHER.get(),
                WatcherEntity.createAttributes());
    }
}
