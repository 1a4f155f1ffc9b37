package com.fennevia.hotel;

import com.fennevia.HSConfig;
import com.fennevia.platform.Arrival;
import com.fennevia.platform.Persist;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5454;

/**
 * Arrival rule for travel into and out of the Hotel.
 *
 * <p>On the way in, the entity's position is saved in its persistent data and it lands in a corridor
 * away from the exit portals. On the way back, it lands just above the saved position, or at the
 * world spawn when there is none.</p>
 */
public final class HotelTeleporter implements Arrival {
	/**
	 * The same key is written in leaving and read in overworldTarget.
	 */
	private static final String RETURN_KEY = "fennevia:return_pos";

	private final boolean returning;

	public HotelTeleporter(boolean returning) {
		this.returning = returning;
	}

	@Override
	public class_5454 where(class_1297 entity, class_3218 destination) {
		class_2338 target = returning ? overworldTarget(entity, destination) : hotelArrival(entity, destination);
		// >> 4 turns block coordinates into chunk coordinates.
		destination.method_8497(target.method_10263() >> 4, target.method_10260() >> 4);
		// The + 0.5 centres the entity on the block horizontally.
		return new class_5454(new class_243(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5),
				class_243.field_1353, entity.method_36454(), entity.method_36455());
	}

	@Override
	public void leaving(class_1297 entity, class_3218 destination) {
		if (!returning)
			// Remember where the entity left from, for the way back.
			Persist.of(entity).method_10544(RETURN_KEY, entity.method_24515().method_10063());
	}

	private class_2338 overworldTarget(class_1297 entity, class_3218 destination) {
		long stored = Persist.of(entity).method_10537(RETURN_KEY);
		// A stored value of 0 is read as nothing saved.
		if (stored != 0L) {
			class_2338 pos = class_2338.method_10092(stored);
			// Use the saved position only if it lies inside the world border.
			if (destination.method_8621().method_11952(pos))
				// Land one block above the saved position.
				return pos.method_10084();
		}
		return destination.method_43126();
	}

	/** Picks an arrival corridor diagonally away from the nearest exit portal, far enough from any portal. */
	private class_2338 hotelArrival(class_1297 entity, class_3218 destination) {
		int spacing = HotelLayout.portalModuleSpacing(HSConfig.SERVER.hotelExitPortalSpacing.get());
		int minDistance = HSConfig.SERVER.hotelArrivalMinPortalDistance.get();
		int fromX = entity.method_24515().method_10263();
		int fromZ = entity.method_24515().method_10260();
		class_2338 nearestPortal = HotelLayout.nearestPortal(fromX, fromZ, spacing);
		int portalModuleX = Math.floorDiv(nearestPortal.method_10263(), HotelLayout.MODULE);
		int portalModuleZ = Math.floorDiv(nearestPortal.method_10260(), HotelLayout.MODULE);
		// Start half the portal spacing away, then push further out until far enough from a portal.
		int offset = Math.max(1, spacing / 2);
		int moduleX = portalModuleX, moduleZ = portalModuleZ;
		// Each failed try pushes the target one module further out. After 16 tries the last
		// candidate is used whether or not it is far enough.
		for (int attempt = 0; attempt < 16; attempt++) {
			// Jitter of -1..1 modules on each axis.
			int jitterX = destination.field_9229.method_43048(3) - 1;
			int jitterZ = destination.field_9229.method_43048(3) - 1;
			// The same offset on both axes moves the arrival diagonally from the portal.
			moduleX = portalModuleX + offset + jitterX;
			moduleZ = portalModuleZ + offset + jitterZ;
			class_2338 candidate = HotelLayout.corridorCrossing(moduleX, moduleZ, 0);
			// Distance is measured to whichever portal is nearest the candidate, not only the one
			// it started from.
			class_2338 closest = HotelLayout.nearestPortal(candidate.method_10263(), candidate.method_10260(), spacing);
			// Horizontal distance only.
			double dx = candidate.method_10263() - closest.method_10263();
			double dz = candidate.method_10260() - closest.method_10260();
			if (Math.sqrt(dx * dx + dz * dz) >= minDistance)
				break;
			offset++;
		}
		// A random floor from 2 to 6.
		int floor = 2 + destination.field_9229.method_43048(5);
		// Floors 2..6 give y 13..37. The cap at FLOORS - 2 keeps the floor below the top one.
		return HotelLayout.corridorCrossing(moduleX, moduleZ, Math.min(floor, HotelLayout.FLOORS - 2));
	}

	@Override
	public boolean playsPortalSound() {
		return false;
	}
}
