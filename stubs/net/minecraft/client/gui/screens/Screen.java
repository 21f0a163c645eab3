// Stand-in for Minecraft's Screen: a titled GUI screen with widgets, sized and initialised by Minecraft.setScreen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width, height */
    public int f_96543_;
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() {
        return f_96539_;
    }

    /** init(minecraft, width, height): sets the fields, drops old widgets and runs m_7856_. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.getFont();
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    /** init: the screen adds its widgets here. */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** render: draws every renderable widget. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** onClose: closes this screen. */
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /** removed: called when another screen replaces this one. */
    public void m_7861_() {
    }

    /** Host: passes a click to the first child that takes it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            // Only passes the click on, unlike Minecraft, which also focuses the child that took
            // it and starts dragging.
            if (child.mouseClicked(mouseX, mouseY)) return true;
        }
        return false;
    }

    /** Host: the widgets that take input, in the order added. */
    public List<GuiEventListener> children() {
        return Collections.unmodifiableList(children);
    }

    /** Host: what render draws, in order. */
    public List<Renderable> getRenderables() {
        return Collections.unmodifiableList(renderables);
    }

    /** Host: the buttons among the children, in order. */
    public List<Button> getButtons() {
        List<Button> buttons = new ArrayList<>();
        for (GuiEventListener child : children) {
            if (child instanceof Button button) buttons.add(button);
        }
        return buttons;
    }
}
