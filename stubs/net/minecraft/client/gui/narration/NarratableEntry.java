// Stand-in for Minecraft's NarratableEntry: marker for widgets the narrator could read (no narration here).
package net.minecraft.client.gui.narration;

/**
 * Empty here, unlike Minecraft, whose entries declare narration methods.
 */
public interface NarratableEntry {
}
