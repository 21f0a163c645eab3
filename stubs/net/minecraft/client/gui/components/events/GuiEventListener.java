// Stand-in for Minecraft's GuiEventListener: a screen child that takes input (here only mouse clicks).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** Host: a left click at the point; true when it was handled. */
    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }
}
