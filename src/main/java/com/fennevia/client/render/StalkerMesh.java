/*
 * Loads a binary skinned mesh from a client resource, caches it per identifier, and draws it posed
 * by a StalkerPose. get calls load once per identifier and remembers failures until invalidate
 * clears both caches. load checks a magic number and format version, then reads the bones, the
 * interleaved vertices (each tied to one bone) and the triangle indices. render combines the
 * current matrix stack entry with each bone's world matrix from the pose, so StalkerPose.compose
 * must run first, and then emits each vertex through its bone's matrices.
 */
package com.fennevia.client.render;

import com.fennevia.FenneVia;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Stalker art, loaded from the {@code .mesh} produced by the {@code gradle convertModel} task
 * and rendered as a posed, per-bone skinned mesh.
 */
public final class StalkerMesh {

	private static final int MAGIC = 0x53544B4D; // "STKM"
	private static final int SUPPORTED_VERSION = 2;
	public static final class_2960 STALKER = FenneVia.id("geo/stalker.mesh");

	/** x y z u v nx ny nz */
	private static final int STRIDE = 8;

	/**
	 * An identifier is in at most one of LOADED and FAILED: get adds to LOADED only on success and
	 * to FAILED only when load threw.
	 */
	private static final Map<class_2960, StalkerMesh> LOADED = new HashMap<>();
	private static final Set<class_2960> FAILED = new HashSet<>();

	/**
	 * parent is an index into the bone array, negative for a root; compose walks bones in array
	 * order and reads the parent's world matrix, so a parent must precede its children.
	 */
	public record Bone(String name, int parent, float pivotX, float pivotY, float pivotZ) {}

	private final Bone[] bones;
	/**
	 * With duplicate bone names the later bone wins, since put overwrites.
	 */
	private final Map<String, Integer> boneIndex;
	private final float[] vertices;
	/**
	 * One bone per vertex, with no weight blending.
	 */
	private final int[] vertexBones;
	private final int[] indices;

	/** World-space (animated) matrices, refilled from the pose on every render. */
	private final Matrix4f[] skinned;
	private final Matrix3f[] skinnedNormals;

	private StalkerMesh(Bone[] bones, float[] vertices, int[] vertexBones, int[] indices) {
		this.bones = bones;
		this.vertices = vertices;
		this.vertexBones = vertexBones;
		this.indices = indices;

		// Double capacity keeps the map under its default load factor, so filling it never
		// rehashes.
		this.boneIndex = new HashMap<>(bones.length * 2);
		for (int i = 0; i < bones.length; i++) boneIndex.put(bones[i].name, i);

		this.skinned = new Matrix4f[bones.length];
		this.skinnedNormals = new Matrix3f[bones.length];
		for (int i = 0; i < bones.length; i++) {
			skinned[i] = new Matrix4f();
			skinnedNormals[i] = new Matrix3f();
		}
	}

	public static StalkerMesh get(class_2960 id) {
		StalkerMesh cached = LOADED.get(id);
		if (cached != null) return cached;
		// Returning null here means a broken file is read and logged only once until invalidate
		// runs.
		if (FAILED.contains(id)) return null;

		try {
			StalkerMesh mesh = load(id);
			LOADED.put(id, mesh);
			FenneVia.LOG.info("Loaded mesh {}: {} bones, {} vertices, {} triangles",
					id, mesh.bones.length, mesh.vertexBones.length, mesh.indices.length / 3);
			return mesh;
		} catch (Exception e) {
			FAILED.add(id);
			FenneVia.LOG.error(
					"Could not load mesh {} — the entity will be invisible. Run 'gradle convertModel' to regenerate it.",
					id, e);
			return null;
		}
	}

	/** Forget the cache so a regenerated mesh is picked up without a restart. */
	public static void invalidate() {
		LOADED.clear();
		FAILED.clear();
	}

	private static StalkerMesh load(class_2960 id) throws IOException {
		Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(id);
		if (resource.isEmpty()) throw new IOException("Mesh resource not found: " + id);

		// try-with-resources closes the stream whether parsing succeeds or throws.
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(resource.get().method_14482()))) {
			if (in.readInt() != MAGIC) throw new IOException("Not a Hunter mesh file (bad magic)");

			int version = in.readInt();
			if (version != SUPPORTED_VERSION)
				throw new IOException("Mesh format version " + version
						+ " but this build understands " + SUPPORTED_VERSION
						+ " — re-run 'gradle convertModel'");

			// A negative count makes the array allocation throw, which get catches like any other
			// load failure.
			int boneCount = in.readInt();
			Bone[] bones = new Bone[boneCount];
			for (int i = 0; i < boneCount; i++)
				bones[i] = new Bone(in.readUTF(), in.readInt(), in.readFloat(), in.readFloat(), in.readFloat());

			int vertexCount = in.readInt();
			float[] vertices = new float[vertexCount * STRIDE];
			int[] vertexBones = new int[vertexCount];
			for (int i = 0; i < vertexCount; i++) {
				int base = i * STRIDE;
				for (int d = 0; d < STRIDE; d++) vertices[base + d] = in.readFloat();
				// Each vertex record is eight floats followed by its bone index.
				vertexBones[i] = in.readInt();
			}

			int indexCount = in.readInt();
			int[] indices = new int[indexCount];
			for (int i = 0; i < indexCount; i++) indices[i] = in.readInt();
			return new StalkerMesh(bones, vertices, vertexBones, indices);
		}
	}

	/** The mesh's bones, in file order. */
	public Bone[] bones() { return bones; }

	/** Index of the bone, or -1 if the model doesn't have one by that name. */
	public int indexOf(String bone) {
		return boneIndex.getOrDefault(bone, -1);
	}

	/**
	 * Draw the mesh posed by {@code pose}. Each triangle is emitted as a quad
	 * (4 vertices, the last one repeated).
	 */
	public void render(class_4587 matrices, StalkerPose pose, class_4588 consumer,
			int light, int overlay, float r, float g, float b, float a) {
		Matrix4f root = matrices.method_23760().method_23761();
		Matrix3f rootNormal = matrices.method_23760().method_23762();

		for (int i = 0; i < bones.length; i++) {
			// skinned = root × world(i), so the bone transform applies to the vertex before the
			// stack's transform.
			skinned[i].set(root).mul(pose.world(i));
			skinnedNormals[i].set(rootNormal).mul(pose.worldNormal(i));
		}

		// Each group of three indices is one triangle.
		for (int t = 0; t < indices.length; t += 3) {
			emit(consumer, indices[t], light, overlay, r, g, b, a);
			emit(consumer, indices[t + 1], light, overlay, r, g, b, a);
			emit(consumer, indices[t + 2], light, overlay, r, g, b, a);
			// repeat the last vertex so the triangle fills a quad
			emit(consumer, indices[t + 2], light, overlay, r, g, b, a);
		}
	}

	private void emit(class_4588 consumer, int vertex, int light, int overlay, float r, float g, float b, float a) {
		// Vertex 5 gives base 40: position at 40–42, uv at 43–44, normal at 45–47.
		int base = vertex * STRIDE;
		int bone = vertexBones[vertex];
		Matrix4f m = skinned[bone];
		Matrix3f n = skinnedNormals[bone];

		// Position goes through the bone's 4×4 matrix and the normal through its 3×3 normal
		// matrix; method_1344 closes the vertex.
		consumer.method_22918(m, vertices[base], vertices[base + 1], vertices[base + 2])
				.method_22915(r, g, b, a)
				.method_22913(vertices[base + 3], vertices[base + 4])
				.method_22922(overlay)
				.method_22916(light)
				.method_23763(n, vertices[base + 5], vertices[base + 6], vertices[base + 7])
				.method_1344();
	}

	/**
	 * 300 indices give 100 triangles.
	 */
	public int triangleCount() { return indices.length / 3; }
}
