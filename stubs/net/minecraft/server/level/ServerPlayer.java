// Stand-in for Minecraft's ServerPlayer: a joined player with an inventory, chat and received packets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Entity {
	private final Inventory inventory = new Inventory();
	private final List<Component> messages = new ArrayList<>();
	private final List<Packet<?>> receivedPackets = new ArrayList<>();
	// 0 for a player who is not an operator; 2 may use the game master commands.
	private int permissionLevel;

	public ServerPlayer(ServerLevel level) {
		super(level, 0.6, 1.8);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public List<Component> getMessages() {
		return messages;
	}

	public List<Packet<?>> getReceivedPackets() {
		return receivedPackets;
	}

	public void sendSystemMessage(Component message) {
		messages.add(message);
	}

	/**
	 * throwRandomly is ignored and the dropped entity gets no motion in this stub, unlike
	 * Minecraft, which throws the item away from the player.
	 */
	public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
		ItemEntity dropped = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
		level().addFreshEntity(dropped);
		return dropped;
	}

	public void setPermissionLevel(int permissionLevel) {
		this.permissionLevel = permissionLevel;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(level().getServer(), this, permissionLevel);
	}
}
