/*
 * Builds and registers two blocks when the class loads; the empty init exists so that calling it
 * forces that static initialization, and HSItems reads both refs for its block items.
 */
package com.fennevia.reg;

import com.fennevia.block.ClaimLanternBlock;
import com.fennevia.block.HotelPortalBlock;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class HSBlocks {
    private HSBlocks() {
    }

    /**
     * Hardness -1 with resistance 3,600,000 are the values vanilla uses for unbreakable blocks;
     * the light function returns 7 for every state.
     */
    public static final Ref<class_2248> HOTEL_PORTAL = Ref.register(class_7923.field_41175, "hotel_portal",
        new HotelPortalBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15977)
            .method_9629(-1.0F, 3_600_000.0F)
            .method_42327()
            .method_9634()
            .method_9631(portalState -> 7)
            .method_50012(class_3619.field_15972)
            .method_9626(class_2498.field_11537)));

    /**
     * Light depends on the LIT property: 15 when it is true, 0 otherwise.
     */
    public static final Ref<class_2248> CLAIM_LANTERN = Ref.register(class_7923.field_41175, "claim_lantern",
        new ClaimLanternBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15994)
            .method_9629(3.0F, 6.0F)
            .method_29292()
            .method_9631(state -> state.method_11654(ClaimLanternBlock.LIT) ? 15 : 0)
            .method_9626(class_2498.field_17734)));

    public static void init() {
    }
}
