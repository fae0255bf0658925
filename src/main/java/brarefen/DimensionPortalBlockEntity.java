/*
 * Stores the data for one portal block: the bound dimension name, the exact glow color, and the
 * level and position to return to. configure and setColor change these values and call
 * markUpdated, which marks the entity for saving and pushes a block update. The same six keys are
 * written for saving and for the client update tag, and they are read back with defaults when
 * loading.
 */
package brarefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class DimensionPortalBlockEntity extends BlockEntity {
	private String dimensionName = "unnamed";
	private int color = PortalData.DEFAULT_COLOR;
	/**
	 * Holds the return level's identifier as text. It stays empty until configure runs, and stays
	 * empty on load when the key is absent.
	 */
	private String returnLevel = "";
	private int returnX;
	private int returnY;
	private int returnZ;

	public DimensionPortalBlockEntity(BlockPos pos, BlockState blockState) {
		super(ModContent.DIMENSION_PORTAL_BE, pos, blockState);
	}

	public String dimensionName() {
		return dimensionName;
	}

	public int color() {
		return color;
	}

	public String returnLevel() {
		return returnLevel;
	}

	public BlockPos returnPos() {
		return new BlockPos(returnX, returnY, returnZ);
	}

	/**
	 * The name is cleaned, but newColor is stored exactly as passed. setColor, in contrast, masks
	 * to 24 bits.
	 */
	public void configure(String newDimensionName, int newColor, Identifier newReturnLevel, BlockPos newReturnPos) {
		this.dimensionName = PortalData.cleanName(newDimensionName);
		this.color = newColor;
		this.returnLevel = newReturnLevel.toString();
		this.returnX = newReturnPos.getX();
		this.returnY = newReturnPos.getY();
		this.returnZ = newReturnPos.getZ();
		markUpdated();
	}

	public void setColor(int newColor) {
		this.color = newColor & 0xFFFFFF;
		markUpdated();
	}

	/**
	 * setChanged marks the chunk for saving, and sendBlockUpdated makes the server resend
	 * getUpdatePacket to clients. The level check covers an entity that is not yet placed in a
	 * world.
	 */
	private void markUpdated() {
		setChanged();
		if (level != null) {
			BlockState state = getBlockState();
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putString("dimension_name", dimensionName);
		output.putInt("color", color);
		output.putString("return_level", returnLevel);
		output.putInt("return_x", returnX);
		output.putInt("return_y", returnY);
		output.putInt("return_z", returnZ);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		dimensionName = input.getString("dimension_name").orElse("unnamed");
		color = input.getIntOr("color", PortalData.DEFAULT_COLOR);
		returnLevel = input.getString("return_level").orElse("");
		returnX = input.getIntOr("return_x", 0);
		// A missing y defaults to 64, while a missing x or z defaults to 0.
		returnY = input.getIntOr("return_y", 64);
		returnZ = input.getIntOr("return_z", 0);
	}

	@Override
	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Uses the same six keys as saveAdditional. A field added to one method must also be added
		// to the other, or clients and saves will disagree.
		CompoundTag tag = super.getUpdateTag(registries);
		tag.putString("dimension_name", dimensionName);
		tag.putInt("color", color);
		tag.putString("return_level", returnLevel);
		tag.putInt("return_x", returnX);
		tag.putInt("return_y", returnY);
		tag.putInt("return_z", returnZ);
		return tag;
	}
}
