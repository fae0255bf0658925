// Stand-in for Minecraft's CommandBuildContext: what commands are built against.
package net.minecraft.commands;

public final class CommandBuildContext {
}
