// Stand-in for Minecraft's Entity: something with a position in a level; no physics.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
	private final UUID uuid = UUID.randomUUID();
	private final double width;
	private final double height;
	private Level level;
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;
	private double deltaX;
	private double deltaY;
	private double deltaZ;

	protected Entity(Level level, double width, double height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaX = x;
		deltaY = y;
		deltaZ = z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public AABB getBoundingBox() {
		return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public void discard() {
		level.removeEntity(this);
	}

	/**
	 * The same object moves to the target level in this stub, unlike Minecraft, where a non-player
	 * entity changing dimension is replaced by a new copy.
	 */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
		level.removeEntity(this);
		level = target;
		target.addFreshEntity(this);
		setPos(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
		return true;
	}
}
