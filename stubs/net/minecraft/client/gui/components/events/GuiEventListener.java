// Stand-in for Minecraft's GuiEventListener: a screen child that takes input (here mouse clicks and the wheel).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** Host: a left click at the point; true when it was handled. */
    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }

    /** mouseScrolled: the wheel turned by delta notches (positive is up); true when it was handled. */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }
}
