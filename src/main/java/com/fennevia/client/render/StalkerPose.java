package com.fennevia.client.render;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * One frame's pose for a {@link StalkerMesh}: a local transform per bone, turned into
 * the world matrices the renderer skins with.
 *
 * <p>Bones are looked up by name through {@link #bone(String)}.
 */
public final class StalkerPose {

	private final StalkerMesh.Bone[] bones;
	private final Matrix4f[] local;
	private final Matrix4f[] world;
	private final Matrix3f[] worldNormal;
	private final Matrix4f scratch = new Matrix4f();

	public StalkerPose(StalkerMesh mesh) {
		this.bones = mesh.bones();
		this.local = new Matrix4f[bones.length];
		this.world = new Matrix4f[bones.length];
		this.worldNormal = new Matrix3f[bones.length];
		for (int i = 0; i < bones.length; i++) {
			local[i] = new Matrix4f();
			world[i] = new Matrix4f();
			worldNormal[i] = new Matrix3f();
		}
	}

	/** Return every bone to the mesh's rest pose. */
	public StalkerPose reset() {
		// Identity locals give the rest pose. World matrices keep their old values until compose()
		// runs.
		for (Matrix4f m : local) m.identity();
		return this;
	}

	/** The bone's local matrix, or null if the model has no bone with that name. */
	public Matrix4f bone(String name) {
		int index = indexOf(name);
		return index < 0 ? null : local[index];
	}

	/** First bone present out of {@code names}, or null if none is. */
	public Matrix4f anyOf(String... names) {
		for (String name : names) {
			Matrix4f m = bone(name);
			if (m != null) return m;
		}
		return null;
	}

	/**
	 * This is a linear scan, and with duplicate names the first bone wins.
	 */
	private int indexOf(String name) {
		for (int i = 0; i < bones.length; i++) {
			if (bones[i].name().equals(name)) return i;
		}
		return -1;
	}

	/**
	 * Resolve every bone's world matrix from its local matrix and its parent's world matrix.
	 * Run after the local matrices are set and before the pose is rendered.
	 */
	public void compose() {
		for (int i = 0; i < bones.length; i++) {
			StalkerMesh.Bone bone = bones[i];

			// Rotate about the joint, not the model origin: conjugate the local matrix by a
			// pivot translation.
			scratch.translation(bone.pivotX(), bone.pivotY(), bone.pivotZ())
					.mul(local[i])
					.translate(-bone.pivotX(), -bone.pivotY(), -bone.pivotZ());

			if (bone.parent() < 0) {
				world[i].set(scratch);
			} else {
				// The parent's world matrix must already be computed in this pass, so parents must
				// come before children in file order.
				world[i].set(world[bone.parent()]).mul(scratch);
			}
			// The normal matrix keeps normals perpendicular to their surfaces under non-uniform
			// scale.
			world[i].normal(worldNormal[i]);
		}
	}

	Matrix4f world(int boneIndex) { return world[boneIndex]; }

	Matrix3f worldNormal(int boneIndex) { return worldNormal[boneIndex]; }
}
