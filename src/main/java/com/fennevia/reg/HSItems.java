/*
 * Registers three items and a creative tab when the class loads. The two block items call HSBlocks
 * refs, which loads HSBlocks first if it has not run yet. The tab's icon and entry lambdas run
 * when the game invokes them, not during this initializer, so they may read
 * HSEntities.STALKER_SPAWN_EGG even though nothing here forces HSEntities to load.
 */
package com.fennevia.reg;

import com.fennevia.item.RoomKeyItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public final class HSItems {
    private HSItems() {
    }

    /**
     * Stack size is capped at one, and the rarity constant differs from the lantern's.
     */
    public static final Ref<class_1792> ROOM_KEY = Ref.register(class_7923.field_41178, "room_key",
        new RoomKeyItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907)));

    public static final Ref<class_1792> CLAIM_LANTERN = Ref.register(class_7923.field_41178, "claim_lantern",
        new class_1747(HSBlocks.CLAIM_LANTERN.get(), new class_1792.class_1793()
            .method_7894(class_1814.field_8903)));

    public static final Ref<class_1792> HOTEL_PORTAL = Ref.register(class_7923.field_41178, "hotel_portal",
        new class_1747(HSBlocks.HOTEL_PORTAL.get(), new class_1792.class_1793()));

    public static final Ref<class_1761> TAB = Ref.register(class_7923.field_44687, "fennevia",
        FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.fennevia"))
            .method_47320(() -> HSItems.ROOM_KEY.get().method_7854())
            .method_47317((params, output) -> {
                output.method_45421(HSItems.ROOM_KEY.get());
                output.method_45421(HSItems.CLAIM_LANTERN.get());
                output.method_45421(HSItems.HOTEL_PORTAL.get());
                output.method_45421(HSEntities.STALKER_SPAWN_EGG.get());
            })
            .method_47324());

    public static void init() {
    }
}
