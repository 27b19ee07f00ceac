// Stand-in for the game's RegistryFriendlyByteBuf; nothing is sent over a network here; not the game's code.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
