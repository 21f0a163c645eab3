// Stand-in for Forge's NewRegistryEvent: fired on the mod bus so custom registries get made.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class NewRegistryEvent extends Event {
}
