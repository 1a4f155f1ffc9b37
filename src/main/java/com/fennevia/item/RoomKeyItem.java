/*
 * Gives the room key a use action that, only in the HOTEL dimension, reports the bearing and
 * rounded horizontal distance to the nearest portal column plus the storey number. The reading is
 * computed on the server, shown to the player as a status message, then a sound plays and the item
 * goes on a 40-tick cooldown. The target comes from HotelLayout math on the player's x and z and
 * the configured portal spacing, so any key at the same column gets the same answer.
 */
package com.fennevia.item;

import com.fennevia.HSConfig;
import com.fennevia.hotel.HotelLayout;
import com.fennevia.reg.HSDimensions;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * The key a player carries between rooms. Inside the hotel it points to the
 * nearest portal column and tells the player how far it is and how many floors
 * up they are. Pure math against the shared module lattice, so every room key
 * points at the same place.
 */
public final class RoomKeyItem extends class_1792 {

    public RoomKeyItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // On the client side the use succeeds without doing anything, and all the work happens in
        // the server call.
        if (level.field_9236) {
            return class_1271.method_22427(stack);
        }

        // Outside the hotel dimension it shows a grey message and returns a failed result, so no
        // reading, sound or cooldown follows.
        if (!level.method_27983().equals(HSDimensions.HOTEL)) {
            player.method_7353(
                    class_2561.method_43471("item.fennevia.room_key.wrong_place")
                            .method_27692(class_124.field_1063), true);
            return class_1271.method_22431(stack);
        }

        int spacing = HotelLayout.portalModuleSpacing(HSConfig.SERVER.hotelExitPortalSpacing.get());
        class_2338 portal = HotelLayout.nearestPortal(
                player.method_24515().method_10263(), player.method_24515().method_10260(), spacing);
        int dx = portal.method_10263() - player.method_24515().method_10263();
        int dz = portal.method_10260() - player.method_24515().method_10260();
        // Distance is Euclidean over x and z only, computed in doubles so large offsets cannot
        // overflow an int product; dx 3 and dz 4 give 5.
        int horizontal = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        // floorDiv rounds down for negative heights, so a y just below zero counts as floor -1
        // rather than 0.
        int floors = Math.floorDiv(player.method_24515().method_10264(), HotelLayout.STOREY);

        player.method_7353(
                class_2561.method_43469("item.fennevia.room_key.reading",
                        bearing(dx, dz), horizontal, floors)
                        .method_27692(class_124.field_1065), true);
        level.method_8396(null, player.method_24515(), class_3417.field_26980,
                class_3419.field_15248, 0.5f, 1.4f);
        player.method_7357().method_7906(this, 40);
        return class_1271.method_22427(stack);
    }

    private static class_2561 bearing(int dx, int dz) {
        StringBuilder out = new StringBuilder();
        // A component is named only if it exceeds a third of the other, using integer division. dz
        // -10 with dx 2 gives north alone, dz -10 with dx 9 gives northwest, and both zero gives
        // here.
        if (Math.abs(dz) > Math.abs(dx) / 3) {
            out.append(dz < 0 ? "north" : "south");
        }
        if (Math.abs(dx) > Math.abs(dz) / 3) {
            out.append(dx < 0 ? "west" : "east");
        }
        String key = out.isEmpty() ? "here" : out.toString();
        return class_2561.method_43471("item.fennevia.room_key.dir." + key);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.fennevia.room_key.tip")
                .method_27695(class_124.field_1063, class_124.field_1056));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
