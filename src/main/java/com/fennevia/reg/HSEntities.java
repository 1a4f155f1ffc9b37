/*
 * Registers five entity types and one spawn egg when the class loads, in field order. Four types
 * share one spawn group constant, while the boss part uses another and also calls method_5904. The
 * spawn egg reads HOUSE_STALKER.get() during its own initialization, so HOUSE_STALKER must stay
 * declared above it.
 */
package com.fennevia.reg;

import com.fennevia.entity.FenneViaEntity;
import com.fennevia.entity.StalkerBossEntity;
import com.fennevia.entity.StalkerBossFabric;
import com.fennevia.entity.StalkerBossPart;
import com.fennevia.entity.WatcherEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_7923;

public final class HSEntities {
    private HSEntities() {
    }

    /**
     * Shares FenneViaEntity and size with MANIFESTATION. The two differ in the integer passed
     * to method_27299 (4 against 32) and MANIFESTATION's extra method_5901 call.
     */
    public static final Ref<class_1299<FenneViaEntity>> HOUSE_STALKER = Ref.register(
        class_7923.field_41177, "house_stalker",
        class_1299.class_1300.method_5903(FenneViaEntity::new, class_1311.field_6302)
            .method_17687(0.6f, 1.95f)
            .method_27299(4)
            .method_27300(2)
            .method_19947()
            .method_5905("fennevia:house_stalker"));

    public static final Ref<class_1299<FenneViaEntity>> MANIFESTATION = Ref.register(
        class_7923.field_41177, "manifestation",
        class_1299.class_1300.method_5903(FenneViaEntity::new, class_1311.field_6302)
            .method_17687(0.6f, 1.95f)
            .method_27299(32)
            .method_27300(2)
            .method_19947()
            .method_5901()
            .method_5905("fennevia:manifestation"));

    public static final Ref<class_1299<WatcherEntity>> WATCHER = Ref.register(
        class_7923.field_41177, "watcher",
        class_1299.class_1300.method_5903(WatcherEntity::new, class_1311.field_6302)
            .method_17687(0.6f, 1.8f)
            .method_27299(16)
            .method_27300(3)
            .method_19947()
            .method_5901()
            .method_5905("fennevia:watcher"));

    /**
     * The explicit type witness fixes the builder to StalkerBossEntity, so StalkerBossFabric::new
     * compiles only because the instances it creates are StalkerBossEntity; the registered type
     * therefore exposes that wider type.
     */
    public static final Ref<class_1299<StalkerBossEntity>> STALKER_BOSS = Ref.register(
        class_7923.field_41177, "stalker_boss",
        class_1299.class_1300.<StalkerBossEntity>method_5903(StalkerBossFabric::new, class_1311.field_6302)
            .method_17687(0.6f, 1.95f)
            .method_27299(16)
            .method_27300(2)
            .method_19947()
            .method_5901()
            .method_5905("fennevia:stalker_boss"));

    /**
     * The boss's parts are real entities of their own, not model parts. They are
     * never saved.
     */
    public static final Ref<class_1299<StalkerBossPart>> STALKER_BOSS_PART = Ref.register(
        class_7923.field_41177, "stalker_boss_part",
        class_1299.class_1300.<StalkerBossPart>method_5903(StalkerBossPart::new, class_1311.field_17715)
            .method_17687(2.0f, 1.4f)
            .method_27299(16)
            .method_27300(1)
            .method_19947()
            .method_5901()
            .method_5904()
            .method_5905("fennevia:stalker_boss_part"));

    /**
     * The two ints after the type are the egg's colours; HOUSE_STALKER.get() returns the type
     * instance already registered above, not a fresh lookup.
     */
    public static final Ref<class_1792> STALKER_SPAWN_EGG = Ref.register(class_7923.field_41178, "house_stalker_spawn_egg",
        new class_1826(HOUSE_STALKER.get(), 0x0B0B0F, 0x2A2622, new class_1792.class_1793()));

    /**
     * Empty on purpose: calling it forces class loading, which runs every registration above in
     * declaration order.
     */
    public static void init() {
    }
}
