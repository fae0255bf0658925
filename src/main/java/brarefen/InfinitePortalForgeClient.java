package brarefen;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.color.block.BlockTintSource;

public class InfinitePortalForgeClient implements ClientModInitializer {
	private static boolean registeredPortalBlockColors;

	@Override
	public void onInitializeClient() {
		// Block colors are not available at init time, so register them on the first client tick
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The flag makes registration run only once. The tint comes from the state's DyeColor,
			// so portals render in dye colors only, not full RGB.
			if (!registeredPortalBlockColors && client.getBlockColors() != null) {
				client.getBlockColors().register(List.of((BlockTintSource) state -> state.getValue(DimensionPortalBlock.COLOR).getTextureDiffuseColor()), ModContent.DIMENSION_PORTAL);
				registeredPortalBlockColors = true;
			}
		});
	}
}
