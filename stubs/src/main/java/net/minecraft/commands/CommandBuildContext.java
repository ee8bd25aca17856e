// Stand-in for Minecraft's CommandBuildContext: the registries a command tree is built with.
package net.minecraft.commands;

public class CommandBuildContext {}
